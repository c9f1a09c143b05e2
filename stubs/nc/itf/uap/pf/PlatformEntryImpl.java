// Stand-in for the host platform's entry for bill actions: it records each call and returns the bill.
package nc.itf.uap.pf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.pf.PfUtilWorkFlowVO;

public class PlatformEntryImpl implements IplatFormEntry {
  /** One processAction call. */
  public static class Call {
    public final String actionName;
    public final String billType;
    public final String currentDate;
    public final PfUtilWorkFlowVO workflowVo;
    public final AggregatedValueObject billVo;
    public final Object userObj;

    Call(String actionName, String billType, String currentDate, PfUtilWorkFlowVO workflowVo,
        AggregatedValueObject billVo, Object userObj) {
      this.actionName = actionName;
      this.billType = billType;
      this.currentDate = currentDate;
      this.workflowVo = workflowVo;
      this.billVo = billVo;
      this.userObj = userObj;
    }
  }

  private final List<Call> calls = new ArrayList<Call>();

  public Object processAction(String actionName, String billType, String currentDate,
      PfUtilWorkFlowVO workflowVo, AggregatedValueObject billVo, Object userObj,
      HashMap hmPfExParams) {
    calls.add(new Call(actionName, billType, currentDate, workflowVo, billVo, userObj));
    return billVo;
  }

  public List<Call> getCalls() {
    return calls;
  }
}

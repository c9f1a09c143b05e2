// Stand-in for the host platform's workflow machine: a bill type has a workflow when the host's
// part sets one up, with its assignable roles. Each check gives a new workflow VO with its own
// copies of the roles, nobody assigned.
package nc.itf.uap.pf;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.pf.AssignableInfo;
import nc.vo.pub.pf.PfUtilWorkFlowVO;

public class WorkflowMachineImpl implements IWorkflowMachine {
  private final Map<String, List<AssignableInfo>> workflows =
      new HashMap<String, List<AssignableInfo>>();

  public void setUpWorkflow(String billType, AssignableInfo... assignableInfos) {
    workflows.put(billType, Arrays.asList(assignableInfos));
  }

  public PfUtilWorkFlowVO checkWorkitemOnSave(String actionName, String billType,
      String currentDate, AggregatedValueObject billVo, HashMap hmPfExParams) {
    return checkWorkFlow(actionName, billType, currentDate, billVo, hmPfExParams);
  }

  public PfUtilWorkFlowVO checkWorkFlow(String actionName, String billType, String currentDate,
      AggregatedValueObject billVo, HashMap hmPfExParams) {
    List<AssignableInfo> assignableInfos = workflows.get(billType);
    if (assignableInfos == null) {
      return null;
    }
    PfUtilWorkFlowVO wfVo = new PfUtilWorkFlowVO();
    wfVo.getTaskInfo().getTask().setBillID(billVo.getParentVO().getPrimaryKey());
    for (AssignableInfo role : assignableInfos) {
      AssignableInfo copy = new AssignableInfo();
      copy.setDesc(role.getDesc());
      copy.getOperatorPKs().addAll(role.getOperatorPKs());
      copy.getOuUsers().addAll(role.getOuUsers());
      wfVo.getTaskInfo().getAssignableInfos().add(copy);
    }
    return wfVo;
  }
}

// Stand-in for the host platform's metadata object over a bill. Its workflow view reads and writes
// the head's approver, approvedate, approvestatus, approvenote and billmaker.
package nc.md.data.access;

import nc.itf.uap.pf.metadata.IFlowBizItf;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDate;

public class NCObject {
  private final AggregatedValueObject containmentObject;

  public NCObject(AggregatedValueObject containmentObject) {
    this.containmentObject = containmentObject;
  }

  public Object getContainmentObject() {
    return containmentObject;
  }

  public Object getBizInterface(Class<?> itf) {
    if (itf != IFlowBizItf.class) {
      return null;
    }
    final SuperVO head = containmentObject.getParentVO();
    return new IFlowBizItf() {
      public void setBillMaker(String billMaker) {
        head.setAttributeValue("billmaker", billMaker);
      }

      public void setApprover(String approver) {
        head.setAttributeValue("approver", approver);
      }

      public void setApproveDate(UFDate approveDate) {
        head.setAttributeValue("approvedate", approveDate);
      }

      public Integer getApproveStatus() {
        return (Integer) head.getAttributeValue("approvestatus");
      }

      public void setApproveStatus(Integer approveStatus) {
        head.setAttributeValue("approvestatus", approveStatus);
      }

      public void setApproveNote(String approveNote) {
        head.setAttributeValue("approvenote", approveNote);
      }
    };
  }
}

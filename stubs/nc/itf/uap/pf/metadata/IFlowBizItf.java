// Stand-in for the host platform's workflow view of a bill.
package nc.itf.uap.pf.metadata;

import nc.vo.pub.lang.UFDate;

public interface IFlowBizItf {
  void setBillMaker(String billMaker);

  void setApprover(String approver);

  void setApproveDate(UFDate approveDate);

  Integer getApproveStatus();

  void setApproveStatus(Integer approveStatus);

  void setApproveNote(String approveNote);
}

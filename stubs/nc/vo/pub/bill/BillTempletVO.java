// Stand-in for the host platform's bill template: a head and its body rows.
package nc.vo.pub.bill;

import nc.vo.pub.SuperVO;

public class BillTempletVO extends SuperVO {
  private BillTempletHeadVO headVO;
  private BillTempletBodyVO[] bodyVO;

  public BillTempletVO() {
    super("pub_billtemplet", "pk_billtemplet");
  }

  public BillTempletHeadVO getHeadVO() {
    return headVO;
  }

  public void setHeadVO(BillTempletHeadVO headVO) {
    this.headVO = headVO;
  }

  public BillTempletBodyVO[] getBodyVO() {
    return bodyVO;
  }

  public void setBodyVO(BillTempletBodyVO[] bodyVO) {
    this.bodyVO = bodyVO;
  }
}

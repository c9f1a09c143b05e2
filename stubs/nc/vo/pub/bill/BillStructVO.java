// Stand-in for the host platform's structure of a bill template: its tabs.
package nc.vo.pub.bill;

public class BillStructVO {
  private final BillTabVO[] billTabVOs;

  public BillStructVO(BillTabVO... billTabVOs) {
    this.billTabVOs = billTabVOs;
  }

  public BillTabVO[] getBillTabVOs() {
    return billTabVOs;
  }
}

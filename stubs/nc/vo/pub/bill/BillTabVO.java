// Stand-in for the host platform's tab of a bill template; the host's part sets its attributes.
package nc.vo.pub.bill;

import nc.vo.pub.SuperVO;

public class BillTabVO extends SuperVO {
  public String getTabcode() {
    return (String) getAttributeValue("tabcode");
  }

  /** User-defined info of the tab. */
  public String getVdef3() {
    return (String) getAttributeValue("vdef3");
  }
}

// Stand-in for the host platform's row of pub_billaction.
package nc.vo.pub.pfflow;

import nc.vo.pub.SuperVO;

/**
 * Maps to table pub_billaction, key pk_billaction.
 */
public class BillactionVO extends SuperVO {
  public BillactionVO() {
    super("pub_billaction", "pk_billaction");
  }

  public void setPk_billtype(String billType) {
    setAttributeValue("pk_billtype", billType);
  }

  public String getActiontype() {
    return (String) getAttributeValue("actiontype");
  }

  public String getActionnote() {
    return (String) getAttributeValue("actionnote");
  }
}

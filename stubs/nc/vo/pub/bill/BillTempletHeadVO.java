// Stand-in for the host platform's bill template head; the host's part sets its attributes.
package nc.vo.pub.bill;

import nc.vo.pub.SuperVO;

public class BillTempletHeadVO extends SuperVO {
  /** The full name of the master entity. */
  public String getMetadataclass() {
    return (String) getAttributeValue("metadataclass");
  }

  public BillStructVO getStructvo() {
    return (BillStructVO) getAttributeValue("structvo");
  }
}

// Stand-in for the host platform's definition of a user-defined item.
package nc.vo.bd.def;

import nc.vo.pub.SuperVO;

public class DefdefVO extends SuperVO {
  public String getPk_bdinfo() {
    return (String) getAttributeValue("pk_bdinfo");
  }
}

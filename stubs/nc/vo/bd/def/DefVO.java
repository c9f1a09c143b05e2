// Stand-in for the host platform's user-defined item; the host's part sets its attributes.
package nc.vo.bd.def;

import nc.vo.pub.SuperVO;

public class DefVO extends SuperVO {
  public String getType() {
    return (String) getAttributeValue("type");
  }

  public Integer getDigitnum() {
    return (Integer) getAttributeValue("digitnum");
  }

  public String getDefname() {
    return (String) getAttributeValue("defname");
  }

  public DefdefVO getDefdef() {
    return (DefdefVO) getAttributeValue("defdef");
  }
}

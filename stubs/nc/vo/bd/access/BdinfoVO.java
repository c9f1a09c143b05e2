// Stand-in for the host platform's base-doc info; the host's part sets its attributes.
package nc.vo.bd.access;

import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFBoolean;

/**
 * Each getter casts one named attribute from the inherited map; an unset name gives null.
 */
public class BdinfoVO extends SuperVO {
  public String getPk_bdinfo() {
    return (String) getAttributeValue("pk_bdinfo");
  }

  public String getBdcode() {
    return (String) getAttributeValue("bdcode");
  }

  public UFBoolean getIsdef() {
    return (UFBoolean) getAttributeValue("isdef");
  }

  public String getRefnodename() {
    return (String) getAttributeValue("refnodename");
  }

  public String getTablename() {
    return (String) getAttributeValue("tablename");
  }

  public String getTablepkname() {
    return (String) getAttributeValue("tablepkname");
  }

  public String getNamefieldname() {
    return (String) getAttributeValue("namefieldname");
  }

  public String getBaseDocTableName() {
    return (String) getAttributeValue("basedoctablename");
  }

  public String getBaseDocTablePkName() {
    return (String) getAttributeValue("basedoctablepkname");
  }
}

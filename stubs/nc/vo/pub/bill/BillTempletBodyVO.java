// Stand-in for the host platform's row of a bill template; the host's part sets its attributes.
package nc.vo.pub.bill;

import nc.vo.pub.SuperVO;

/**
 * Each getter casts one named attribute from the inherited map, giving null when unset;
 * getNullflag instead gives true only for a stored Boolean.TRUE, so an unset or string value reads
 * as false.
 */
public class BillTempletBodyVO extends SuperVO {
  public String getItemkey() {
    return (String) getAttributeValue("itemkey");
  }

  public Integer getPos() {
    return (Integer) getAttributeValue("pos");
  }

  public String getTable_code() {
    return (String) getAttributeValue("table_code");
  }

  public Integer getDatatype() {
    return (Integer) getAttributeValue("datatype");
  }

  public String getMetadataproperty() {
    return (String) getAttributeValue("metadataproperty");
  }

  public String getMetadatapath() {
    return (String) getAttributeValue("metadatapath");
  }

  public String getMetadatarelation() {
    return (String) getAttributeValue("metadatarelation");
  }

  public String getIdcolname() {
    return (String) getAttributeValue("idcolname");
  }

  public String getReftype() {
    return (String) getAttributeValue("reftype");
  }

  public String getDefaultshowname() {
    return (String) getAttributeValue("defaultshowname");
  }

  public String getResid() {
    return (String) getAttributeValue("resid");
  }

  public String getDefaultvalue() {
    return (String) getAttributeValue("defaultvalue");
  }

  public String getEditformula() {
    return (String) getAttributeValue("editformula");
  }

  public String getValidateformula() {
    return (String) getAttributeValue("validateformula");
  }

  public String getLoadformula() {
    return (String) getAttributeValue("loadformula");
  }

  public Integer getInputlength() {
    return (Integer) getAttributeValue("inputlength");
  }

  public Boolean getLockflag() {
    return (Boolean) getAttributeValue("lockflag");
  }

  public String getUserdefine1() {
    return (String) getAttributeValue("userdefine1");
  }

  public String getUserdefine2() {
    return (String) getAttributeValue("userdefine2");
  }

  public String getUserdefine3() {
    return (String) getAttributeValue("userdefine3");
  }

  /** Whether the row must be filled in. */
  public boolean getNullflag() {
    return Boolean.TRUE.equals(getAttributeValue("nullflag"));
  }
}

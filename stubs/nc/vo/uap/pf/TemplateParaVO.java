// Stand-in for the host platform's template query parameters.
package nc.vo.uap.pf;

/**
 * Mutable holder of template query values; templateType starts at zero and the strings at null.
 */
public class TemplateParaVO {
  private int templateType;
  private String pk_orgUnit;
  private String funNode;
  private String operator;
  private String orgType;
  private String busiType;
  private String nodeKey;

  public int getTemplateType() {
    return templateType;
  }

  public void setTemplateType(int templateType) {
    this.templateType = templateType;
  }

  public String getPk_orgUnit() {
    return pk_orgUnit;
  }

  public void setPk_orgUnit(String pk_orgUnit) {
    this.pk_orgUnit = pk_orgUnit;
  }

  public String getFunNode() {
    return funNode;
  }

  public void setFunNode(String funNode) {
    this.funNode = funNode;
  }

  public String getOperator() {
    return operator;
  }

  public void setOperator(String operator) {
    this.operator = operator;
  }

  public void setOrgType(String orgType) {
    this.orgType = orgType;
  }

  public void setBusiType(String busiType) {
    this.busiType = busiType;
  }

  public void setNodeKey(String nodeKey) {
    this.nodeKey = nodeKey;
  }
}

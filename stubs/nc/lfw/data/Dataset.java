// Stand-in for the web framework's dataset: its fields, relations, paging and request parameters.
package nc.lfw.data;

import nc.lfw.core.comp.WebElement;

public class Dataset extends WebElement {
  /** Every row is sent back on save. */
  public static final int ALL_SAVE = 1;
  private final FieldSet fieldSet = new FieldSet();
  private final PaginationInfo paginationInfo = new PaginationInfo();
  private final ParameterSet reqParameters = new ParameterSet();
  private boolean lazyLoad;
  private int ajaxSaveType;
  private String objMeta;
  private FieldRelation[] fieldRelations;
  private Object userObject;

  public boolean isLazyLoad() {
    return lazyLoad;
  }

  public void setLazyLoad(boolean lazyLoad) {
    this.lazyLoad = lazyLoad;
  }

  public int getAjaxSaveType() {
    return ajaxSaveType;
  }

  public void setAjaxSaveType(int ajaxSaveType) {
    this.ajaxSaveType = ajaxSaveType;
  }

  public String getObjMeta() {
    return objMeta;
  }

  public void setObjMeta(String objMeta) {
    this.objMeta = objMeta;
  }

  public FieldRelation[] getFieldRelations() {
    return fieldRelations;
  }

  public void setFieldRelations(FieldRelation[] fieldRelations) {
    this.fieldRelations = fieldRelations;
  }

  public Object getUserObject() {
    return userObject;
  }

  public void setUserObject(Object userObject) {
    this.userObject = userObject;
  }

  public FieldSet getFieldSet() {
    return fieldSet;
  }

  public PaginationInfo getPaginationInfo() {
    return paginationInfo;
  }

  public ParameterSet getReqParameters() {
    return reqParameters;
  }
}

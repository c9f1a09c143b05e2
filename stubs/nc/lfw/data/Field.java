// Stand-in for the web framework's dataset field, with its properties by name.
package nc.lfw.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class Field {
  private final Map<String, Property> properties = new LinkedHashMap<String, Property>();
  private String id;
  private String field;
  private String dataType;
  private String defaultValue;
  private String i18nName;
  private String text;
  private boolean nullAble;
  private boolean primaryKey;
  private boolean lock;
  private String editFormular;
  private String loadFormular;
  private String validateFormula;
  private String formularTabCode;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getField() {
    return field;
  }

  public void setField(String field) {
    this.field = field;
  }

  public String getDataType() {
    return dataType;
  }

  public void setDataType(String dataType) {
    this.dataType = dataType;
  }

  public String getDefaultValue() {
    return defaultValue;
  }

  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  public String getI18nName() {
    return i18nName;
  }

  public void setI18nName(String i18nName) {
    this.i18nName = i18nName;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public boolean isNullAble() {
    return nullAble;
  }

  public void setNullAble(boolean nullAble) {
    this.nullAble = nullAble;
  }

  public boolean isPrimaryKey() {
    return primaryKey;
  }

  public void setPrimaryKey(boolean primaryKey) {
    this.primaryKey = primaryKey;
  }

  public boolean isLock() {
    return lock;
  }

  public void setLock(boolean lock) {
    this.lock = lock;
  }

  public String getEditFormular() {
    return editFormular;
  }

  public void setEditFormular(String editFormular) {
    this.editFormular = editFormular;
  }

  public String getLoadFormular() {
    return loadFormular;
  }

  public void setLoadFormular(String loadFormular) {
    this.loadFormular = loadFormular;
  }

  public String getValidateFormula() {
    return validateFormula;
  }

  public void setValidateFormula(String validateFormula) {
    this.validateFormula = validateFormula;
  }

  public String getFormularTabCode() {
    return formularTabCode;
  }

  public void setFormularTabCode(String formularTabCode) {
    this.formularTabCode = formularTabCode;
  }

  public void addProperty(Property property) {
    properties.put(property.getName(), property);
  }

  public String getPropertyValueByName(String name) {
    Property property = properties.get(name);
    return property == null ? null : property.getValue();
  }
}

// Stand-in for the host platform's metadata attribute, built by the host's part.
package nc.md.model;

import nc.md.model.type.IType;

public class Attribute implements IAttribute {
  private final String name;
  private final IType dataType;
  private String displayName;
  private String refModelName;
  private boolean readOnly;
  private String defaultValue;
  private boolean notExistInModel;
  private boolean nullable = true;
  private Integer length;
  private String maxValue;
  private String minValue;

  public Attribute(String name, IType dataType) {
    this.name = name;
    this.dataType = dataType;
  }

  public String getName() {
    return name;
  }

  /** The column has the attribute's name. */
  public Column getColumn() {
    return new Column(name);
  }

  public IType getDataType() {
    return dataType;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getRefModelName() {
    return refModelName;
  }

  public void setRefModelName(String refModelName) {
    this.refModelName = refModelName;
  }

  public boolean isReadOnly() {
    return readOnly;
  }

  public void setReadOnly(boolean readOnly) {
    this.readOnly = readOnly;
  }

  public String getDefaultValue() {
    return defaultValue;
  }

  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  public boolean isNotExistInModel() {
    return notExistInModel;
  }

  public void setNotExistInModel(boolean notExistInModel) {
    this.notExistInModel = notExistInModel;
  }

  public boolean isNullable() {
    return nullable;
  }

  public void setNullable(boolean nullable) {
    this.nullable = nullable;
  }

  public Integer getLength() {
    return length;
  }

  public void setLength(Integer length) {
    this.length = length;
  }

  public String getMaxValue() {
    return maxValue;
  }

  public void setMaxValue(String maxValue) {
    this.maxValue = maxValue;
  }

  public String getMinValue() {
    return minValue;
  }

  public void setMinValue(String minValue) {
    this.minValue = minValue;
  }
}

// Stand-in for the host platform's metadata attribute.
package nc.md.model;

import nc.md.model.type.IType;

public interface IAttribute {
  String getName();

  Column getColumn();

  IType getDataType();

  String getDisplayName();

  String getRefModelName();

  boolean isReadOnly();

  String getDefaultValue();

  boolean isNotExistInModel();

  boolean isNullable();

  Integer getLength();

  String getMaxValue();

  String getMinValue();
}

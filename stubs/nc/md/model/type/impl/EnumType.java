// Stand-in for the host platform's enum type (type 203).
package nc.md.model.type.impl;

import java.util.List;

import nc.md.model.IEnumValue;

public class EnumType extends BaseType {
  private final List<IEnumValue> enumValues;

  public EnumType(String fullName, List<IEnumValue> enumValues) {
    super(203, fullName);
    this.enumValues = enumValues;
  }

  public List<IEnumValue> getEnumValues() {
    return enumValues;
  }
}

// Stand-in for the host platform's metadata type, built by the host's part.
package nc.md.model.type.impl;

import nc.md.model.type.IType;

public class BaseType implements IType {
  private final int typeType;
  private final String fullName;

  public BaseType(int typeType, String fullName) {
    this.typeType = typeType;
    this.fullName = fullName;
  }

  public int getTypeType() {
    return typeType;
  }

  public String getFullName() {
    return fullName;
  }
}

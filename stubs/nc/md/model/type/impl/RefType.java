// Stand-in for the host platform's reference type (type 204) to an entity.
package nc.md.model.type.impl;

import nc.md.model.IBusinessEntity;
import nc.md.model.type.IRefType;

public class RefType extends BaseType implements IRefType {
  private final IBusinessEntity refType;

  public RefType(IBusinessEntity refType) {
    super(204, refType.getFullName());
    this.refType = refType;
  }

  public IBusinessEntity getRefType() {
    return refType;
  }
}

// Stand-in for the host platform's reference type.
package nc.md.model.type;

import nc.md.model.IBusinessEntity;

public interface IRefType extends IType {
  IBusinessEntity getRefType();
}

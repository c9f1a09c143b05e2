package nc.lfw.billtemplate.delegator;

import nc.md.data.access.NCObject;
import nc.md.model.IBusinessEntity;
import nc.vo.pub.BusinessException;

/**
 * A business delegator for bills that run through the workflow platform.
 */
public interface IPFBusinessDelegator extends IBusinessDelegator {
  /** The one bill of the bill type that matches the where clause, or null. */
  NCObject query(IBusinessEntity entity, String billType, String where) throws BusinessException;
}

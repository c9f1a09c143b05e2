package nc.lfw.billtemplate.delegator;

import nc.md.data.access.NCObject;
import nc.md.model.IBusinessEntity;
import nc.vo.pub.BusinessException;

/**
 * Carries a bill template page's business calls to the platform.
 */
public interface IBusinessDelegator {
  /** The bills of the entity that match the where clause; null means all of them. */
  NCObject[] query(IBusinessEntity entity, String where) throws BusinessException;
}

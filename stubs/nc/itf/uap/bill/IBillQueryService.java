// Stand-in for the host platform's bill query service interface.
package nc.itf.uap.bill;

import nc.md.data.access.NCObject;
import nc.md.model.IBusinessEntity;
import nc.vo.pub.BusinessException;

public interface IBillQueryService {
  /** The bills of the entity's head table that match the where clause; null means all. */
  NCObject[] queryBills(IBusinessEntity entity, String where) throws BusinessException;
}

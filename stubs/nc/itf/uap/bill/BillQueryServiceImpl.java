// Stand-in for the host platform's bill query service: each row of the entity's head table that
// matches the where clause becomes a bill.
package nc.itf.uap.bill;

import java.util.Collections;
import java.util.List;

import nc.bs.dao.BaseDAO;
import nc.md.data.access.NCObject;
import nc.md.model.IBusinessEntity;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.SuperVO;

public class BillQueryServiceImpl implements IBillQueryService {

  public NCObject[] queryBills(IBusinessEntity entity, String where) throws BusinessException {
    String table = entity.getTableName();
    String pkField = entity.getKeyAttribute().getColumn().getName();
    List<SuperVO> heads = new BaseDAO().query(
        "select * from " + table + (where == null ? "" : " where " + where),
        Collections.emptyList(), () -> new SuperVO(table, pkField));
    NCObject[] bills = new NCObject[heads.size()];
    for (int i = 0; i < bills.length; i++) {
      bills[i] = new NCObject(new AggregatedValueObject(heads.get(i)));
    }
    return bills;
  }
}

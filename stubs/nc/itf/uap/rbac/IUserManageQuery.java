// Stand-in for the host platform's user query interface.
package nc.itf.uap.rbac;

import nc.vo.pub.BusinessException;
import nc.vo.sm.UserVO;

public interface IUserManageQuery {
  UserVO[] findNamesByPrimaryKeys(String[] pks) throws BusinessException;
}

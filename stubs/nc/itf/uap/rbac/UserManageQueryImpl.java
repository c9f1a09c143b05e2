// Stand-in for the host platform's user query: it finds the users that the host's part set up.
package nc.itf.uap.rbac;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nc.vo.sm.UserVO;

public class UserManageQueryImpl implements IUserManageQuery {
  private final Map<String, UserVO> users = new HashMap<String, UserVO>();

  public void addUser(UserVO user) {
    users.put(user.getPrimaryKey(), user);
  }

  public UserVO[] findNamesByPrimaryKeys(String[] pks) {
    List<UserVO> found = new ArrayList<UserVO>();
    for (String pk : pks) {
      if (users.containsKey(pk)) {
        found.add(users.get(pk));
      }
    }
    return found.toArray(new UserVO[0]);
  }
}

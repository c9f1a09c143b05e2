// Stand-in for the host platform's user.
package nc.vo.sm;

/**
 * Immutable holder of four values set at construction.
 */
public class UserVO {
  private final String primaryKey;
  private final String userCode;
  private final String userName;
  private final String pk_corp;

  public UserVO(String primaryKey, String userCode, String userName, String pk_corp) {
    this.primaryKey = primaryKey;
    this.userCode = userCode;
    this.userName = userName;
    this.pk_corp = pk_corp;
  }

  public String getPrimaryKey() {
    return primaryKey;
  }

  public String getUserCode() {
    return userCode;
  }

  public String getUserName() {
    return userName;
  }

  public String getPk_corp() {
    return pk_corp;
  }
}

// Stand-in for the host platform's organisation unit (here: a user).
package nc.vo.uap.pf;

import nc.vo.sm.UserVO;

/**
 * Holds five values fixed at construction; fromUserVOs maps users one to one, in order, each with
 * TYPE_USER.
 */
public class OrganizeUnit {
  public static final int TYPE_USER = 1;
  private final String pk;
  private final String code;
  private final String name;
  private final String pkCorp;
  private final int orgUnitType;

  public OrganizeUnit(String pk, String code, String name, String pkCorp, int orgUnitType) {
    this.pk = pk;
    this.code = code;
    this.name = name;
    this.pkCorp = pkCorp;
    this.orgUnitType = orgUnitType;
  }

  public static OrganizeUnit[] fromUserVOs(UserVO[] users) {
    OrganizeUnit[] units = new OrganizeUnit[users.length];
    for (int i = 0; i < users.length; i++) {
      units[i] = new OrganizeUnit(users[i].getPrimaryKey(), users[i].getUserCode(),
          users[i].getUserName(), users[i].getPk_corp(), TYPE_USER);
    }
    return units;
  }

  public String getPk() {
    return pk;
  }

  public String getCode() {
    return code;
  }

  public String getName() {
    return name;
  }

  public String getPkCorp() {
    return pkCorp;
  }

  public int getOrgUnitType() {
    return orgUnitType;
  }
}

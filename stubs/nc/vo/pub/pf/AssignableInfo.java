// Stand-in for the host platform's assignable role: its operators and the ones assigned.
package nc.vo.pub.pf;

import java.util.Vector;

import nc.vo.uap.pf.OrganizeUnit;

/**
 * The four vectors start empty and are returned live; callers fill them in place.
 */
public class AssignableInfo {
  private String desc;
  private final Vector<String> operatorPKs = new Vector<String>();
  private final Vector<OrganizeUnit> ouUsers = new Vector<OrganizeUnit>();
  private final Vector<String> assignedOperatorPKs = new Vector<String>();
  private final Vector<OrganizeUnit> ouAssignedUsers = new Vector<OrganizeUnit>();

  public String getDesc() {
    return desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
  }

  public Vector<String> getOperatorPKs() {
    return operatorPKs;
  }

  public Vector<OrganizeUnit> getOuUsers() {
    return ouUsers;
  }

  public Vector<String> getAssignedOperatorPKs() {
    return assignedOperatorPKs;
  }

  public Vector<OrganizeUnit> getOuAssignedUsers() {
    return ouAssignedUsers;
  }
}

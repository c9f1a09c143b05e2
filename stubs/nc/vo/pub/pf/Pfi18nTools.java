// Stand-in for the host platform's translation of action names: the note, else the action type.
package nc.vo.pub.pf;

public class Pfi18nTools {
  public static String i18nActionName(String billType, String actionType, String actionNote) {
    return actionNote != null ? actionNote : actionType;
  }
}

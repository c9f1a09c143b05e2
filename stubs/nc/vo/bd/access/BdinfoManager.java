// Stand-in for the host platform's base-doc registry: the infos that the host's part registers,
// by pk or by table name.
package nc.vo.bd.access;

import java.util.ArrayList;
import java.util.List;

public class BdinfoManager {
  private static final List<BdinfoVO> INFOS = new ArrayList<BdinfoVO>();

  public static void register(BdinfoVO info) {
    INFOS.add(info);
  }

  public static BdinfoVO getBdInfoVO(String pk) {
    for (BdinfoVO info : INFOS) {
      if (info.getPk_bdinfo().equals(pk)) {
        return info;
      }
    }
    return null;
  }

  public static BdinfoVO getBdInfoVObyDTableName(String tableName) {
    for (BdinfoVO info : INFOS) {
      if (info.getTablename().equals(tableName)) {
        return info;
      }
    }
    return null;
  }
}

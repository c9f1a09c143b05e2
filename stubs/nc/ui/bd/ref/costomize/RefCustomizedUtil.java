// Stand-in for the host platform's decoder of a reference's settings: "name=value" entries
// separated by ",", where code=Y asks for the code to be returned.
package nc.ui.bd.ref.costomize;

import nc.vo.bd.ref.RefCustomizedVO;

public class RefCustomizedUtil {
  public static RefCustomizedVO deCode(String setting) {
    if (setting == null || setting.isEmpty()) {
      return null;
    }
    RefCustomizedVO vo = new RefCustomizedVO();
    for (String entry : setting.split(",")) {
      if (entry.equals("code=Y")) {
        vo.setReturnCode(true);
      }
    }
    return vo;
  }
}

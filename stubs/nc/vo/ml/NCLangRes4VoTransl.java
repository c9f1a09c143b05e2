// Stand-in for the host platform's resource texts. It returns the resource id and its parameters,
// never a text of its own.
package nc.vo.ml;

import java.util.Arrays;

public class NCLangRes4VoTransl {
  private static final NCLangRes4VoTransl INSTANCE = new NCLangRes4VoTransl();

  public static NCLangRes4VoTransl getNCLangRes() {
    return INSTANCE;
  }

  public String getStrByID(String module, String resId) {
    return resId;
  }

  public String getStrByID(String module, String resId, String defaultValue, String[] params) {
    return params == null ? resId : resId + Arrays.toString(params);
  }
}

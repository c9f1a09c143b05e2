// Stand-in for the web framework's reference models: an in-memory registry by code, filled by the
// host's part.
package nc.lfw.reference.util;

import java.util.HashMap;
import java.util.Map;

import nc.ui.bd.ref.AbstractRefModel;

public class LfwRefUtil {
  private static final Map<String, AbstractRefModel> MODELS = new HashMap<String, AbstractRefModel>();

  public static void register(String refCode, AbstractRefModel model) {
    MODELS.put(refCode, model);
  }

  public static AbstractRefModel getRefModel(String refCode) {
    return MODELS.get(refCode);
  }
}

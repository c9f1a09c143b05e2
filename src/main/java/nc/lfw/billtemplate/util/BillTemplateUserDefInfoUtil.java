/*
 * Splits a user-defined info string into name/value pairs, trims both sides, and keeps them in a
 * map for lookup by name.
 */
package nc.lfw.billtemplate.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads a user-defined info string of "name=value" entries separated by ";".
 */
public class BillTemplateUserDefInfoUtil {
  private final Map<String, String> attributes = new HashMap<String, String>();

  public BillTemplateUserDefInfoUtil(String info) {
    // With null info the map stays empty, so every lookup returns null.
    if (info == null) {
      return;
    }
    // An entry without '=' is skipped, only the first '=' splits, and a later duplicate name
    // replaces an earlier one. For example, "x=1; pageSize =15" gives pageSize -> "15".
    for (String entry : info.split(";")) {
      int index = entry.indexOf('=');
      if (index != -1) {
        attributes.put(entry.substring(0, index).trim(), entry.substring(index + 1).trim());
      }
    }
  }

  public String getAttributeValue(String name) {
    return attributes.get(name);
  }
}

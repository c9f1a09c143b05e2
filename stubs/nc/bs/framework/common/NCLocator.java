// Stand-in for the host platform's service locator: services are registered under their interface names.
package nc.bs.framework.common;

import java.util.HashMap;
import java.util.Map;

public class NCLocator {
  private static final NCLocator INSTANCE = new NCLocator();
  private final Map<String, Object> services = new HashMap<String, Object>();

  public static NCLocator getInstance() {
    return INSTANCE;
  }

  public void register(String name, Object service) {
    services.put(name, service);
  }

  public Object lookup(String name) {
    return services.get(name);
  }
}

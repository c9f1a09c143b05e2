// Stand-in for the web framework's session: attributes by name.
package nc.lfw.core;

import java.util.HashMap;
import java.util.Map;

public class WebSession {
  private final Map<String, Object> attributes = new HashMap<String, Object>();

  public Object getAttribute(String name) {
    return attributes.get(name);
  }

  public void setAttribute(String name, Object value) {
    attributes.put(name, value);
  }
}

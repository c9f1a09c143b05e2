// Stand-in for the web framework's request parameters of a dataset, by name.
package nc.lfw.data;

import java.util.HashMap;
import java.util.Map;

public class ParameterSet {
  private final Map<String, Parameter> parameters = new HashMap<String, Parameter>();

  public void addParameter(Parameter parameter) {
    parameters.put(parameter.getName(), parameter);
  }

  public Parameter getParameter(String name) {
    return parameters.get(name);
  }
}

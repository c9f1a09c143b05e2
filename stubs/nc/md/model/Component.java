// Stand-in for the host platform's metadata component (a module), built by the host's part.
package nc.md.model;

import java.util.ArrayList;
import java.util.List;

public class Component implements IComponent {
  private final String name;
  private final List<IBusinessEntity> businessEntities = new ArrayList<IBusinessEntity>();

  public Component(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public List<IBusinessEntity> getBusinessEntities() {
    return businessEntities;
  }
}

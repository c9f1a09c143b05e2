// Stand-in for the host platform's metadata component.
package nc.md.model;

import java.util.List;

public interface IComponent {
  List<IBusinessEntity> getBusinessEntities();
}

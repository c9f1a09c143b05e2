// Stand-in for the host platform's metadata query service: an in-memory registry of the business
// entities that the host's part registers, by full name.
package nc.md.innerservice;

import java.util.HashMap;
import java.util.Map;

import nc.md.model.IBusinessEntity;
import nc.md.model.IComponent;
import nc.md.model.MetaDataException;

public class MDQueryService {
  private static final MDQueryService INSTANCE = new MDQueryService();
  private final Map<String, IBusinessEntity> entities = new HashMap<String, IBusinessEntity>();

  public static MDQueryService lookupMDQueryService() {
    return INSTANCE;
  }

  public void register(IComponent component) {
    for (IBusinessEntity entity : component.getBusinessEntities()) {
      entities.put(entity.getFullName(), entity);
    }
  }

  public IBusinessEntity getBusinessEntityByFullName(String fullName) throws MetaDataException {
    return entities.get(fullName);
  }
}

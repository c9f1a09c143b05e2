// Stand-in for the host platform's metadata facade: attributes are found through the entities of
// MDQueryService, types in an in-memory registry by id.
package nc.md;

import java.util.HashMap;
import java.util.Map;

import nc.md.innerservice.MDQueryService;
import nc.md.model.IAttribute;
import nc.md.model.IBusinessEntity;
import nc.md.model.MetaDataException;
import nc.md.model.type.IType;

public class MDBaseQueryFacade {
  private static final MDBaseQueryFacade INSTANCE = new MDBaseQueryFacade();
  private final Map<String, IType> types = new HashMap<String, IType>();

  public static MDBaseQueryFacade getInstance() {
    return INSTANCE;
  }

  public void registerType(String id, IType type) {
    types.put(id, type);
  }

  public IType getTypeByID(String id, int style) throws MetaDataException {
    return types.get(id);
  }

  /** The attribute of "component.entity.attribute", or null. */
  public IAttribute getAttributeByFullName(String fullName) throws MetaDataException {
    int index = fullName.lastIndexOf('.');
    IBusinessEntity entity = MDQueryService.lookupMDQueryService()
        .getBusinessEntityByFullName(fullName.substring(0, Math.max(index, 0)));
    return entity == null ? null : entity.getAttributeByName(fullName.substring(index + 1));
  }

  public IAttribute getAttributeByName(String component, String entity, String attribute)
      throws MetaDataException {
    return getAttributeByFullName(component + "." + entity + "." + attribute);
  }
}

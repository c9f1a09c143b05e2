// Stand-in for the host platform's factory of metadata properties: an in-memory registry by the
// property's full name, filled by the host's part.
package nc.vo.pub.bill;

import java.util.HashMap;
import java.util.Map;

public class MetaDataPropertyFactory {
  private static final Map<String, IMetaDataProperty> PROPERTIES =
      new HashMap<String, IMetaDataProperty>();

  public static void register(String fullName, IMetaDataProperty property) {
    PROPERTIES.put(fullName, property);
  }

  public static IMetaDataProperty creatMetaDataPropertyByName(String fullName, boolean loadRef) {
    return PROPERTIES.get(fullName);
  }

  /** The user-defined property with the reference settings given. */
  public static IMetaDataProperty creatMetaDataUserDefPropertyByType(IMetaDataProperty property,
      String refType) {
    return new MetaDataProperty(property.getDataType(), property.getBDCodeAttributeName(),
        property.getBDNameAttributeName(), refType);
  }
}

// Stand-in for the host platform's business entity, built by the host's part. Its full name is
// "component.name".
package nc.md.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BusinessEntity implements IBusinessEntity {
  private final String id = UUID.randomUUID().toString();
  private final Component container;
  private final String name;
  private final String displayName;
  private final String tableName;
  private IAttribute keyAttribute;
  private final Map<String, IAttribute> attributes = new LinkedHashMap<String, IAttribute>();
  private final Map<String, Map<String, IAttribute>> bizInterfaces =
      new HashMap<String, Map<String, IAttribute>>();
  private final Map<AssociationKind, List<IAssociation>> associations =
      new HashMap<AssociationKind, List<IAssociation>>();

  public BusinessEntity(Component container, String name, String displayName, String tableName) {
    this.container = container;
    this.name = name;
    this.displayName = displayName;
    this.tableName = tableName;
    container.getBusinessEntities().add(this);
  }

  public String getID() {
    return id;
  }

  public String getFullName() {
    return container.getName() + "." + name;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getTableName() {
    return tableName;
  }

  public IComponent getContainer() {
    return container;
  }

  public IAttribute getKeyAttribute() {
    return keyAttribute;
  }

  public void setKeyAttribute(IAttribute keyAttribute) {
    this.keyAttribute = keyAttribute;
  }

  public IAttribute getAttributeByName(String attrName) {
    return attributes.get(attrName);
  }

  public void addAttribute(IAttribute attribute) {
    attributes.put(attribute.getName(), attribute);
  }

  public Map<String, IAttribute> getBizInterfaceMapInfo(String bizInterfaceName) {
    return bizInterfaces.computeIfAbsent(bizInterfaceName, k -> new HashMap<String, IAttribute>());
  }

  public List<IAssociation> getAssociationsByKind(AssociationKind kind, int direction) {
    return associations.computeIfAbsent(kind, k -> new ArrayList<IAssociation>());
  }
}

// Stand-in for the host platform's business entity.
package nc.md.model;

import java.util.List;
import java.util.Map;

public interface IBusinessEntity {
  String getID();

  String getFullName();

  String getDisplayName();

  String getTableName();

  IComponent getContainer();

  IAttribute getKeyAttribute();

  IAttribute getAttributeByName(String name);

  /** Business interface property name to the attribute that holds it. */
  Map<String, IAttribute> getBizInterfaceMapInfo(String bizInterfaceName);

  List<IAssociation> getAssociationsByKind(AssociationKind kind, int direction);
}

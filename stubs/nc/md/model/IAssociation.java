// Stand-in for the host platform's association between entities.
package nc.md.model;

public interface IAssociation {
  AssociationElement getStartElement();

  AssociationElement getEndElement();
}

// Stand-in for the host platform's end of an association: the id of the entity there and the
// attribute that holds the association.
package nc.md.model;

public class AssociationElement {
  private final String assElementID;
  private final IAttribute assElement;

  public AssociationElement(String assElementID, IAttribute assElement) {
    this.assElementID = assElementID;
    this.assElement = assElement;
  }

  public String getAssElementID() {
    return assElementID;
  }

  public IAttribute getAssElement() {
    return assElement;
  }
}

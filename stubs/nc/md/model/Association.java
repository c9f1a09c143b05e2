// Stand-in for the host platform's association, built by the host's part.
package nc.md.model;

public class Association implements IAssociation {
  private final AssociationElement startElement;
  private final AssociationElement endElement;

  public Association(AssociationElement startElement, AssociationElement endElement) {
    this.startElement = startElement;
    this.endElement = endElement;
  }

  public AssociationElement getStartElement() {
    return startElement;
  }

  public AssociationElement getEndElement() {
    return endElement;
  }
}

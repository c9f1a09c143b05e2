// Stand-in for the host platform's kinds of association.
package nc.md.model;

public enum AssociationKind {
  Composite
}

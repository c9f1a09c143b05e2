// Stand-in for the host platform's metadata type.
package nc.md.model.type;

public interface IType {
  int getTypeType();

  String getFullName();
}

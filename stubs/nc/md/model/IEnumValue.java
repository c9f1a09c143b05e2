// Stand-in for the host platform's enum item.
package nc.md.model;

public interface IEnumValue {
  String getValue();

  String getName();
}

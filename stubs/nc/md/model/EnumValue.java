// Stand-in for the host platform's enum item, built by the host's part.
package nc.md.model;

public class EnumValue implements IEnumValue {
  private final String value;
  private final String name;

  public EnumValue(String value, String name) {
    this.value = value;
    this.name = name;
  }

  public String getValue() {
    return value;
  }

  public String getName() {
    return name;
  }
}

// Stand-in for the host platform's boolean value: "Y" or "true" is true.
package nc.vo.pub.lang;

public class UFBoolean {
  public static final UFBoolean TRUE = new UFBoolean(true);
  public static final UFBoolean FALSE = new UFBoolean(false);
  private final boolean value;

  public UFBoolean(boolean value) {
    this.value = value;
  }

  public UFBoolean(String value) {
    this("Y".equalsIgnoreCase(value) || "true".equalsIgnoreCase(value));
  }

  public boolean booleanValue() {
    return value;
  }
}

// Stand-in for the host platform's date value (yyyy-MM-dd).
package nc.vo.pub.lang;

public class UFDate {
  private final String value;

  public UFDate(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return value;
  }
}

// Stand-in for the host platform's date-time value (yyyy-MM-dd HH:mm:ss).
package nc.vo.pub.lang;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UFDateTime {
  private final String value;

  public UFDateTime(String value) {
    this.value = value;
  }

  public UFDateTime(Date date) {
    this(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
  }

  @Override
  public String toString() {
    return value;
  }
}

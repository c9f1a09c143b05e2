// Stand-in for the web framework's string utilities.
package nc.lfw.util;

public class StringUtil {
  public static String trimTrailing(String text) {
    return text.replaceAll("\\s+$", "");
  }
}

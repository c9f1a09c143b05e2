// Stand-in for the web framework's class utilities.
package nc.lfw.util;

public class LfwClassUtil {
  public static Object newInstance(String className) {
    try {
      return Class.forName(className, true, Thread.currentThread().getContextClassLoader())
          .getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException(className, e);
    }
  }
}

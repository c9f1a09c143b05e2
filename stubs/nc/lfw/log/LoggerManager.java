// Stand-in for the web framework's logger factory.
package nc.lfw.log;

public class LoggerManager {
  public static LfwLogger getLogger(Class<?> owner) {
    return new LfwLogger(owner.getName());
  }
}

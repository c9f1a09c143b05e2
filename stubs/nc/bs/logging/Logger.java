// Stand-in for the host platform's logger, writing to java.util.logging.
package nc.bs.logging;

import java.util.logging.Level;

public class Logger {
  private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("nc");

  public static void error(String message) {
    LOG.severe(message);
  }

  public static void error(String message, Throwable e) {
    LOG.log(Level.SEVERE, message, e);
  }

  public static void warn(String message) {
    LOG.warning(message);
  }
}

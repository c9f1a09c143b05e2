// Stand-in for the web framework's logger, writing to java.util.logging.
package nc.lfw.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class LfwLogger {
  private final Logger logger;

  LfwLogger(String name) {
    logger = Logger.getLogger(name);
  }

  public void error(Throwable e) {
    logger.log(Level.SEVERE, e.getMessage(), e);
  }
}

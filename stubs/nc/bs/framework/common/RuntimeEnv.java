// Stand-in for the host platform's runtime environment: the home folder is the system property nc.home.
package nc.bs.framework.common;

public class RuntimeEnv {
  private static final RuntimeEnv INSTANCE = new RuntimeEnv();

  public static RuntimeEnv getInstance() {
    return INSTANCE;
  }

  public String getNCHome() {
    return System.getProperty("nc.home", System.getProperty("java.io.tmpdir"));
  }
}

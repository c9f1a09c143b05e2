// Stand-in for the web framework's runtime environment of a request, set by the host's part.
package nc.lfw.core;

import nc.vo.pub.lang.UFDate;

public class LfwRuntimeEnvironment {
  private static WebContext webContext;
  private static UFDate loginDate;
  private static String pkUser;
  private static String pkCorp;
  private static String rootPath;
  private static String datasource;

  public static WebContext getWebContext() {
    return webContext;
  }

  public static void setWebContext(WebContext webContext) {
    LfwRuntimeEnvironment.webContext = webContext;
  }

  public static UFDate getLoginDate() {
    return loginDate;
  }

  public static void setLoginDate(UFDate loginDate) {
    LfwRuntimeEnvironment.loginDate = loginDate;
  }

  public static String getPkUser() {
    return pkUser;
  }

  public static void setPkUser(String pkUser) {
    LfwRuntimeEnvironment.pkUser = pkUser;
  }

  public static String getPkCorp() {
    return pkCorp;
  }

  public static void setPkCorp(String pkCorp) {
    LfwRuntimeEnvironment.pkCorp = pkCorp;
  }

  /** The web application's root path, such as "/portal". */
  public static String getRootPath() {
    return rootPath;
  }

  public static void setRootPath(String rootPath) {
    LfwRuntimeEnvironment.rootPath = rootPath;
  }

  public static String getDatasource() {
    return datasource;
  }

  public static void setDatasource(String datasource) {
    LfwRuntimeEnvironment.datasource = datasource;
  }
}

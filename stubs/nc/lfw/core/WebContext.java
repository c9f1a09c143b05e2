// Stand-in for the web framework's context of a request: the request, its session, the page's
// controller and the page id.
package nc.lfw.core;

import javax.servlet.http.HttpServletRequest;

public class WebContext {
  private final HttpServletRequest request;
  private final WebSession webSession = new WebSession();
  private Object controller;
  private String pageId;

  public WebContext(HttpServletRequest request) {
    this.request = request;
  }

  public HttpServletRequest getRequest() {
    return request;
  }

  public String getParameter(String name) {
    return request.getParameter(name);
  }

  public WebSession getWebSession() {
    return webSession;
  }

  public Object getController() {
    return controller;
  }

  public void setController(Object controller) {
    this.controller = controller;
  }

  public String getPageId() {
    return pageId;
  }

  public void setPageId(String pageId) {
    this.pageId = pageId;
  }
}

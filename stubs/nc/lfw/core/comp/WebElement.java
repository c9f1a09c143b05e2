// Stand-in for the web framework's page element.
package nc.lfw.core.comp;

public class WebElement {
  private String id;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }
}

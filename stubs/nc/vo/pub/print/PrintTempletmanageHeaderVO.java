// Stand-in for the host platform's print template header.
package nc.vo.pub.print;

public class PrintTempletmanageHeaderVO {
  private final String templateId;
  private final String name;

  public PrintTempletmanageHeaderVO(String templateId, String name) {
    this.templateId = templateId;
    this.name = name;
  }

  public String getTemplateId() {
    return templateId;
  }

  public String getName() {
    return name;
  }
}

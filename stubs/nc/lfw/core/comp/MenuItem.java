// Stand-in for the web framework's menu item.
package nc.lfw.core.comp;

public class MenuItem extends WebElement {
  private String hotKey;
  private int modifiers;
  private String displayHotKey;
  private String tip;
  private String i18nName;
  private String command;
  private String businessStatusArray;
  private String operatorStatusArray;
  private String tag;

  public String getHotKey() {
    return hotKey;
  }

  public void setHotKey(String hotKey) {
    this.hotKey = hotKey;
  }

  public int getModifiers() {
    return modifiers;
  }

  public void setModifiers(int modifiers) {
    this.modifiers = modifiers;
  }

  public String getDisplayHotKey() {
    return displayHotKey;
  }

  public void setDisplayHotKey(String displayHotKey) {
    this.displayHotKey = displayHotKey;
  }

  public String getTip() {
    return tip;
  }

  public void setTip(String tip) {
    this.tip = tip;
  }

  public String getI18nName() {
    return i18nName;
  }

  public void setI18nName(String i18nName) {
    this.i18nName = i18nName;
  }

  public String getCommand() {
    return command;
  }

  public void setCommand(String command) {
    this.command = command;
  }

  public String getBusinessStatusArray() {
    return businessStatusArray;
  }

  public void setBusinessStatusArray(String businessStatusArray) {
    this.businessStatusArray = businessStatusArray;
  }

  public String getOperatorStatusArray() {
    return operatorStatusArray;
  }

  public void setOperatorStatusArray(String operatorStatusArray) {
    this.operatorStatusArray = operatorStatusArray;
  }

  public String getTag() {
    return tag;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }
}

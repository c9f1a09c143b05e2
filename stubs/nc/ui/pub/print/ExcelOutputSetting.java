// Stand-in for the host platform's Excel export setting.
package nc.ui.pub.print;

public class ExcelOutputSetting {
  private String exportDestPath;

  public String getExportDestPath() {
    return exportDestPath;
  }

  public void setExportDestPath(String exportDestPath) {
    this.exportDestPath = exportDestPath;
  }
}

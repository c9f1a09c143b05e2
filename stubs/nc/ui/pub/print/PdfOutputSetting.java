// Stand-in for the host platform's Pdf export setting.
package nc.ui.pub.print;

public class PdfOutputSetting {
  private String exportDestPath;

  public String getExportDestPath() {
    return exportDestPath;
  }

  public void setExportDestPath(String exportDestPath) {
    this.exportDestPath = exportDestPath;
  }
}

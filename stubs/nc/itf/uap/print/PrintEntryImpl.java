// Stand-in for the host platform's print engine: it writes a file at the setting's export path
// that names the template.
package nc.itf.uap.print;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import nc.ui.pub.print.ExcelOutputSetting;
import nc.ui.pub.print.IDataSource;
import nc.ui.pub.print.PdfOutputSetting;

public class PrintEntryImpl implements IPrintEntry {

  public void exportExcel(IDataSource dataSource, String templateId, ExcelOutputSetting setting) {
    write(setting.getExportDestPath(), templateId);
  }

  public void exportPdf(IDataSource dataSource, String templateId, PdfOutputSetting setting) {
    write(setting.getExportDestPath(), templateId);
  }

  private void write(String path, String templateId) {
    try {
      Files.write(Paths.get(path), ("template " + templateId).getBytes("UTF-8"));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}

// Stand-in for the host platform's print engine interface.
package nc.itf.uap.print;

import nc.ui.pub.print.ExcelOutputSetting;
import nc.ui.pub.print.IDataSource;
import nc.ui.pub.print.PdfOutputSetting;

public interface IPrintEntry {
  void exportExcel(IDataSource dataSource, String templateId, ExcelOutputSetting setting);

  void exportPdf(IDataSource dataSource, String templateId, PdfOutputSetting setting);
}

/*
 * Exports a print data source to Excel or PDF through the print service. The output goes to a file
 * named with a random UUID in a printfiles directory under the NC home hotwebs path for the web
 * root. Each export returns a one-element array holding the path relative to the web root, so the
 * page can fetch the file. Also looks up print template ids for the current corp, user and
 * function node, and loads their header VOs.
 */
package nc.lfw.billtemplate.processor;

import java.io.File;
import java.util.UUID;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.common.RuntimeEnv;
import nc.itf.uap.pf.IPFTemplate;
import nc.itf.uap.print.IPrintEntry;
import nc.itf.uap.print.IPrintTemplateQry;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.ui.pub.print.ExcelOutputSetting;
import nc.ui.pub.print.IDataSource;
import nc.ui.pub.print.PdfOutputSetting;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.print.PrintTempletmanageHeaderVO;
import nc.vo.uap.pf.TemplateParaVO;

public class LightPrintTemplateHelper {
  
  /**
   * The same fileId feeds both the absolute export path and the returned relative path
   * printfiles/<id>.xls, so the two always name the same file.
   */
  public static String[] printToExcel(IDataSource datasource,String templateId){
    String fileId = getFileId();
    String path = getPrintTempPath("xls",fileId);
    ExcelOutputSetting setting = new ExcelOutputSetting();
    setting.setExportDestPath(path);
    IPrintEntry printEntry =
        (IPrintEntry) NCLocator.getInstance()
            .lookup(IPrintEntry.class.getName());
    printEntry.exportExcel(datasource,templateId,setting);
    
    String[] files = new String[1];
    files[0] = "printfiles/"+fileId + ".xls";
    return files;
  }
  public static String[] printToPdf(IDataSource datasource,String templateId){
    String fileId = getFileId();
    String path = getPrintTempPath("pdf",fileId);
    PdfOutputSetting setting = new PdfOutputSetting();
    setting.setExportDestPath(path);
    IPrintEntry printEntry =
        (IPrintEntry) NCLocator.getInstance()
            .lookup(IPrintEntry.class.getName());
    printEntry.exportPdf(datasource, templateId, setting);
    
    String[] files = new String[1];
    files[0] = "printfiles/"+fileId + ".pdf";
    return files;
  }
  
  private static String getFileId(){
    return UUID.randomUUID().toString();
  }
  
  /**
   * Creates the printfiles directory on demand. For example, an NC home of /nc with root path
   * /portal and suffix pdf gives /nc/hotwebs/portal/printfiles/<uuid>.pdf.
   */
  private static String getPrintTempPath(String suffix,String fileId){
    String realPath = RuntimeEnv.getInstance().getNCHome() + "/hotwebs" + LfwRuntimeEnvironment.getRootPath() + "/";
    File f = new File(realPath + "printfiles");
    if (!f.exists()) {
      f.mkdirs();
    }
    String rootPath = realPath + "printfiles" + File.separator;
    // 生成以动态唯一id命名的文件路径
    return rootPath + fileId + "." + suffix;
  }
  
  public static String[] getAllPrintTemplateIds(){
    return getAllPrintTemplateIds(null);
  }
  
  /**
   * When funnode is null, the page id of the current web context is used as the function node. A
   * null result from the template service becomes an empty array. A BusinessException is rethrown
   * as an LfwRuntimeException with a localized message and the original cause.
   */
  public static String[] getAllPrintTemplateIds(String funnode){
    WebContext ctx = LfwRuntimeEnvironment.getWebContext();
    TemplateParaVO paraVo = new TemplateParaVO();
    paraVo.setTemplateType(3);
    paraVo.setPk_orgUnit(LfwRuntimeEnvironment.getPkCorp());
    if(funnode != null){
      paraVo.setFunNode(funnode);
    }else{
      paraVo.setFunNode((String)ctx.getPageId());
    }
    paraVo.setOperator(LfwRuntimeEnvironment.getPkUser());
    paraVo.setOrgType(null);
    paraVo.setBusiType(null);
    paraVo.setNodeKey(null);
    
    String[] ids = null;
    try {
      IPFTemplate tempService =
              (IPFTemplate)NCLocator.getInstance().lookup(IPFTemplate.class.getName());
      ids = tempService.getSingleTempIdAry(paraVo);
    }
    catch (BusinessException e) {
      throw new LfwRuntimeException(e.getMessage(), NCLangRes4VoTransl.getNCLangRes()
          .getStrByID("lfw", "LightPrintTemplateHelper-000000"), e);
    }
    if(ids == null){
      return new String[]{};
    }
    return ids;
  }
  
  /**
   * The ids are passed to the template query service unchanged.
   */
  public static PrintTempletmanageHeaderVO[] getAllPrintTemplateVOs(String[] ids)
      throws BusinessException {
    IPrintTemplateQry qry =
        (IPrintTemplateQry) NCLocator.getInstance()
            .lookup(IPrintTemplateQry.class.getName());
    return qry.queryHeaderVOByIDs(ids);
  }
}

package nc.lfw.billtemplate.util;

import java.util.Map;

import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.core.comp.WebElement;
import nc.lfw.core.page.PageMeta;
import nc.vo.bd.def.DefVO;
import nc.vo.pub.bill.BillTempletVO;

/**
 * Builds the web elements of a page from a bill template.
 */
public interface IWebElementGenerator {
  WebElement[] generateElements(BillTempletVO billVO, ILfwBillControllerBase ctrl, int type,
      PageMeta pageMeta, Map<String, Map<String, DefVO>> defitemsMap);
}

// Stand-in for the host platform's print template query interface.
package nc.itf.uap.print;

import nc.vo.pub.BusinessException;
import nc.vo.pub.print.PrintTempletmanageHeaderVO;

public interface IPrintTemplateQry {
  PrintTempletmanageHeaderVO[] queryHeaderVOByIDs(String[] ids) throws BusinessException;
}

// Stand-in for the host platform's template service interface.
package nc.itf.uap.pf;

import nc.vo.pub.BusinessException;
import nc.vo.uap.pf.TemplateParaVO;

public interface IPFTemplate {
  String[] getSingleTempIdAry(TemplateParaVO paraVo) throws BusinessException;
}

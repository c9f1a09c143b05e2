// Stand-in for the host platform's print template services: the ids of the templates that the
// host's part set up for a function node, and their header VOs.
package nc.itf.uap.print;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.itf.uap.pf.IPFTemplate;
import nc.vo.pub.print.PrintTempletmanageHeaderVO;
import nc.vo.uap.pf.TemplateParaVO;

public class PrintTemplateServiceImpl implements IPFTemplate, IPrintTemplateQry {
  private final Map<String, List<String>> idsByFunNode = new LinkedHashMap<String, List<String>>();
  private final Map<String, PrintTempletmanageHeaderVO> templates =
      new LinkedHashMap<String, PrintTempletmanageHeaderVO>();

  public void addTemplate(String funNode, PrintTempletmanageHeaderVO template) {
    idsByFunNode.computeIfAbsent(funNode, k -> new ArrayList<String>()).add(template.getTemplateId());
    templates.put(template.getTemplateId(), template);
  }

  public String[] getSingleTempIdAry(TemplateParaVO paraVo) {
    List<String> ids = idsByFunNode.get(paraVo.getFunNode());
    return ids == null ? null : ids.toArray(new String[0]);
  }

  public PrintTempletmanageHeaderVO[] queryHeaderVOByIDs(String[] ids) {
    PrintTempletmanageHeaderVO[] headers = new PrintTempletmanageHeaderVO[ids.length];
    for (int i = 0; i < ids.length; i++) {
      headers[i] = templates.get(ids[i]);
    }
    return headers;
  }
}

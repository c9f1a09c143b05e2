// Stand-in for the host platform's entry for bill actions.
package nc.itf.uap.pf;

import java.util.HashMap;

import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.pf.PfUtilWorkFlowVO;

public interface IplatFormEntry {
  Object processAction(String actionName, String billType, String currentDate,
      PfUtilWorkFlowVO workflowVo, AggregatedValueObject billVo, Object userObj,
      HashMap hmPfExParams) throws BusinessException;
}

// Stand-in for the host platform's workflow machine interface.
package nc.itf.uap.pf;

import java.util.HashMap;

import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.pf.PfUtilWorkFlowVO;

public interface IWorkflowMachine {
  PfUtilWorkFlowVO checkWorkitemOnSave(String actionName, String billType, String currentDate,
      AggregatedValueObject billVo, HashMap hmPfExParams) throws BusinessException;

  PfUtilWorkFlowVO checkWorkFlow(String actionName, String billType, String currentDate,
      AggregatedValueObject billVo, HashMap hmPfExParams) throws BusinessException;
}

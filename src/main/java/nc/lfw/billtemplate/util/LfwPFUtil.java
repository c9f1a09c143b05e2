/*
 * Static helpers that connect a web bill page to the workflow platform. retElseBtn turns the
 * bill-action records stored for a bill type into menu items. The save, write, delete, commit,
 * approve and edit methods first obtain a workflow VO for their action and then pass it, with the
 * controller's bill type and the login date as a string, to the platform entry's processAction.
 * setAssign narrows that workflow VO's assignable operators to the users the page chose, so it
 * must run before processAction. unapprove and del skip the workflow check and pass a null
 * workflow VO.
 */
package nc.lfw.billtemplate.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import nc.bs.dao.BaseDAO;
import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.pf.IWorkflowMachine;
import nc.itf.uap.pf.IplatFormEntry;
import nc.itf.uap.pf.metadata.IFlowBizItf;
import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.comp.MenuItem;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.md.data.access.NCObject;
import nc.uap.pf.metadata.PfMetadataTools;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.pf.AssignableInfo;
import nc.vo.pub.pf.CurrencyInfo;
import nc.vo.pub.pf.PfUtilWorkFlowVO;
import nc.vo.pub.pf.Pfi18nTools;
import nc.vo.pub.pfflow.BillactionVO;
import nc.vo.uap.pf.OrganizeUnit;

public class LfwPFUtil {
	
	/**
	 * Builds one menu item per action record of the given bill type. Only APPROVE, UNAPPROVE, SAVE
	 * and DELETE get a command, status lists and hot-key data. Any other action type still becomes
	 * an item with its name, id and tag, but with a null command and null status strings.
	 */
	public static MenuItem[] retElseBtn(String billType) {
		try {
			List<MenuItem> menuList = new ArrayList<MenuItem>();
			BaseDAO dao = new BaseDAO();
			BillactionVO conditionVO = new BillactionVO();
			conditionVO.setPk_billtype(billType);
			// The condition VO carries only the bill type, so the query matches this type's action
			// records.
			List<BillactionVO> actionVOs = (List<BillactionVO>) dao.retrieve(conditionVO, true);
			if (actionVOs.size() > 0) {
				for (int i = 0; i < actionVOs.size(); i++) {
					MenuItem item = new MenuItem();
					BillactionVO vo = actionVOs.get(i);
					String command = null;
					String businessStatus = null;
					String operatorStatus = null;
					if (vo.getActiontype().equals("APPROVE")) {
						command = "uifactory.commands.AuditCommand";
						businessStatus = "2,3";
						operatorStatus = "2,5,6";
						// The hot key, modifier, displayed key text and tip suffix are set
						// separately and must be kept in step by hand.
						item.setHotKey("U");
						item.setModifiers(2);
						item.setDisplayHotKey("(Ctrl+U)");
						item.setTip(NCLangRes4VoTransl.getNCLangRes().getStrByID("uifactory", "UPPuifactory-000166") + "(Ctrl+U)");
					} else if (vo.getActiontype().equals("UNAPPROVE")) {
						command = "uifactory.commands.CancelAuditCommand";
						businessStatus = "1,2";
						operatorStatus = "2,5,6";
						item.setModifiers(8);
						item.setHotKey("U");
						item.setDisplayHotKey("(Alt+U)");
						item.setTip(NCLangRes4VoTransl.getNCLangRes().getStrByID("common", "UC001-0000028") +"(Alt+U)");
					} else if (vo.getActiontype().equals("SAVE")) {
						command = "uifactory.commands.CommitCommand";
						businessStatus = "8";
						operatorStatus = "2,5,6";
					} else if (vo.getActiontype().equals("DELETE")) {
						command = "uifactory.commands.DeleteCommand";
						businessStatus = "0,8";
						operatorStatus = "2,5,6";
						item.setHotKey("DEL");
						item.setModifiers(2);
						item.setDisplayHotKey("(Ctrl+Del)");
						item.setTip(NCLangRes4VoTransl.getNCLangRes().getStrByID("uifactory", "UC001-0000039") + "(Ctrl+Del)");
					}
					// The visible name is localized from the bill type, action type and action
					// note, so it is set for every record, known or not.
					String showName = Pfi18nTools.i18nActionName(billType, vo
							.getActiontype(), vo.getActionnote());
					item.setI18nName(showName);
					item.setId(vo.getActiontype());
					item.setCommand(command);
					item.setBusinessStatusArray(businessStatus);
					item.setOperatorStatusArray(operatorStatus);
					item.setTag(vo.getActiontype());
					menuList.add(item);
				}
			}
			// An empty query result also ends up here as an empty array.
			return menuList.toArray(new MenuItem[0]);
		} catch (Exception ex) {
			// Any failure is logged and answered with an empty array, so callers cannot tell an
			// error from a bill type with no actions.
			Logger.error(ex.getMessage(), ex);
			return new MenuItem[0];
		}
	}
	
	/**
	 * 获得workflow Vo
	 * @param actionName
	 * @param billType
	 * @param currentDate
	 * @param billVo
	 * @param hmPfExParams
	 * @return
	 * @throws BusinessException
	 */
	public static PfUtilWorkFlowVO getWorkFlowVO(String actionName, String billType, String currentDate, AggregatedValueObject billVo
			,HashMap hmPfExParams) throws BusinessException {
		// The workflow machine is looked up on each call; the result can be null, and callers such
		// as commit check for that.
		IWorkflowMachine bsWorkflow = (IWorkflowMachine) NCLocator.getInstance().lookup(IWorkflowMachine.class.getName());
		PfUtilWorkFlowVO wfVo = bsWorkflow.checkWorkitemOnSave(actionName,
				billType,currentDate, billVo,hmPfExParams);
		
		return wfVo;
	}
	
	/**获得指派信息
	 * @param actionName
	 * @param billType
	 * @param currentDate
	 * @param billVo
	 * @param hmPfExParams
	 * @return
	 * @throws BusinessException
	 */
	public static Vector getAssignInfos(String actionName, String billType, String currentDate, AggregatedValueObject billVo
			,HashMap hmPfExParams) throws BusinessException {
		// Returns null when no workflow VO comes back, and otherwise whatever list the task info
		// holds.
		PfUtilWorkFlowVO wfVo = getWorkFlowVO(actionName, billType, currentDate, billVo, hmPfExParams);
		Vector assignInfos = null;
		if (wfVo != null) {
			assignInfos = wfVo.getTaskInfo().getAssignableInfos();
		}
		return assignInfos;
	}
	
	/**
	 * 判断是否有指派信息
	 * @param wfvo
	 * @return
	 */
	public static boolean isExistAssignableInfo(PfUtilWorkFlowVO wfvo){
		// Expects a non-null VO whose task info is present; null and empty lists both count as "no
		// assignable info".
		Vector assignInfos = wfvo.getTaskInfo().getAssignableInfos();
		if(assignInfos == null || assignInfos.size() <= 0){
			return false;
		}
		return true;
	} 
	
	/**审批
	 * @param actionName
	 * @param billType
	 * @param currentDate
	 * @param billVO
	 * @param params
	 * @return
	 * @throws BusinessException
	 */
	public static PfUtilWorkFlowVO checkWorkitemWhenApprove(String actionName, String billType, String currentDate, NCObject billVO, Object params) throws BusinessException {
		// The approver and approve date are written to the bill before its aggregated VO is taken
		// and checked.
		setCheckManAndDate(billVO);
		
		AggregatedValueObject billVo = getAggBillVO(billVO);
		
		IWorkflowMachine bsWorkflow = (IWorkflowMachine) NCLocator.getInstance().lookup(IWorkflowMachine.class.getName());
		// params must be a HashMap (or null); its "checkNote" and "approveAdvice" entries adjust
		// the returned VO below.
		PfUtilWorkFlowVO wfVo = bsWorkflow.checkWorkFlow(actionName, billType, currentDate, billVo,(HashMap) params);
		
		if (wfVo != null) {
			if (params != null) {
				String checkNote = (String) ((HashMap) params).get("checkNote");
				// A note made only of spaces is ignored, so the note set by the workflow machine
				// stays.
				if (checkNote != null && !"".equals(checkNote.trim())) {
					wfVo.setCheckNote(checkNote);
				}
				String approveAdvice = (String) ((HashMap) params).get("approveAdvice");
				if (approveAdvice != null && !"".equals(approveAdvice)) {
					// Only "approve", "unapprove" and "backward" are acted on; any other advice
					// leaves the pass flag as the workflow machine set it. "backward" changes the
					// task type and sends the task back to the first activity without touching the
					// pass flag.
					if (approveAdvice.equals("approve")) {
						wfVo.setIsCheckPass(true);
					}else if (approveAdvice.equals("unapprove")){
						wfVo.setIsCheckPass(false);
					}else if (approveAdvice.equals("backward")){
						wfVo.getTaskInfo().getTask().setTaskType(4);
						wfVo.getTaskInfo().getTask().setBackToFirstActivity(true);
					}
				}
			}
			
			// The deal date is the server's current time, not the login date used elsewhere.
			wfVo.setDealDate( new UFDateTime(new Date()));
			String billId = wfVo.getTaskInfo().getTask().getBillID();
			// The currency info stored under the task's bill ID is read and put back under that
			// same ID through putMoney.
			CurrencyInfo ci = (CurrencyInfo)wfVo.getHmCurrency().get(billId);
			wfVo.putMoney(wfVo.getTaskInfo().getTask().getBillID(), ci);
			
			return wfVo;
		}
		
		return null;
	}

	/**
	 * Same steps as checkWorkitemWhenApprove, but it takes an aggregated VO directly and does not
	 * set the approver or approve date.
	 */
	public static PfUtilWorkFlowVO checkWorkitemWhenApprove2(String actionName, String billType, String currentDate, AggregatedValueObject billVo, Object params) throws BusinessException{
		IWorkflowMachine bsWorkflow = (IWorkflowMachine) NCLocator.getInstance().lookup(IWorkflowMachine.class.getName());
		PfUtilWorkFlowVO wfVo = bsWorkflow.checkWorkFlow(actionName, billType, currentDate, billVo,(HashMap) params);
		if (wfVo != null) {
			if (params != null) {
				String checkNote = (String) ((HashMap) params).get("checkNote");
				if (checkNote != null && !"".equals(checkNote.trim())) {
					wfVo.setCheckNote(checkNote);
				}
				String approveAdvice = (String) ((HashMap) params).get("approveAdvice");
				if (approveAdvice != null && !"".equals(approveAdvice)) {
					if (approveAdvice.equals("approve")) {
						wfVo.setIsCheckPass(true);
					}else if (approveAdvice.equals("unapprove")){
						wfVo.setIsCheckPass(false);
					}else if (approveAdvice.equals("backward")){
						wfVo.getTaskInfo().getTask().setTaskType(4);
						wfVo.getTaskInfo().getTask().setBackToFirstActivity(true);
					}
				}
			}
			
			wfVo.setDealDate( new UFDateTime(new Date()));
			String billId = wfVo.getTaskInfo().getTask().getBillID();
			CurrencyInfo ci = (CurrencyInfo)wfVo.getHmCurrency().get(billId);
			wfVo.putMoney(wfVo.getTaskInfo().getTask().getBillID(), ci);
			
			return wfVo;
		}
		
		return null;
	}
	
	/**
	 * userObject must be a Map; its "assignUsersPK" entry holds user PKs joined by '$'.
	 */
	public static NCObject save(NCObject billVO, Object userObject) throws BusinessException {
		IFlowBizItf flowBizItf = (IFlowBizItf) billVO.getBizInterface(IFlowBizItf.class);
		// The current user becomes the bill maker before the workflow check sees the bill.
		flowBizItf.setBillMaker(LfwRuntimeEnvironment.getPkUser());
		
		// The same parameter map goes to both the workflow check and processAction.
		HashMap hmPfExParams = new HashMap();
		PfUtilWorkFlowVO workflowVo = getWorkFlowVO("SAVE", getBillType(),
				getCurrentDate(), getAggBillVO(billVO), hmPfExParams);

		String assignPKs = (String)((Map)userObject).get("assignUsersPK");
		if(assignPKs != null && !"".equals(assignPKs.trim())){
			// split takes a regular expression, so the dollar sign is escaped; "u1$u2" yields
			// {"u1", "u2"}.
			setAssign(workflowVo, assignPKs.split("\\$"));
		}
		
		getIplatFormEntry().processAction("SAVE", getBillType(), getCurrentDate(), workflowVo, getAggBillVO(billVO),
				userObject, hmPfExParams);
		
		return billVO;
	}
	
	public static NCObject write(NCObject billVO,Object userObject) throws BusinessException{
		HashMap hmPfExParams = new HashMap();
		PfUtilWorkFlowVO workflowVo = getWorkFlowVO("WRITE", getBillType(),
				getCurrentDate(), getAggBillVO(billVO), hmPfExParams);
		
		// Unlike save, write neither sets the bill maker nor applies assignments.
		getIplatFormEntry().processAction("WRITE", getBillType(), getCurrentDate(), workflowVo, getAggBillVO(billVO),
				userObject, hmPfExParams);
		
		return billVO;
	}
	
	
	public static NCObject delete(NCObject billVO,Object userObject) throws BusinessException{
		HashMap hmPfExParams = new HashMap();
		PfUtilWorkFlowVO workflowVo = getWorkFlowVO("DELETE", getBillType(),
				getCurrentDate(), getAggBillVO(billVO), hmPfExParams);
		
		getIplatFormEntry().processAction("DELETE", getBillType(), getCurrentDate(), workflowVo,
				getAggBillVO(billVO), userObject, hmPfExParams);
		
		return billVO;
	}

	/**
	 * Deletes without a workflow check: processAction receives a null workflow VO. The step
	 * argument is not read in this method.
	 */
	public static NCObject del(NCObject billVO, Object userObj, int step) throws BusinessException{
		HashMap hmPfExParams = new HashMap();
		PfUtilWorkFlowVO workflowVo = null;
		getIplatFormEntry().processAction("DELETE", getBillType(), getCurrentDate(), workflowVo,
				getAggBillVO(billVO), userObj, hmPfExParams);
		return billVO;
	}
	
	/**<p>
	 * 提交
	 * <p>
	 * @param billVO
	 * @param userObj
	 * @return NCObject
	 * @exception BusinessException
	 */
	public static NCObject commit(NCObject billVO, Object userObj) throws BusinessException{
		// Sets the bill maker like save, but here userObj is cast to a String array of assignee
		// PKs instead of a Map.
		IFlowBizItf flowBizItf = (IFlowBizItf) billVO.getBizInterface(IFlowBizItf.class);
		flowBizItf.setBillMaker(LfwRuntimeEnvironment.getPkUser());
		
		HashMap hmPfExParams = new HashMap();
		PfUtilWorkFlowVO workflowVo = getWorkFlowVO("SAVE", getBillType(),
				getCurrentDate(), getAggBillVO(billVO), hmPfExParams);
		// A null VO usually means the user has no workflow definition to start, so submitting
		// stops with a localized error instead of reaching processAction.
		if(workflowVo == null){
			Logger.warn("提交单据时,获取需要的PfUtilWorkFlowVO 为空,有可能该用户没有可启动的审批流定义");
			throw new LfwRuntimeException(NCLangRes4VoTransl.getNCLangRes().getStrByID("lfw", "LfwPFUtil-000003"));
		}
		if(userObj != null){
			setAssign(workflowVo, (String[])userObj);
		}

		getIplatFormEntry().processAction("SAVE", getBillType(), getCurrentDate(), workflowVo, getAggBillVO(billVO),
				userObj, hmPfExParams);
		return billVO;
	}
	
	/**<p>
	 *审核
	 */
	public static NCObject approve(NCObject billVO, Object userObj) throws BusinessException{
		// hmParam is a fresh empty map, while userObj doubles as the approval parameters read by
		// checkWorkitemWhenApprove.
		HashMap hmParam = new HashMap();
		PfUtilWorkFlowVO workFlow = LfwPFUtil.checkWorkitemWhenApprove("APPROVE", getBillType(), getCurrentDate(), billVO, userObj);
		
		// userObj must be a HashMap here, since it is cast without a null check.
		String assignPKs = (String)((HashMap)userObj).get("assignUsersPK");
		// As in save and edit, a blank string assigns nothing.
		if(assignPKs != null && !"".equals(assignPKs.trim())){
			// workFlow can be null when the workflow machine returned none; setAssign then returns
			// without doing anything.
			setAssign(workFlow, assignPKs.split("\\$"));
		}
		
		getIplatFormEntry().processAction("APPROVE", getBillType(), getCurrentDate(), workFlow, getAggBillVO(billVO), userObj, hmParam);
		return billVO;
	}
	
	/**<p>
	 *弃审
	 */
	public static NCObject unapprove(NCObject billVO,Object userObj) throws BusinessException{
		// Records the current user and login date as approver before cancelling the approval.
		setCheckManAndDate(billVO);
		PfUtilWorkFlowVO workFlow = null;
		
		// Neither a workflow VO nor extra parameters are supplied for this action.
		getIplatFormEntry().processAction("UNAPPROVE", getBillType(), getCurrentDate(), workFlow, getAggBillVO(billVO), userObj, null);
		return billVO;
		
	}
	
	public static NCObject edit(NCObject billVO,Object userObject) throws BusinessException{
		PfUtilWorkFlowVO workflowVo = getWorkFlowVO("EDIT", getBillType(),
				getCurrentDate(), getAggBillVO(billVO), new HashMap());

		// Unlike save, a null userObject is allowed and simply means no assignment.
		String assignPKs = userObject == null ? null : (String)((Map)userObject).get("assignUsersPK");
		if(assignPKs != null && !"".equals(assignPKs.trim())){
			setAssign(workflowVo, assignPKs.split("\\$"));
		}
		
		// A new empty map is passed here, not the one given to getWorkFlowVO.
		getIplatFormEntry().processAction("EDIT", getBillType(), getCurrentDate(), workflowVo, getAggBillVO(billVO),
				userObject, new HashMap());
		
		return billVO;
	}
	
	/**
	 * 获取工作流服务接口
	 * @return
	 */
	private static IplatFormEntry getIplatFormEntry(){
		return (IplatFormEntry) NCLocator.getInstance().lookup(IplatFormEntry.class.getName());
	}
	
	/**
	 * 获取当前登录日期
	 * @return 当前登录日期
	 */
	private static String getCurrentDate(){
		return LfwRuntimeEnvironment.getLoginDate().toString();
	}

	/**
	 * 获取当前billType
	 * @return
	 */
	private static String getBillType(){
		// The current web context's controller must implement ILfwBillControllerBase, otherwise
		// this cast throws.
		return ((ILfwBillControllerBase)LfwRuntimeEnvironment.getWebContext().getController()).getBillType();
	}
	
	private static AggregatedValueObject getAggBillVO(NCObject billVO){
		return (AggregatedValueObject)billVO.getContainmentObject();
	}
	
	private static void setCheckManAndDate(NCObject vo){
		// Uses PfMetadataTools and skips the update when the bill exposes no flow interface; save
		// and commit instead call getBizInterface and use the result directly.
		IFlowBizItf flowBizItf = (IFlowBizItf) PfMetadataTools.getBizItfImpl(vo, IFlowBizItf.class);
		if(flowBizItf != null){
			flowBizItf.setApprover(LfwRuntimeEnvironment.getPkUser());
			flowBizItf.setApproveDate(LfwRuntimeEnvironment.getLoginDate());
		}
	}
	
	public static void setAssign(PfUtilWorkFlowVO wfvo,String[] assignPKs){
		/***设置指派人员*/
		// Without a workflow VO there is nothing to assign.
		if(wfvo == null)
			return;
		// Expects task info with a non-null list of assignable infos.
		Vector<AssignableInfo> assInfos = wfvo.getTaskInfo().getAssignableInfos();
		Map<String,OrganizeUnit> tmpMap = new HashMap<String,OrganizeUnit>();
		AssignableInfo assInfo;
		// First pass: maps each operator PK to the organize-unit user at the same position across
		// all infos; a PK that appears in a later info replaces the earlier entry.
		for(Iterator<AssignableInfo> it = assInfos.iterator();it.hasNext();){
			assInfo = it.next();
			String[] oper = assInfo.getOperatorPKs().toArray(new String[0]);
			OrganizeUnit[] tmpOU = assInfo.getOuUsers().toArray(new OrganizeUnit[0]);
			for(int k = 0;k<oper.length;k++){
				tmpMap.put(oper[k], tmpOU[k]);
			}
		}
		// Second pass: each info's assigned lists are cleared, then refilled with only the chosen
		// PKs that it lists as operators. For example, with operators {A, B} and chosen {B, X},
		// the info gets assigned PKs {B} and B's unit user, and X is dropped. A PK chosen twice is
		// added twice.
		for(Iterator<AssignableInfo> it1 = assInfos.iterator();it1.hasNext();){
			assInfo = it1.next();
			assInfo.getAssignedOperatorPKs().clear();
			assInfo.getOuAssignedUsers().clear();
			for(String assignPK: assignPKs){
				String[] oper = assInfo.getOperatorPKs().toArray(new String[0]);
				for(int m = 0;m<oper.length;m++){
					if(assignPK.equals(oper[m])){
						assInfo.getAssignedOperatorPKs().add(assignPK);
						assInfo.getOuAssignedUsers().add(tmpMap.get(assignPK));
					}
				}				
			}
		}		
	}
	
	/**
	 * Clears the approver, approve date and note and sets the approve status to 8, but only when
	 * the status is null or 0. Any other status is left unchanged.
	 */
	protected void setBillStatus(NCObject billvo) {
		/**清空审批信息并重置审批状态*/
		IFlowBizItf flowBizItf = (IFlowBizItf)billvo.getBizInterface(IFlowBizItf.class);
		Integer billstatus = flowBizItf.getApproveStatus();
		if (billstatus == null || billstatus == 0) {
			flowBizItf.setApprover(null);
			flowBizItf.setApproveDate(null);
			flowBizItf.setApproveNote(null);
			flowBizItf.setApproveStatus(8);
		}
	}
	
}

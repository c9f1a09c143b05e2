/*
 * Adds workflow actions to the bill template processor. A business delegator is chosen from the
 * request, then the session, then a default, and is checked before it is instantiated. Each action
 * reads its arguments from the web context and passes the first current VO to that delegator, cast
 * to DefaultPfBusinessDelegator. The edit formulas of the serializer are switched off first in
 * every action but edit. Other methods build an XML list of assignable users for commit or
 * approval, and mark a workflow message as dealt with.
 */
package nc.lfw.billtemplate.processor;

import static org.apache.commons.text.StringEscapeUtils.escapeXml10;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.pf.IPFMessage;
import nc.itf.uap.pf.metadata.IFlowBizItf;
import nc.itf.uap.rbac.IUserManageQuery;
import nc.lfw.billtemplate.BillTemplateConst;
import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.billtemplate.delegator.IBusinessDelegator;
import nc.lfw.billtemplate.delegator.IPFBusinessDelegator;
import nc.lfw.billtemplate.delegator.deft.DefaultPfBusinessDelegator;
import nc.lfw.billtemplate.util.LfwPFUtil;
import nc.lfw.common.DatasetConstant;
import nc.lfw.core.IRequestProcessorSupportPf;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.lfw.data.Dataset;
import nc.lfw.data.Parameter;
import nc.lfw.util.LfwClassUtil;
import nc.md.data.access.NCObject;
import nc.md.model.IAttribute;
import nc.md.model.IBusinessEntity;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.BusinessException;
import nc.vo.pub.pf.AssignableInfo;
import nc.vo.pub.pf.PfUtilWorkFlowVO;
import nc.vo.sm.UserVO;
import nc.vo.uap.pf.OrganizeUnit;

public class DefaultBillTemplateProcessorSupportPf extends DefaultBillTemplateProcessor implements
    IRequestProcessorSupportPf {

  /**
   * The class name is looked up in the request parameter first, then in the web session attribute
   * of the same name. Without either, it falls back to DefaultPfBusinessDelegator, so a plain
   * request with no settings still gets the default delegator.
   */
  @Override
  protected IBusinessDelegator createBusiDelegator() {
    String delegatorClazz =
        this.getWebContext().getParameter(BillTemplateConst.DELEGATOR_CLAZZ);
    if(delegatorClazz == null){
      // 从webSession中获取
      delegatorClazz =
          (String) this.getWebContext().getWebSession()
              .getAttribute(BillTemplateConst.DELEGATOR_CLAZZ);
      if(delegatorClazz == null) {
        delegatorClazz = DefaultPfBusinessDelegator.class.getName();
      }
    }
    // Only a class that implements IBusinessDelegator reaches newInstance. Without this check, any
    // class name taken from the request or session would be constructed, and the cast would fail
    // only after construction.
    if (!isBusinessDelegatorClass(delegatorClazz)) {
      throw new IllegalArgumentException("Not a business delegator class: " + delegatorClazz);
    }
    return (IBusinessDelegator) LfwClassUtil.newInstance(delegatorClazz);
  }

  /**
   * Loads the class with initialization off, so its static initializers do not run just for the
   * check. Uses the thread context loader when there is one and this class's loader otherwise. A
   * class that is missing or fails to link yields false instead of an exception.
   */
  private static boolean isBusinessDelegatorClass(String clazzName) {
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    if (loader == null) {
      loader = DefaultBillTemplateProcessorSupportPf.class.getClassLoader();
    }
    try {
      Class<?> clazz = Class.forName(clazzName, false, loader);
      return IBusinessDelegator.class.isAssignableFrom(clazz);
    }
    catch (ClassNotFoundException e) {
      return false;
    }
    catch (LinkageError e) {
      return false;
    }
  }

  /**
   * When the dataset request carries an approval bill id, only that one bill is queried through
   * the delegator, and null is returned if none matches. Otherwise the superclass query is used.
   */
  @Override
  protected NCObject[] doBillQueryHead(IBusinessEntity entity,Dataset ds,String billType) throws BusinessException{
    Parameter approveIdParam = ds.getReqParameters().getParameter(DatasetConstant.APPROVE_BILLID);
    
    this.getNCObjectSerializer().setExecEditFormular(false);
    if(approveIdParam != null){
      String approveId = approveIdParam.getValue();
      // 转义单引号，避免拼接条件时被注入
      String safeApproveId = approveId == null ? null : approveId.replace("'", "''");
      //先根据单据ID查出
      IAttribute billnofield = (IAttribute) entity.getBizInterfaceMapInfo(IFlowBizItf.class.getName()).get("billid");
      NCObject obj =
      ((IPFBusinessDelegator) billHandler).query(entity,billType,billnofield.getColumn().getName() + "='" + safeApproveId + "'");
      if(obj == null){
        return null;
      }
      return new NCObject[]{obj};
    }
    return super.doBillQueryHead(entity, ds, billType);
  }
  
  /**
   * Returns null for null or empty input. Only the first VO is written, with the raw obj and
   * ASSIGN_INFO request values passed through in the parameter map, so the result always has
   * exactly one element.
   */
  @Override
  public NCObject[] doBillSave(NCObject[] currVOs) throws BusinessException {
    if(currVOs == null || currVOs.length == 0 ){
      return null;
    }
    this.getNCObjectSerializer().setExecEditFormular(false);
    WebContext ctx = this.getWebContext();
    String objStr = ctx.getParameter("obj");
    //选择框选择的人员
    String assignUsersPK = this.getWebContext().getParameter("ASSIGN_INFO");

    HashMap<String, String> params = new HashMap<String, String>();
    params.put("assignUsersPK", assignUsersPK);
    params.put("obj", objStr);
    NCObject result = ((DefaultPfBusinessDelegator) billHandler).write(currVOs[0],params);
    return new NCObject[]{result};
  }

  // 动作处理：审批
  public NCObject approve() throws BusinessException {
    // A missing or non-numeric step parameter makes parseInt throw NumberFormatException before
    // the delegator is reached.
    this.getNCObjectSerializer().setExecEditFormular(false);
    WebContext ctx = this.getWebContext();
    int step = Integer.parseInt(ctx.getParameter("step"));
    // 审批通过态度
    String approveContent = ctx.getParameter("approveContent");
    // 审批意见
    String approveAdvice = ctx.getParameter("approveAdvice");
    // 选择框选择的人员
    String assignUsersPK = this.getWebContext().getParameter("ASSIGN_INFO");
    HashMap<String, String> params = new HashMap<String, String>();
    // Empty or absent values are left out of the map rather than stored as empty strings, so the
    // delegator sees only what was actually entered.
    if (approveContent != null && !"".equals(approveContent)) {
      params.put("checkNote", approveContent);
    }
    if (approveAdvice != null && !"".equals(approveAdvice)) {
      params.put("approveAdvice", approveAdvice);
    }
    if (!"".equals(assignUsersPK) && assignUsersPK != null) {
      params.put("assignUsersPK", assignUsersPK);
    }
    return ((DefaultPfBusinessDelegator) billHandler).approve(this.currentVOs[0], params, step);
  }

  public NCObject unapprove() throws BusinessException {
    // Unlike approve, no parameter map is passed, only the step.
    this.getNCObjectSerializer().setExecEditFormular(false);
    int step = Integer.parseInt(this.getWebContext().getParameter("step"));
    return ((DefaultPfBusinessDelegator) billHandler).unapprove(this.currentVOs[0], null, step);
  }

  // 动作处理：提交
  public NCObject commit() throws BusinessException {
    this.getNCObjectSerializer().setExecEditFormular(false);
    int step = Integer.parseInt(this.getWebContext().getParameter("step"));
    NCObject result = null;
    String assignUsersPK = this.getWebContext().getParameter("ASSIGN_INFO");
    // 选择框选择的人员
    if (!"".equals(assignUsersPK) && assignUsersPK != null) {
      result =
          ((DefaultPfBusinessDelegator) billHandler).commit(this.currentVOs[0],
              assignUsersPK.split("\\$"), step);
    }
    else {
      result = ((DefaultPfBusinessDelegator) billHandler).commit(this.currentVOs[0], null, step);
    }
    return result;
  }

  // 动作处理：删除
  public NCObject del() throws BusinessException {
    // Passes no parameters and a step of -1. The method returns null, so callers get no object
    // back after deletion; the same holds for delete below.
    this.getNCObjectSerializer().setExecEditFormular(false);
    ((DefaultPfBusinessDelegator) billHandler).del(this.currentVOs[0], null, -1);
    return null;
  }

  // 动作处理：删除
  public NCObject delete() throws BusinessException {
    this.getNCObjectSerializer().setExecEditFormular(false);
    ((DefaultPfBusinessDelegator) billHandler).delete(this.currentVOs[0], -1);
    return null;
  }

  /**
   * The only action that leaves the serializer's edit formula setting as it is. It passes null
   * parameters and a step of -1.
   */
  public NCObject edit() throws BusinessException {
    return ((DefaultPfBusinessDelegator) billHandler).edit(this.currentVOs[0], null, -1);
  }

  public NCObject tmpSave() throws BusinessException {
    this.getNCObjectSerializer().setExecEditFormular(false);
    return ((DefaultPfBusinessDelegator) billHandler).tmpSave(this.currentVOs[0], null);
  }

  /**
   * Ignores the step and always returns null.
   */
  public Object processAction(int step) throws BusinessException {
    return null;

  }

  // 提交的时候，获得流程的信息。
  public String getWorkFlowInfo() throws BusinessException {
    // The bill type comes from the current controller and the date from the login date. An empty
    // extra-parameter map is passed. The result is the assignee XML when assignable info exists,
    // NO_ASSIGN when there is a workflow but nothing to assign, and NOPF when no workflow VO is
    // returned.
    String billType =
        ((ILfwBillControllerBase) LfwRuntimeEnvironment.getWebContext().getController())
            .getBillType();
    String currentDate = LfwRuntimeEnvironment.getLoginDate().toString();
    String actionName = this.getWebContext().getParameter("action");
    AggregatedValueObject billVO = (AggregatedValueObject) this.currentVOs[0].getContainmentObject();
    HashMap hmPfExParams = new HashMap();
    PfUtilWorkFlowVO wfVo =
        LfwPFUtil.getWorkFlowVO(actionName, billType, currentDate, billVO, hmPfExParams);

    if (wfVo != null) {
      Vector assignInfos = wfVo.getTaskInfo().getAssignableInfos();
      return LfwPFUtil.isExistAssignableInfo(wfVo) ? getReturnXML(assignInfos) : "NO_ASSIGN";
    }
    else {
      return "NOPF";
    }
  }

  // 审批的时候，获得流程的信息。
  public String getWorkFlowInfo4Approve() throws BusinessException {
    // Same three outcomes as getWorkFlowInfo, but the action is fixed to APPROVE and the NCObject
    // itself is passed rather than its contained aggregated VO.
    String billType =
        ((ILfwBillControllerBase) LfwRuntimeEnvironment.getWebContext().getController())
            .getBillType();
    String currentDate = LfwRuntimeEnvironment.getLoginDate().toString();

    PfUtilWorkFlowVO wfVo =
        LfwPFUtil.checkWorkitemWhenApprove("APPROVE", billType, currentDate, this.currentVOs[0],
            null);
    if (wfVo != null) {
      Vector assignInfos = wfVo.getTaskInfo().getAssignableInfos();
      return LfwPFUtil.isExistAssignableInfo(wfVo) ? getReturnXML(assignInfos) : "NO_ASSIGN";
    }
    else {
      return "NOPF";
    }
  }

  /**
   * Produces a document shaped as assign, then one role per assignable info with its escaped
   * description as the name, then the user elements from getAinfoString.
   */
  private String getReturnXML(Vector assignInfos) throws BusinessException {
    StringBuffer sb = new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
    sb.append("<assign>");
    Iterator iter = assignInfos.iterator();
    while (iter.hasNext()) {
      AssignableInfo ainfo = (AssignableInfo) iter.next();
      sb.append("<role name=\"" + escapeXml10(ainfo.getDesc()) + "\">");
      sb.append(getAinfoString(ainfo));
      sb.append("</role>");
    }
    sb.append("</assign>");
    return sb.toString();
  }

  /**
   * Resolves the operator keys to user names through the user query service and converts them to
   * organize units, emitting one user element per unit with its key, code, name and corp escaped.
   * Any failure is logged and rethrown as a BusinessException carrying only the message.
   */
  private String getAinfoString(AssignableInfo ainfo) throws BusinessException {
    String[] toassignUserPKs =
        ainfo.getOperatorPKs().toArray(new String[0]);
    try {
      IUserManageQuery iUserService =
          (IUserManageQuery) NCLocator.getInstance().lookup(
              IUserManageQuery.class.getName());
      UserVO[] leftUserVos = iUserService.findNamesByPrimaryKeys(toassignUserPKs);
      OrganizeUnit[] leftOUs = OrganizeUnit.fromUserVOs(leftUserVos);
      StringBuffer sb = new StringBuffer();

      for (int i = 0; i < leftOUs.length; i++) {
        sb.append("<user>")
            .append("<pk_user>" + escapeXml10(leftOUs[i].getPk()) + "</pk_user>")
            .append("<usercode>" + escapeXml10(leftOUs[i].getCode()) + "</usercode>")
            .append("<username>" + escapeXml10(leftOUs[i].getName()) + "</username>")
            .append("<pk_corp>" + escapeXml10(leftOUs[i].getPkCorp()) + "</pk_corp>")
            .append("<unittype>" + leftOUs[i].getOrgUnitType() + "</unittype>")
            .append("</user>");
      }
      return sb.toString();
    }
    catch (Exception e) {
      Logger.error(e.getMessage(), e);
      throw new BusinessException(e.getMessage());
    }
  }
  
  
  /**
   * Returns null when msgType is absent, and throws NumberFormatException when it is not numeric.
   * Otherwise it returns success or error depending on whether the message service accepted the
   * mark; pkmessage is passed on as received.
   */
  public String dealMsg(){
    HttpServletRequest req = this.getWebContext().getRequest();
    String pkmessage = req.getParameter("pkmessage");
    String msgTypeStr = req.getParameter("msgType");
    if (msgTypeStr == null)
      return null;
    int msgType = Integer.parseInt(msgTypeStr);
    IPFMessage pfMessage =
        (IPFMessage) NCLocator.getInstance().lookup(
            IPFMessage.class.getName());
    try {
      pfMessage.signMessageDeal(pkmessage, msgType);
    }
    catch (BusinessException e) {
      Logger.error("查看消息-->把非业务消息标记为已处理>>>" + e );
      return "error";
    }
    return "success";
  }
}

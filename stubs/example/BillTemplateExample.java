// The example: a stand-in for the host framework that serves one request to the bill template
// processor. Arguments: METHOD [name=value ...]. Every pair is a request parameter; user, corp,
// date and billtype also set the runtime environment. doBillQuery loads a dataset of the bills
// in bill_head.
package example;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import nc.bs.dao.BaseDAO;
import nc.bs.framework.common.NCLocator;
import nc.itf.uap.bill.BillQueryServiceImpl;
import nc.itf.uap.bill.IBillQueryService;
import nc.itf.uap.pf.IPFMessage;
import nc.itf.uap.pf.IWorkflowMachine;
import nc.itf.uap.pf.IplatFormEntry;
import nc.itf.uap.pf.PFMessageImpl;
import nc.itf.uap.pf.PlatformEntryImpl;
import nc.itf.uap.pf.WorkflowMachineImpl;
import nc.itf.uap.pf.metadata.IFlowBizItf;
import nc.itf.uap.rbac.IUserManageQuery;
import nc.itf.uap.rbac.UserManageQueryImpl;
import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.billtemplate.processor.DefaultBillTemplateProcessorSupportPf;
import nc.lfw.common.DatasetConstant;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.lfw.data.Dataset;
import nc.lfw.data.Parameter;
import nc.md.data.access.NCObject;
import nc.md.innerservice.MDQueryService;
import nc.md.model.Attribute;
import nc.md.model.BusinessEntity;
import nc.md.model.Component;
import nc.md.model.type.impl.BaseType;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.SuperVO;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.pf.AssignableInfo;
import nc.vo.pub.pf.PfUtilWorkFlowVO;
import nc.vo.sm.UserVO;
import nc.vo.uap.pf.OrganizeUnit;

public class BillTemplateExample {
  /** The bill type with a workflow: one role of two users, u1 and u2. */
  public static final String BILL_TYPE = "BT01";

  public static void main(String[] args) throws Exception {
    Map<String, String> params = new HashMap<String, String>();
    for (int i = 1; i < args.length; i++) {
      String[] pair = args[i].split("=", 2);
      params.put(pair[0], pair.length > 1 ? pair[1] : "");
    }
    PlatformEntryImpl platform = setUp(params);
    DefaultBillTemplateProcessorSupportPf processor = new DefaultBillTemplateProcessorSupportPf();
    processor.setCurrentVOs(new NCObject[] {bill("b1")});
    if (args[0].equals("doBillQuery")) {
      setUpBills();
      Dataset ds = new Dataset();
      ds.setObjMeta("demo.bill");
      String approveBillId = params.get(DatasetConstant.APPROVE_BILLID);
      if (approveBillId != null) {
        ds.getReqParameters().addParameter(new Parameter(DatasetConstant.APPROVE_BILLID, approveBillId));
      }
      NCObject[] bills = processor.doBillQuery(ds);
      for (NCObject bill : bills == null ? new NCObject[0] : bills) {
        System.out.println("bill: " + head(bill));
      }
      return;
    }
    Object result = processor.getClass().getMethod(args[0]).invoke(processor);
    System.out.println("returned: " + (result instanceof NCObject ? head((NCObject) result) : result));
    for (PlatformEntryImpl.Call call : platform.getCalls()) {
      PfUtilWorkFlowVO wf = call.workflowVo;
      Object userObj = call.userObj instanceof Object[] ? Arrays.toString((Object[]) call.userObj) : call.userObj;
      System.out.println("platform: " + call.actionName + " " + call.billType + " on " + call.currentDate
          + (wf == null ? ", no workflow" : ", check note " + wf.getCheckNote() + ", pass "
              + wf.getIsCheckPass() + ", assigned " + assigned(wf))
          + ", bill " + call.billVo.getParentVO() + ", user object " + userObj);
    }
  }

  /** Sets up the runtime environment, the request and the platform's services. */
  public static PlatformEntryImpl setUp(Map<String, String> params) {
    LfwRuntimeEnvironment.setPkUser(params.getOrDefault("user", "u1"));
    LfwRuntimeEnvironment.setPkCorp(params.getOrDefault("corp", "c1"));
    LfwRuntimeEnvironment.setLoginDate(new UFDate(params.getOrDefault("date", "2026-12-17")));
    LfwRuntimeEnvironment.setRootPath("/portal");
    LfwRuntimeEnvironment.setDatasource("design");
    // Unlike a request from a servlet container, this proxy answers only getParameter, from the
    // parsed pairs, and returns null for every other method. So a call to a method with a
    // primitive return type, such as getContentLength, throws NullPointerException when the proxy
    // unboxes the null. Calls to getSession, getHeader or getAttribute give null here, where a
    // real request would give the session or the sent values.
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(
        BillTemplateExample.class.getClassLoader(), new Class<?>[] {HttpServletRequest.class},
        (proxy, method, methodArgs) ->
            method.getName().equals("getParameter") ? params.get(methodArgs[0]) : null);
    WebContext ctx = new WebContext(request);
    String billType = params.getOrDefault("billtype", BILL_TYPE);
    ctx.setController((ILfwBillControllerBase) () -> billType);
    LfwRuntimeEnvironment.setWebContext(ctx);

    UserManageQueryImpl users = new UserManageQueryImpl();
    AssignableInfo role = new AssignableInfo();
    role.setDesc("Approvers");
    for (UserVO user : new UserVO[] {new UserVO("u1", "alice", "Alice", "c1"),
        new UserVO("u2", "bob", "Bob", "c1")}) {
      users.addUser(user);
      role.getOperatorPKs().add(user.getPrimaryKey());
      role.getOuUsers().add(OrganizeUnit.fromUserVOs(new UserVO[] {user})[0]);
    }
    WorkflowMachineImpl workflow = new WorkflowMachineImpl();
    workflow.setUpWorkflow(BILL_TYPE, role);
    PFMessageImpl messages = new PFMessageImpl();
    messages.addMessage("m1");
    PlatformEntryImpl platform = new PlatformEntryImpl();
    NCLocator locator = NCLocator.getInstance();
    locator.register(IWorkflowMachine.class.getName(), workflow);
    locator.register(IplatFormEntry.class.getName(), platform);
    locator.register(IUserManageQuery.class.getName(), users);
    locator.register(IPFMessage.class.getName(), messages);
    locator.register(IBillQueryService.class.getName(), new BillQueryServiceImpl());
    return platform;
  }

  /** Puts bills b1, b2 and b3 into the table bill_head and registers their entity, demo.bill. */
  public static void setUpBills() throws SQLException {
    try (Connection con = BaseDAO.getConnection(); Statement st = con.createStatement()) {
      st.execute("drop table if exists bill_head");
      st.execute("create table bill_head (pk_bill varchar(20))");
      st.execute("insert into bill_head values ('b1'), ('b2'), ('b3')");
    }
    Component demo = new Component("demo");
    Attribute pkBill = new Attribute("pk_bill", new BaseType(1, "String"));
    BusinessEntity entity = new BusinessEntity(demo, "bill", "Bill", "bill_head");
    entity.setKeyAttribute(pkBill);
    entity.getBizInterfaceMapInfo(IFlowBizItf.class.getName()).put("billid", pkBill);
    MDQueryService.lookupMDQueryService().register(demo);
  }

  /** A bill of the table bill_head whose key pk_bill is pk. */
  public static NCObject bill(String pk) {
    SuperVO head = new SuperVO("bill_head", "pk_bill");
    head.setAttributeValue("pk_bill", pk);
    return new NCObject(new AggregatedValueObject(head));
  }

  public static SuperVO head(NCObject bill) {
    return ((AggregatedValueObject) bill.getContainmentObject()).getParentVO();
  }

  private static List<String> assigned(PfUtilWorkFlowVO wf) {
    List<String> pks = new ArrayList<String>();
    for (AssignableInfo info : wf.getTaskInfo().getAssignableInfos()) {
      pks.addAll(info.getAssignedOperatorPKs());
    }
    return pks;
  }
}

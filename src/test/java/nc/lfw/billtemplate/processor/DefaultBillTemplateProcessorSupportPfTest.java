/*
 * Drives DefaultBillTemplateProcessorSupportPf through BillTemplateExample. That fixture sets up a
 * web context from request parameters and returns a platform stub that records each workflow call.
 * Every test builds its request first and the processor after it, because the constructor picks
 * the delegator from the request or the session. Each test then calls one processor action and
 * reads the recorded calls, the bill's head values or the returned strings.
 */
package nc.lfw.billtemplate.processor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import example.BillTemplateExample;
import nc.bs.dao.BaseDAO;
import nc.bs.framework.common.NCLocator;
import nc.itf.uap.pf.IPFMessage;
import nc.itf.uap.pf.IWorkflowMachine;
import nc.itf.uap.pf.PFMessageImpl;
import nc.itf.uap.pf.PlatformEntryImpl;
import nc.itf.uap.pf.WorkflowMachineImpl;
import nc.itf.uap.rbac.IUserManageQuery;
import nc.itf.uap.rbac.UserManageQueryImpl;
import nc.lfw.billtemplate.BillTemplateConst;
import nc.lfw.billtemplate.delegator.deft.DefaultPfBusinessDelegator;
import nc.lfw.common.DatasetConstant;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.exception.LfwRuntimeException;
import nc.lfw.data.Dataset;
import nc.lfw.data.Parameter;
import nc.md.data.access.NCObject;
import nc.vo.pub.pf.AssignableInfo;
import nc.vo.pub.pf.PfUtilWorkFlowVO;
import nc.vo.sm.UserVO;

public class DefaultBillTemplateProcessorSupportPfTest {
  /**
   * Exists only so that its class shows which delegator the processor picked.
   */
  public static class OtherDelegator extends DefaultPfBusinessDelegator {
  }

  private PlatformEntryImpl platform;
  /**
   * The single bill handed to each processor; actions stamp values onto its head.
   */
  private final NCObject bill = BillTemplateExample.bill("b1");

  /**
   * Turns alternating name/value arguments into request parameters. Each call resets the fixture
   * and replaces the platform whose calls the tests read.
   */
  private void request(String... pairs) {
    Map<String, String> params = new HashMap<String, String>();
    for (int i = 0; i < pairs.length; i += 2) {
      params.put(pairs[i], pairs[i + 1]);
    }
    platform = BillTemplateExample.setUp(params);
  }

  private DefaultBillTemplateProcessorSupportPf processor(String... pairs) {
    request(pairs);
    return newProcessor();
  }

  /**
   * Builds the processor after the request, because the constructor chooses billHandler from it.
   */
  private DefaultBillTemplateProcessorSupportPf newProcessor() {
    DefaultBillTemplateProcessorSupportPf processor = new DefaultBillTemplateProcessorSupportPf();
    processor.setCurrentVOs(new NCObject[] {bill});
    return processor;
  }

  /**
   * The most recent platform call; this throws if nothing was recorded.
   */
  private PlatformEntryImpl.Call lastCall() {
    return platform.getCalls().get(platform.getCalls().size() - 1);
  }

  /**
   * Has to run after request() and before the processor is built to affect the choice of
   * delegator.
   */
  private void setSessionDelegator(String clazz) {
    LfwRuntimeEnvironment.getWebContext().getWebSession()
        .setAttribute(BillTemplateConst.DELEGATOR_CLAZZ, clazz);
  }

  @Test
  public void delegatorComesFromRequestThenSessionThenDefault() {
    // With neither a request parameter nor a session attribute, the processor uses the default
    // delegator.
    assertEquals(DefaultPfBusinessDelegator.class, processor().billHandler.getClass());

    request();
    setSessionDelegator(OtherDelegator.class.getName());
    assertEquals(OtherDelegator.class, newProcessor().billHandler.getClass());

    // A request parameter takes priority over a session attribute that names a different class.
    request(BillTemplateConst.DELEGATOR_CLAZZ, OtherDelegator.class.getName());
    setSessionDelegator(DefaultPfBusinessDelegator.class.getName());
    assertEquals(OtherDelegator.class, newProcessor().billHandler.getClass());

    // A class that is not a delegator and a name that matches no class both end in
    // IllegalArgumentException.
    for (String notADelegator : new String[] {"java.lang.String", "no.such.Clazz"}) {
      try {
        processor(BillTemplateConst.DELEGATOR_CLAZZ, notADelegator);
        fail(notADelegator);
      } catch (IllegalArgumentException expected) {
      }
    }
  }

  @Test
  public void queryFindsTheApprovedBillByIdElseEveryBill() throws Exception {
    BillTemplateExample.setUpBills();
    // The doubled quote stores the id a'b, a key that only a literal comparison can match.
    try (Connection con = BaseDAO.getConnection(); Statement st = con.createStatement()) {
      st.execute("insert into bill_head values ('a''b')");
    }
    DefaultBillTemplateProcessorSupportPf processor = processor();
    Dataset all = new Dataset();
    all.setObjMeta("demo.bill");
    // Without an approve bill id, the query returns every row; with the extra row that makes 4.
    assertEquals(4, processor.doBillQuery(all).length);
    // The first id finds its own row. The second, whose quotes would widen an unquoted SQL
    // condition, finds nothing, so the id is matched as plain text.
    String[] ids = {"a'b", "b2' or '1'='1"};
    String[] found = {"a'b", null};
    for (int i = 0; i < ids.length; i++) {
      Dataset ds = new Dataset();
      ds.setObjMeta("demo.bill");
      ds.getReqParameters().addParameter(new Parameter(DatasetConstant.APPROVE_BILLID, ids[i]));
      NCObject[] bills = processor.doBillQuery(ds);
      assertEquals(ids[i], found[i],
          bills == null ? null : BillTemplateExample.head(bills[0]).getPrimaryKey());
    }
  }

  @Test
  public void saveWritesWithAssigneesAndObj() throws Exception {
    DefaultBillTemplateProcessorSupportPf processor = processor("obj", "o1", "ASSIGN_INFO", "u2");
    // An empty array returns null without reaching the platform.
    assertNull(processor.doBillSave(new NCObject[0]));
    assertArrayEquals(new NCObject[] {bill}, processor.doBillSave(new NCObject[] {bill}));
    assertEquals("WRITE", lastCall().actionName);
    // The write's user object is a map that carries the assignees under "assignUsersPK" and the
    // request's "obj" value.
    Map<?, ?> userObj = (Map<?, ?>) lastCall().userObj;
    assertEquals("u2", userObj.get("assignUsersPK"));
    assertEquals("o1", userObj.get("obj"));
  }

  @Test
  public void approveStampsTheBillAndKeepsOnlyOfferedAssignees() throws Exception {
    // ASSIGN_INFO lists users separated by '$'. The "user" and "date" parameters are stamped on
    // the head as approver and approve date and passed on as the call's current date.
    processor("step", "1", "approveContent", "ok", "approveAdvice", "approve", "ASSIGN_INFO",
        "u2$zz", "user", "u9", "date", "2026-01-02").approve();
    assertEquals("u9", BillTemplateExample.head(bill).getAttributeValue("approver"));
    assertEquals("2026-01-02", BillTemplateExample.head(bill).getAttributeValue("approvedate").toString());
    PlatformEntryImpl.Call call = lastCall();
    assertEquals("APPROVE", call.actionName);
    assertEquals("2026-01-02", call.currentDate);
    assertEquals("ok", call.workflowVo.getCheckNote());
    assertTrue(call.workflowVo.getIsCheckPass());
    // Only u2 remains, because zz is not among the operators offered for the task.
    assertEquals(Arrays.asList("u2"),
        call.workflowVo.getTaskInfo().getAssignableInfos().get(0).getAssignedOperatorPKs());
    assertEquals("b1", call.workflowVo.getTaskInfo().getTask().getBillID());

    // The advice "unapprove" sends a failed check; "backward" sets the recorded task type and
    // marks the task as sent back to its first activity.
    processor("step", "1", "approveAdvice", "unapprove").approve();
    assertFalse(lastCall().workflowVo.getIsCheckPass());
    processor("step", "1", "approveAdvice", "backward").approve();
    assertEquals(4, lastCall().workflowVo.getTaskInfo().getTask().getTaskType());
    assertTrue(lastCall().workflowVo.getTaskInfo().getTask().isBackToFirstActivity());
    // A bill type without a workflow approves with no workflow object at all.
    processor("step", "1", "billtype", "NOFLOW", "ASSIGN_INFO", "u2").approve();
    assertNull(lastCall().workflowVo);
  }

  @Test
  public void otherActionsReachThePlatform() throws Exception {
    DefaultBillTemplateProcessorSupportPf processor = processor("step", "1");
    // The five actions run in this order. The recorded names are UNAPPROVE, DELETE, DELETE, EDIT
    // and WRITE, so del and delete both reach the platform as DELETE.
    processor.unapprove();
    processor.del();
    PfUtilWorkFlowVO delWorkflow = lastCall().workflowVo;
    processor.delete();
    processor.edit();
    processor.tmpSave();
    String[] actions = new String[platform.getCalls().size()];
    for (int i = 0; i < actions.length; i++) {
      actions[i] = platform.getCalls().get(i).actionName;
    }
    assertArrayEquals(new String[] {"UNAPPROVE", "DELETE", "DELETE", "EDIT", "WRITE"}, actions);
    // del carries no workflow object, while delete (the third call) carries a task for bill b1.
    assertNull(delWorkflow);
    assertEquals("b1", platform.getCalls().get(2).workflowVo.getTaskInfo().getTask().getBillID());
  }

  @Test
  public void commitAssignsTheUsersOrFailsWithoutWorkflow() throws Exception {
    // The '$'-separated assignees become both the string-array user object and the assigned
    // operators. The head's billmaker is stamped with the current user, u1.
    processor("step", "1", "ASSIGN_INFO", "u1$u2").commit();
    assertEquals("SAVE", lastCall().actionName);
    assertArrayEquals(new String[] {"u1", "u2"}, (String[]) lastCall().userObj);
    assertEquals(Arrays.asList("u1", "u2"),
        lastCall().workflowVo.getTaskInfo().getAssignableInfos().get(0).getAssignedOperatorPKs());
    assertEquals("u1", BillTemplateExample.head(bill).getAttributeValue("billmaker"));
    try {
      // Committing a bill type without a workflow fails before any platform call.
      processor("step", "1", "billtype", "NOFLOW").commit();
      fail();
    } catch (LfwRuntimeException expected) {
      assertTrue(platform.getCalls().isEmpty());
    }
  }

  @Test
  public void workflowInfoListsRolesAndUsersOrSaysWhyNot() throws Exception {
    String xml = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><assign><role name=\"Approvers\">"
        + "<user><pk_user>u1</pk_user><usercode>alice</usercode><username>Alice</username>"
        + "<pk_corp>c1</pk_corp><unittype>1</unittype></user>"
        + "<user><pk_user>u2</pk_user><usercode>bob</usercode><username>Bob</username>"
        + "<pk_corp>c1</pk_corp><unittype>1</unittype></user></role></assign>";
    // Lists each assignable role with the code, name, corp and unit type of its users.
    assertEquals(xml, processor("action", "SAVE").getWorkFlowInfo());
    // The approve variant gives the same list and also stamps the head's approver with the current
    // user.
    assertEquals(xml, processor().getWorkFlowInfo4Approve());
    assertEquals("u1", BillTemplateExample.head(bill).getAttributeValue("approver"));

    assertEquals("NOPF", processor("billtype", "NOFLOW").getWorkFlowInfo());
    assertEquals("NOPF", processor("billtype", "NOFLOW").getWorkFlowInfo4Approve());
    // The workflow is set up after the processor is built, so the lookup happens when
    // getWorkFlowInfo runs. A workflow without assignable roles gives "NO_ASSIGN".
    DefaultBillTemplateProcessorSupportPf processor = processor("billtype", "NOROLE");
    ((WorkflowMachineImpl) NCLocator.getInstance().lookup(IWorkflowMachine.class.getName()))
        .setUpWorkflow("NOROLE");
    assertEquals("NO_ASSIGN", processor.getWorkFlowInfo());
    assertEquals("NO_ASSIGN", processor.getWorkFlowInfo4Approve());

    processor = processor("billtype", "R&D");
    AssignableInfo role = new AssignableInfo();
    role.setDesc("R&D \"<1>\"");
    role.getOperatorPKs().add("u3");
    ((WorkflowMachineImpl) NCLocator.getInstance().lookup(IWorkflowMachine.class.getName()))
        .setUpWorkflow("R&D", role);
    ((UserManageQueryImpl) NCLocator.getInstance().lookup(IUserManageQuery.class.getName()))
        .addUser(new UserVO("u3", "tom", "Tom & <Jerry>", "c1"));
    // The role description and the user name are XML-escaped, including &, quotes and angle
    // brackets.
    assertTrue(processor.getWorkFlowInfo().contains("<role name=\"R&amp;D &quot;&lt;1&gt;&quot;\">"
        + "<user><pk_user>u3</pk_user><usercode>tom</usercode><username>Tom &amp; &lt;Jerry&gt;"));
  }

  @Test
  public void dealMsgMarksTheMessageHandled() {
    // A known message with a msgType is marked handled and gives "success". An unknown key gives
    // "error". Without msgType the result is null.
    assertEquals("success", processor("pkmessage", "m1", "msgType", "1").dealMsg());
    assertTrue(((PFMessageImpl) NCLocator.getInstance().lookup(IPFMessage.class.getName()))
        .isHandled("m1"));
    assertEquals("error", processor("pkmessage", "unknown", "msgType", "1").dealMsg());
    assertNull(processor("pkmessage", "m1").dealMsg());
  }
}

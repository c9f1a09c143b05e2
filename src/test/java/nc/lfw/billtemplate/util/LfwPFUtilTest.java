/*
 * Checks LfwPFUtil's workflow helpers against the example environment. Before each test,
 * BillTemplateExample.setUp registers a fresh recording platform entry and a workflow for bill
 * type BT01 only, with one role of users u1 and u2. Each test drives a helper and then reads
 * either the calls recorded by that platform entry or the values written onto bill b1's head VO.
 * The action-menu test creates its own pub_billaction table in the database behind BaseDAO and
 * drops it again.
 */
package nc.lfw.billtemplate.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import example.BillTemplateExample;
import nc.bs.dao.BaseDAO;
import nc.itf.uap.pf.PlatformEntryImpl;
import nc.lfw.core.comp.MenuItem;
import nc.md.data.access.NCObject;
import nc.vo.pub.AggregatedValueObject;
import nc.vo.pub.SuperVO;
import nc.vo.pub.pf.AssignableInfo;
import nc.vo.pub.pf.PfUtilWorkFlowVO;
import nc.vo.uap.pf.OrganizeUnit;

public class LfwPFUtilTest {
  private PlatformEntryImpl platform;
  /**
   * JUnit 4 builds a new test instance for each test method, so each test gets its own bill, and
   * head changes made in one test never reach another.
   */
  private final NCObject bill = BillTemplateExample.bill("b1");
  private final SuperVO head = BillTemplateExample.head(bill);

  @Before
  public void setUp() {
    // An empty map leaves setUp's defaults in force: user u1, corp c1, its default login date and
    // bill type BT01.
    platform = BillTemplateExample.setUp(new HashMap<String, String>());
  }

  @Test
  public void actionMenuComesFromTheBillTypesRows() throws Exception {
    try (Connection con = BaseDAO.getConnection(); Statement st = con.createStatement()) {
      // The table is dropped first so that rows left from an earlier run cannot raise the item
      // count checked below.
      st.execute("drop table if exists pub_billaction");
      st.execute("create table pub_billaction (pk_billaction varchar(20), pk_billtype varchar(20),"
          + " actiontype varchar(20), actionnote varchar(20))");
      // There are five BT01 rows, one with a null note. The BT02 row must be filtered out by bill
      // type.
      st.execute("insert into pub_billaction values ('1', 'BT01', 'APPROVE', 'Approve it'),"
          + " ('2', 'BT01', 'UNAPPROVE', null), ('3', 'BT01', 'SAVE', 'Commit'),"
          + " ('4', 'BT01', 'DELETE', 'Delete'), ('5', 'BT01', 'PRINT', 'Print'),"
          + " ('6', 'BT02', 'APPROVE', 'Other type')");
    }
    Map<String, MenuItem> items = new HashMap<String, MenuItem>();
    for (MenuItem item : LfwPFUtil.retElseBtn("BT01")) {
      // Each item's id and tag both equal the action type, so the map below is keyed by action
      // type.
      assertEquals(item.getId(), item.getTag());
      items.put(item.getId(), item);
    }
    // The count is 5 rather than 6 because the BT02 row is excluded.
    assertEquals(5, items.size());
    MenuItem approve = items.get("APPROVE");
    assertEquals("Approve it", approve.getI18nName());
    assertEquals("uifactory.commands.AuditCommand", approve.getCommand());
    assertEquals("2,3", approve.getBusinessStatusArray());
    assertEquals("U", approve.getHotKey());
    assertEquals(2, approve.getModifiers());
    assertEquals("UPPuifactory-000166(Ctrl+U)", approve.getTip());
    MenuItem unapprove = items.get("UNAPPROVE");
    // The UNAPPROVE row's note is null, so its name falls back to the action type itself.
    assertEquals("UNAPPROVE", unapprove.getI18nName());
    assertEquals("uifactory.commands.CancelAuditCommand", unapprove.getCommand());
    assertEquals("1,2", unapprove.getBusinessStatusArray());
    assertEquals(8, unapprove.getModifiers());
    assertEquals("uifactory.commands.CommitCommand", items.get("SAVE").getCommand());
    assertEquals("8", items.get("SAVE").getBusinessStatusArray());
    MenuItem delete = items.get("DELETE");
    assertEquals("uifactory.commands.DeleteCommand", delete.getCommand());
    assertEquals("0,8", delete.getBusinessStatusArray());
    assertEquals("DEL", delete.getHotKey());
    assertEquals(2, delete.getModifiers());
    // PRINT maps to no command, so its command is expected to be null.
    assertNull(items.get("PRINT").getCommand());

    try (Connection con = BaseDAO.getConnection(); Statement st = con.createStatement()) {
      st.execute("drop table pub_billaction");
    }
    // Once the table is gone, the expected result is an empty array rather than an exception.
    assertEquals(0, LfwPFUtil.retElseBtn("BT01").length);
  }

  @Test
  public void saveAssignsTheUsersJoinedByDollar() throws Exception {
    Map<String, String> userObj = new HashMap<String, String>();
    // Both operator keys travel in one string and are split at the dollar sign.
    userObj.put("assignUsersPK", "u1$u2");
    assertSame(bill, LfwPFUtil.save(bill, userObj));
    PlatformEntryImpl.Call call = platform.getCalls().get(0);
    assertEquals("SAVE", call.actionName);
    assertEquals("BT01", call.billType);
    assertSame(userObj, call.userObj);
    // The split keys become the assigned operators of the first role in the workflow VO that
    // reached the platform.
    assertEquals(Arrays.asList("u1", "u2"),
        call.workflowVo.getTaskInfo().getAssignableInfos().get(0).getAssignedOperatorPKs());
    // billmaker is set to the login user, which is u1 under setUp's defaults.
    assertEquals("u1", head.getAttributeValue("billmaker"));

    // NOFLOW has no workflow set up, so save must pass a null workflow VO. setUp also registers a
    // new platform entry, which is why index 0 is read again.
    platform = BillTemplateExample.setUp(Collections.singletonMap("billtype", "NOFLOW"));
    LfwPFUtil.save(bill, userObj);
    assertNull(platform.getCalls().get(0).workflowVo);
  }

  @Test
  public void workflowChecks() throws Exception {
    AggregatedValueObject billVo = (AggregatedValueObject) bill.getContainmentObject();
    // BT01 yields its one role. A bill type without a workflow yields null, not an empty list.
    assertEquals(1, LfwPFUtil.getAssignInfos("SAVE", "BT01", "2026-12-17", billVo, null).size());
    assertNull(LfwPFUtil.getAssignInfos("SAVE", "NOFLOW", "2026-12-17", billVo, null));

    HashMap<String, String> params = new HashMap<String, String>();
    // A check note of only spaces is expected to come back as null.
    params.put("checkNote", "  ");
    params.put("approveAdvice", "backward");
    PfUtilWorkFlowVO wfVo =
        LfwPFUtil.checkWorkitemWhenApprove2("APPROVE", "BT01", "2026-12-17", billVo, params);
    assertTrue(LfwPFUtil.isExistAssignableInfo(wfVo));
    assertNull(wfVo.getCheckNote());
    assertEquals(4, wfVo.getTaskInfo().getTask().getTaskType());
    assertNotNull(wfVo.getDealDate());
    // The currency map is keyed by the bill's primary key, b1.
    assertTrue(wfVo.getHmCurrency().containsKey("b1"));
    // Checking the work item does not write an approver onto the head.
    assertNull(head.getAttributeValue("approver"));
    assertNull(LfwPFUtil.checkWorkitemWhenApprove2("APPROVE", "NOFLOW", "2026-12-17", billVo, params));
  }

  @Test
  public void setAssignReplacesTheAssigneesOfEachRoleThatOffersThem() {
    PfUtilWorkFlowVO wfVo = new PfUtilWorkFlowVO();
    // The two roles share u2, so only u2 can be assigned in both.
    String[][] operators = {{"u1", "u2"}, {"u2", "u3"}};
    for (String[] pks : operators) {
      AssignableInfo info = new AssignableInfo();
      for (String pk : pks) {
        info.getOperatorPKs().add(pk);
        info.getOuUsers().add(new OrganizeUnit(pk, pk, pk, "c1", OrganizeUnit.TYPE_USER));
      }
      wfVo.getTaskInfo().getAssignableInfos().add(info);
    }
    // The second call replaces the first. After it, u1 and u3 are no longer assigned, and zz,
    // which no role offers, is skipped.
    LfwPFUtil.setAssign(wfVo, new String[] {"u1", "u3"});
    LfwPFUtil.setAssign(wfVo, new String[] {"u2", "zz"});
    for (AssignableInfo info : wfVo.getTaskInfo().getAssignableInfos()) {
      assertEquals(Arrays.asList("u2"), info.getAssignedOperatorPKs());
      assertEquals("u2", info.getOuAssignedUsers().get(0).getPk());
      assertEquals(1, info.getOuAssignedUsers().size());
    }
  }

  @Test
  public void setBillStatusResetsOnlyAFreeBill() {
    LfwPFUtil subclass = new LfwPFUtil() {
    };
    head.setAttributeValue("approver", "u1");
    head.setAttributeValue("approvenote", "ok");
    // A head with no approvestatus set is treated as free: approver and note are cleared and the
    // status is set to 8.
    subclass.setBillStatus(bill);
    assertNull(head.getAttributeValue("approver"));
    assertNull(head.getAttributeValue("approvenote"));
    assertEquals(8, head.getAttributeValue("approvestatus"));

    // With status 1 the bill is not free, so setBillStatus leaves the approver and status as they
    // were.
    head.setAttributeValue("approvestatus", 1);
    head.setAttributeValue("approver", "u1");
    subclass.setBillStatus(bill);
    assertEquals("u1", head.getAttributeValue("approver"));
    assertEquals(1, head.getAttributeValue("approvestatus"));
  }
}

/*
 * Rebuilds the pub_workflownote table with one fully filled row and one sparse row. It reads them
 * back in key order through WorkflownoteProcessor.processResultSet and checks the MessageVO built
 * for each row: how text is trimmed, how nulls are carried, and which fields come from row values.
 */
package nc.lfw.billtemplate.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import org.junit.Test;

import nc.bs.dao.BaseDAO;
import nc.vo.pub.msg.MessageVO;

public class WorkflownoteProcessorTest {

  @Test
  public void rowsBecomeTrimmedMessages() throws Exception {
    try (Connection con = BaseDAO.getConnection(); Statement st = con.createStatement()) {
      st.execute("drop table if exists pub_workflownote");
      st.execute("create table pub_workflownote (pk varchar(20), billtype varchar(20),"
          + " billno varchar(20), actiontype varchar(20), sender varchar(20), sendername varchar(20),"
          + " ischeck varchar(2), checknote varchar(20), senddate varchar(20), dealdate varchar(20),"
          + " note varchar(20), corp varchar(20), busitype varchar(20), billid varchar(20), priority int)");
      // m1 pads its text values with spaces and has no deal date. m2 is null almost everywhere but
      // has a padded deal date.
      st.execute("insert into pub_workflownote values (' m1 ', 'BT01 ', ' N1', 'APPROVE ', 'u1 ',"
          + " ' Alice', 'Y', ' ok ', '2026-12-01 10:00:00 ', null, ' please', 'c1 ', ' bt', ' b1 ', 3),"
          + " ('m2', 'BT01', null, null, null, null, null, null, null, ' 2026-12-02 11:00:00', null,"
          + " null, null, null, 5)");
      List<?> messages;
      // Ordering by pk fixes the list order as m1, then m2.
      try (ResultSet rs = st.executeQuery("select * from pub_workflownote order by pk")) {
        messages = (List<?>) new WorkflownoteProcessor().processResultSet(rs);
      }
      MessageVO open = (MessageVO) messages.get(0);
      MessageVO dealt = (MessageVO) messages.get(1);
      // Each text column comes back with its leading and trailing spaces trimmed.
      assertEquals("m1", open.getPrimaryKey());
      assertEquals("BT01", open.getPk_billtype());
      assertEquals("N1", open.getBillNO());
      assertEquals("APPROVE", open.getActionTypeCode());
      assertEquals("u1", open.getSenderCode());
      assertEquals("Alice", open.getSenderName());
      assertEquals("ok", open.getCheckNote());
      assertEquals("2026-12-01 10:00:00", open.getSendDateTime().toString());
      assertEquals("please", open.getMessageNote());
      assertEquals("c1", open.getCorpPK());
      assertEquals("bt", open.getBusiTypePK());
      assertEquals("b1", open.getBillPK());
      assertNull(open.getDealDateTime());
      // The check flag follows the deal date, not the ischeck column: m1 has 'Y' but no deal date
      // and is unchecked, while m2 has only a deal date and is checked.
      assertFalse(open.getIsCheck().booleanValue());
      assertEquals(3, open.getPriority());
      // Every message has type 2, which no column supplies.
      assertEquals(2, open.getMsgType());

      assertEquals("2026-12-02 11:00:00", dealt.getDealDateTime().toString());
      assertTrue(dealt.getIsCheck().booleanValue());
      // A null column stays null rather than becoming an empty string.
      assertNull(dealt.getBillNO());
      assertEquals(5, dealt.getPriority());
    }
  }
}

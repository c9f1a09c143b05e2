/*
 * Turns a JDBC result set into an ArrayList of MessageVO, one per row, reading 15 columns by
 * position in this order: key, bill type, bill number, action type, sender, sender name, check
 * flag, check note, send time, deal time, message note, corp, business type, bill id and priority.
 * String values are trimmed and the message type is always set to 2.
 */
package nc.lfw.billtemplate.processor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import nc.jdbc.framework.processor.BaseProcessor;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.msg.MessageVO;

public class WorkflownoteProcessor extends BaseProcessor
{
  private static final long serialVersionUID = 1L;

  public Object processResultSet(ResultSet rs)
    throws SQLException
  {
    ArrayList al = new ArrayList();

    while (rs.next()) {
      MessageVO msgvo = new MessageVO();
      String key = rs.getString(1);
      msgvo.setPrimaryKey(key == null ? null : key.trim());
      String billTypeCode = rs.getString(2);
      msgvo.setPk_billtype(billTypeCode.trim());

      msgvo.setMsgType(2);

      String billNO = rs.getString(3);
      msgvo.setBillNO(billNO == null ? null : billNO.trim());
      String actionTypeCode = rs.getString(4);
      msgvo.setActionTypeCode(actionTypeCode == null ? null : actionTypeCode.trim());
      String senderPK = rs.getString(5);
      msgvo.setSenderCode(senderPK == null ? null : senderPK.trim());
      String senderName = rs.getString(6);
      msgvo.setSenderName(senderName == null ? null : senderName.trim());
      String isCheck = rs.getString(7);
      // This check flag is provisional, because the deal time below overrides it. For example, a
      // row with Y here but no deal time ends up FALSE.
      msgvo.setIsCheck(new UFBoolean(isCheck == null ? "N" : isCheck.trim()));
      String checkNote = rs.getString(8);
      msgvo.setCheckNote(checkNote == null ? null : checkNote.trim());
      String sendDateTime = rs.getString(9);
      msgvo.setSendDateTime(new UFDateTime(sendDateTime == null ? null : sendDateTime.trim()));
      String dealDateTime = rs.getString(10);
      if (dealDateTime == null) {
        msgvo.setDealDateTime(null);
        msgvo.setIsCheck(UFBoolean.FALSE);
      } else {
        msgvo.setDealDateTime(new UFDateTime(dealDateTime.trim()));
        msgvo.setIsCheck(UFBoolean.TRUE);
      }
      String messageNote = rs.getString(11);
      msgvo.setMessageNote(messageNote == null ? null : messageNote.trim());
      String pkCorp = rs.getString(12);
      msgvo.setCorpPK(pkCorp == null ? null : pkCorp.trim());
      String pkBusiType = rs.getString(13);
      msgvo.setBusiTypePK(pkBusiType == null ? null : pkBusiType.trim());
      String billID = rs.getString(14);
      msgvo.setBillPK(billID == null ? null : billID.trim());

      // By the JDBC contract, getInt returns 0 for an SQL NULL priority.
      int priority = rs.getInt(15);
      msgvo.setPriority(priority);
      al.add(msgvo);
    }

    return al;
  }
}

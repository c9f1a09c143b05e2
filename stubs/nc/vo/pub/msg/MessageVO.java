// Stand-in for the host platform's message of a workflow note.
package nc.vo.pub.msg;

import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDateTime;

/**
 * Plain holder of message fields with one getter and setter each; nothing is checked or derived,
 * and the two int fields start at zero.
 */
public class MessageVO {
  private String primaryKey;
  private String pk_billtype;
  private int msgType;
  private String billNO;
  private String actionTypeCode;
  private String senderCode;
  private String senderName;
  private UFBoolean isCheck;
  private String checkNote;
  private UFDateTime sendDateTime;
  private UFDateTime dealDateTime;
  private String messageNote;
  private String corpPK;
  private String busiTypePK;
  private String billPK;
  private int priority;

  public String getPrimaryKey() {
    return primaryKey;
  }

  public void setPrimaryKey(String primaryKey) {
    this.primaryKey = primaryKey;
  }

  public String getPk_billtype() {
    return pk_billtype;
  }

  public void setPk_billtype(String pk_billtype) {
    this.pk_billtype = pk_billtype;
  }

  public int getMsgType() {
    return msgType;
  }

  public void setMsgType(int msgType) {
    this.msgType = msgType;
  }

  public String getBillNO() {
    return billNO;
  }

  public void setBillNO(String billNO) {
    this.billNO = billNO;
  }

  public String getActionTypeCode() {
    return actionTypeCode;
  }

  public void setActionTypeCode(String actionTypeCode) {
    this.actionTypeCode = actionTypeCode;
  }

  public String getSenderCode() {
    return senderCode;
  }

  public void setSenderCode(String senderCode) {
    this.senderCode = senderCode;
  }

  public String getSenderName() {
    return senderName;
  }

  public void setSenderName(String senderName) {
    this.senderName = senderName;
  }

  public UFBoolean getIsCheck() {
    return isCheck;
  }

  public void setIsCheck(UFBoolean isCheck) {
    this.isCheck = isCheck;
  }

  public String getCheckNote() {
    return checkNote;
  }

  public void setCheckNote(String checkNote) {
    this.checkNote = checkNote;
  }

  public UFDateTime getSendDateTime() {
    return sendDateTime;
  }

  public void setSendDateTime(UFDateTime sendDateTime) {
    this.sendDateTime = sendDateTime;
  }

  public UFDateTime getDealDateTime() {
    return dealDateTime;
  }

  public void setDealDateTime(UFDateTime dealDateTime) {
    this.dealDateTime = dealDateTime;
  }

  public String getMessageNote() {
    return messageNote;
  }

  public void setMessageNote(String messageNote) {
    this.messageNote = messageNote;
  }

  public String getCorpPK() {
    return corpPK;
  }

  public void setCorpPK(String corpPK) {
    this.corpPK = corpPK;
  }

  public String getBusiTypePK() {
    return busiTypePK;
  }

  public void setBusiTypePK(String busiTypePK) {
    this.busiTypePK = busiTypePK;
  }

  public String getBillPK() {
    return billPK;
  }

  public void setBillPK(String billPK) {
    this.billPK = billPK;
  }

  public int getPriority() {
    return priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }
}

// Stand-in for the host platform's workflow VO: the task, check note, pass flag, deal date and currencies.
package nc.vo.pub.pf;

import java.util.HashMap;

import nc.vo.pub.lang.UFDateTime;

/**
 * Task info and currency map are returned live; putMoney overwrites any currency under the same
 * bill id.
 */
public class PfUtilWorkFlowVO {
  private final TaskInfo taskInfo = new TaskInfo();
  private final HashMap<String, CurrencyInfo> hmCurrency = new HashMap<String, CurrencyInfo>();
  private String checkNote;
  private boolean isCheckPass;
  private UFDateTime dealDate;

  public TaskInfo getTaskInfo() {
    return taskInfo;
  }

  public String getCheckNote() {
    return checkNote;
  }

  public void setCheckNote(String checkNote) {
    this.checkNote = checkNote;
  }

  public boolean getIsCheckPass() {
    return isCheckPass;
  }

  public void setIsCheckPass(boolean isCheckPass) {
    this.isCheckPass = isCheckPass;
  }

  public UFDateTime getDealDate() {
    return dealDate;
  }

  public void setDealDate(UFDateTime dealDate) {
    this.dealDate = dealDate;
  }

  public HashMap<String, CurrencyInfo> getHmCurrency() {
    return hmCurrency;
  }

  public void putMoney(String billId, CurrencyInfo currency) {
    hmCurrency.put(billId, currency);
  }
}

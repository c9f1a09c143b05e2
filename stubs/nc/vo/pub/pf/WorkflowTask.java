// Stand-in for the host platform's workflow task.
package nc.vo.pub.pf;

/**
 * Plain holder; taskType starts at zero, the flag at false.
 */
public class WorkflowTask {
  private String billID;
  private int taskType;
  private boolean backToFirstActivity;

  public String getBillID() {
    return billID;
  }

  public void setBillID(String billID) {
    this.billID = billID;
  }

  public int getTaskType() {
    return taskType;
  }

  public void setTaskType(int taskType) {
    this.taskType = taskType;
  }

  public boolean isBackToFirstActivity() {
    return backToFirstActivity;
  }

  public void setBackToFirstActivity(boolean backToFirstActivity) {
    this.backToFirstActivity = backToFirstActivity;
  }
}

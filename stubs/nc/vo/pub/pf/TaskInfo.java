// Stand-in for the host platform's workflow task info: the task and its assignable roles.
package nc.vo.pub.pf;

import java.util.Vector;

public class TaskInfo {
  private final WorkflowTask task = new WorkflowTask();
  private final Vector<AssignableInfo> assignableInfos = new Vector<AssignableInfo>();

  public WorkflowTask getTask() {
    return task;
  }

  public Vector<AssignableInfo> getAssignableInfos() {
    return assignableInfos;
  }
}

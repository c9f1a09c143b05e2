// Stand-in for the host platform's reference settings.
package nc.vo.bd.ref;

public class RefCustomizedVO {
  private boolean returnCode;

  public boolean isReturnCode() {
    return returnCode;
  }

  public void setReturnCode(boolean returnCode) {
    this.returnCode = returnCode;
  }
}

// Stand-in for the host platform's checked business exception.
package nc.vo.pub;

public class BusinessException extends Exception {
  public BusinessException(String message) {
    super(message);
  }
}

// Stand-in for the web framework's runtime exception. The hint for the user is not kept.
package nc.lfw.core.exception;

public class LfwRuntimeException extends RuntimeException {
  public LfwRuntimeException(String message) {
    super(message);
  }

  public LfwRuntimeException(String message, String hint, Throwable cause) {
    super(message, cause);
  }
}

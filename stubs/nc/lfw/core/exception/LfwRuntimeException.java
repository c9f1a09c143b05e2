// Stand-in for the web framework's runtime exception, with a hint for the user.
package nc.lfw.core.exception;

public class LfwRuntimeException extends RuntimeException {
  private final String hint;

  public LfwRuntimeException(String message) {
    this(message, null, null);
  }

  public LfwRuntimeException(String message, String hint, Throwable cause) {
    super(message, cause);
    this.hint = hint;
  }

  public String getHint() {
    return hint;
  }
}

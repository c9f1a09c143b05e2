// Stand-in for the host platform's metadata exception.
package nc.md.model;

public class MetaDataException extends Exception {
  public MetaDataException(String message) {
    super(message);
  }
}

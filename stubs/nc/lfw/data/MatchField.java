// Stand-in for the web framework's pair of read and written fields of a relation.
package nc.lfw.data;

public class MatchField {
  private String readField;
  private String writeField;

  public String getReadField() {
    return readField;
  }

  public void setReadField(String readField) {
    this.readField = readField;
  }

  public String getWriteField() {
    return writeField;
  }

  public void setWriteField(String writeField) {
    this.writeField = writeField;
  }
}

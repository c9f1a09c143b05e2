// Stand-in for the host platform's reference model: a table with its key, code and name fields.
package nc.ui.bd.ref;

public abstract class AbstractRefModel {
  private final String tableName;
  private final String pkFieldCode;
  private final String refCodeField;
  private final String refNameField;

  protected AbstractRefModel(String tableName, String pkFieldCode, String refCodeField,
      String refNameField) {
    this.tableName = tableName;
    this.pkFieldCode = pkFieldCode;
    this.refCodeField = refCodeField;
    this.refNameField = refNameField;
  }

  public String getTableName() {
    return tableName;
  }

  public String getPkFieldCode() {
    return pkFieldCode;
  }

  public String getRefCodeField() {
    return refCodeField;
  }

  public String getRefNameField() {
    return refNameField;
  }
}

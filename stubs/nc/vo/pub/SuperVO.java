// Stand-in for the host platform's value object: attributes by name, a table and its key column.
package nc.vo.pub;

import java.util.LinkedHashMap;
import java.util.Map;

public class SuperVO {
  private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();
  private final String tableName;
  private final String pkFieldName;

  public SuperVO() {
    this(null, null);
  }

  public SuperVO(String tableName, String pkFieldName) {
    this.tableName = tableName;
    this.pkFieldName = pkFieldName;
  }

  public String getTableName() {
    return tableName;
  }

  public String getPrimaryKey() {
    return (String) getAttributeValue(pkFieldName);
  }

  public Object getAttributeValue(String name) {
    return attributes.get(name);
  }

  public void setAttributeValue(String name, Object value) {
    attributes.put(name, value);
  }

  /** The attributes that are set. */
  public Map<String, Object> getAttributes() {
    return attributes;
  }

  @Override
  public String toString() {
    return attributes.toString();
  }
}

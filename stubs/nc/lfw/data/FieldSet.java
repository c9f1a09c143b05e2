// Stand-in for the web framework's fields of a dataset, by id.
package nc.lfw.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class FieldSet {
  private final Map<String, Field> fields = new LinkedHashMap<String, Field>();

  public void addField(Field field) {
    fields.put(field.getId(), field);
  }

  public Field getField(String id) {
    return fields.get(id);
  }
}

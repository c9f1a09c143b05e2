// Stand-in for the host platform's database column of an attribute.
package nc.md.model;

public class Column {
  private final String name;

  public Column(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}

// Stand-in for the web framework's relation that fills fields from a reference dataset.
package nc.lfw.data;

public class FieldRelation {
  private String id;
  private String refDataset;
  private MatchField[] matchFields;
  private WhereField[] whereFields;

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getRefDataset() {
    return refDataset;
  }

  public void setRefDataset(String refDataset) {
    this.refDataset = refDataset;
  }

  public MatchField[] getMatchFields() {
    return matchFields;
  }

  public void setMatchFields(MatchField[] matchFields) {
    this.matchFields = matchFields;
  }

  public WhereField[] getWhereFields() {
    return whereFields;
  }

  public void setWhereFields(WhereField[] whereFields) {
    this.whereFields = whereFields;
  }
}

// Stand-in for the host platform's metadata property, built by the host's part.
package nc.vo.pub.bill;

/**
 * Holds four values fixed at construction and returns them unchanged.
 */
public class MetaDataProperty implements IMetaDataProperty {
  private final int dataType;
  private final String bdCodeAttributeName;
  private final String bdNameAttributeName;
  private final String refType;

  public MetaDataProperty(int dataType, String bdCodeAttributeName, String bdNameAttributeName,
      String refType) {
    this.dataType = dataType;
    this.bdCodeAttributeName = bdCodeAttributeName;
    this.bdNameAttributeName = bdNameAttributeName;
    this.refType = refType;
  }

  public int getDataType() {
    return dataType;
  }

  public String getBDCodeAttributeName() {
    return bdCodeAttributeName;
  }

  public String getBDNameAttributeName() {
    return bdNameAttributeName;
  }

  public String getRefType() {
    return refType;
  }
}

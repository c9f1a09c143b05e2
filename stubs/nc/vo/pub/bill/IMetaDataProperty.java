// Stand-in for the host platform's bill template view of a metadata property.
package nc.vo.pub.bill;

public interface IMetaDataProperty {
  /** The bill item type; 16 is a user-defined item. */
  int getDataType();

  String getBDCodeAttributeName();

  String getBDNameAttributeName();

  /** The reference settings of the property. */
  String getRefType();
}

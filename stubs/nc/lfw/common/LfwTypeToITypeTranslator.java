// Stand-in for the web framework's translation of a metadata type to a field data type: 31 is a
// double, 33 a date, anything else a string.
package nc.lfw.common;

import nc.md.model.type.IType;

public class LfwTypeToITypeTranslator {
  public static String translateITypeToString(IType type) {
    switch (type.getTypeType()) {
      case 31:
        return "Double";
      case 33:
        return "Date";
      default:
        return "String";
    }
  }
}

// Stand-in for the web framework's translation of a bill item type to a field data type: 23 is a
// decimal, anything else a string.
package nc.lfw.common;

public class DataTypeTranslator {
  public static String translateInt2String(int billItemType) {
    return billItemType == 23 ? "Double" : "String";
  }
}

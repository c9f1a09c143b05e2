// Stand-in for the host platform's metadata utilities.
package nc.md.util;

import nc.md.model.type.IRefType;
import nc.md.model.type.IType;

public class MDUtil {
  public static boolean isRefType(IType type) {
    return type instanceof IRefType;
  }
}

// Stand-in for the host platform's metadata tools: the business interface view of a bill.
package nc.uap.pf.metadata;

import nc.md.data.access.NCObject;

public class PfMetadataTools {
  public static Object getBizItfImpl(Object vo, Class<?> itf) {
    return ((NCObject) vo).getBizInterface(itf);
  }
}

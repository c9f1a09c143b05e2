// Stand-in for the web framework's dataset constants.
package nc.lfw.common;

public class DatasetConstant {
  /** Dataset request parameter that names the one bill to load. */
  public static final String APPROVE_BILLID = "approveBillId";
  public static final String MAX_LENGTH = "maxLength";
  public static final String MAX_VALUE = "maxValue";
  public static final String MIN_VALUE = "minValue";
}

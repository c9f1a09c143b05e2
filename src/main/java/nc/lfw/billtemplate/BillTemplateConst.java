package nc.lfw.billtemplate;

/**
 * Keys shared by the bill template processors and generators.
 */
public class BillTemplateConst {
  /** Request parameter or session attribute naming the business delegator class. */
  public static final String DELEGATOR_CLAZZ = "delegatorClazz";
  /** Entry of a tab's user-defined info that holds the grid page size. */
  public static final String grid_pageSize = "pageSize";
  public static final String BILL_TEMPLATE_FIELD_DEF1 = "billTemplateFieldDef1";
  public static final String BILL_TEMPLATE_FIELD_DEF2 = "billTemplateFieldDef2";
  public static final String BILL_TEMPLATE_FIELD_DEF3 = "billTemplateFieldDef3";
}

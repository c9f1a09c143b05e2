package nc.lfw.billtemplate.controller;

/**
 * The page controller of a bill template page.
 */
public interface ILfwBillControllerBase {
  String getBillType();
}

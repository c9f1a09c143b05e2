/*
 * Routes a bill template page's calls to the platform: queries go through the bill query service,
 * which is looked up by interface name on NCLocator, and each bill action goes to the matching
 * static method of LfwPFUtil. The class keeps no state between calls.
 */
package nc.lfw.billtemplate.delegator.deft;

import nc.bs.framework.common.NCLocator;
import nc.itf.uap.bill.IBillQueryService;
import nc.lfw.billtemplate.delegator.IPFBusinessDelegator;
import nc.lfw.billtemplate.util.LfwPFUtil;
import nc.md.data.access.NCObject;
import nc.md.model.IBusinessEntity;
import nc.vo.pub.BusinessException;

/**
 * The default delegator: queries go to the bill query service and actions to LfwPFUtil.
 */
public class DefaultPfBusinessDelegator implements IPFBusinessDelegator {

  public NCObject[] query(IBusinessEntity entity, String where) throws BusinessException {
    return getQueryService().queryBills(entity, where);
  }

  /**
   * Runs query(entity, where) and keeps only its first bill; a null or empty array gives null.
   * billType is not used in the search.
   */
  public NCObject query(IBusinessEntity entity, String billType, String where)
      throws BusinessException {
    NCObject[] bills = query(entity, where);
    return bills == null || bills.length == 0 ? null : bills[0];
  }

  public NCObject write(NCObject billVO, Object userObj) throws BusinessException {
    return LfwPFUtil.write(billVO, userObj);
  }

  /**
   * Calls the same LfwPFUtil.write as write, so the platform records a temporary save as a WRITE
   * action, as the processor test expects.
   */
  public NCObject tmpSave(NCObject billVO, Object userObj) throws BusinessException {
    return LfwPFUtil.write(billVO, userObj);
  }

  public NCObject approve(NCObject billVO, Object userObj, int step) throws BusinessException {
    return LfwPFUtil.approve(billVO, userObj);
  }

  public NCObject unapprove(NCObject billVO, Object userObj, int step) throws BusinessException {
    return LfwPFUtil.unapprove(billVO, userObj);
  }

  public NCObject commit(NCObject billVO, String[] assignUserPKs, int step)
      throws BusinessException {
    return LfwPFUtil.commit(billVO, assignUserPKs);
  }

  /**
   * Of the actions here, only del passes step on to LfwPFUtil.
   */
  public NCObject del(NCObject billVO, Object userObj, int step) throws BusinessException {
    return LfwPFUtil.del(billVO, userObj, step);
  }

  /**
   * Passes null as the user object, because this signature takes none.
   */
  public NCObject delete(NCObject billVO, int step) throws BusinessException {
    return LfwPFUtil.delete(billVO, null);
  }

  public NCObject edit(NCObject billVO, Object userObj, int step) throws BusinessException {
    return LfwPFUtil.edit(billVO, userObj);
  }

  /**
   * Looks the service up again on every query instead of keeping a reference.
   */
  private IBillQueryService getQueryService() {
    return (IBillQueryService) NCLocator.getInstance().lookup(IBillQueryService.class.getName());
  }
}

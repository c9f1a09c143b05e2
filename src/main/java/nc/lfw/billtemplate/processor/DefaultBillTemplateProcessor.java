package nc.lfw.billtemplate.processor;

import nc.lfw.billtemplate.controller.ILfwBillControllerBase;
import nc.lfw.billtemplate.delegator.IBusinessDelegator;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.lfw.data.Dataset;
import nc.lfw.data.NCObjectSerializer;
import nc.md.data.access.NCObject;
import nc.md.innerservice.MDQueryService;
import nc.md.model.IBusinessEntity;
import nc.md.model.MetaDataException;
import nc.vo.pub.BusinessException;

/**
 * Base of the bill template request processors. The host makes one per request, hands it the
 * bills of the request and calls one of its methods.
 */
public abstract class DefaultBillTemplateProcessor {
  protected IBusinessDelegator billHandler;
  protected NCObject[] currentVOs;
  private final NCObjectSerializer serializer = new NCObjectSerializer();

  public DefaultBillTemplateProcessor() {
    billHandler = createBusiDelegator();
  }

  protected abstract IBusinessDelegator createBusiDelegator();

  public abstract NCObject[] doBillSave(NCObject[] currVOs) throws BusinessException;

  /** The head bills of the page's dataset ds; the host calls this when the page loads ds. */
  public NCObject[] doBillQuery(Dataset ds) throws BusinessException {
    IBusinessEntity entity;
    try {
      entity = MDQueryService.lookupMDQueryService().getBusinessEntityByFullName(ds.getObjMeta());
    } catch (MetaDataException e) {
      throw new BusinessException(e.getMessage());
    }
    String billType = ((ILfwBillControllerBase) getWebContext().getController()).getBillType();
    return doBillQueryHead(entity, ds, billType);
  }

  /** Every bill of the entity. */
  protected NCObject[] doBillQueryHead(IBusinessEntity entity, Dataset ds, String billType)
      throws BusinessException {
    return billHandler.query(entity, null);
  }

  public void setCurrentVOs(NCObject[] currentVOs) {
    this.currentVOs = currentVOs;
  }

  protected WebContext getWebContext() {
    return LfwRuntimeEnvironment.getWebContext();
  }

  protected NCObjectSerializer getNCObjectSerializer() {
    return serializer;
  }
}

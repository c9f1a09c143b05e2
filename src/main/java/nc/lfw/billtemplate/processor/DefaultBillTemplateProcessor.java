package nc.lfw.billtemplate.processor;

import nc.lfw.billtemplate.delegator.IBusinessDelegator;
import nc.lfw.core.LfwRuntimeEnvironment;
import nc.lfw.core.WebContext;
import nc.lfw.data.Dataset;
import nc.lfw.data.NCObjectSerializer;
import nc.md.data.access.NCObject;
import nc.md.model.IBusinessEntity;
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

// Stand-in for the host platform's message service interface.
package nc.itf.uap.pf;

import nc.vo.pub.BusinessException;

public interface IPFMessage {
  void signMessageDeal(String pkMessage, int msgType) throws BusinessException;
}

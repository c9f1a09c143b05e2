// Stand-in for the host platform's message service: it marks the messages that the host's part
// set up as handled.
package nc.itf.uap.pf;

import java.util.HashMap;
import java.util.Map;

import nc.vo.pub.BusinessException;

public class PFMessageImpl implements IPFMessage {
  private final Map<String, Boolean> handled = new HashMap<String, Boolean>();

  public void addMessage(String pkMessage) {
    handled.put(pkMessage, false);
  }

  public boolean isHandled(String pkMessage) {
    return Boolean.TRUE.equals(handled.get(pkMessage));
  }

  public void signMessageDeal(String pkMessage, int msgType) throws BusinessException {
    if (!handled.containsKey(pkMessage)) {
      throw new BusinessException("unknown message " + pkMessage);
    }
    handled.put(pkMessage, true);
  }
}

// Stand-in for the web framework's reading of a reference model.
package nc.lfw.reference.util;

import nc.ui.bd.ref.AbstractRefModel;

public class LfwRefGenUtil {
  private final AbstractRefModel model;

  public LfwRefGenUtil(AbstractRefModel model) {
    this.model = model;
  }

  /** The model's key, code and name fields. */
  public String[] getRefElements() {
    return new String[] {model.getPkFieldCode(), model.getRefCodeField(), model.getRefNameField()};
  }
}

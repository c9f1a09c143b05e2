// Stand-in for the web framework's serializer of bills into datasets.
package nc.lfw.data;

public class NCObjectSerializer {
  private boolean execEditFormular = true;

  public void setExecEditFormular(boolean execEditFormular) {
    this.execEditFormular = execEditFormular;
  }
}

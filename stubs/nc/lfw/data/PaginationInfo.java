// Stand-in for the web framework's paging of a dataset.
package nc.lfw.data;

public class PaginationInfo {
  private int pageSize;

  public int getPageSize() {
    return pageSize;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }
}

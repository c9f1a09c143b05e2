// Stand-in for the host platform's bill: a head VO.
package nc.vo.pub;

public class AggregatedValueObject {
  private final SuperVO parentVO;

  public AggregatedValueObject(SuperVO parentVO) {
    this.parentVO = parentVO;
  }

  public SuperVO getParentVO() {
    return parentVO;
  }
}

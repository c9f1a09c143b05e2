// Stand-in for the host platform's currency info of a bill.
package nc.vo.pub.pf;

public class CurrencyInfo {
}

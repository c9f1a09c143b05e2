// Stand-in for the host platform's print data source, handed in by the caller.
package nc.ui.pub.print;

public interface IDataSource {
}

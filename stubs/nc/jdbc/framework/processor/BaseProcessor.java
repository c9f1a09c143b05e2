// Stand-in for the host platform's JDBC result set processor.
package nc.jdbc.framework.processor;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class BaseProcessor implements Serializable {
  public abstract Object processResultSet(ResultSet rs) throws SQLException;
}

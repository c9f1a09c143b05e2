// Stand-in for the host platform's data access object, on an H2 database whose JDBC URL is the
// system property nc.jdbc.url (in memory by default).
package nc.bs.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import nc.vo.pub.BusinessException;
import nc.vo.pub.SuperVO;

public class BaseDAO {

  public static Connection getConnection() throws SQLException {
    return DriverManager.getConnection(
        System.getProperty("nc.jdbc.url", "jdbc:h2:mem:nc;DB_CLOSE_DELAY=-1"));
  }

  /** The rows of vo's table whose columns equal vo's set attributes, each a new VO of vo's class. */
  public Collection<? extends SuperVO> retrieve(SuperVO vo, boolean withPK) throws BusinessException {
    StringBuilder sql = new StringBuilder("select * from " + vo.getTableName() + " where 1=1");
    List<Object> values = new ArrayList<Object>();
    for (Map.Entry<String, Object> entry : vo.getAttributes().entrySet()) {
      sql.append(" and ").append(entry.getKey()).append("=?");
      values.add(entry.getValue());
    }
    return query(sql.toString(), values, () -> {
      try {
        return vo.getClass().getDeclaredConstructor().newInstance();
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    });
  }

  /** Runs the query and turns each row into a VO made by the factory. */
  public List<SuperVO> query(String sql, List<Object> values, Supplier<? extends SuperVO> factory)
      throws BusinessException {
    try (Connection con = getConnection(); PreparedStatement ps = con.prepareStatement(sql)) {
      for (int i = 0; i < values.size(); i++) {
        ps.setObject(i + 1, values.get(i));
      }
      List<SuperVO> rows = new ArrayList<SuperVO>();
      try (ResultSet rs = ps.executeQuery()) {
        ResultSetMetaData meta = rs.getMetaData();
        while (rs.next()) {
          SuperVO row = factory.get();
          for (int i = 1; i <= meta.getColumnCount(); i++) {
            row.setAttributeValue(meta.getColumnLabel(i).toLowerCase(), rs.getObject(i));
          }
          rows.add(row);
        }
      }
      return rows;
    } catch (SQLException e) {
      throw new BusinessException(e.getMessage());
    }
  }
}

/*
 * Stand-in for an Oracle server, which can't be had on these machines. It is a java.sql.Driver
 * for jdbc:oracle:thin:@host:port:sid URLs that opens database sid on that host's MariaDB through
 * Connector/J, with the user and password it was given, so the server checks them. It is on the
 * classpath of the tests and of the example only, never in the library's jar.
 */
package stubs;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OracleServidorStub implements Driver {

    private static final Pattern URL = Pattern.compile("jdbc:oracle:thin:@([^:]+):\\d+:(\\w+)");

    static {
        try {
            DriverManager.registerDriver(new OracleServidorStub());
        } catch (SQLException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        Matcher m = URL.matcher(url);
        if (!m.matches()) {
            return null;
        }
        // The port in the URL is never used, so Connector/J connects on MySQL's default port and
        // returns a MySQL connection, whereas the real Oracle thin driver connects to Oracle on
        // that port.
        return new com.mysql.cj.jdbc.Driver().connect("jdbc:mysql://" + m.group(1) + "/" + m.group(2), info);
    }

    public boolean acceptsURL(String url) {
        return URL.matcher(url).matches();
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}

package BD;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Example of a calling program: opens ConectaBD, or Conectate when the first argument is
 * "Conectate", and prints what the dialog handed back once it has hidden.
 */
public class Ejemplo {

    public static void main(String[] args) throws SQLException {
        Connection conn;
        if (args.length > 0 && args[0].equalsIgnoreCase("Conectate")) {
            Conectate dialogo = new Conectate(null, true);
            conn = dialogo.connBd == null ? null : dialogo.connBd.getConn();
        } else {
            conn = new ConectaBD(null, true).connBd;
        }
        if (conn == null) {
            System.out.println("Sin conexión");
        } else {
            System.out.println("Conectado a " + conn.getMetaData().getURL() + " como "
                + conn.getMetaData().getUserName());
        }
        System.exit(0);
    }
}

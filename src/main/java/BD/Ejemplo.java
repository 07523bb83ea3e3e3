/*
 * Opens one of the two login dialogs, waits for it to close, then prints the URL and user of the
 * connection it produced.
 */
package BD;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Example of a calling program: opens ConectaBD, or Conectate when the first argument is
 * "Conectate", and prints the connection the dialog handed back once it has hidden.
 */
public class Ejemplo {

    public static void main(String[] args) throws SQLException {
        Connection conn;
        if (args.length > 0 && args[0].equalsIgnoreCase("Conectate")) {
            // Conectate keeps a GestionaBd wrapper, while ConectaBD exposes the Connection itself.
            conn = new Conectate(null, true).connBd.getConn();
        } else {
            conn = new ConectaBD(null, true).connBd;
        }
        System.out.println("Conectado a " + conn.getMetaData().getURL() + " como "
            + conn.getMetaData().getUserName());
        // The dialog is never disposed, so exiting explicitly stops the AWT event thread from
        // keeping the JVM alive.
        System.exit(0);
    }
}

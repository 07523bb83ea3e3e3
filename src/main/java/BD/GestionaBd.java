/*
 * Wraps a connection that is opened once in the constructor and shared with Conectate through
 * getConn.
 */
package BD;

import java.sql.Connection;

/**
 * Opens the connection the way ConectaBD.obtieneConexion does and keeps it for Conectate.
 */
public class GestionaBd {

    private Connection conn;

    public GestionaBd(String tipoBd, String servidor, String bd, String usuario, String pw) {
        // Connects at construction, so no later reconnect happens.
        conn = ConectaBD.obtieneConexion(tipoBd, servidor, bd, usuario, pw);
    }

    // Devuelve la conexión, o null si no se ha podido establecer.
    public Connection getConn() {
        return conn;
    }
}

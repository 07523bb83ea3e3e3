/*
 * Drives the ConectaBD and Conectate login dialogs end to end, and calls ConectaBD.obtieneConexion
 * directly. Each dialog test starts a user thread with comoUsuario before calling the blocking
 * constructor. That thread polls with espera until the window shows, finds its private widgets by
 * field name with campo, and types and clicks on the event thread. It then waits for the dialog to
 * hide. Afterwards the test thread calls get() to surface any failure and checks the connection
 * with assertConectado.
 */
package BD;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The real dialogs on the screen, against the database that db/instituto.sql creates. The
 * constructor blocks while the modal dialog shows, so another thread acts as the user.
 */
class DialogosTest {

    /**
     * Credentials of the account in the test database; reintenta also uses them as the correct
     * login after a wrong one.
     */
    static final String USUARIO = "alumno";
    static final String CLAVE = "alumno";

    /**
     * A Runnable that may throw checked exceptions, so steps that call invokeAndWait or sleep can
     * be written as plain lambdas.
     */
    interface Pasos {
        void run() throws Exception;
    }

    @Test
    void conectaBdPreguntaTrasUnFalloYConectaAlReintentar() throws Exception {
        // The user thread must start first because the constructor blocks until the modal dialog
        // hides; the field names differ between the two dialog classes.
        CompletableFuture<Void> usuario = comoUsuario(() -> reintenta(ConectaBD.class, "jTusuario", "jTcontraseña", "conectar"));
        ConectaBD dialogo = new ConectaBD(null, true);
        // Rethrows, wrapped, any assertion that failed on the user thread.
        usuario.get();
        assertConectado(dialogo.connBd);
        dialogo.dispose();
    }

    @Test
    void conectatePreguntaTrasUnFalloYConectaAlReintentar() throws Exception {
        CompletableFuture<Void> usuario = comoUsuario(() -> reintenta(Conectate.class, "alumno", "contrasenaa", "jButton1"));
        Conectate dialogo = new Conectate(null, true);
        usuario.get();
        assertConectado(dialogo.connBd.getConn());
        dialogo.dispose();
    }

    @Test
    void conectateSigueAbiertoAlPulsarElServidorYConecta() throws Exception {
        CompletableFuture<Void> usuario = comoUsuario(() -> {
            Conectate dialogo = espera(() -> visible(Conectate.class));
            JTextField servidor = (JTextField) campo(dialogo, "servidorr");
            // A single click (clickCount 1) on the server field, dispatched on the event thread,
            // must leave the dialog open.
            SwingUtilities.invokeAndWait(() -> servidor.dispatchEvent(new MouseEvent(servidor,
                MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false)));
            assertTrue(dialogo.isShowing());
            escribe(servidor, "localhost");
            escribe((JTextField) campo(dialogo, "alumno"), USUARIO);
            escribe((JTextField) campo(dialogo, "contrasenaa"), CLAVE);
            // invokeLater rather than invokeAndWait, so this thread is not stuck if the click
            // opens a modal message.
            SwingUtilities.invokeLater(((AbstractButton) campo(dialogo, "jButton1"))::doClick);
            // Yields non-null only once the dialog has hidden, so espera waits for the login to
            // finish.
            espera(() -> dialogo.isShowing() ? null : dialogo);
        });
        Conectate dialogo = new Conectate(null, true);
        usuario.get();
        assertConectado(dialogo.connBd.getConn());
        dialogo.dispose();
    }

    @Test
    void obtieneConexionSinTipoConocidoDevuelveNull() {
        // Any type other than the ones obtieneConexion recognises yields null rather than an
        // exception.
        assertNull(ConectaBD.obtieneConexion("Postgres", "localhost", "instituto", USUARIO, CLAVE));
    }

    @Test
    void obtieneConexionOracleConecta() throws Exception {
        // The Oracle URL is served by OracleServidorStub, which forwards to the same MariaDB
        // database, so the same checks apply.
        assertConectado(ConectaBD.obtieneConexion("Oracle", "localhost", "instituto", USUARIO, CLAVE));
    }

    /** A wrong password, Yes to the retry question, then the right password. */
    static void reintenta(Class<? extends JDialog> tipo, String usuario, String clave, String boton)
        throws Exception {
        JDialog dialogo = espera(() -> visible(tipo));
        escribe((JTextField) campo(dialogo, usuario), USUARIO);
        escribe((JTextField) campo(dialogo, clave), "mala");
        // Both dialogs declare jC_tipoBd; choosing MySql makes the wrong-password attempt go to
        // the MySQL driver.
        SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) campo(dialogo, "jC_tipoBd")).setSelectedItem("MySql"));
        SwingUtilities.invokeLater(((AbstractButton) campo(dialogo, boton))::doClick);
        // The error question is told apart from the login dialog by its exact title.
        JDialog pregunta = espera(() -> visible(JDialog.class, "Error de Conexión!!!!"));
        // Takes the first button found depth-first as Yes.
        AbstractButton si = componentes(pregunta, AbstractButton.class).get(0);
        SwingUtilities.invokeLater(si::doClick);
        espera(() -> pregunta.isShowing() ? null : pregunta);
        // Answering Yes must keep the login dialog open for another attempt.
        assertTrue(dialogo.isShowing());
        escribe((JTextField) campo(dialogo, clave), CLAVE);
        SwingUtilities.invokeLater(((AbstractButton) campo(dialogo, boton))::doClick);
        espera(() -> dialogo.isShowing() ? null : dialogo);
    }

    static void assertConectado(Connection conn) throws Exception {
        assertNotNull(conn);
        assertFalse(conn.isClosed());
        assertEquals("instituto", conn.getCatalog());
        // The MySQL driver reports the user as user@host, so only the prefix is compared.
        assertTrue(conn.getMetaData().getUserName().startsWith(USUARIO + "@"));
        // Closing here keeps each test from leaving a connection open.
        conn.close();
    }

    /** Runs the user's steps on another thread; a failure there hides the dialog and fails get(). */
    static CompletableFuture<Void> comoUsuario(Pasos pasos) {
        // Runs on the common fork-join pool, apart from the test thread that the modal constructor
        // blocks.
        return CompletableFuture.runAsync(() -> {
            try {
                pasos.run();
            } catch (Throwable t) {
                // Hiding every window ends the modal loop, so the blocked constructor returns and
                // the test reaches get() instead of hanging.
                for (Window w : Window.getWindows()) {
                    w.setVisible(false);
                }
                // get() then throws an ExecutionException whose cause is t.
                throw new CompletionException(t);
            }
        });
    }

    static <T extends JDialog> T visible(Class<T> tipo) {
        return visible(tipo, null);
    }

    static <T extends JDialog> T visible(Class<T> tipo, String titulo) {
        for (Window w : Window.getWindows()) {
            // Only windows currently showing count, and a null title matches any; the first match
            // in Window.getWindows order is returned.
            if (tipo.isInstance(w) && w.isShowing() && (titulo == null || titulo.equals(tipo.cast(w).getTitle()))) {
                return tipo.cast(w);
            }
        }
        return null;
    }

    static <T> T espera(Supplier<T> cosa) throws InterruptedException {
        // Polls 200 times at 50 ms, about ten seconds in all; null means the thing has not
        // appeared yet.
        for (int i = 0; i < 200; i++) {
            T t = cosa.get();
            if (t != null) {
                return t;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no llegó a tiempo");
    }

    static Component campo(Object dialogo, String nombre) {
        try {
            // getDeclaredField sees only fields declared by the dialog's own class, not inherited
            // ones; a wrong name becomes an AssertionError.
            java.lang.reflect.Field f = dialogo.getClass().getDeclaredField(nombre);
            f.setAccessible(true);
            return (Component) f.get(dialogo);
        } catch (ReflectiveOperationException ex) {
            throw new AssertionError(ex);
        }
    }

    static void escribe(JTextField campo, String texto) throws Exception {
        // Waits until the text is set, so a click queued afterwards sees it.
        SwingUtilities.invokeAndWait(() -> campo.setText(texto));
    }

    static <T> List<T> componentes(Container c, Class<T> tipo) {
        List<T> lista = new ArrayList<>();
        // Walks depth-first, listing a parent before its children; a matching component that is
        // also a container is both listed and searched.
        for (Component hijo : c.getComponents()) {
            if (tipo.isInstance(hijo)) {
                lista.add(tipo.cast(hijo));
            }
            if (hijo instanceof Container) {
                lista.addAll(componentes((Container) hijo, tipo));
            }
        }
        return lista;
    }
}

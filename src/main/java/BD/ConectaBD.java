/*
 * Shows a dialog that collects user, password, database type, database name and server, and turns
 * them into a JDBC Connection. The constructor builds the widgets, places the dialog and shows it.
 * Pressing the button copies the fields into the instance fields, calls the static obtieneConexion
 * and stores the result in the public connBd. On failure the user is asked whether to retry:
 * answering no ends the process, any other answer leaves the dialog open for another attempt, and
 * success hides it. When the dialog is modal, setVisible(true) blocks, so a caller can read connBd
 * as soon as the constructor returns.
 */
package BD;

import static javax.swing.GroupLayout.Alignment.LEADING;
import static javax.swing.GroupLayout.Alignment.TRAILING;

import java.awt.Color;
import java.awt.Font;
import java.sql.Connection;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * The Connection left in connBd belongs to whoever reads it; no code in this class closes it.
 */
public class ConectaBD extends JDialog {
   
    /**
     * Package-private copies of the last values read from the form, overwritten on every button
     * press; the password is held as a plain String.
     */
    String usuario;
    String contrasena;
    String tipoBd;
    String servidor;
    /**
     * Holds null until an attempt succeeds; every press overwrites it with that attempt's result,
     * so a failed retry sets it back to null.
     */
    public Connection connBd = null;
   
    public ConectaBD(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Absolute screen position in pixels, applied before the dialog is shown so it first
        // appears there.
        setLocation(300, 270);
        // Has to stay the last step: for a modal dialog this call blocks until setVisible(false)
        // after a successful connection, so every widget must already exist.
        setVisible(true);
    }
   
    // Devuelve la conexión, o null si no se ha podido establecer.
    public static Connection obtieneConexion(String tipoBd, String servidor, String bd, String usuario, String pw) {
        Connection conn = null;
        String url = "";
       
        try {
            if (tipoBd.equalsIgnoreCase("MySql")) {
                // The driver is registered again on every call before connecting; a non-SQL
                // exception thrown while creating it lands in the second catch.
                java.sql.DriverManager.registerDriver(new com.mysql.jdbc.Driver());
                url = "jdbc:mysql://" + servidor + "/" + bd;
                conn = java.sql.DriverManager.getConnection(url, usuario, pw);
               
            } else if (tipoBd.equalsIgnoreCase("oracle")) {
                java.sql.DriverManager.registerDriver(new oracle.jdbc.driver.OracleDriver());
                url = "jdbc:oracle:thin:@" + servidor + ":1521:" + bd;
                conn = java.sql.DriverManager.getConnection(url, usuario, pw);
               
            } else {
                // Unsupported type: no connection is tried and conn stays null.
                System.out.println("Bd no Soportada....");
            }
        } catch (java.sql.SQLException ex) {
            // Connection errors are only printed to standard output; the caller sees nothing but
            // the null result.
            System.out.println("Error al conectar a la BD -> " + ex);
            // Muestra el mensaje de error correspondiente a la excepción.
        } catch (Exception ex) {
            System.out.println("Error cargan el driver de la BD -> " + ex.getMessage());
            //  Muestra el mensaje de error correspondiente a la excepción.
        } finally {
            // Returning from finally makes the method return conn on every path, which is null
            // whenever no connection was made, and drops any exception still propagating.
            return conn;
        }
       
    }

   
    /**
     * Creates every widget before configuring any of them, because the layout code below uses all
     * twelve fields together; pack() at the end sizes the dialog from that layout.
     */
    private void initComponents() {
        jLabel1 = new JLabel();
        jTusuario = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jTservidor = new JTextField();
        jLabel4 = new JLabel();
        conectar = new JButton();
        jLabel5 = new JLabel();
        jTcontraseña = new JPasswordField();
        jC_tipoBd = new JComboBox<>();
        jTnamaBd = new JTextField();
        jLabel6 = new JLabel();

        // The window close button is ignored, so the dialog is left only by a successful
        // connection or by declining a retry, which exits the process.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        jLabel1.setFont(new Font("Tahoma", 0, 14)); 
        jLabel1.setForeground(new Color(0, 102, 51));
        jLabel1.setText("Usuario:");

        jTusuario.setFont(new Font("Tahoma", 0, 14)); 
        jTusuario.setName("usuario"); 

        jLabel2.setFont(new Font("Tahoma", 0, 14)); 
        jLabel2.setForeground(new Color(0, 102, 51));
        jLabel2.setText("Contraseña");

        jLabel3.setFont(new Font("Tahoma", 0, 14)); 
        jLabel3.setText("Base de Datos:");
        jLabel3.setToolTipText("");

        jTservidor.setFont(new Font("Tahoma", 0, 14)); 
        // Default server, so a local database needs no typing here.
        jTservidor.setText("localhost");
        jTservidor.setToolTipText("");
        jTservidor.setName("jTservidor"); 

        jLabel4.setFont(new Font("Tahoma", 0, 14)); 
        jLabel4.setText("Servidor:");
        jLabel4.setToolTipText("");

        conectar.setFont(new Font("Tahoma", 0, 14)); 
        conectar.setForeground(new Color(204, 0, 0));
        conectar.setText("<< Conectar >>");
        conectar.setToolTipText("");
        conectar.setName("conectar"); 
        conectar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                conectarActionPerformed(evt);
            }
        });

        jLabel5.setFont(new Font("Courier New", 1, 18)); 
        jLabel5.setForeground(new Color(51, 51, 255));
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setText("Datos de Conexión ");
        jLabel5.setToolTipText("");

        jTcontraseña.setFont(new Font("Tahoma", 0, 14)); 
        jTcontraseña.setName("jTcontraseña"); 

        jC_tipoBd.setFont(new Font("Tahoma", 0, 14)); 
        // The two entries are exactly the types obtieneConexion recognises; the selected string is
        // passed to it unchanged.
        jC_tipoBd.setModel(new DefaultComboBoxModel<>(new String[] { "MySql", "Oracle" }));

        jTnamaBd.setFont(new Font("Tahoma", 0, 14)); 
        // Default database name, sent as the last URL segment for MySql and as the SID after the
        // port for Oracle.
        jTnamaBd.setText("instituto");
        jTnamaBd.setToolTipText("");
        jTnamaBd.setName("servidorr"); 

        jLabel6.setFont(new Font("Tahoma", 0, 14)); 
        jLabel6.setText("Nombre de la Base de Datos:");
        jLabel6.setToolTipText("");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontal layout: a right-aligned label column, an unrelated-size gap, then a field
        // column. The server field is pinned at 124 pixels while the combo prefers 151 and may
        // grow. The title and the button sit in their own rows, offset 98 and 141 pixels from the
        // left, and the right container gap prefers 37 pixels but may stretch.
        layout.setHorizontalGroup(layout
            .createParallelGroup(LEADING)
            .addGroup(
                layout.createSequentialGroup()
                    .addGroup(
                        layout
                            .createParallelGroup(LEADING)
                            .addGroup(
                                layout.createSequentialGroup()
                                    .addGroup(
                                        layout
                                            .createParallelGroup(TRAILING)
                                            .addComponent(jLabel1)
                                            .addComponent(jLabel2)
                                            .addComponent(jLabel3)
                                            .addComponent(jLabel6)
                                            .addComponent(jLabel4))
                                    .addPreferredGap(ComponentPlacement.UNRELATED)
                                    .addGroup(
                                        layout
                                            .createParallelGroup(LEADING, false)
                                            .addComponent(jTservidor, GroupLayout.PREFERRED_SIZE, 124,
                                                GroupLayout.PREFERRED_SIZE)
                                            .addComponent(jC_tipoBd, 0, 151, Short.MAX_VALUE)
                                            .addComponent(jTcontraseña)
                                            .addComponent(jTusuario)
                                            .addComponent(jTnamaBd)))
                            .addGroup(
                                layout.createSequentialGroup()
                                    .addGap(98, 98, 98)
                                    .addComponent(jLabel5))
                            .addGroup(
                                layout.createSequentialGroup()
                                    .addGap(141, 141, 141)
                                    .addComponent(conectar)))
                    .addContainerGap(37, Short.MAX_VALUE)));
        // Vertical order is title, user, password, database type, database name, server, button.
        // The gap before the server row prefers 17 pixels and can stretch, so extra height goes
        // there.
        layout.setVerticalGroup(layout.createParallelGroup(LEADING).addGroup(
            layout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addComponent(jLabel5)
                .addGap(18, 18, 18)
                .addGroup(
                    layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(jTusuario, GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(
                    layout.createParallelGroup(TRAILING)
                        .addComponent(jLabel2)
                        .addComponent(jTcontraseña, GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(
                    layout.createParallelGroup(LEADING)
                        .addComponent(jLabel3)
                        .addComponent(jC_tipoBd, GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(9, 9, 9)
                .addGroup(
                    layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel6)
                        .addComponent(jTnamaBd, GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED, 17, Short.MAX_VALUE)
                .addGroup(
                    layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jTservidor, GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel4))
                .addGap(22, 22, 22)
                .addComponent(conectar)
                .addGap(16, 16, 16)));
        pack();
    } 

   
    /**
     * Reads all five inputs, tries to connect, then chooses between exit, retry and hiding from
     * connBd and the user's answer.
     */
    private void conectarActionPerformed(java.awt.event.ActionEvent evt) {
       
        // Starts at 0, the value of JOptionPane.YES_OPTION, so after a success the exit test below
        // never sees NO_OPTION.
        int opcion = 0;

       
        usuario = jTusuario.getText();
        // JPasswordField.getText returns the typed password as a String, which is passed straight
        // to the driver.
        contrasena = jTcontraseña.getText();
        tipoBd = (String) jC_tipoBd.getSelectedItem();
        servidor = jTservidor.getText();
        String nombreBd = jTnamaBd.getText();
       
        // A new attempt on every press, using whatever the fields hold now, so the user can
        // correct a value and press again.
        connBd = obtieneConexion(tipoBd, servidor, nombreBd, usuario, contrasena);
       
       
        // Sino se ha podido establecer la conexión se pregunta si se desea
        // volver a intentar. En otro caso finalizará la aplicación.
        if (connBd == null) {
                    // showConfirmDialog returns YES_OPTION (0), NO_OPTION (1), or CLOSED_OPTION
                    // (-1) when the prompt is closed. Only 1 leads to the exit below, so closing
                    // the prompt also counts as retrying.
                    opcion = JOptionPane.showConfirmDialog(rootPane, "No se ha podido conectar a la Bd (" +
                            " qieres reintentar )? ", "Error de Conexión!!!!", JOptionPane.YES_NO_OPTION,
                        JOptionPane.ERROR_MESSAGE);
                }

        // Si se desea volver a intentar se pone visible la pantalla para conectar.
        // En otro caso se finalizará la aplicación.
        if ((connBd == null) && (opcion == JOptionPane.NO_OPTION)) {
                // Shown before System.exit(0) so the user learns why the program stops; the exit
                // status is 0 either way.
                JOptionPane.showMessageDialog(rootPane, "Sin conexion, Fin de la aplicación");
                System.exit(0);
            } else if (connBd != null) { // else if
                    // Hiding releases a blocked modal constructor, and the connection stays in
                    // connBd. On a failed attempt with retry chosen, neither branch runs and the
                    // dialog stays up with its fields unchanged.
                    setVisible(false);
            } // if

    } // conectarActionPerformed(java.awt.event.ActionEvent evt)
   
   


    /**
     * Assigned only in initComponents; the button handler reads jTusuario, jTcontraseña,
     * jC_tipoBd, jTservidor and jTnamaBd.
     */
    private JButton conectar;
    private JComboBox<String> jC_tipoBd;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPasswordField jTcontraseña;
    private JTextField jTnamaBd;
    private JTextField jTservidor;
    private JTextField jTusuario;
    // End of variables declaration
}

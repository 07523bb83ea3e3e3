/*
 * Offers the same connection form as a dialog, but hands the five entered values to a GestionaBd
 * and keeps that object in the public connBd. The constructor builds the widgets, positions the
 * dialog and shows it, blocking when modal until the dialog is hidden. Pressing the button reads
 * the fields, constructs a new GestionaBd and treats a null getConn() as failure: the user may
 * retry or, by answering no, end the process. A non-null connection hides the dialog.
 */
package BD;

import static javax.swing.GroupLayout.Alignment.LEADING;
import static javax.swing.GroupLayout.Alignment.TRAILING;

import java.awt.Color;
import java.awt.Font;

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
 * connBd stays null until the first button press, so reading it earlier yields null rather than a
 * GestionaBd.
 */
public class Conectate extends JDialog {

   
    /**
     * Package-private copies of the last form values, overwritten on each press; the password is
     * kept as a plain String.
     */
    String usuario;
    String tipoBd;
    String servidor;
    String contrasena;
    /**
     * Replaced by a fresh GestionaBd on every press and kept even when its getConn() is null, so a
     * non-null connBd alone does not mean a connection exists.
     */
    public GestionaBd connBd = null;
   
    public Conectate(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Absolute screen position in pixels, set before the dialog is first shown.
        setLocation(300, 270);
        // Must run last: a modal dialog blocks here until the button handler hides it, so all
        // widgets have to be built first.
        setVisible(true);
       
       
    }

   
    /**
     * Creates every widget first, because the layout calls below reference all twelve fields
     * together; pack() then sizes the dialog from that layout.
     */
    private void initComponents() {

        jLabel1 = new JLabel();
        alumno = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        servidorr = new JTextField();
        jLabel4 = new JLabel();
        jButton1 = new JButton();
        jLabel5 = new JLabel();
        contrasenaa = new JPasswordField();
        jC_tipoBd = new JComboBox<>();
        namaBd = new JTextField();
        jLabel6 = new JLabel();

        // Closing does nothing. The dialog is left by connecting or by declining a retry.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        jLabel1.setFont(new Font("Tahoma", 0, 14));
        jLabel1.setForeground(new Color(0, 102, 51));
        jLabel1.setText("Usuario:");

        alumno.setFont(new Font("Tahoma", 0, 14));
        alumno.setName("usuario"); 
        // Pressing Enter in the user field fires this listener, whose handler is empty, so Enter
        // does not start a connection.
        alumno.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                alumnoActionPerformed(evt);
            }
        });

        jLabel2.setFont(new Font("Tahoma", 0, 14));
        jLabel2.setForeground(new Color(0, 102, 51));
        jLabel2.setText("Contraseña");

        jLabel3.setFont(new Font("Tahoma", 0, 14));
        jLabel3.setText("Base de Datos:");
        jLabel3.setToolTipText("");

        servidorr.setFont(new Font("Tahoma", 0, 14));
        servidorr.setText("localhost");
        servidorr.setToolTipText("");
        servidorr.setName("servidorr"); 
        // Only mouseClicked is overridden; other mouse events on the server field fall through to
        // MouseAdapter's empty methods.
        servidorr.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                servidorrMouseClicked(evt);
            }
        });

        jLabel4.setFont(new Font("Tahoma", 0, 14));
        jLabel4.setText("Servidor:");
        jLabel4.setToolTipText("");

        jButton1.setFont(new Font("Tahoma", 0, 14));
        jButton1.setForeground(new Color(204, 0, 0));
        jButton1.setText("<< Conectar >>");
        jButton1.setToolTipText("");
        jButton1.setName("conectar"); 
        // The only route to a connection attempt: the button calls jButton1ActionPerformed.
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel5.setFont(new Font("Courier New", 1, 18)); 
        jLabel5.setForeground(new Color(51, 51, 255));
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setText("Datos de Conexión ");
        jLabel5.setToolTipText("");

        contrasenaa.setFont(new Font("Tahoma", 0, 14));
        contrasenaa.setName("contrasenaa"); 

        jC_tipoBd.setFont(new Font("Tahoma", 0, 14));
        // The two entries are passed to GestionaBd exactly as displayed.
        jC_tipoBd.setModel(new DefaultComboBoxModel<>(new String[] { "MySql", "Oracle" }));

        namaBd.setFont(new Font("Tahoma", 0, 14));
        // Default database name, sent unchanged as the third GestionaBd argument.
        namaBd.setText("instituto");
        namaBd.setToolTipText("");
        namaBd.setName("servidorr"); 
        // Clicks on the database-name field reach namaBdMouseClicked, which has an empty body.
        namaBd.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                namaBdMouseClicked(evt);
            }
        });

        jLabel6.setFont(new Font("Tahoma", 0, 14));
        jLabel6.setText("Nombre de la Base de Datos:");
        jLabel6.setToolTipText("");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontal layout: right-aligned labels, an unrelated-size gap, then the fields. The
        // server field is fixed at 124 pixels, and the combo prefers 151 and may grow. The title
        // is offset 98 and the button 141 pixels from the left, with a right gap preferring 37
        // pixels.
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
                                            .addComponent(servidorr, GroupLayout.PREFERRED_SIZE, 124,
                                                GroupLayout.PREFERRED_SIZE)
                                            .addComponent(jC_tipoBd, 0, 151, Short.MAX_VALUE)
                                            .addComponent(contrasenaa)
                                            .addComponent(alumno)
                                            .addComponent(namaBd)))
                            .addGroup(
                                layout.createSequentialGroup()
                                    .addGap(98, 98, 98)
                                    .addComponent(jLabel5))
                            .addGroup(
                                layout.createSequentialGroup()
                                    .addGap(141, 141, 141)
                                    .addComponent(jButton1)))
                    .addContainerGap(37, Short.MAX_VALUE)));
        // Rows from top to bottom are title, user, password, type, database name, server and
        // button. Only the 17-pixel gap before the server row may stretch, so any extra height
        // opens there.
        layout.setVerticalGroup(layout.createParallelGroup(LEADING).addGroup(
            layout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addComponent(jLabel5)
                .addGap(18, 18, 18)
                .addGroup(
                    layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel1)
                        .addComponent(alumno, GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(
                    layout.createParallelGroup(TRAILING)
                        .addComponent(jLabel2)
                        .addComponent(contrasenaa, GroupLayout.PREFERRED_SIZE,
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
                        .addComponent(namaBd, GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED, 17, Short.MAX_VALUE)
                .addGroup(
                    layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(servidorr, GroupLayout.PREFERRED_SIZE,
                            GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel4))
                .addGap(22, 22, 22)
                .addComponent(jButton1)
                .addGap(16, 16, 16)));
        pack();
    } 

   
    /**
     * Empty body: the Enter key in the user field has no effect.
     */
    private void alumnoActionPerformed(java.awt.event.ActionEvent evt) {
       
    }
    // A click on the server field only prints this line; the dialog stays open to edit it.
    private void servidorrMouseClicked(java.awt.event.MouseEvent evt) {
        System.out.println(" Se pulso conectar..");
    }

   
    /**
     * Reads the five inputs, builds a GestionaBd from them and decides what follows from its
     * getConn() result and the user's answer.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {

        // Starts at 0, equal to JOptionPane.YES_OPTION, so a successful attempt can never match
        // the NO_OPTION exit test.
        int opcion = 0;

       
        usuario = alumno.getText();
        // JPasswordField.getText hands back the typed password as a String.
        contrasena = contrasenaa.getText();
        tipoBd = (String) jC_tipoBd.getSelectedItem();
        servidor = servidorr.getText();
        String nombreBd = namaBd.getText();
       
        // GestionaBd receives type, server, database name, user and password in that order;
        // whether a connection exists is judged afterwards only through getConn().
        connBd = new GestionaBd(tipoBd, servidor,nombreBd, usuario, contrasena);
       
       
        // Sino se ha podido establecer la conexión se pregunta si se desea
        // volver a intentar. En otro caso finalizará la aplicación.
        if (connBd.getConn() == null) {
                    // The prompt returns 0 for yes, 1 for no and -1 when closed; only 1 triggers
                    // the exit, so yes or closing the prompt leaves the dialog open for another
                    // try.
                    opcion = JOptionPane.showConfirmDialog(rootPane, "No se ha podido conectar a la Bd (" + " qieres reintentar )? ",
                            "Error de Conexión!!!!", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
                }

        // Si se desea volver a intentar se pone visible la pantalla para conectar.
        // En otro caso se finalizará la aplicación.
        if ((connBd.getConn() == null) && (opcion == JOptionPane.NO_OPTION)) {
                // Tells the user why the program ends before System.exit(0) stops the process.
                JOptionPane.showMessageDialog(rootPane, "Sin conexion, Fin de la aplicación");
                System.exit(0);
            } else if (connBd.getConn() != null) { // else if
                    // Hiding the dialog lets a modal constructor return, leaving the GestionaBd in
                    // connBd for whoever created the dialog.
                    setVisible(false);
            } // if

    } 

    /**
     * Empty body: clicking the database-name field has no effect.
     */
    private void namaBdMouseClicked(java.awt.event.MouseEvent evt) {

    }

   


    /**
     * Assigned only in initComponents; the button handler reads alumno, contrasenaa, jC_tipoBd,
     * servidorr and namaBd.
     */
    private JTextField alumno;
    private JPasswordField contrasenaa;
    private JButton jButton1;
    private JComboBox<String> jC_tipoBd;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JTextField namaBd;
    private JTextField servidorr;
    // End of variables declaration
}

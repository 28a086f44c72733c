/*
 * Shows a closable internal frame with two actions, one per button. The first passes the path
 * built from kitamain.basedir plus "backup.exe" to gt.run and then ends the whole process. The
 * second runs tableUpdateKl.update on the connection held in dbcon and then confirms it with an
 * info message. The workspace sets dbcon, the index and the manager through the interface setters,
 * and the second button needs setDBConnection to have been called first. Most of the other
 * interface methods have empty bodies here.
 */
package Kita.Kitadb.global;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.dialoge.mainFrame;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.tools.WaitingDlg;
import Kita.Kitadb.workSpaceControler;

import Tools.JavaExtensions.Message;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class backup extends JInternalFrame implements comInterf, dialogDispet, accesControl {

    private comInterf sender;         
    private workSpaceControler manager;
    private int index;
    /**
     * Starts as null and is set only by setDBConnection; jButton1's handler passes it on
     * unchanged.
     */
    private sqlControl dbcon;    
    private JButton b_runbackup;
    private ButtonGroup buttonGroup1;
    private JButton jButton1;
    private JPanel jPanel3;
    
    public backup() {
        initComponents();                
    }

    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        jPanel3 = new JPanel();
        b_runbackup = new JButton();
        jButton1 = new JButton();

        setClosable(true);
        // Closing only hides the frame, so the same instance keeps its connection and index when
        // it is shown again.
        setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Backup");
        // Each button is placed at a fixed x, y, width and height, e.g. b_runbackup at (90,100)
        // with size 400x60.
        jPanel3.setLayout(new AbsoluteLayout());

        b_runbackup.setText("Programm beenden und Backup-Funktion starten");
        b_runbackup.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                b_runbackupActionPerformed(evt);
            }
        });

        jPanel3.add(b_runbackup, new AbsoluteConstraints(90, 100, 400, 60));

        jButton1.setText("Alte Datenbank aktualisieren");
        jButton1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel3.add(jButton1, new AbsoluteConstraints(90, 270, 280, 30));

        getContentPane().add(jPanel3, BorderLayout.CENTER);

        pack();
    }

    private void b_runbackupActionPerformed(ActionEvent evt) {
        gt.run(kitamain.basedir + "backup.exe");
        // Terminates the JVM right after gt.run returns, so nothing after this handler runs and
        // other frames get no close handling from this class.
        System.exit(0);
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        tableUpdateKl.update(dbcon, true);
        // Shown only after update returns normally; an exception thrown from update skips it.
        Message.info(mainFrame.instance, "Datenbank wurde aktualisiert");
    }

    public String getGroup() {
        return "Daten";
    }

    public int getIndex() {
        return index;
    }

    /**
     * Ignores all three flags, so access rights never enable or disable this frame's buttons.
     */
    public void setAcces(boolean read, boolean write, boolean delete) {
    }

    public void setDBConnection(sqlControl dbcon) {
        this.dbcon = dbcon;
    }

    public void setIndex(int ind) {
        index = ind;
    }

    public void setManager(workSpaceControler wkspcl) {
        manager = wkspcl;
    }

    public void updateDLG( String schlüssel ){};
    
    public void setSender( comInterf send ) {
        sender = send;
    }

    public void codeSelected() {
    }

    public void updateDLG() {    
    }

    public void Datas(String typ, String datas) {
    }

    public void modtoRecive() {
        transmit = true;
    }

    private void prepareEMail() {
    }

    private boolean transmit = false;
    private WaitingDlg wdlg = null;
    
}

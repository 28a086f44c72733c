/*
 * Runs the inventory register window. It has a form for one item, a searchable table of all items,
 * and buttons to save, delete, start a new entry, print or mail the list, and set one inventory
 * date for every item. setDBConnection has to run before any other handler, because every database
 * call passes on the connection it stores. It clears the form through the Neu button, then calls
 * updateDLG, which reloads the group, location and acquisition-type combos and rebuilds the table
 * from getSQLquery. Picking a row loads that item by its i.id key into the form. Saving reads the
 * form into an inventarKl, writes it, reloads the table and picks the saved row again.
 */
package Kita.Kitadb.verein.dialoge;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.dialoge.tableCustom;
import Kita.Kitadb.dialoge.zubehoer.MailSendModul;
import Kita.Kitadb.global.textFocusListener;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.tools.WaitingDlg;
import Kita.Kitadb.tools.print;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.verein.klassen.dbAccess;
import Kita.Kitadb.verein.klassen.dbGet;
import Kita.Kitadb.verein.klassen.inventarKl;
import Kita.Kitadb.verein.klassen.tools;
import Kita.Kitadb.workSpaceControler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.sql.Date;
import java.util.LinkedList;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Internal frame for the inventory list. The connection, the workspace controller, an index and
 * the access rights come in from outside through setDBConnection, setManager, setIndex and
 * setAcces. All database work then goes through the dbAccess and dbGet helpers.
 */
public class inventar extends JInternalFrame implements comInterf,dialogDispet,accesControl {

    /**
     * Connection handed in by setDBConnection. It is null until then, and every database handler
     * below passes it straight on.
     */
    private sqlControl dbcon;
    /**
     * Instance helper used for loading combos, adding combo entries and reading a single item.
     * Deletions go through the static dbAccess methods instead.
     */
    private dbGet get=new dbGet();
    
    private LinkedList abteilungenList;
    
    
    private JButton B_löschen;
    private JButton B_neu;
    private JButton B_speichern;
    private JComboBox CB_anschaffungsart;
    private JComboBox CB_inventargruppe;
    private JComboBox CB_standort;
    private JTextField E_anschaffungsdatum;
    private JTextField E_anschaffungspreis;
    private JTextField E_anzahl;
    private JTextArea E_bemerkungen;
    private JTextField E_bezeichnung;
    private JTextField E_hersteller;
    private JTextField E_inventarnr;
    private JTextField E_inventurdatum;
    private JTextField E_inventurdatumAlle;
    private JTextField E_nächstewartung;
    private JTextField E_seriennr;
    private JTextField E_wartungsdatum;
    private JTable TB_main;
    private JButton b_comboAnschaffung_add;
    private JButton b_comboAnschaffung_del;
    private JButton b_comboInventargruppe_add;
    private JButton b_comboInventargruppe_del;
    private JButton b_comboStandort_add;
    private JButton b_comboStandort_del;
    private JButton b_drucken;
    private JButton b_email;
    private ButtonGroup buttonGroup1;
    private JCheckBox c_such_bezeichnung;
    private JCheckBox c_such_hersteller;
    private JCheckBox c_such_inr;
    private JTextField e_suchen;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JButton setInventurdatum;
    
    
    private sqlConstructor sql;
    
    /**
     * Entries behind the location, acquisition-type and group combos. updateDLG fills them, and
     * each add or delete handler replaces them. tools.getIdFromCombobox and tools.selCombo pair a
     * list with its combo to turn a combo choice into a database id and back, so a list must be
     * replaced whenever its combo is reloaded.
     */
    private LinkedList standortList;
    private LinkedList anschaffungsartList;
    private LinkedList inventargruppeList;
    
    
    /**
     * Set by setIndex and returned unchanged by getIndex. Nothing in this window interprets it.
     */
    private int index;
    /**
     * Workspace controller from setManager. The print and mail handlers read its mainframe, so it
     * must be set before either button is used.
     */
    private workSpaceControler manager; 
    private comInterf sender;
    private tableData codeUpdate;
    private tableCustom tc;
       
    
    /**
     * Builds the components, then wires the table selection to rowSelected and attaches a
     * textFocusListener to each editable text field, including the search field and the global
     * date field.
     */
    public inventar() {
        // Must come first, because TB_main and the text fields used in the next lines are created
        // here.
        initComponents();
        sql=new sqlConstructor();
        //im Auswahlmodus nur eine Zeile auswählbar
        TB_main.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        //Selektionslistener, der jede Änderung in der ausgewählten Zeile notiert
        TB_main.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            // Runs on every selection change. That includes the cleared selection after each table
            // reload, where rowSelected finds no row and does nothing. It also includes the row
            // picked by tools.selectTableRow after a save, which reloads the saved item from the
            // database.
            public void valueChanged(ListSelectionEvent evt) {
                rowSelected();
            }
        });  
        
        
        E_inventarnr.addFocusListener(new textFocusListener());
        E_bezeichnung.addFocusListener(new textFocusListener());
        E_seriennr.addFocusListener(new textFocusListener());
        E_anzahl.addFocusListener(new textFocusListener());
        E_anschaffungspreis.addFocusListener(new textFocusListener());
        E_hersteller.addFocusListener(new textFocusListener());
        E_bemerkungen.addFocusListener(new textFocusListener());
        E_anschaffungsdatum.addFocusListener(new textFocusListener());
        e_suchen.addFocusListener(new textFocusListener());
        E_inventurdatum.addFocusListener(new textFocusListener());
        E_wartungsdatum.addFocusListener(new textFocusListener());
        E_nächstewartung.addFocusListener(new textFocusListener());
        E_inventurdatumAlle.addFocusListener(new textFocusListener());
    }

    
    /**
     * Lays out the window. The top area holds the item form on the left (panels for the base data,
     * further data, dates, remarks, search and the global inventory date) and the action buttons
     * on the right. The item table fills the rest. Most panels use AbsoluteLayout, so each
     * component sits at fixed pixel coordinates given as x, y, width and height, where -1 means
     * preferred size.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        jPanel3 = new JPanel();
        jPanel8 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jPanel6 = new JPanel();
        jPanel4 = new JPanel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        E_nächstewartung = new JTextField();
        E_wartungsdatum = new JTextField();
        E_inventurdatum = new JTextField();
        jLabel6 = new JLabel();
        E_anschaffungsdatum = new JTextField();
        jPanel5 = new JPanel();
        E_inventarnr = new JTextField();
        jLabel11 = new JLabel();
        E_bezeichnung = new JTextField();
        jLabel12 = new JLabel();
        CB_inventargruppe = new JComboBox<>();
        jLabel13 = new JLabel();
        jLabel14 = new JLabel();
        E_anzahl = new JTextField();
        E_seriennr = new JTextField();
        b_comboInventargruppe_add = new JButton();
        b_comboInventargruppe_del = new JButton();
        jPanel7 = new JPanel();
        jLabel15 = new JLabel();
        E_anschaffungspreis = new JTextField();
        jLabel16 = new JLabel();
        jLabel17 = new JLabel();
        CB_standort = new JComboBox<>();
        jLabel19 = new JLabel();
        E_hersteller = new JTextField();
        jLabel20 = new JLabel();
        CB_anschaffungsart = new JComboBox<>();
        b_comboStandort_add = new JButton();
        b_comboStandort_del = new JButton();
        b_comboAnschaffung_add = new JButton();
        b_comboAnschaffung_del = new JButton();
        jPanel9 = new JPanel();
        E_bemerkungen = new JTextArea();
        jPanel10 = new JPanel();
        E_inventurdatumAlle = new JTextField();
        setInventurdatum = new JButton();
        jPanel11 = new JPanel();
        e_suchen = new JTextField();
        c_such_inr = new JCheckBox();
        c_such_bezeichnung = new JCheckBox();
        c_such_hersteller = new JCheckBox();
        jLabel2 = new JLabel();
        jPanel2 = new JPanel();
        b_email = new JButton();
        b_drucken = new JButton();
        B_neu = new JButton();
        B_löschen = new JButton();
        B_speichern = new JButton();
        jScrollPane1 = new JScrollPane();
        TB_main = new JTable();

        setClosable(true);
        setIconifiable(true);
        setResizable(true);
        setTitle("Inventar");
        // Closing only hides the frame, so the connection, the search text and the loaded lists
        // are still there when it is shown again.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setMaximizable(true);

        jPanel3.setLayout(new BorderLayout());

        jPanel8.setLayout(new BorderLayout());

        jPanel8.setPreferredSize(new Dimension(720, 500));
        jPanel1.setLayout(new AbsoluteLayout());

        jPanel1.setPreferredSize(new Dimension(710, 500));
        jPanel1.setOpaque(false);
        jPanel1.add(jLabel1, new AbsoluteConstraints(410, 240, -1, 60));

        jPanel1.add(jPanel6, new AbsoluteConstraints(30, 570, -1, 40));

        jPanel4.setLayout(new AbsoluteLayout());

        jPanel4.setBorder(new TitledBorder("Daten"));
        jLabel7.setFont(new Font("Dialog", 0, 12));
        jLabel7.setText("Inventurdatum");
        jPanel4.add(jLabel7, new AbsoluteConstraints(10, 50, 90, -1));

        jLabel8.setFont(new Font("Dialog", 0, 12));
        jLabel8.setText("Wartungsdatum");
        jPanel4.add(jLabel8, new AbsoluteConstraints(10, 70, 100, -1));

        jLabel9.setFont(new Font("Dialog", 0, 12));
        jLabel9.setText("nächste Wartung");
        jPanel4.add(jLabel9, new AbsoluteConstraints(10, 90, 100, -1));

        E_nächstewartung.setToolTipText("");
        E_nächstewartung.setNextFocusableComponent(E_bemerkungen);
        E_nächstewartung.setBorder(new EtchedBorder());
        jPanel4.add(E_nächstewartung, new AbsoluteConstraints(130, 90, 80, -1));

        E_wartungsdatum.setToolTipText("");
        E_wartungsdatum.setNextFocusableComponent(E_nächstewartung);
        E_wartungsdatum.setBorder(new EtchedBorder());
        jPanel4.add(E_wartungsdatum, new AbsoluteConstraints(130, 70, 80, -1));

        E_inventurdatum.setToolTipText("");
        E_inventurdatum.setNextFocusableComponent(E_wartungsdatum);
        E_inventurdatum.setBorder(new EtchedBorder());
        jPanel4.add(E_inventurdatum, new AbsoluteConstraints(130, 50, 80, -1));

        jLabel6.setFont(new Font("Dialog", 0, 12));
        jLabel6.setText("Anschaffungsdatum");
        jPanel4.add(jLabel6, new AbsoluteConstraints(10, 30, 110, -1));

        E_anschaffungsdatum.setToolTipText("");
        E_anschaffungsdatum.setNextFocusableComponent(E_inventurdatum);
        E_anschaffungsdatum.setBorder(new EtchedBorder());
        jPanel4.add(E_anschaffungsdatum, new AbsoluteConstraints(130, 30, 80, -1));

        jPanel1.add(jPanel4, new AbsoluteConstraints(400, 130, 230, 120));

        jPanel5.setLayout(new AbsoluteLayout());

        jPanel5.setBorder(new TitledBorder("Inventardaten"));
        E_inventarnr.setToolTipText("");
        // Tab order through the form, set field by field: Inventarnr, Bezeichnung, Seriennr,
        // Anzahl, Anschaffungspreis, Hersteller, then the four dates from Anschaffungsdatum to
        // nächste Wartung, and finally Bemerkungen.
        E_inventarnr.setNextFocusableComponent(E_bezeichnung);
        E_inventarnr.setBorder(new EtchedBorder());
        jPanel5.add(E_inventarnr, new AbsoluteConstraints(150, 20, 50, -1));

        jLabel11.setFont(new Font("Dialog", 0, 12));
        jLabel11.setText("Inventarnr. / Bezeichnung");
        jPanel5.add(jLabel11, new AbsoluteConstraints(10, 20, -1, -1));

        E_bezeichnung.setToolTipText("");
        E_bezeichnung.setNextFocusableComponent(E_seriennr);
        E_bezeichnung.setBorder(new EtchedBorder());
        jPanel5.add(E_bezeichnung, new AbsoluteConstraints(210, 20, 390, -1));

        jLabel12.setFont(new Font("Dialog", 0, 12));
        jLabel12.setText("Inventargruppe");
        jPanel5.add(jLabel12, new AbsoluteConstraints(10, 50, -1, 20));

        CB_inventargruppe.setFont(new Font("Dialog", 0, 12));
        CB_inventargruppe.setToolTipText("");
        jPanel5.add(CB_inventargruppe, new AbsoluteConstraints(110, 50, 230, 20));

        jLabel13.setFont(new Font("Dialog", 0, 12));
        jLabel13.setText("Seriennummer");
        jPanel5.add(jLabel13, new AbsoluteConstraints(10, 80, 90, -1));

        jLabel14.setFont(new Font("Dialog", 0, 12));
        jLabel14.setText("Anzahl");
        jPanel5.add(jLabel14, new AbsoluteConstraints(300, 80, 40, -1));

        E_anzahl.setToolTipText("");
        E_anzahl.setNextFocusableComponent(E_anschaffungspreis);
        E_anzahl.setBorder(new EtchedBorder());
        jPanel5.add(E_anzahl, new AbsoluteConstraints(340, 80, 170, -1));

        E_seriennr.setToolTipText("");
        E_seriennr.setNextFocusableComponent(E_anzahl);
        E_seriennr.setBorder(new EtchedBorder());
        jPanel5.add(E_seriennr, new AbsoluteConstraints(110, 80, 170, -1));

        // The plus and minus buttons next to each combo are 20 by 20 pixels. A zero margin and a
        // thin line border leave room for the one-character label.
        b_comboInventargruppe_add.setFont(new Font("Microsoft Sans Serif", 1, 14));
        b_comboInventargruppe_add.setText("+");
        b_comboInventargruppe_add.setToolTipText("neuen Eintrag hinzufügen");
        b_comboInventargruppe_add.setPreferredSize(new Dimension(30, 26));
        b_comboInventargruppe_add.setBorder(new LineBorder(new Color(0, 0, 0)));
        b_comboInventargruppe_add.setMargin(new Insets(0, 0, 0, 0));
        b_comboInventargruppe_add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_comboInventargruppe_addActionPerformed(evt);
            }
        });
        jPanel5.add(b_comboInventargruppe_add, new AbsoluteConstraints(340, 50, 20, 20));

        b_comboInventargruppe_del.setFont(new Font("Microsoft Sans Serif", 1, 14));
        b_comboInventargruppe_del.setText("-");
        b_comboInventargruppe_del.setToolTipText("ausgewählten Eintrag löschen");
        b_comboInventargruppe_del.setPreferredSize(new Dimension(30, 26));
        b_comboInventargruppe_del.setBorder(new LineBorder(new Color(0, 0, 0)));
        b_comboInventargruppe_del.setMargin(new Insets(0, 0, 0, 0));
        b_comboInventargruppe_del.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_comboInventargruppe_delActionPerformed(evt);
            }
        });
        jPanel5.add(b_comboInventargruppe_del, new AbsoluteConstraints(360, 50, 20, 20));

        jPanel1.add(jPanel5, new AbsoluteConstraints(10, 10, 620, 120));

        jPanel7.setLayout(new AbsoluteLayout());

        jPanel7.setBorder(new TitledBorder("weitere Inventardaten"));
        jLabel15.setFont(new Font("Dialog", 0, 12));
        jLabel15.setText("Anschaffungspreis");
        jPanel7.add(jLabel15, new AbsoluteConstraints(20, 20, -1, -1));

        // The price is right-aligned to match the Euro label beside it. initTextFields fills it
        // with two decimals.
        E_anschaffungspreis.setHorizontalAlignment(JTextField.RIGHT);
        E_anschaffungspreis.setToolTipText("");
        E_anschaffungspreis.setNextFocusableComponent(E_hersteller);
        E_anschaffungspreis.setBorder(new EtchedBorder());
        jPanel7.add(E_anschaffungspreis, new AbsoluteConstraints(130, 20, 90, -1));

        jLabel16.setText("Euro");
        jPanel7.add(jLabel16, new AbsoluteConstraints(230, 20, -1, 20));

        jLabel17.setFont(new Font("Dialog", 0, 12));
        jLabel17.setText("Standort");
        jPanel7.add(jLabel17, new AbsoluteConstraints(20, 60, -1, 20));

        CB_standort.setFont(new Font("Dialog", 0, 12));
        CB_standort.setToolTipText("");
        jPanel7.add(CB_standort, new AbsoluteConstraints(130, 60, 190, 20));

        jLabel19.setFont(new Font("Dialog", 0, 12));
        jLabel19.setText("Hersteller");
        jPanel7.add(jLabel19, new AbsoluteConstraints(20, 40, -1, 20));

        E_hersteller.setToolTipText("");
        E_hersteller.setNextFocusableComponent(E_anschaffungsdatum);
        E_hersteller.setBorder(new EtchedBorder());
        jPanel7.add(E_hersteller, new AbsoluteConstraints(130, 40, 230, -1));

        jLabel20.setFont(new Font("Dialog", 0, 12));
        jLabel20.setText("Anschaffungsart");
        jPanel7.add(jLabel20, new AbsoluteConstraints(20, 90, -1, 20));

        CB_anschaffungsart.setFont(new Font("Dialog", 0, 12));
        CB_anschaffungsart.setToolTipText("");
        jPanel7.add(CB_anschaffungsart, new AbsoluteConstraints(130, 90, 190, 20));

        b_comboStandort_add.setFont(new Font("Microsoft Sans Serif", 1, 14));
        b_comboStandort_add.setText("+");
        b_comboStandort_add.setToolTipText("neuen Eintrag hinzufügen");
        b_comboStandort_add.setPreferredSize(new Dimension(30, 26));
        b_comboStandort_add.setBorder(new LineBorder(new Color(0, 0, 0)));
        b_comboStandort_add.setMargin(new Insets(0, 0, 0, 0));
        b_comboStandort_add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_comboStandort_addActionPerformed(evt);
            }
        });
        jPanel7.add(b_comboStandort_add, new AbsoluteConstraints(320, 60, 20, 20));

        b_comboStandort_del.setFont(new Font("Microsoft Sans Serif", 1, 14));
        b_comboStandort_del.setText("-");
        b_comboStandort_del.setToolTipText("ausgewählten Eintrag löschen");
        b_comboStandort_del.setPreferredSize(new Dimension(30, 26));
        b_comboStandort_del.setBorder(new LineBorder(new Color(0, 0, 0)));
        b_comboStandort_del.setMargin(new Insets(0, 0, 0, 0));
        b_comboStandort_del.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_comboStandort_delActionPerformed(evt);
            }
        });
        jPanel7.add(b_comboStandort_del, new AbsoluteConstraints(340, 60, 20, 20));

        b_comboAnschaffung_add.setFont(new Font("Microsoft Sans Serif", 1, 14));
        b_comboAnschaffung_add.setText("+");
        b_comboAnschaffung_add.setToolTipText("neuen Eintrag hinzufügen");
        b_comboAnschaffung_add.setPreferredSize(new Dimension(30, 26));
        b_comboAnschaffung_add.setBorder(new LineBorder(new Color(0, 0, 0)));
        b_comboAnschaffung_add.setMargin(new Insets(0, 0, 0, 0));
        b_comboAnschaffung_add.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_comboAnschaffung_addActionPerformed(evt);
            }
        });
        jPanel7.add(b_comboAnschaffung_add, new AbsoluteConstraints(320, 90, 20, 20));

        b_comboAnschaffung_del.setFont(new Font("Microsoft Sans Serif", 1, 14));
        b_comboAnschaffung_del.setText("-");
        b_comboAnschaffung_del.setToolTipText("ausgewählten Eintrag löschen");
        b_comboAnschaffung_del.setPreferredSize(new Dimension(30, 26));
        b_comboAnschaffung_del.setBorder(new LineBorder(new Color(0, 0, 0)));
        b_comboAnschaffung_del.setMargin(new Insets(0, 0, 0, 0));
        b_comboAnschaffung_del.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_comboAnschaffung_delActionPerformed(evt);
            }
        });
        jPanel7.add(b_comboAnschaffung_del, new AbsoluteConstraints(340, 90, 20, 20));

        jPanel1.add(jPanel7, new AbsoluteConstraints(10, 130, 380, 120));

        jPanel9.setLayout(new BorderLayout());

        jPanel9.setBorder(new TitledBorder("Bemerkungen"));
        E_bemerkungen.setToolTipText("");
        E_bemerkungen.setBorder(new EtchedBorder());
        jPanel9.add(E_bemerkungen, BorderLayout.CENTER);

        jPanel1.add(jPanel9, new AbsoluteConstraints(10, 260, 620, 130));

        jPanel10.setLayout(new AbsoluteLayout());

        // Separate from the per-item Inventurdatum field. The date typed here goes through
        // setInventurdatumActionPerformed and is written to every item at once.
        jPanel10.setBorder(new TitledBorder("Inventurdatum für ALLE Inventargegenstände"));
        E_inventurdatumAlle.setToolTipText("");
        E_inventurdatumAlle.setBorder(new EtchedBorder());
        jPanel10.add(E_inventurdatumAlle, new AbsoluteConstraints(60, 20, 80, -1));

        setInventurdatum.setText("festlegen");
        setInventurdatum.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                setInventurdatumActionPerformed(evt);
            }
        });
        jPanel10.add(setInventurdatum, new AbsoluteConstraints(55, 40, 90, 20));

        jPanel1.add(jPanel10, new AbsoluteConstraints(390, 390, 240, 70));

        jPanel11.setLayout(new AbsoluteLayout());

        jPanel11.setBorder(new TitledBorder("Suche"));
        e_suchen.setBorder(new EtchedBorder());
        // Enter in the search field calls an empty handler. Searching is driven by the key
        // listener below.
        e_suchen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                e_suchenActionPerformed(evt);
            }
        });
        // Each released key reruns updateDLG, so the table follows the search text while it is
        // typed. The refresh also clears the row selection.
        e_suchen.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent evt) {
                e_suchenKeyReleased(evt);
            }
        });
        jPanel11.add(e_suchen, new AbsoluteConstraints(10, 20, 350, -1));

        c_such_inr.setText("Inventar-Nr.");
        // All three search checkboxes start selected, so a search matches the number, the
        // description or the manufacturer.
        c_such_inr.setSelected(true);
        c_such_inr.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                c_such_inrActionPerformed(evt);
            }
        });
        jPanel11.add(c_such_inr, new AbsoluteConstraints(80, 40, -1, -1));

        c_such_bezeichnung.setText("Bezeichnung");
        c_such_bezeichnung.setSelected(true);
        c_such_bezeichnung.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                c_such_bezeichnungActionPerformed(evt);
            }
        });
        jPanel11.add(c_such_bezeichnung, new AbsoluteConstraints(170, 40, -1, -1));

        c_such_hersteller.setText("Hersteller");
        c_such_hersteller.setSelected(true);
        c_such_hersteller.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                c_such_herstellerActionPerformed(evt);
            }
        });
        jPanel11.add(c_such_hersteller, new AbsoluteConstraints(290, 40, -1, -1));

        jLabel2.setText("enthalten in:");
        jPanel11.add(jLabel2, new AbsoluteConstraints(10, 40, -1, 20));

        jPanel1.add(jPanel11, new AbsoluteConstraints(10, 390, 370, 70));

        jPanel8.add(jPanel1, BorderLayout.WEST);

        jPanel2.setLayout(new AbsoluteLayout());

        jPanel2.setBorder(new EmptyBorder(new Insets(1, 1, 1, 1)));
        jPanel2.setPreferredSize(new Dimension(180, 240));
        b_email.setText("  Per Mail senden");
        // The resource paths begin with a slash, so they are looked up from the classpath root.
        // The mail and print icons sit at the root, the other three under /bilder.
        b_email.setIcon(new ImageIcon(getClass().getResource("/email_klein.gif")));
        b_email.setToolTipText("Liste per Mail senden");
        b_email.setHorizontalAlignment(SwingConstants.LEFT);
        b_email.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_emailActionPerformed(evt);
            }
        });
        jPanel2.add(b_email, new AbsoluteConstraints(0, 50, 140, 30));

        b_drucken.setFont(new Font("Microsoft Sans Serif", 0, 12));
        b_drucken.setText("Liste Drucken");
        b_drucken.setIcon(new ImageIcon(getClass().getResource("/Print24.gif")));
        b_drucken.setToolTipText("Drucken");
        b_drucken.setHorizontalAlignment(SwingConstants.LEFT);
        b_drucken.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_druckenActionPerformed(evt);
            }
        });
        jPanel2.add(b_drucken, new AbsoluteConstraints(0, 90, 140, 30));

        B_neu.setFont(new Font("Dialog", 0, 12));
        B_neu.setText("Neu");
        B_neu.setIcon(new ImageIcon(getClass().getResource("/bilder/New24.gif")));
        B_neu.setToolTipText("Neuer Datensatz");
        B_neu.setHorizontalAlignment(SwingConstants.LEFT);
        B_neu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                B_neuActionPerformed(evt);
            }
        });
        jPanel2.add(B_neu, new AbsoluteConstraints(0, 210, 140, 30));

        B_löschen.setText(" Löschen");
        B_löschen.setIcon(new ImageIcon(getClass().getResource("/bilder/Delete.gif")));
        B_löschen.setToolTipText("Löschen");
        B_löschen.setHorizontalAlignment(SwingConstants.LEFT);
        B_löschen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                B_löschenActionPerformed(evt);
            }
        });
        jPanel2.add(B_löschen, new AbsoluteConstraints(0, 170, 140, 30));

        B_speichern.setFont(new Font("Microsoft Sans Serif", 0, 12));
        B_speichern.setText("Speichern");
        B_speichern.setIcon(new ImageIcon(getClass().getResource("/bilder/speichern.gif")));
        B_speichern.setToolTipText("Speichern");
        B_speichern.setHorizontalAlignment(SwingConstants.LEFT);
        B_speichern.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                B_speichernActionPerformed(evt);
            }
        });
        jPanel2.add(B_speichern, new AbsoluteConstraints(0, 130, 140, 30));

        jPanel8.add(jPanel2, BorderLayout.EAST);

        jPanel3.add(jPanel8, BorderLayout.NORTH);

        // Eight columns, matching the eight display columns that getSQLquery selects after i.id.
        // The model starts with one row of nulls.
        TB_main.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null, null, null, null}
            },
            new String [] {
                "Inventar-Nr.", "Bezeichnung", "Hersteller", "Preis", "Standort", "Inventur", "Wartung", "nächste Wartung"
            }
        ) {
            // Every entry is false, so no cell can be edited in the table. Changes go through the
            // form and the Speichern button only.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        jScrollPane1.setViewportView(TB_main);

        jPanel3.add(jScrollPane1, BorderLayout.CENTER);

        getContentPane().add(jPanel3, BorderLayout.CENTER);

        pack();
    }                          

    /**
     * Turning any search checkbox on or off reruns the full refresh, so the table at once reflects
     * which columns the search covers.
     */
    private void c_such_inrActionPerformed(ActionEvent evt) {                                           
        updateDLG();
    }                                          

    private void c_such_bezeichnungActionPerformed(ActionEvent evt) {                                                   
        updateDLG();
    }                                                  

    private void c_such_herstellerActionPerformed(ActionEvent evt) {                                                  
        updateDLG();
    }                                                 

    /**
     * Reloads combos and table on each keystroke. See updateDLG for what that refresh does.
     */
    private void e_suchenKeyReleased(KeyEvent evt) {                                     
        updateDLG();
    }                                    

    private void e_suchenActionPerformed(ActionEvent evt) {                                         
        
    }                                        

    /**
     * Renders the current TB_main content with the same report template as the print button, so a
     * mailed list matches the printed one and shows only the rows left by the search. The PDF
     * target is the fixed druck.pdf under tempreport in kitamain.basedir.
     */
    private void b_emailActionPerformed(ActionEvent evt) {                                        
        print p=new print(manager.mainframe);
        MailSendModul.prepareEMail(p, "/reportvorlagen/v_inventarListe.xml",kitamain.basedir + "/tempreport/druck.pdf", TB_main,manager);
    }                                       

    /**
     * Shows the report for the rows currently in TB_main, so an active search narrows the printed
     * list too.
     */
    private void b_druckenActionPerformed(ActionEvent evt) {                                          
        print p=new print(manager.mainframe);
        p.showReport(TB_main, "/reportvorlagen/v_inventarListe.xml");
    }                                         

    /**
     * dbAccess.delFromTable works out the row to delete from the table selection and the TD_main
     * keys. A result of 1 reloads the table and then clicks Neu to clear the form. Any other
     * result leaves the table and the form unchanged.
     */
    private void B_löschenActionPerformed(ActionEvent evt) {                                          
        int x=dbAccess.delFromTable(dbcon, TB_main,TD_main,dbAccess.INVENTAR);
        if(x==1){
            updateInventarTable();
        
        B_neu.doClick();
        }
    }                                         

    /**
     * Sets one inventory date on every item after a check and a confirmation. tools.parseDate
     * yields null for text it cannot read, and that case stops here with a message before anything
     * is written.
     */
    private void setInventurdatumActionPerformed(ActionEvent evt) {                                                 
        Date datum=tools.parseDate(E_inventurdatumAlle.getText());
        if(datum==null){
             JOptionPane.showMessageDialog(null, "Kein gültiges Datum eingegeben.");
             return;
        }
        // The dialog repeats the parsed date via sqldateToString, not the raw input, so the user
        // confirms the value that will actually be stored.
        int x=JOptionPane.showConfirmDialog(null, tools.sqldateToString(datum)+ " wirklich als neues Inventurdatum für ALLE " +
                "Inventargegenstände festlegen?", "Bestätigung",JOptionPane.YES_NO_OPTION);
        if(x==javax.swing.JOptionPane.YES_OPTION){
            // After the global update, the input is cleared and updateDLG reloads the table so the
            // Inventur column shows the new date. The refresh clears the selection, and the form
            // keeps whatever it showed before.
            dbAccess.setInventurdatumGlobal(dbcon, datum);
            E_inventurdatumAlle.setText("");
            updateDLG();
        }
    }                                                

    /**
     * Each delete handler lets dbAccess.comboboxUpdateDel remove the chosen entry and keeps the
     * list it returns. The list and the combo then stay aligned for the id lookups in Speichern
     * and rowSelected.
     */
    private void b_comboAnschaffung_delActionPerformed(ActionEvent evt) {                                                      
        anschaffungsartList=dbAccess.comboboxUpdateDel(dbcon,CB_anschaffungsart,anschaffungsartList,dbAccess.ANSCHAFFUNGSART,0);
    }                                                     

    private void b_comboStandort_delActionPerformed(ActionEvent evt) {                                                    
        standortList=dbAccess.comboboxUpdateDel(dbcon,CB_standort,standortList,dbAccess.STANDORT,0);
    }                                                   

    private void b_comboInventargruppe_delActionPerformed(ActionEvent evt) {                                                          
        inventargruppeList=dbAccess.comboboxUpdateDel(dbcon,CB_inventargruppe, inventargruppeList ,dbAccess.INVENTARGRUPPE,0);
    }                                                     

    /**
     * Each add handler asks for the new name and passes the answer, as entered, to
     * comboboxUpdateAdd. It then replaces the matching list with the one that call returns.
     */
    private void b_comboAnschaffung_addActionPerformed(ActionEvent evt) {                                                       
        String input = JOptionPane.showInputDialog(null, "Geben Sie eine neue Anschaffungsart ein!");
        anschaffungsartList=get.comboboxUpdateAdd(dbcon, input, get.ANSCHAFFUNGSART, CB_anschaffungsart,true);
    }                                                      

    private void b_comboStandort_addActionPerformed(ActionEvent evt) {                                                    
        String input = JOptionPane.showInputDialog(null, "Geben Sie einen neuen Standort ein!");
        standortList = get.comboboxUpdateAdd(dbcon, input, get.STANDORT, CB_standort,true);
    }                                                   

    private void b_comboInventargruppe_addActionPerformed(ActionEvent evt) {                                                            
     
     String input = JOptionPane.showInputDialog(null, "Geben Sie eine neue Inventargruppe ein!");
                inventargruppeList = get.comboboxUpdateAdd(dbcon, input, get.INVENTARGRUPPE, CB_inventargruppe,true);
    }              

    /**
     * Prepares the form for a new item. With no selected row, the next Speichern writes without
     * setting an id from the table.
     */
    private void B_neuActionPerformed(ActionEvent evt) {     
        
        // Clearing the selection first matters because Speichern decides between the selected
        // row's id and a new item from getSelectedRow.
        TB_main.clearSelection();
        inventarKl i= new inventarKl();
        // The empty item from setLeer supplies the values shown for a new entry. initTextFields
        // fills only the text fields, so the three combos keep their current choice.
        i.setLeer(dbcon);
        initTextFields(i);
        // setText fires no key event, so the table is not refiltered here. In setDBConnection,
        // updateDLG follows right after and loads the unfiltered list.
        e_suchen.setText("");
       
    }                                     

    /**
     * Builds the table query. An empty search text adds no condition. Otherwise, each checked
     * column contributes a case-insensitive LIKE test, and the tests are joined by OR. The same
     * literal s is used for every test.
     */
    private String getSQLquery(){
        
        // Suchtext für das SQL-Literal maskieren
        String s="'%"+e_suchen.getText().replace("\\","\\\\").replace("'","''")+"%'";
        // Stays empty when the search text is empty or no checkbox is selected. In both cases the
        // query returns all items.
        String suche=new String();
        LinkedList suchList=new LinkedList();
      if(!(e_suchen.getText().length()>0)) {
        // keine Suche erfordelich...
      } else {
          
          // Example: search text "pc" with Inventar-Nr. and Hersteller checked gives the clause "
          // AND ( lower(i.inventarnr) LIKE lower( '%pc%' )  OR  lower(i.hersteller) LIKE lower(
          // '%pc%' ) ) ". Backslashes are doubled and single quotes doubled before wrapping, so
          // O'Neil becomes '%O''Neil%'. A % or _ typed by the user still acts as a LIKE wildcard.
          if(c_such_inr.isSelected()) suchList.add(" lower(i.inventarnr) LIKE lower( "+s+" ) ");
          if(c_such_bezeichnung.isSelected()) suchList.add(" lower(i.bezeichnung) LIKE lower( "+s+" ) ");
          if(c_such_hersteller.isSelected()) suchList.add(" lower(i.hersteller) LIKE lower( "+s+" ) ");
          
          
      }
      // nun noch die contains-liste zu einem String verpulvern...
      if(suchList.size()>0){
          // The OR group is wrapped in parentheses so it binds only together with the join
          // condition i.standort=s.id. Without them, the OR would escape the join.
          suche=suche+" AND " + "(";
          for(int i=0;i<suchList.size();i++){
              if(i>0) suche = suche+" OR ";
              suche=suche+ (String) suchList.get(i);
          }
          suche=suche + ") ";
      }
      
      // i.id comes first because updateInventarTable names it as the key. The other eight columns
      // fill the table headers in order. The price is rounded to two decimals, the dates are
      // formatted as dd.mm.yy, and the location shows its name from i_c_standort. Because of the
      // join, only items whose standort matches a row there are listed. Rows are sorted by
      // inventory number.
      String ret="SELECT i.id, i.inventarnr, i.bezeichnung, i.hersteller, ROUND(i.anschaffungspreis,2), s.bezeichnung, DATE_FORMAT(i.inventurdatum,'%d.%m.%y'), DATE_FORMAT(i.wartungsdatum,'%d.%m.%y'), DATE_FORMAT(i.naechstewartung,'%d.%m.%y') FROM i_inventar i, i_c_standort s WHERE i.standort=s.id "+ suche + " ORDER BY i.inventarnr";
      return ret;      
    }                                      

    private void B_speichernActionPerformed(ActionEvent evt) {                                            
        // The selection is read before anything else. After saving, updateInventarTable clears it
        // and the saved row is chosen again, so a later click on Speichern updates that row.
        int sel=TB_main.getSelectedRow();
        inventarKl i=new inventarKl();
        // Turns the three combo choices into ids through the lists loaded with the combos.
        i.inventargruppe=tools.getIdFromCombobox(inventargruppeList, CB_inventargruppe);
        i.anschaffungsart=tools.getIdFromCombobox(anschaffungsartList, CB_anschaffungsart);
        i.standort=tools.getIdFromCombobox(standortList, CB_standort);
        // An id of 0 is treated as no valid choice. If any combo yields 0, nothing is saved and
        // the form stays as it is.
        if(i.inventargruppe==0 ||
           i.anschaffungsart==0 || i.standort==0){
           JOptionPane.showMessageDialog(null, "Nicht alle Auswahlfelder enthalten einen gültigen Eintrag!");
           return;
       }
        // With a selected row, the item keeps that row's i.id from TD_main, so the save updates
        // that record. Without one, the id stays at the inventarKl default.
        if(sel>=0) {
            i.id=Integer.parseInt(TD_main.getKey(sel));
        }
        
        // Inventarnr and Anzahl are read as integers and the price as a float. Date text that
        // tools.parseDate cannot read is passed on as null.
        i.anschaffungspreis=tools.parseFloat(E_anschaffungspreis.getText());
        i.anzahl=tools.stringToInt(E_anzahl.getText());
        i.inventarnr=tools.stringToInt(E_inventarnr.getText());
        i.bemerkungen=E_bemerkungen.getText();
        i.bezeichnung=E_bezeichnung.getText();
        i.hersteller=E_hersteller.getText();
        i.seriennr=E_seriennr.getText();
        i.anschaffungsdatum=tools.parseDate(E_anschaffungsdatum.getText());
        i.inventurdatum=tools.parseDate(E_inventurdatum.getText());
        i.naechstewartung=tools.parseDate(E_nächstewartung.getText());
        i.wartungsdatum=tools.parseDate(E_wartungsdatum.getText());
        
        // The item is written first. The reload then rebuilds TD_main, and the saved row is found
        // again by i.id in the fresh key list.
        i.saveToDb(dbcon);
        
        
        updateInventarTable();
        tools.selectTableRow(TB_main, TD_main, i.id);
        
    }                                           

    private void initComboBoxen(){
        
    }
    
    private print getDruckreport(int id){
        print p=new print(manager.mainframe);
        return p;
    }


    //--------------INTERFACE ZUGEHÖRIGE METHODEN----------------------------------    
    public String getGroup() {
        // Constant group name "Daten" reported through the interface.
        return "Daten";
    }

    public int getIndex() {
      return index;
    }

    /**
     * Only write is used. It turns Speichern, Löschen and Neu on or off together, so without write
     * rights no item can be created, changed or deleted.
     */
    public void setAcces(boolean read, boolean write, boolean delete) {
        B_speichern.setEnabled(write);
        B_löschen.setEnabled(write);
        B_neu.setEnabled(write);
    }

    /**
     * Required first call. Clicking Neu clears the form and the search text, then updateDLG loads
     * the combos and the unfiltered table.
     */
    public void setDBConnection(sqlControl dbcon) {
       this.dbcon=dbcon;
       B_neu.doClick();
       updateDLG();
    }

    public void setIndex(int ind) {
       index=ind;
    }

    public void setManager(workSpaceControler wkspcl) {
      manager=wkspcl;
    }

    public void updateDLG(String schlüssel) {
    }

    public void setSender(comInterf send) {
       sender=send;
    }
    
    //____________________________________________________________________________
    
    public void rowSelected(){
      // getSelectedRow is -1 when nothing is selected, for example right after a table reload, and
      // then nothing is loaded.
      int sel=TB_main.getSelectedRow();
      if(sel>=0){
          // TD_main.getKey gives the i.id text for the view row. parseInt turns it into the id
          // passed to getInventarById, so the form always shows the stored record rather than the
          // formatted table cells.
          int id=Integer.parseInt(TD_main.getKey(sel));
          inventarKl i=get.getInventarById(dbcon, id);
          initTextFields(i);
          // initTextFields leaves the three combos alone (Neu keeps them), so the item's own
          // values are chosen here.
          tools.selCombo(inventargruppeList, CB_inventargruppe, i.inventargruppe);
          tools.selCombo(standortList, CB_standort, i.standort);
          tools.selCombo(anschaffungsartList, CB_anschaffungsart, i.anschaffungsart);
      }
    }

    /**
     * Copies an item into the text fields and the remarks area. Prices go through floatToString
     * with two decimals, and the four dates through sqldateToString. Used both for a loaded item
     * in rowSelected and for the blank one from Neu.
     */
    public void initTextFields(inventarKl i){
        E_inventarnr.setText(""+i.inventarnr);
        E_bezeichnung.setText(""+i.bezeichnung);
        E_seriennr.setText(""+i.seriennr);
        E_anzahl.setText(""+i.anzahl);
        E_anschaffungspreis.setText(tools.floatToString(i.anschaffungspreis,2));
        E_hersteller.setText(i.hersteller);
        E_anschaffungsdatum.setText(tools.sqldateToString(i.anschaffungsdatum));
        E_inventurdatum.setText(tools.sqldateToString(i.inventurdatum));
        E_wartungsdatum.setText(tools.sqldateToString(i.wartungsdatum));
        E_nächstewartung.setText(tools.sqldateToString(i.naechstewartung));
        E_bemerkungen.setText(i.bemerkungen);
        
    }

    /**
     * Full refresh. It reloads the three combos with their lists, then rebuilds the table from the
     * current search settings. Called at startup, on each search keystroke or checkbox change, and
     * after the global inventory date is set.
     */
    public void updateDLG() {
        inventargruppeList=get.comboboxUpdate(dbcon,get.INVENTARGRUPPE, CB_inventargruppe, 0);
        standortList=get.comboboxUpdate(dbcon,get.STANDORT, CB_standort, 0);
        anschaffungsartList=get.comboboxUpdate(dbcon,get.ANSCHAFFUNGSART, CB_anschaffungsart, 0);

        updateInventarTable();

    }

    /**
     * Replaces TD_main with a new tableData over TB_main on every call. The key column is i.id and
     * the query comes from getSQLquery, so the key list always matches the rows now shown.
     */
    private void updateInventarTable(){
        // Clearing the selection before the rebuild keeps an old row index from pointing into the
        // new key list. rowSelected ignores the resulting -1.
        TB_main.clearSelection();      
        TD_main=new tableData(TB_main,dbcon);
        
        TD_main.setKey("i.id");
        TD_main.setQuery(getSQLquery());
        TD_main.update();
    }
    
    public void Datas(String typ, String datas) {

   }

    public void modtoRecive() {
       transmit=true; 
    }
    private boolean isnew=true;
    private String aktuellekontaktenr="0";
    /**
     * Key list for the rows now in TB_main, rebuilt by updateInventarTable. Speichern, Löschen and
     * rowSelected read row ids from it, so it must come from the same reload that filled the
     * table.
     */
    private tableData TD_main;
    private boolean transmit=false;
    private WaitingDlg wdlg=null;
}

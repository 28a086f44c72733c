/*
 * Swing internal frame that builds bank transfer files: DTAUS files for member contributions or
 * for invoice entries, and SEPA files for member contributions. setDBConnection must run first. It
 * stores the connection, loads the sender settings from v_config and the stored target path, and
 * then calls updateDLG, which fills the booking-account combos, the member table (query from
 * getSQLquery and getWhereString) and the invoice table from dtaus_liste. On the contributions
 * tab, "Datei Erstellen" either builds a dtaus2Kl from the form and the member list and hands it
 * to write, or fills a TCSepa and passes it with the same member list to MakeSepa. The invoice tab
 * always takes the DTAUS path with rows from dtaus_liste. write saves the file, places a cover
 * sheet and a protocol beside it, books the accepted entries when auto-booking is ticked, and
 * stores the target path in the config.
 */
package Kita.Kitadb.DTAUS;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.global.config;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.konten.klassen.buchungKl;
import Kita.Kitadb.tools.WaitingDlg;
import Kita.Kitadb.tools.print;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.verein.klassen.dbAccess;
import Kita.Kitadb.verein.klassen.dbGet;
import Kita.Kitadb.verein.klassen.kontaktKl;
import Kita.Kitadb.verein.klassen.tools;
import Kita.Kitadb.workSpaceControler;

import Layouts.FormularLayout;

import Tools.TC.TCFile;
import Tools.TC.TCIbanBic;
import Tools.TC.TCSepa;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/** Lastschrift-Dateien (DTAUS und SEPA) erstellen
 */

public class dtaus
        extends JInternalFrame
        implements comInterf, dialogDispet, accesControl {

    /**
     * Helper that loads the member list for file creation and fills the two account combos,
     * returning the lists that getSelCombo later indexes.
     */
    private dbGet dbG = new dbGet();
    /**
     * Null until setDBConnection stores it; every handler that queries or saves goes through this
     * connection.
     */
    private sqlControl dbcon;
    /**
     * Member table on the contributions tab; its rows come from TD_ausgangsrechnung using the same
     * query that file creation uses, so the table shows who will be included.
     */
    private JTable TB_ausgangsrechnung;
    /**
     * Invoice table on the second tab, filled from dtaus_liste by updateDTAUSliste.
     */
    private JTable TB_rechnung;

    private JButton bBicIbanGenerieren;
    private JButton bSpeichern;
    private JButton b_dateiwahl;
    private JButton b_druckList;
    private JButton b_eintrag_loeschen;
    private JButton b_erstellen;
    private JButton b_erstellen_rechnung;
    private JButton b_liste_loeschen;
    private ButtonGroup bgDtausOderSepa;
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private ButtonGroup buttonGroup3;
    private ButtonGroup buttonGroup4;
    private JComboBox c_bestandskonten;
    private JComboBox c_konten;
    private JCheckBox ch_buchen;
    private JTextField eBic;
    private JTextField eIban;
    private JTextField eIdent;
    private JTextField eReferenz;
    private JTextField e_ausfuehrdatum;
    private JTextField e_blz;
    private JTextField e_erstelldatum;
    private JTextField e_kontoinhaber;
    private JTextField e_kontonr;
    private JTextArea e_verwendung;
    private JTextField e_zieldatei;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel21;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JTabbedPane jTabbedPane1;
    private JLabel lBic;
    private JLabel lBundesbank;
    private JLabel lIban;
    private JLabel lIdent;
    private JLabel lIdent1;
    private JLabel lMandate;
    private JPanel pPfad;
    private JPanel pSepa;
    private JPanel pSepaFelder;
    private JPanel p_beitr_oben;
    private JPanel p_beitr_oben1;
    private JPanel p_beitr_unten;
    private JPanel p_beitraege;
    private JPanel p_eigeneDaten;
    private JPanel p_rechnungen;
    private JRadioButton r_halbjaehrlich;
    private JRadioButton r_jaehrlich;
    private JRadioButton r_alle;
    private JRadioButton r_monatlich;
    private JRadioButton r_vierteljaehrlich;
    private JRadioButton rad_gut;
    private JRadioButton rad_last;
    private JRadioButton rad_s_ab;
    private JRadioButton rad_s_auf;
    private JRadioButton rad_s_beitragsklasse;
    private JRadioButton rad_s_name;
    private JRadioButton rad_s_nr;
    private JRadioButton rbDTAUS;
    private JRadioButton rbSEPA;
    /**
     * Position stored by setIndex and handed back by getIndex for the comInterf workspace
     * contract.
     */
    private int index;

    /** Konstruktor */
    public dtaus() {
        // Builds every component first, because the lines below dereference fields that are null
        // until initComponents assigns them.
        initComponents();
        // Hides the panel with the target-path field and its chooser button. e_zieldatei is
        // therefore set only by setDBConnection, and the actual output file is picked in write
        // through a separate save dialog.
        pPfad.setVisible(false);
        // Forwards selection changes to rowSelected, whose body is empty, so a selection currently
        // has no further effect.
        TB_ausgangsrechnung.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                rowSelected();
            }
        });
        TB_ausgangsrechnung.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /**
     * Creates and lays out the three tabs: contributions with filters and sorting, invoice list,
     * and sender settings with SEPA fields. All buttons and radios are wired to the handlers
     * below.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        buttonGroup3 = new ButtonGroup();
        buttonGroup4 = new ButtonGroup();
        bgDtausOderSepa = new ButtonGroup();
        jPanel3 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jPanel4 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        p_beitraege = new JPanel();
        p_beitr_unten = new JPanel();
        jScrollPane1 = new JScrollPane();

        TB_ausgangsrechnung = new JTable();

        p_beitr_oben = new JPanel();
        jPanel21 = new JPanel();
        r_monatlich = new JRadioButton();
        r_vierteljaehrlich = new JRadioButton();
        r_halbjaehrlich = new JRadioButton();
        r_jaehrlich = new JRadioButton();
        r_alle = new JRadioButton();
        jPanel13 = new JPanel();
        rad_s_nr = new JRadioButton();
        rad_s_name = new JRadioButton();
        rad_s_beitragsklasse = new JRadioButton();
        rad_s_auf = new JRadioButton();
        rad_s_ab = new JRadioButton();
        jPanel14 = new JPanel();
        ch_buchen = new JCheckBox();
        c_konten = new JComboBox<>();
        jLabel3 = new JLabel();
        c_bestandskonten = new JComboBox<>();
        jLabel6 = new JLabel();
        jPanel8 = new JPanel();
        rad_last = new JRadioButton();
        rad_gut = new JRadioButton();
        b_druckList = new JButton();
        b_erstellen = new JButton();
        p_rechnungen = new JPanel();
        p_beitr_oben1 = new JPanel();
        b_erstellen_rechnung = new JButton();
        b_liste_loeschen = new JButton();
        b_eintrag_loeschen = new JButton();
        jScrollPane3 = new JScrollPane();

        TB_rechnung = new JTable();

                p_eigeneDaten = new JPanel();
        jLabel1 = new JLabel();
        jPanel6 = new JPanel();
        jPanel7 = new JPanel();
        jPanel9 = new JPanel();
        jPanel1 = new JPanel();
        jLabel4 = new JLabel();
        e_kontonr = new JTextField();
        jLabel5 = new JLabel();
        e_blz = new JTextField();
        jLabel8 = new JLabel();
        e_kontoinhaber = new JTextField();
        jLabel10 = new JLabel();
        e_ausfuehrdatum = new JTextField();
        jLabel14 = new JLabel();
        e_erstelldatum = new JTextField();
        jLabel16 = new JLabel();
        jLabel2 = new JLabel();
        e_verwendung = new JTextArea();
        pSepa = new JPanel();
        pSepaFelder = new JPanel();
        lIban = new JLabel();
        eIban = new JTextField();
        lBic = new JLabel();
        eBic = new JTextField();
        lIdent = new JLabel();
        eIdent = new JTextField();
        lIdent1 = new JLabel();
        eReferenz = new JTextField();
        bBicIbanGenerieren = new JButton();
        lBundesbank = new JLabel();
        jLabel11 = new JLabel();
        bSpeichern = new JButton();
        lMandate = new JLabel();
        rbSEPA = new JRadioButton();
        jLabel9 = new JLabel();
        rbDTAUS = new JRadioButton();
        pPfad = new JPanel();
        jLabel15 = new JLabel();
        e_zieldatei = new JTextField();
        b_dateiwahl = new JButton();
        jLabel7 = new JLabel();

        setClosable(true);
        // Closing only hides the frame, so the instance and its field contents survive and the
        // workspace can show it again.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Lastschrift (DTAUS und SEPA)");

        jPanel3.setLayout(new BorderLayout());

        jPanel4.setLayout(new BorderLayout());

        jTabbedPane1.setDoubleBuffered(true);

        p_beitraege.setLayout(new BorderLayout());

        p_beitr_unten.setLayout(new BorderLayout());
        // Starts with one empty placeholder row until updateDLG loads real data; canEdit has a
        // false entry for each of the seven columns, so no cell can be edited.
        TB_ausgangsrechnung.setModel(new DefaultTableModel(new Object[][]{
            {null, null, null, null, null, null, null}
        }, new String[]{
            "Mitglieds-Nr.", "Name", "Vorname", "Firma", "Ort", "Beitragsklasse", "Beitrag"
        }) {

            boolean[] canEdit = new boolean[]{
                false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        TB_ausgangsrechnung.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                TB_ausgangsrechnungMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(TB_ausgangsrechnung);

        p_beitr_unten.add(jScrollPane1, BorderLayout.CENTER);

        p_beitraege.add(p_beitr_unten, BorderLayout.CENTER);

        p_beitr_oben.setLayout(new AbsoluteLayout());

        jPanel21.setBorder(BorderFactory.createTitledBorder("Mitglieder mit Zahlung"));
        jPanel21.setLayout(new AbsoluteLayout());

        // buttonGroup1 is the payment-interval filter. Each radio triggers updateDLG, so the table
        // is requeried with the matching getWhereString condition at once.
        buttonGroup1.add(r_monatlich);
        r_monatlich.setText("monatlich");
        r_monatlich.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                r_monatlichActionPerformed(evt);
            }
        });

        jPanel21.add(r_monatlich, new AbsoluteConstraints(20, 40, 90, -1));

        buttonGroup1.add(r_vierteljaehrlich);
        r_vierteljaehrlich.setText("vierteljährlich");
        r_vierteljaehrlich.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                r_vierteljaehrlichActionPerformed(evt);
            }
        });

        jPanel21.add(r_vierteljaehrlich, new AbsoluteConstraints(20, 60, 90, -1));

        buttonGroup1.add(r_halbjaehrlich);
        r_halbjaehrlich.setText("halbjährlich");
        r_halbjaehrlich.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                r_halbjaehrlichActionPerformed(evt);
            }
        });

        jPanel21.add(r_halbjaehrlich, new AbsoluteConstraints(20, 80, 90, -1));

        buttonGroup1.add(r_jaehrlich);
        r_jaehrlich.setText("jährlich");
        r_jaehrlich.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                r_jaehrlichActionPerformed(evt);
            }
        });

        jPanel21.add(r_jaehrlich, new AbsoluteConstraints(20, 100, 90, -1));

        buttonGroup1.add(r_alle);
        // "alle" is preselected; getWhereString adds no interval condition for it, so members with
        // any interval are listed.
        r_alle.setSelected(true);
        r_alle.setText("alle");
        r_alle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                r_alleActionPerformed(evt);
            }
        });

        jPanel21.add(r_alle, new AbsoluteConstraints(20, 20, 90, -1));

        p_beitr_oben.add(jPanel21, new AbsoluteConstraints(10, 10, 130, 140));

        jPanel13.setBorder(BorderFactory.createTitledBorder("Sortieren nach"));
        jPanel13.setPreferredSize(new Dimension(50, 50));
        jPanel13.setLayout(new AbsoluteLayout());

        // buttonGroup2 picks the sort column for getSQLquery, with member number as the default.
        buttonGroup2.add(rad_s_nr);
        rad_s_nr.setSelected(true);
        rad_s_nr.setText("Mitglieds-Nr.");
        rad_s_nr.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rad_s_nrActionPerformed(evt);
            }
        });

        jPanel13.add(rad_s_nr, new AbsoluteConstraints(20, 20, -1, -1));

        buttonGroup2.add(rad_s_name);
        rad_s_name.setText("Name");
        rad_s_name.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rad_s_nameActionPerformed(evt);
            }
        });

        jPanel13.add(rad_s_name, new AbsoluteConstraints(20, 40, -1, -1));

        buttonGroup2.add(rad_s_beitragsklasse);
        rad_s_beitragsklasse.setText("Beitragsklasse");
        rad_s_beitragsklasse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rad_s_beitragsklasseActionPerformed(evt);
            }
        });

        jPanel13.add(rad_s_beitragsklasse, new AbsoluteConstraints(20, 60, -1, -1));

        // Sort direction has its own group, buttonGroup4, so it combines freely with the
        // sort-column choice; ascending is the default.
        buttonGroup4.add(rad_s_auf);
        rad_s_auf.setSelected(true);
        rad_s_auf.setText("aufsteigend");
        rad_s_auf.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rad_s_aufActionPerformed(evt);
            }
        });

        jPanel13.add(rad_s_auf, new AbsoluteConstraints(130, 20, -1, -1));

        buttonGroup4.add(rad_s_ab);
        rad_s_ab.setText("absteigend");
        rad_s_ab.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                rad_s_abActionPerformed(evt);
            }
        });

        jPanel13.add(rad_s_ab, new AbsoluteConstraints(130, 40, -1, -1));

        p_beitr_oben.add(jPanel13, new AbsoluteConstraints(150, 60, 220, 90));

        jPanel14.setBorder(BorderFactory.createTitledBorder("autom. Buchen"));
        jPanel14.setPreferredSize(new Dimension(50, 50));
        jPanel14.setLayout(new AbsoluteLayout());

        // Read only in write, after the files have been saved, to decide whether bookings are
        // created; the two combos below supply the account ids.
        ch_buchen.setText("autom. Buchen");
        jPanel14.add(ch_buchen, new AbsoluteConstraints(20, 20, -1, -1));
        jPanel14.add(c_konten, new AbsoluteConstraints(100, 50, 170, -1));

        jLabel3.setText("Buchungskonto");
        jPanel14.add(jLabel3, new AbsoluteConstraints(20, 50, -1, 20));
        jPanel14.add(c_bestandskonten, new AbsoluteConstraints(100, 80, 170, -1));

        jLabel6.setText("Bestandskonto");
        jPanel14.add(jLabel6, new AbsoluteConstraints(20, 80, -1, 20));

        p_beitr_oben.add(jPanel14, new AbsoluteConstraints(380, 10, 280, 140));

        jPanel8.setBorder(BorderFactory.createTitledBorder("Auftragsart"));
        jPanel8.setLayout(new AbsoluteLayout());

        // buttonGroup3 sets dtaus2Kl.lk in initDTAUS (true for debit) and, for credits, flips the
        // sign of every booking in buchen; debit is the default.
        buttonGroup3.add(rad_last);
        rad_last.setSelected(true);
        rad_last.setText("Lastschrift");
        jPanel8.add(rad_last, new AbsoluteConstraints(20, 20, -1, -1));

        buttonGroup3.add(rad_gut);
        rad_gut.setText("Gutschrift");
        jPanel8.add(rad_gut, new AbsoluteConstraints(140, 20, -1, -1));

        p_beitr_oben.add(jPanel8, new AbsoluteConstraints(150, 10, 220, 50));

        b_druckList.setFont(new Font("Dialog", 0, 12));
        b_druckList.setIcon(new ImageIcon(getClass().getResource("/Print24.gif")));
        b_druckList.setText("Liste");
        b_druckList.setToolTipText("");
        b_druckList.setHorizontalAlignment(SwingConstants.LEFT);
        b_druckList.setHorizontalTextPosition(SwingConstants.RIGHT);
        b_druckList.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_druckListActionPerformed(evt);
            }
        });

        p_beitr_oben.add(b_druckList, new AbsoluteConstraints(670, 20, 120, 30));

        b_erstellen.setText("Datei Erstellen");
        b_erstellen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_erstellenActionPerformed(evt);
            }
        });

        p_beitr_oben.add(b_erstellen, new AbsoluteConstraints(670, 60, 120, 30));

        p_beitraege.add(p_beitr_oben, BorderLayout.NORTH);

        jTabbedPane1.addTab("Beiträge", p_beitraege);

        p_rechnungen.setLayout(new BorderLayout());

        p_beitr_oben1.setPreferredSize(new Dimension(300, 70));
        p_beitr_oben1.setLayout(new AbsoluteLayout());

        b_erstellen_rechnung.setText("Datei Erstellen");
        b_erstellen_rechnung.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_erstellen_rechnungActionPerformed(evt);
            }
        });

        p_beitr_oben1.add(b_erstellen_rechnung, new AbsoluteConstraints(330, 20, 120, 30));

        b_liste_loeschen.setText("Liste löschen");
        b_liste_loeschen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_liste_loeschenActionPerformed(evt);
            }
        });

        p_beitr_oben1.add(b_liste_loeschen, new AbsoluteConstraints(30, 20, 120, 30));

        b_eintrag_loeschen.setText("Eintrag löschen");
        b_eintrag_loeschen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_eintrag_loeschenActionPerformed(evt);
            }
        });

        p_beitr_oben1.add(b_eintrag_loeschen, new AbsoluteConstraints(180, 20, 120, 30));

        p_rechnungen.add(p_beitr_oben1, BorderLayout.NORTH);

        // Invoice table model with eight read-only columns; updateDTAUSliste replaces the
        // placeholder row with data from dtaus_liste.
        TB_rechnung.setModel(new DefaultTableModel(new Object[][]{
            {null, null, null, null, null, null, null, null}
        }, new String[]{
            "Mitglieds-Nr.", "Name", "Konto", "BLZ", "Bank", "Rechnungsnr.", "Betrag", "Datum"
        }) {

            boolean[] canEdit = new boolean[]{
                false, false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        jScrollPane3.setViewportView(TB_rechnung);

        p_rechnungen.add(jScrollPane3, BorderLayout.CENTER);

        jTabbedPane1.addTab("Rechnungen", p_rechnungen);

        p_eigeneDaten.setPreferredSize(new Dimension(880, 410));
        p_eigeneDaten.setLayout(new AbsoluteLayout());
        p_eigeneDaten.add(jLabel1, new AbsoluteConstraints(410, 240, -1, 60));
        p_eigeneDaten.add(jPanel6, new AbsoluteConstraints(760, 720, -1, 50));
        p_eigeneDaten.add(jPanel7, new AbsoluteConstraints(750, 670, -1, 40));
        p_eigeneDaten.add(jPanel9, new AbsoluteConstraints(760, 770, -1, 40));

        jPanel1.setBorder(BorderFactory.createTitledBorder("Auftraggeberdaten"));
        jPanel1.setLayout(new AbsoluteLayout());

        jLabel4.setFont(new Font("Dialog", 0, 12));
        jLabel4.setText("Kontonr.");
        jPanel1.add(jLabel4, new AbsoluteConstraints(10, 50, -1, -1));

        e_kontonr.setToolTipText("");
        e_kontonr.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.add(e_kontonr, new AbsoluteConstraints(90, 50, 140, -1));

        jLabel5.setFont(new Font("Dialog", 0, 12));
        jLabel5.setText("BLZ");
        jPanel1.add(jLabel5, new AbsoluteConstraints(10, 70, 40, -1));

        e_blz.setToolTipText("");
        e_blz.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.add(e_blz, new AbsoluteConstraints(90, 70, 140, -1));

        jLabel8.setFont(new Font("Dialog", 0, 12));
        jLabel8.setText("Kontoinhaber");
        jPanel1.add(jLabel8, new AbsoluteConstraints(10, 30, -1, -1));

        e_kontoinhaber.setToolTipText("");
        e_kontoinhaber.setBorder(BorderFactory.createEtchedBorder());
        // Only keyReleased does work: it truncates the holder name after each keystroke. The
        // pressed and typed handlers are empty.
        e_kontoinhaber.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                e_kontoinhaberKeyPressed(evt);
            }

            public void keyReleased(KeyEvent evt) {
                e_kontoinhaberKeyReleased(evt);
            }

            public void keyTyped(KeyEvent evt) {
                e_kontoinhaberKeyTyped(evt);
            }
        });

        jPanel1.add(e_kontoinhaber, new AbsoluteConstraints(90, 30, 450, -1));

        jLabel10.setFont(new Font("Dialog", 0, 12));
        jLabel10.setText("Ausführungsdatum");
        jPanel1.add(jLabel10, new AbsoluteConstraints(280, 70, -1, -1));

        e_ausfuehrdatum.setToolTipText("");
        e_ausfuehrdatum.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.add(e_ausfuehrdatum, new AbsoluteConstraints(400, 70, 140, -1));

        jLabel14.setFont(new Font("Dialog", 0, 12));
        jLabel14.setText("Verwendungszweck");
        jPanel1.add(jLabel14, new AbsoluteConstraints(10, 290, 110, -1));

        // Read-only; setDBConnection fills it with today's date, and initDTAUS and the cover sheet
        // and protocol read it back.
        e_erstelldatum.setEditable(false);
        e_erstelldatum.setToolTipText("");
        e_erstelldatum.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.add(e_erstelldatum, new AbsoluteConstraints(400, 50, 140, -1));

        jLabel16.setFont(new Font("Dialog", 0, 12));
        jLabel16.setText("Erstellungsdatum");
        jPanel1.add(jLabel16, new AbsoluteConstraints(280, 50, -1, -1));

        jLabel2.setText("optional");
        jPanel1.add(jLabel2, new AbsoluteConstraints(540, 70, -1, -1));

        e_verwendung.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.add(e_verwendung, new AbsoluteConstraints(130, 280, 410, 60));

        pSepa.setBorder(BorderFactory.createTitledBorder("Angaben für SEPA"));
        pSepa.setLayout(new AbsoluteLayout());

        // Vertical form layout for the four SEPA rows: label and field alternate in the order they
        // are added, with a 10 px gap and 22 px rows.
        FormularLayout formularLayout1 = new FormularLayout();
        formularLayout1.setRowGap(10);
        formularLayout1.setRowHeight(22);
        pSepaFelder.setLayout(formularLayout1);

        lIban.setFont(new Font("Dialog", 0, 12));
        lIban.setText("IBAN");
        pSepaFelder.add(lIban);

        eIban.setToolTipText("");
        eIban.setBorder(BorderFactory.createEtchedBorder());
        pSepaFelder.add(eIban);

        lBic.setFont(new Font("Dialog", 0, 12));
        lBic.setText("BIC");
        pSepaFelder.add(lBic);

        eBic.setToolTipText("");
        eBic.setBorder(BorderFactory.createEtchedBorder());
        pSepaFelder.add(eBic);

        lIdent.setFont(new Font("Dialog", 0, 12));
        lIdent.setText("Identifikation");
        pSepaFelder.add(lIdent);

        eIdent.setToolTipText("");
        eIdent.setBorder(BorderFactory.createEtchedBorder());
        pSepaFelder.add(eIdent);

        lIdent1.setFont(new Font("Dialog", 0, 12));
        lIdent1.setText("Referenz");
        pSepaFelder.add(lIdent1);

        eReferenz.setToolTipText("");
        eReferenz.setBorder(BorderFactory.createEtchedBorder());
        pSepaFelder.add(eReferenz);

        pSepa.add(pSepaFelder, new AbsoluteConstraints(6, 16, 380, 160));

        // Fills IBAN and BIC from the BLZ and account number fields through TCIbanBic; see
        // bBicIbanGenerierenActionPerformed.
        bBicIbanGenerieren.setText("<html>aus Kontonr. und<br>BLZ generieren</html>");
        bBicIbanGenerieren.setFocusable(false);
        bBicIbanGenerieren.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bBicIbanGenerierenActionPerformed(evt);
            }
        });

        pSepa.add(bBicIbanGenerieren, new AbsoluteConstraints(390, 30, 170, 40));

        lBundesbank.setFont(new Font("Tahoma", 2, 11));
        lBundesbank.setText("<html>(kann bei der Bundesbank<br>online beantragt werden)</html>");
        pSepa.add(lBundesbank, new AbsoluteConstraints(390, 80, 180, 26));

        jLabel11.setFont(new Font("Tahoma", 2, 11)); // NOI18N
        jLabel11.setText("(kann beliebig ausgefüllt werden)");
        pSepa.add(jLabel11, new AbsoluteConstraints(390, 120, -1, 20));

        jPanel1.add(pSepa, new AbsoluteConstraints(0, 100, 590, 150));

        bSpeichern.setText("Einstellungen speichern");
        bSpeichern.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bSpeichernActionPerformed(evt);
            }
        });

        jPanel1.add(bSpeichern, new AbsoluteConstraints(350, 370, 190, 40));

        lMandate.setText("<html><b>Hinweis zu SEPA-Mandaten:</b><br>Wenn bei einem Mitglied die Mandatsreferenz und das Mandatsdatum fehlen, werden die Vertrags-Nr. und der Vertragsbeginn verwendet. Sind auch diese Angaben nicht hinterlegt, werden Mitglieds-Nr. und Eintrittsdatum verwendet.<br>");
        jPanel1.add(lMandate, new AbsoluteConstraints(20, 420, 590, 70));

        p_eigeneDaten.add(jPanel1, new AbsoluteConstraints(10, 50, 630, 500));

        // bgDtausOderSepa decides which branch b_erstellenActionPerformed takes. DTAUS is selected
        // here, and setDBConnection may switch to SEPA from the stored sepa_default flag.
        bgDtausOderSepa.add(rbSEPA);
        rbSEPA.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        rbSEPA.setText("SEPA");
        p_eigeneDaten.add(rbSEPA, new AbsoluteConstraints(220, 20, -1, -1));

        jLabel9.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        jLabel9.setText("Format");
        p_eigeneDaten.add(jLabel9, new AbsoluteConstraints(40, 20, -1, 20));

        bgDtausOderSepa.add(rbDTAUS);
        rbDTAUS.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        rbDTAUS.setSelected(true);
        rbDTAUS.setText("DTAUS");
        p_eigeneDaten.add(rbDTAUS, new AbsoluteConstraints(100, 20, -1, -1));

        pPfad.setBorder(BorderFactory.createTitledBorder("Datei erstellen"));
        pPfad.setLayout(new AbsoluteLayout());

        jLabel15.setFont(new Font("Dialog", 0, 12));
        jLabel15.setText("Zieldatei");
        pPfad.add(jLabel15, new AbsoluteConstraints(10, 20, 110, -1));

        // Placeholder only; setDBConnection replaces it with the stored path or the home-directory
        // default.
        e_zieldatei.setText("c:\\DTAUS0.txt");
        e_zieldatei.setToolTipText("");
        e_zieldatei.setBorder(BorderFactory.createEtchedBorder());
        pPfad.add(e_zieldatei, new AbsoluteConstraints(10, 40, 350, -1));

        b_dateiwahl.setText("Ziel wählen");
        b_dateiwahl.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_dateiwahlActionPerformed(evt);
            }
        });

        pPfad.add(b_dateiwahl, new AbsoluteConstraints(370, 30, 100, 30));

        jLabel7.setText("erforderlicher Dateiname zur Einreichung bei der Bank: DTAUS0.txt");
        pPfad.add(jLabel7, new AbsoluteConstraints(10, 60, -1, -1));

        p_eigeneDaten.add(pPfad, new AbsoluteConstraints(20, 580, 610, 80));

        jTabbedPane1.addTab("eigene Konto-Daten und Einstellungen", p_eigeneDaten);

        jPanel4.add(jTabbedPane1, BorderLayout.CENTER);

        jScrollPane2.setViewportView(jPanel4);

        jPanel3.add(jScrollPane2, BorderLayout.CENTER);

        getContentPane().add(jPanel3, BorderLayout.CENTER);

        // Sizes the frame to the preferred sizes of its panels; several panels use absolute layout
        // with fixed coordinates.
        pack();
    }
    // eintrag aus dtaus_liste löschen

    private void b_eintrag_loeschenActionPerformed(ActionEvent evt) {
        // delFromTable works on the selected row of TB_rechnung through TD_rechnung; the list is
        // reloaded only when it returns 1.
        int x = dbAccess.delFromTable(dbcon, TB_rechnung, TD_rechnung, "dtaus_liste");
        if (x == 1) {
            updateDTAUSliste();
        }
    }
    // liste löschen

    private void b_liste_loeschenActionPerformed(ActionEvent evt) {
        // After confirmation, deletes every row of dtaus_liste (the statement has no WHERE clause)
        // and reloads the now-empty table.
        int x = JOptionPane.showConfirmDialog(null, "Liste wirklich löschen?", "Bestätigung", JOptionPane.YES_NO_OPTION);
        if (x == JOptionPane.YES_OPTION) {
            dbcon.setQuery("DELETE FROM dtaus_liste");
            dbcon.execSQL();
            updateDTAUSliste();
        }
    }

    /**
     * Invoice path: takes the sender data and purpose from the form, reads all dtaus_liste rows,
     * formats them with makeDTAUSrechnung and hands the result to write. This path ignores the
     * SEPA radio and always produces DTAUS.
     */
    private void b_erstellen_rechnungActionPerformed(ActionEvent evt) {
        // datei erstellen listen sind in der datenbank gespeichert
        // initialisieren
        dtaus2Kl dtaus = initDTAUS();
        dtaus.dtausList = dtausRechnungsdatenKl.getRechnungsdatenList(dbcon);
        dtaus.makeDTAUSrechnung();
        write(dtaus);
    }

    /**
     * Copies the sender data and the debit/credit choice into a new dtaus2Kl; both date fields are
     * parsed from their dd.mm.yyyy-style text by tools.parseDate. The form is saved first, so the
     * stored config matches what goes into the file.
     */
    private dtaus2Kl initDTAUS() {
        //initialisieren
        dtaus2Kl dtaus = new dtaus2Kl();
        //konto belastung
        if (rad_last.isSelected()) {
            // lk true marks the file as debits; false, for the credit radio, marks it as credits.
            dtaus.lk = true;
        } else if (rad_gut.isSelected()) {
            dtaus.lk = false;
        }

        dtaus.kontoinhaberAbs = e_kontoinhaber.getText();
        dtaus.kontonrAbs = e_kontonr.getText();
        dtaus.verwendungszweck = e_verwendung.getText();
        dtaus.blzAbs = e_blz.getText();
        dtaus.erstelldatum = tools.parseDate(e_erstelldatum.getText());
        dtaus.ausfuehrdatum = tools.parseDate(e_ausfuehrdatum.getText());

        // Stores the current form values in the config before the file is built, so a later
        // setDBConnection reloads them.
        saveSettings();
        return dtaus;
    }

    /**
     * Contribution path: sets a wait cursor, saves the settings through the save button, then
     * builds either DTAUS or SEPA from the member list selected by the current filter and sort.
     */
    private void b_erstellenActionPerformed(ActionEvent evt) {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        // doClick runs bSpeichernActionPerformed synchronously, so the settings are saved before
        // either branch reads them.
        bSpeichern.doClick();

        // datei erstellen
        if (rbDTAUS.isSelected()) {
            dtaus2Kl dtaus = initDTAUS();
            // Loads the member list with the same query that fills TB_ausgangsrechnung, so the
            // file holds exactly the members shown in the table.
            dtaus.dtausList = dbG.getDTAUSlist(dbcon, getSQLquery());
            dtaus.makeDTAUS();
            write(dtaus);
        } else if (rbSEPA.isSelected()) {
            // SEPA branch: copies sender name, BIC, IBAN, creditor identifier and reference into
            // the TCSepa and lets MakeSepa write the output; write and its cover files are not
            // used here.
            TCSepa sepa = new TCSepa();
            sepa.AUFTRAGGEBER = e_kontoinhaber.getText();
            sepa.AUFTRAGGEBER_BIC = eBic.getText();
            sepa.AUFTRAGGEBER_IBAN = eIban.getText();
            sepa.AUFTRAGGEBER_IDENTIFIER = eIdent.getText();
            sepa.AUFTRAGGEBER_REFERENZ = eReferenz.getText();
            MakeSepa.makeSepa(dbcon, sepa, dbG.getDTAUSlist(dbcon, getSQLquery()), e_verwendung.getText());
        }
        // Restores the normal cursor for both branches; write also resets it on its own early
        // exit.
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    private void rad_s_abActionPerformed(ActionEvent evt) {
        // The sort and filter radios below all call updateDLG, which rebuilds the combos and both
        // tables with the new ORDER BY or WHERE part.
        updateDLG();
    }

    private void rad_s_aufActionPerformed(ActionEvent evt) {
        updateDLG();
    }

    private void rad_s_beitragsklasseActionPerformed(ActionEvent evt) {
        updateDLG();
    }

    private void rad_s_nameActionPerformed(ActionEvent evt) {
        updateDLG();
    }

    private void rad_s_nrActionPerformed(ActionEvent evt) {
        updateDLG();
    }

    private void r_jaehrlichActionPerformed(ActionEvent evt) {
        updateDLG();
    }

    private void r_halbjaehrlichActionPerformed(ActionEvent evt) {
        updateDLG();
    }

    private void r_vierteljaehrlichActionPerformed(ActionEvent evt) {
        updateDLG();
    }

    private void r_monatlichActionPerformed(ActionEvent evt) {
        updateDLG();
    }

    private void r_alleActionPerformed(ActionEvent evt) {
        updateDLG();
    }

    private void b_dateiwahlActionPerformed(ActionEvent evt) {
        // Offers DTAUS0.txt as the default name; on approval the chosen file's full path text is
        // put into e_zieldatei, and a cancelled dialog leaves the field unchanged.
        JFileChooser fc = new JFileChooser();
        fc.setSelectedFile(new File("DTAUS0.txt"));
        int x = fc.showSaveDialog(this);
        if (x == JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null) {
            e_zieldatei.setText("" + fc.getSelectedFile());
        }
    }
    // begrenzen auf 2 x 27 zeichen

    private void e_kontoinhaberKeyReleased(KeyEvent evt) {
        // Limit is 2 × 27 = 54 characters. Pasting a 60-character name leaves only its first 54
        // characters once the key is released.
        checkLength(e_kontoinhaber, 27 * 2);
    }

    private void e_kontoinhaberKeyTyped(KeyEvent evt) {
    }

    private void e_kontoinhaberKeyPressed(KeyEvent evt) {
    }
    // checkt die länge der textfelder

    private void checkLength(JTextField tf, int max) {
        // Cuts the text to its first max characters and writes it back; text at or under the limit
        // is left untouched.
        String txt = tf.getText();
        if (txt.length() > max) {
            txt = txt.substring(0, max);
            tf.setText(txt);
        }
    }

    /**
     * Maps the combo's selected index to the id stored at the same position in comboList, which
     * only works while the list order matches the combo items from comboboxUpdate. With no
     * selection (index -1) it returns 0; with index 2 it returns comboList.get(2).id.
     */
    private int getSelCombo(LinkedList comboList, JComboBox cbox) {
        int sel = cbox.getSelectedIndex();
        if (sel < 0) {
            return 0;
        }
        dbGet.comboKl c = (dbGet.comboKl) comboList.get(sel);
        return c.id;
    }

    /**
     * Writes one booking per entry, each dated today and carrying the purpose text as booking
     * text. An invoice entry (dtausRechnungsdatenKl) is booked with its amount, number and name,
     * every other entry as a member (kontaktKl).
     */
    private void buchen(LinkedList okList) {
        for (int i = 0; i < okList.size(); i++) {
            buchungKl b = new buchungKl();
            // Gives the booking its default values before the fields are filled in below.
            b.setLeer(dbcon);
            if (okList.get(i) instanceof dtausRechnungsdatenKl) {
                dtausRechnungsdatenKl r = (dtausRechnungsdatenKl) okList.get(i);
                b.brutto = r.betrag;
                b.an = "Rechnungsnr. " + r.rechnungsnr + " / " + r.name;
            } else {
                kontaktKl k = (kontaktKl) okList.get(i);
                b.brutto = k.beitrag;
                b.an = "Mtgl.Nr. " + k.kontaktnr + " / " + tools.getString("", k.firma, " ") + tools.getString("", k.vorname, " ") + k.name;
            }
            // For credits the amount is booked negative: a 25.00 contribution becomes -25.00.
            if (rad_gut.isSelected()) {
                b.brutto *= -1f;
            }
            // Both account ids come from the combos via getSelCombo, so an empty combo books
            // against id 0.
            b.buchungskonto = getSelCombo(kontenList, c_konten);
            b.bestandskonto = getSelCombo(bestandskontenList, c_bestandskonten);
            b.text = e_verwendung.getText();
            b.datum = tools.getAktuellesSqlDatum();
            b.saveToDb(dbcon);

        }
        String ret = "SELECT id, kontaktnr, name, vorname, firma, ort, ROUND(beitrag,2) FROM v_kontakte " + getWhereString();

    }
    // entfernt leerzeichen aus strings

    private String removeSpace(String s) {
        // Removes only plain spaces: "DE12 3456" becomes "DE123456".
        return s.replace(" ", "");
    }

    private print getDruckreport(int id) {
        return null;
    }

    /**
     * Builds the member query from the join of v_kontakte and v_beitragsklassen, the WHERE part of
     * getWhereString, the chosen column and the direction. The same string feeds the table and
     * both file paths.
     */
    private String getSQLquery() {
        // wie sortiert werden soll
        String richtung = " ASC ";

        if (rad_s_ab.isSelected()) {
            richtung = " DESC ";
        }
        String order = " ORDER BY ";
        if (rad_s_nr.isSelected()) {
            // Adding 0 makes MySQL compare member numbers as numbers, so "10" sorts after "9"
            // rather than between "1" and "2".
            order += "m.kontaktnr+0";
        } else if (rad_s_name.isSelected()) {
            order += "m.name";
        } else if (rad_s_beitragsklasse.isSelected()) {
            order += "b.bezeichnung";
        }

        String ret = "SELECT m.id, m.kontaktnr, m.name, m.vorname, m.firma, m.ort, b.bezeichnung, ROUND(b.betrag,2) FROM v_kontakte m, v_beitragsklassen b " + getWhereString() + order + richtung;
        return ret;
    }

    /**
     * Restricts to contribution-class joins with mitglied='1' and idzahlungsart='4'. The interval
     * radio adds b.zahlung '1' for monthly, '2' for quarterly, '3' for half-yearly and '4' for
     * yearly, and "alle" adds nothing.
     */
    public String getWhereString() {
        String ret =
                " WHERE m.beitragsklasse=b.id AND m.mitglied='1' AND m.idzahlungsart='4' ";

        // welche mitglieder gedruckt werden sollen
        if (r_monatlich.isSelected()) {
            ret += "AND b.zahlung='1'";
        } else if (r_vierteljaehrlich.isSelected()) {
            ret += "AND b.zahlung='2'";
        } else if (r_halbjaehrlich.isSelected()) {
            ret += "AND b.zahlung='3'";
        } else if (r_jaehrlich.isSelected()) {
            ret += "AND b.zahlung='4'";
        }
        return ret;
    }

    private void TB_ausgangsrechnungMouseClicked(MouseEvent evt) {
    }

    private void b_druckListActionPerformed(ActionEvent evt) {
        // Prints the rows currently in the member table with the dtausListe report template;
        // manager must have been set through setManager before this is clicked.
        print p = new print(manager.mainframe);
        p.showReport(TB_ausgangsrechnung, "/reportvorlagen/dtausListe.xml");
    }

    private void bBicIbanGenerierenActionPerformed(ActionEvent evt) {
        // Overwrites both SEPA fields: the IBAN comes from the country code "DE" with the BLZ and
        // account number fields, and the BIC from the BLZ alone.
        eIban.setText(TCIbanBic.getIban("DE",e_blz.getText(),e_kontonr.getText()));
        eBic.setText(TCIbanBic.getBic(e_blz.getText()));
    }

    private void bSpeichernActionPerformed(ActionEvent evt) {
        // Persists the form without creating a file; b_erstellenActionPerformed triggers this as
        // well through doClick.
        saveSettings();
    }

    // comInterf
    private comInterf sender;
    /**
     * Workspace controller from setManager; its main frame is the parent of the print preview.
     */
    private workSpaceControler manager;

    // klassen variablen
    private WaitingDlg wdlg = null;
    /**
     * Both tableData objects are created anew on each refresh in updateDLG and updateDTAUSliste,
     * bound to their JTable and keyed on the id column.
     */
    private tableData TD_ausgangsrechnung;
    private tableData TD_rechnung;
    /**
     * Parallel to the items of c_konten and c_bestandskonten; getSelCombo reads ids from these
     * lists by combo index, so they must be refreshed together with the combos.
     */
    private LinkedList kontenList;
    private LinkedList bestandskontenList;

    // comInterf
    public String getGroup() {
        // Workspace group this frame is listed under.
        return "Verwaltung";
    }

    public int getIndex() {
        return index;
    }

    // als string in der DB config
    private static final String IDENT_DTAUS_FILE = "dtausFile";

    /**
     * Only write permission is used: it enables the contributions create button. Read and delete
     * flags are ignored, and the invoice tab's buttons are not touched.
     */
    public void setAcces(boolean read, boolean write, boolean delete) {
        b_erstellen.setEnabled(write);
    }

    /**
     * Entry point after construction; no other handler can query until it has run. It fills both
     * dates with today, loads the first v_config row into the sender and SEPA fields, restores the
     * target path and loads all lists.
     */
    public void setDBConnection(sqlControl dbcon) {
        this.dbcon = dbcon;
        e_erstelldatum.setText(gt.getAktuellesDatum());
        e_ausfuehrdatum.setText(gt.getAktuellesDatum());

        // config auslesen
        dbcon.setQuery("SELECT * FROM v_config");
        dbcon.execSQL();
        // If v_config has no row, the fields keep their initial contents and the DTAUS format
        // stays selected.
        if (dbcon.cursorNext()) {
            e_kontoinhaber.setText(dbcon.getResult("dtausname"));
            e_kontonr.setText(dbcon.getResult("dtauskonto"));
            e_blz.setText(dbcon.getResult("dtausblz"));
            e_verwendung.setText(dbcon.getResult("dtausverwendung"));

            // A false flag calls setSelected(false) on the SEPA radio, which leaves the DTAUS
            // default selected.
            rbSEPA.setSelected(dbcon.getResultBoolean("sepa_default"));
            eIban.setText(dbcon.getResult("sepa_iban"));
            eBic.setText(dbcon.getResult("sepa_bic"));
            eIdent.setText(dbcon.getResult("sepa_ident"));
            eReferenz.setText(dbcon.getResult("sepa_ref"));
        }
        String file = config.getConfig(dbcon, "global_version", IDENT_DTAUS_FILE, true);
        // No stored path falls back to DTAUS0.txt in the user's home directory. A stored path has
        // each '*' turned back into a backslash, reversing write: "c:*daten*DTAUS0.txt" becomes
        // "c:\daten\DTAUS0.txt".
        if (file == null) {
            // home verzeichnis
            File f = new File(System.getProperty("user.home") + "/DTAUS0.txt");
            file = f.getAbsolutePath();
        } else {
            file = file.replace("*", "\\");
        }


        e_zieldatei.setText(file);
        updateDLG();
    }

    public void setIndex(int ind) {
        this.index = ind;
    }

    public void setManager(workSpaceControler wkspcl) {
        manager = wkspcl;
    }

    public void updateDLG(String schlüssel) {
    }

    public void setSender(comInterf send) {
        this.sender = send;
    }

    /**
     * Called by the table selection listener; the body is empty.
     */
    public void rowSelected() {
    }

    // updaten
    public void updateDLG() {
        //Buchungskonten setzen
        kontenList = dbG.comboboxUpdate(dbcon, dbAccess.BUCHUNGSKONTEN, c_konten, 1);
        //Bestandskonten setzen
        bestandskontenList = dbG.comboboxUpdate(dbcon, dbAccess.BESTANDSKONTEN, c_bestandskonten, 1);

        TD_ausgangsrechnung = new tableData(TB_ausgangsrechnung, dbcon);

        TD_ausgangsrechnung.setKey("id");

        TD_ausgangsrechnung.setQuery(getSQLquery());
        TD_ausgangsrechnung.update();
        updateDTAUSliste();
    }

    public void updateDTAUSliste() {
        // Lists every dtaus_liste row by date and then name, with the amount rounded to two places
        // and the date shown as day.month.two-digit-year.
        TD_rechnung = new tableData(TB_rechnung, dbcon);
        TD_rechnung.setKey("id");
        TD_rechnung.setQuery("SELECT id, mitgliedsnr, name, konto, blz, bank, rechnungsnr, ROUND(betrag,2), DATE_FORMAT(datum,'%d.%m.%y') FROM dtaus_liste ORDER BY datum, name");
        TD_rechnung.update();
    }

    public void updateDLG(int id) {
    }

    public void Datas(String typ, String datas) {
    }

    public void modtoRecive() {
    }

    /**
     * Passes the nine form values to dbAccess in this fixed order, ending with the SEPA-default
     * flag; initDTAUS and the save button both use it.
     */
    private void saveSettings() {
        dbAccess.saveDTAUSconfig(dbcon,
                e_kontoinhaber.getText(),
                e_kontonr.getText(),
                e_blz.getText(),
                e_verwendung.getText(),
                eIban.getText(),
                eBic.getText(),
                eIdent.getText(),
                eReferenz.getText(),
                rbSEPA.isSelected());
    }

    /**
     * Shared output step for DTAUS. It refuses to write when the builder reported errors,
     * otherwise saves the file and two companion texts beside it, books entries on request and
     * stores the path. Bookings and the path update happen only if all three files were written
     * without an exception.
     */
    private void write(dtaus2Kl dtaus) {
        // Any error from the builder stops everything: the count and messages are shown and no
        // file is written. The cursor is reset first because the caller may have set a wait
        // cursor.
        if (dtaus.errorcount > 0) {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(null, dtaus.errorcount + " Fehler aufgetreten:\n"
                    + dtaus.errormsg);
            return;
        }

        try {
            String name = "DTAUS0.txt";
            File desktop = new File(System.getProperty("user.home")+"/Desktop");
            // The save dialog starts in the Desktop folder under home with DTAUS0.txt as the name;
            // cancelling returns null and nothing is written.
            File file = TCFile.fileChooserSave("DTAUS-Datei erstellen", desktop, name);
            if(file == null) return;
            FileOutputStream fout = new FileOutputStream(file);
            // finalString is written as bytes in the platform default charset.
            fout.write(dtaus.finalString.getBytes());
            fout.flush();
            fout.close();

            // The counts, sums, protocol lines and bookings all use only the entries the builder
            // accepted, not the full input list.
            LinkedList okList = dtaus.okList; // nur die mit fehlerlosen daten
            String filename = file.getName();
            String pfad = file.getParent();

            // begleitzettel
            File begleit = new File(pfad + "/Begleitzettel_" + filename);
            FileWriter fw = new FileWriter(begleit);
            fw.write("\r\nBegleitzettel\r\n"
                    + "Belegloser Datenträgeraustausch\r\n\r\n"
                    + "Name der Datenträgeraustauschdatei: " + filename + "\r\n"
                    + "Erstellungsdatum: " + e_erstelldatum.getText() + "\r\n"
                    + "Anzahl Datensätze C: " + okList.size() + "\r\n"
                    + "Summe Euro der Datensätze C (Feld 12): " + tools.doubleToString(dtaus.sumBetragDouble,2) + "\r\n"
                    + "Kontrollsumme Kontonummern: " + dtaus.sumKonto + "\r\n"
                    + "Kontrollsumme Bankleitzahlen: " + dtaus.sumBlz + "\r\n"
                    + "\r\n"
                    + "Absender\r\n"
                    + "Name: " + e_kontoinhaber.getText() + "\r\n"
                    + "Kontonummer: " + e_kontonr.getText() + "\r\n"
                    + "BLZ: " + e_blz.getText() + "\r\n"
                    + "\r\n\r\n\r\n\r\n____________________\r\n"
                    + "Datum, Unterschrift(en)");
            fw.flush();
            fw.close();

            // protokoll
            fw = new FileWriter(pfad + "/Protokoll_" + filename);
            String protokoll = "\r\nProtokoll über DTAUS\r\n\r\n"
                    + "Name der Datenträgeraustauschdatei: " + filename + "\r\n"
                    + "Erstellungsdatum: " + e_erstelldatum.getText() + "\r\n"
                    + "Anzahl Datensätze: " + okList.size() + "\r\n"
                    + "Name: " + e_kontoinhaber.getText() + "\r\n"
                    + "Kontonummer: " + e_kontonr.getText() + "\r\n"
                    + "BLZ: " + e_blz.getText() + "\r\n"
                    + "\r\n"
                    + "Verwendungszweck: " + e_verwendung.getText().replace("\n", "\r\n") + "\r\n"
                    + "Summe Euro: " + tools.doubleToString(dtaus.sumBetragDouble, 2) + "\r\n"
                    + "Datensätze: " + okList.size() + "\r\n";

            // alle datas auflisten
            for (int i = 0; i < okList.size(); i++) {
                Object item = okList.get(i);
                if (item instanceof dtausRechnungsdatenKl) {
                    dtausRechnungsdatenKl k = (dtausRechnungsdatenKl) item;
                    protokoll += k.name + "\t\t" +
                            tools.floatToString(k.betrag,2) + " Euro" + "\t\t(" +
                            k.konto + " / " + k.blz + ")\r\n";
                } else if (item instanceof kontaktKl) {
                    kontaktKl k = (kontaktKl) item;
                    protokoll += k.name + ", " + k.vorname + "\t\t" +
                            tools.floatToString(k.beitrag,2) + " Euro" + "\t\t(" +
                            k.konto + " / " + k.blz + ")\r\n";
                }

            }
            fw.write(protokoll);
            fw.flush();
            fw.close();

            // Booking runs only after all three files are written, so an exception during writing
            // leaves the accounts unbooked.
            if (ch_buchen.isSelected()) {
                buchen(okList);
            }

            // particulare config speichern
            String savepath = e_zieldatei.getText().replace("\\", "*");
            config.setConfig(dbcon, "global_version", IDENT_DTAUS_FILE, savepath, "Pfad/Dateiname für DTAUS-Datei");

            JOptionPane.showMessageDialog(this, "Datei wurde geschrieben (" + okList.size() + " Datensätze)");
        } catch (Exception e) {
            // Any exception in the try block lands here and shows its message; files written
            // before the failure stay on disk.
            JOptionPane.showMessageDialog(this, "Fehler beim Schreiben der Datei:\n" + e.getMessage());
            e.printStackTrace();
        }
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}

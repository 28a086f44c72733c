/*
 * Internal window with an Import tab and an Export tab for moving records between delimited text
 * files and the database. On import, the chosen file and the separator, text-marker and header
 * options go through updateTable to imexFkt.getImex. The result fills the preview model dtm and,
 * through setSpalten, the mapping model connectTableModel, which pairs each import column with a
 * target field taken from the list that setZielspalten fills for the chosen target. Fields are
 * assigned by clicking rows or by the automatic name match, and the import button hands dtm and
 * the mapping to imexFkt.writeToDb. Export reads its own option controls and passes them with the
 * chosen data set to imexFkt.saveExportFile. The host must call setManager and setDBConnection
 * before the file chooser, import or export buttons are used, because those handlers read manager
 * and dbcon.
 */
package Kita.Kitadb.im_export.dialoge;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.dialoge.tableCustom;
import Kita.Kitadb.im_export.klassen.imexFkt;
import Kita.Kitadb.im_export.klassen.imexKl;
import Kita.Kitadb.im_export.klassen.importZiel;
import Kita.Kitadb.tools.WaitingDlg;
import Kita.Kitadb.tools.print;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.verein.klassen.dbGet;
import Kita.Kitadb.workSpaceControler;

import java.io.File;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.ListModel;
import javax.swing.table.DefaultTableModel;

/**
 * The three implemented interfaces supply the setters and callbacks further down (setManager,
 * setDBConnection, setIndex, setSender, setAcces, updateDLG and the rest), through which the
 * surrounding workspace configures this window.
 */
public class imex extends javax.swing.JInternalFrame implements comInterf, dialogDispet, accesControl {

    /**
     * Database connection handed unchanged to imexFkt for both import and export; it stays null
     * until setDBConnection is called.
     */
    private sqlControl dbcon;
    private dbGet get = new dbGet();
    private LinkedList abteilungenList;
    private javax.swing.JTable TB_connect;
    private javax.swing.JTable TB_main;
    private javax.swing.JButton b_autoconnect;
    private javax.swing.JButton b_export;
    private javax.swing.JButton b_filechooser_export;
    private javax.swing.JButton b_filechooser_import;
    private javax.swing.JButton b_import;
    private javax.swing.JButton b_weiter2;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.ButtonGroup buttonGroup3;
    private javax.swing.ButtonGroup buttonGroup4;
    private javax.swing.JCheckBox c_checkbox;
    private javax.swing.JComboBox c_export;
    private javax.swing.JCheckBox c_firstline;
    private javax.swing.JCheckBox c_firstline1;
    private javax.swing.JComboBox c_ziel;
    private javax.swing.JTextField e_col_count;
    private javax.swing.JTextField e_exportdatei;
    private javax.swing.JTextField e_importdatei;
    private javax.swing.JTextField e_row_count;
    private javax.swing.JTextField e_trennz;
    private javax.swing.JTextField e_trennz1;
    private javax.swing.JPanel exportpanel;
    private javax.swing.JPanel importpanel;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField2;
    private javax.swing.JTextField jTextField3;
    private javax.swing.JTextField jTextField4;
    private javax.swing.JTextField jTextField5;
    private javax.swing.JTextField jTextField6;
    private javax.swing.JList list_zielspalten;
    private javax.swing.JPanel p_import1;
    private javax.swing.JRadioButton rad_anfuehr;
    private javax.swing.JRadioButton rad_anfuehr1;
    private javax.swing.JRadioButton rad_benutzer;
    private javax.swing.JRadioButton rad_benutzer1;
    private javax.swing.JRadioButton rad_einfAnfuehr;
    private javax.swing.JRadioButton rad_einfAnfuehr1;
    private javax.swing.JRadioButton rad_keine;
    private javax.swing.JRadioButton rad_keine1;
    private javax.swing.JRadioButton rad_komma;
    private javax.swing.JRadioButton rad_komma1;
    private javax.swing.JRadioButton rad_semikolon;
    private javax.swing.JRadioButton rad_semikolon1;
    private javax.swing.JRadioButton rad_tab;
    private javax.swing.JRadioButton rad_tab1;
    // End of variables declaration
    private sqlConstructor sql;
    private LinkedList standortList;
    private LinkedList anschaffungsartList;
    private LinkedList inventargruppeList;
    /**
     * Stored by setIndex and returned by getIndex; nothing else in this class reads it.
     */
    private int index;
    /**
     * Set by setManager. The import file chooser uses its mainframe as dialog parent and a
     * successful import calls its updateAll, so it must be set before those buttons are used.
     */
    private workSpaceControler manager;
    /**
     * Stored by setSender; no method shown here reads it back.
     */
    private comInterf sender;
    private tableData codeUpdate;
    private tableCustom tc;

    /** Creates new form imex */
    public imex() {
        // Every widget field is created inside initComponents, so this call must come first; the
        // selection setup below would otherwise dereference null tables.
        initComponents();
        sql = new sqlConstructor();
        // The mapping click handler writes into the single row returned by getSelectedRow, so
        // single selection keeps the clicked row and the written row the same.
        TB_main.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        TB_connect.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // Every selection change in the preview is forwarded to rowSelected, which has an empty
        // body here, so selecting preview rows currently changes nothing.
        TB_main.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {

            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                imex.this.rowSelected();
            }
        });
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Groups 1 and 2 hold the import separator and text-marker radios; groups 3 and 4 hold the
        // matching export radios, so the two tabs keep independent settings.
        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
        buttonGroup4 = new javax.swing.ButtonGroup();
        jPanel3 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jScrollPane4 = new javax.swing.JScrollPane();
        importpanel = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        p_import1 = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        e_importdatei = new javax.swing.JTextField();
        b_filechooser_import = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        rad_anfuehr = new javax.swing.JRadioButton();
        rad_einfAnfuehr = new javax.swing.JRadioButton();
        rad_keine = new javax.swing.JRadioButton();
        c_firstline = new javax.swing.JCheckBox();
        jPanel4 = new javax.swing.JPanel();
        rad_semikolon = new javax.swing.JRadioButton();
        rad_komma = new javax.swing.JRadioButton();
        rad_tab = new javax.swing.JRadioButton();
        rad_benutzer = new javax.swing.JRadioButton();
        jTextField1 = new javax.swing.JTextField();
        jTextField2 = new javax.swing.JTextField();
        jTextField3 = new javax.swing.JTextField();
        e_trennz = new javax.swing.JTextField();
        b_weiter2 = new javax.swing.JButton();
        jPanel7 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        TB_main = new javax.swing.JTable();
        jPanel9 = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        e_col_count = new javax.swing.JTextField();
        e_row_count = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jPanel10 = new javax.swing.JPanel();
        jLabel12 = new javax.swing.JLabel();
        c_ziel = new javax.swing.JComboBox();
        jPanel12 = new javax.swing.JPanel();
        jScrollPane3 = new javax.swing.JScrollPane();
        list_zielspalten = new javax.swing.JList();
        jPanel13 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        TB_connect = new javax.swing.JTable();
        c_checkbox = new javax.swing.JCheckBox();
        b_import = new javax.swing.JButton();
        b_autoconnect = new javax.swing.JButton();
        exportpanel = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        e_exportdatei = new javax.swing.JTextField();
        b_filechooser_export = new javax.swing.JButton();
        c_export = new javax.swing.JComboBox();
        jLabel14 = new javax.swing.JLabel();
        b_export = new javax.swing.JButton();
        jPanel8 = new javax.swing.JPanel();
        rad_semikolon1 = new javax.swing.JRadioButton();
        rad_komma1 = new javax.swing.JRadioButton();
        rad_tab1 = new javax.swing.JRadioButton();
        rad_benutzer1 = new javax.swing.JRadioButton();
        jTextField4 = new javax.swing.JTextField();
        jTextField5 = new javax.swing.JTextField();
        jTextField6 = new javax.swing.JTextField();
        e_trennz1 = new javax.swing.JTextField();
        jPanel11 = new javax.swing.JPanel();
        rad_anfuehr1 = new javax.swing.JRadioButton();
        rad_einfAnfuehr1 = new javax.swing.JRadioButton();
        rad_keine1 = new javax.swing.JRadioButton();
        c_firstline1 = new javax.swing.JCheckBox();

        setClosable(true);
        setIconifiable(true);
        setResizable(true);
        setTitle("Im - / Export");
        // Hiding instead of disposing keeps the frame and its fields alive, so reopening it shows
        // the last preview, mapping and option choices.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setMaximizable(true);

        jPanel3.setLayout(new java.awt.BorderLayout());

        jScrollPane4.setPreferredSize(new java.awt.Dimension(722, 650));

        importpanel.setLayout(new java.awt.BorderLayout());

        importpanel.setPreferredSize(new java.awt.Dimension(720, 750));
        // NetBeans AbsoluteLayout places each child at fixed pixel coordinates given as x, y,
        // width, height; a width or height of -1 means the child's preferred size.
        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setPreferredSize(new java.awt.Dimension(710, 500));
        jPanel1.setOpaque(false);
        jPanel1.add(jPanel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 570, -1, 40));

        p_import1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        p_import1.setBorder(javax.swing.BorderFactory.createTitledBorder("Import"));
        jLabel11.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel11.setText("Dateiname");
        p_import1.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, -1));

        e_importdatei.setToolTipText("");
        e_importdatei.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        p_import1.add(e_importdatei, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 20, 390, -1));

        b_filechooser_import.setText("Durchsuchen");
        b_filechooser_import.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_filechooser_importActionPerformed(evt);
            }
        });

        p_import1.add(b_filechooser_import, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 20, -1, 20));

        jPanel5.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel5.setBorder(javax.swing.BorderFactory.createTitledBorder("Text-Kennzeichner"));
        // Every import text-marker radio and the header checkbox call updateTable, so changing one
        // of them rereads the file at once and rebuilds the preview.
        buttonGroup2.add(rad_anfuehr);
        rad_anfuehr.setText("\"Anführungszeichen\"");
        rad_anfuehr.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rad_anfuehrActionPerformed(evt);
            }
        });

        jPanel5.add(rad_anfuehr, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, -1, -1));

        buttonGroup2.add(rad_einfAnfuehr);
        rad_einfAnfuehr.setText("'einfache Anführungszeichen'");
        rad_einfAnfuehr.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rad_einfAnfuehrActionPerformed(evt);
            }
        });

        jPanel5.add(rad_einfAnfuehr, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, -1, -1));

        buttonGroup2.add(rad_keine);
        // With no marker selected updateTable passes an empty text marker, which is the starting
        // state.
        rad_keine.setSelected(true);
        rad_keine.setText("keine");
        rad_keine.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rad_keineActionPerformed(evt);
            }
        });

        jPanel5.add(rad_keine, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, -1));

        c_firstline.setText("1. Zeile enthält Feldbezeichner");
        // Checked by default, so the first line of a file is taken as column names unless the user
        // clears it.
        c_firstline.setSelected(true);
        c_firstline.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                c_firstlineActionPerformed(evt);
            }
        });

        jPanel5.add(c_firstline, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, -1, -1));

        p_import1.add(jPanel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(420, 50, 190, 120));

        jPanel4.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder("Trennzeichen"));
        buttonGroup1.add(rad_semikolon);
        // Semicolon is preselected, so one radio of this group is always selected and updateTable
        // always finds a separator branch.
        rad_semikolon.setSelected(true);
        rad_semikolon.setText("Semikolon");
        rad_semikolon.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rad_semikolonActionPerformed(evt);
            }
        });

        jPanel4.add(rad_semikolon, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 20, -1, -1));

        buttonGroup1.add(rad_komma);
        rad_komma.setText("Komma");
        rad_komma.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rad_kommaActionPerformed(evt);
            }
        });

        jPanel4.add(rad_komma, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 40, -1, -1));

        buttonGroup1.add(rad_tab);
        rad_tab.setText("Tabulator");
        rad_tab.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rad_tabActionPerformed(evt);
            }
        });

        jPanel4.add(rad_tab, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 60, -1, -1));

        buttonGroup1.add(rad_benutzer);
        rad_benutzer.setText("benutzerdefiniert");
        rad_benutzer.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                rad_benutzerActionPerformed(evt);
            }
        });

        jPanel4.add(rad_benutzer, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 80, -1, -1));

        // These disabled fields only display the character each radio stands for; the tab choice
        // is shown as an arrow and the field text is never read.
        jTextField1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jTextField1.setText(";");
        jTextField1.setEnabled(false);
        jPanel4.add(jTextField1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, 20, -1));

        jTextField2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jTextField2.setText(",");
        jTextField2.setEnabled(false);
        jPanel4.add(jTextField2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 40, 20, -1));

        jTextField3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jTextField3.setText("->");
        jTextField3.setEnabled(false);
        jPanel4.add(jTextField3, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 60, 20, 20));

        e_trennz.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Fires only when Enter is pressed in the field, so typing a custom separator does not
        // reread the file until Enter, the OK button or a radio click. The text is used only while
        // the user-defined radio is selected.
        e_trennz.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                e_trennzActionPerformed(evt);
            }
        });

        jPanel4.add(e_trennz, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 80, 20, 20));

        p_import1.add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 50, 160, 120));

        // getResource returns null if the image is not on the classpath, and the ImageIcon
        // constructor then throws, so the form cannot be built without that resource.
        b_weiter2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/plus.gif")));
        b_weiter2.setText("OK");

        // The OK button rereads the file with the current options, which is needed after a path is
        // typed by hand rather than chosen in the dialog.
        b_weiter2.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_weiter2ActionPerformed(evt);
            }
        });

        p_import1.add(b_weiter2, new org.netbeans.lib.awtextra.AbsoluteConstraints(570, 20, 70, 20));

        jPanel1.add(p_import1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 770, 180));

        jPanel7.setLayout(new java.awt.BorderLayout());

        jPanel7.setBorder(javax.swing.BorderFactory.createTitledBorder("Vorschau"));
        // Placeholder with one read-only column. updateTable replaces it with a plain
        // DefaultTableModel whose cells are editable by default, and edits made in the preview
        // land in dtm, which is what writeToDb receives.
        TB_main.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null}
                },
                new String[]{
                    "-"
                }) {

            boolean[] canEdit = new boolean[]{
                false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        jScrollPane1.setViewportView(TB_main);

        jPanel7.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel9.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel2.setText("Anzahl Spalten");
        jPanel9.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 0, -1, 30));

        e_col_count.setEditable(false);
        e_col_count.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jPanel9.add(e_col_count, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 5, 50, -1));

        e_row_count.setEditable(false);
        e_row_count.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jPanel9.add(e_row_count, new org.netbeans.lib.awtextra.AbsoluteConstraints(333, 5, 50, -1));

        jLabel3.setText("Anzahl Datensätze");
        jPanel9.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 0, -1, 30));

        jPanel7.add(jPanel9, java.awt.BorderLayout.NORTH);

        jPanel1.add(jPanel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, 770, 150));

        jPanel10.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel10.setBorder(javax.swing.BorderFactory.createTitledBorder("Zuordnung"));
        jPanel10.setPreferredSize(new java.awt.Dimension(800, 273));
        jLabel12.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel12.setText("Ziel");
        jPanel10.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, 20));

        c_ziel.setFont(new java.awt.Font("Dialog", 0, 12));
        // setZielspalten compares these exact texts, ignoring case, to choose the target field
        // set, so renaming an entry needs the same change there.
        c_ziel.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Mitglieder", "allgemeine Kontakte", "Spender", "Personal"}));
        c_ziel.setToolTipText("");
        // Changing the target only refreshes the field list; the values already written into the
        // mapping table stay as they were.
        c_ziel.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                c_zielActionPerformed(evt);
            }
        });

        jPanel10.add(c_ziel, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 20, 230, -1));

        jPanel12.setLayout(new java.awt.BorderLayout());

        jPanel12.setBorder(javax.swing.BorderFactory.createTitledBorder("vorhandene Felder"));
        list_zielspalten.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jScrollPane3.setViewportView(list_zielspalten);

        jPanel12.add(jScrollPane3, java.awt.BorderLayout.CENTER);

        jPanel10.add(jPanel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 50, 160, 300));

        jPanel13.setLayout(new java.awt.BorderLayout());

        jPanel13.setBorder(javax.swing.BorderFactory.createTitledBorder("zugeordnete Spalten"));
        // Placeholder only; setSpalten replaces it with a model whose second column is titled
        // "zugeordnetes Feld" and has one row per import column.
        TB_connect.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null}
                },
                new String[]{
                    "Importspalte", "Zielspalte"
                }) {

            boolean[] canEdit = new boolean[]{
                false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        // A mouse click rather than a selection event triggers assignment, so clicking an already
        // selected row assigns the currently chosen field again.
        TB_connect.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                TB_connectMouseClicked(evt);
            }
        });

        jScrollPane2.setViewportView(TB_connect);

        jPanel13.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel10.add(jPanel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 360, 300));

        // Read only when the import starts and passed as the last argument to writeToDb.
        c_checkbox.setText("Nr. automatisch vergeben");
        jPanel10.add(c_checkbox, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 20, -1, -1));

        b_import.setText("Import starten");
        b_import.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_importActionPerformed(evt);
            }
        });

        jPanel10.add(b_import, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 310, 180, 30));

        b_autoconnect.setText("Felder automatisch zuordnen");
        b_autoconnect.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_autoconnectActionPerformed(evt);
            }
        });

        jPanel10.add(b_autoconnect, new org.netbeans.lib.awtextra.AbsoluteConstraints(549, 263, 180, 30));

        jPanel1.add(jPanel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 350, 770, 360));

        importpanel.add(jPanel1, java.awt.BorderLayout.CENTER);

        jScrollPane4.setViewportView(importpanel);

        jTabbedPane1.addTab("Import", jScrollPane4);

        exportpanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Export-Einstellungen"));
        jLabel13.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel13.setText("Dateiname");
        jPanel2.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 30, -1, -1));

        e_exportdatei.setToolTipText("");
        e_exportdatei.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel2.add(e_exportdatei, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 30, 390, -1));

        b_filechooser_export.setText("Durchsuchen");
        b_filechooser_export.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_filechooser_exportActionPerformed(evt);
            }
        });

        jPanel2.add(b_filechooser_export, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 30, -1, 20));

        c_export.setFont(new java.awt.Font("Dialog", 0, 12));
        c_export.setToolTipText("");
        // Offers three data sets, with no "Personal" entry; the selected text is passed unchanged
        // to saveExportFile.
        c_export.setModel(new javax.swing.DefaultComboBoxModel(new String[]{"Mitglieder", "allgemeine Kontakte", "Spender"}));
        jPanel2.add(c_export, new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 70, 230, -1));

        jLabel14.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel14.setText("Daten");
        jPanel2.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 70, -1, 20));

        b_export.setText("Export starten");
        b_export.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_exportActionPerformed(evt);
            }
        });

        jPanel2.add(b_export, new org.netbeans.lib.awtextra.AbsoluteConstraints(480, 200, -1, 30));

        jPanel8.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel8.setBorder(javax.swing.BorderFactory.createTitledBorder("Trennzeichen"));
        // The export radios and checkbox have no listeners and are read only when the export
        // button is pressed.
        buttonGroup3.add(rad_semikolon1);
        rad_semikolon1.setSelected(true);
        rad_semikolon1.setText("Semikolon");
        jPanel8.add(rad_semikolon1, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 20, -1, -1));

        buttonGroup3.add(rad_komma1);
        rad_komma1.setText("Komma");
        jPanel8.add(rad_komma1, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 40, -1, -1));

        buttonGroup3.add(rad_tab1);
        rad_tab1.setText("Tabulator");
        jPanel8.add(rad_tab1, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 60, -1, -1));

        buttonGroup3.add(rad_benutzer1);
        rad_benutzer1.setText("benutzerdefiniert");
        jPanel8.add(rad_benutzer1, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 80, -1, -1));

        jTextField4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jTextField4.setText(";");
        jTextField4.setEnabled(false);
        jPanel8.add(jTextField4, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 20, 20, -1));

        jTextField5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jTextField5.setText(",");
        jTextField5.setEnabled(false);
        jPanel8.add(jTextField5, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 40, 20, -1));

        jTextField6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jTextField6.setText("->");
        jTextField6.setEnabled(false);
        jPanel8.add(jTextField6, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 60, 20, 20));

        e_trennz1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Used only while the user-defined export radio is selected; b_exportActionPerformed
        // refuses an empty value in that case.
        jPanel8.add(e_trennz1, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 80, 20, 20));

        jPanel2.add(jPanel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 120, 160, 120));

        jPanel11.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel11.setBorder(javax.swing.BorderFactory.createTitledBorder("Text-Kennzeichner"));
        buttonGroup4.add(rad_anfuehr1);
        rad_anfuehr1.setText("\"Anführungszeichen\"");
        jPanel11.add(rad_anfuehr1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, -1, -1));

        buttonGroup4.add(rad_einfAnfuehr1);
        rad_einfAnfuehr1.setText("'einfache Anführungszeichen'");
        jPanel11.add(rad_einfAnfuehr1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, -1, -1));

        buttonGroup4.add(rad_keine1);
        rad_keine1.setSelected(true);
        rad_keine1.setText("keine");
        jPanel11.add(rad_keine1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, -1));

        c_firstline1.setText("1. Zeile enthält Feldbezeichner");
        c_firstline1.setSelected(true);
        jPanel11.add(c_firstline1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, -1, -1));

        jPanel2.add(jPanel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(260, 120, 190, 120));

        exportpanel.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 60, 600, 270));

        jTabbedPane1.addTab("Export", exportpanel);

        jPanel3.add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel3, java.awt.BorderLayout.CENTER);

        // Sizes the frame from the preferred sizes set above, with the scroll pane's 722 by 650
        // preferred size bounding the import tab.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void b_autoconnectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_autoconnectActionPerformed
        // Before a file has been read there are no import columns to assign.
        if (connectTableModel == null) {
            return;
        }
        ListModel m = list_zielspalten.getModel();
        // For each import column the assignment is first reset to "-", then the first field whose
        // name matches ignoring case is written. Example: an import column "name" with fields
        // "Nr", "Name" gets "Name", while "Telefon2" with no equal field stays "-". Manual
        // assignments are overwritten each time.
        for (int i = 0; i < connectTableModel.getRowCount(); i++) {
            connectTableModel.setValueAt("-", i, 1);
            for (int j = 0; j < m.getSize(); j++) {
                String importspalte = (String) connectTableModel.getValueAt(i, 0);
                String feld = (String) m.getElementAt(j);
                if (importspalte.equalsIgnoreCase(feld)) {
                    connectTableModel.setValueAt(feld, i, 1);
                    break;
                }
            }
        }
        TB_connect.setModel(connectTableModel);
    }//GEN-LAST:event_b_autoconnectActionPerformed

    private void b_filechooser_exportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_filechooser_exportActionPerformed
        // The save dialog has no parent window; a cancelled dialog leaves the text field
        // unchanged, and the chosen file need not exist yet.
        JFileChooser fc = new JFileChooser();
        int x = fc.showSaveDialog(null);
        if (x == JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null) {
            e_exportdatei.setText("" + fc.getSelectedFile());
        }
    }//GEN-LAST:event_b_filechooser_exportActionPerformed

    private void b_exportActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_exportActionPerformed
        // Mirrors the import separator choice, using the export radio group; a user-defined
        // separator may be several characters and is passed as typed.
        String trennzeichen = new String();
        if (rad_semikolon1.isSelected()) {
            trennzeichen = ";";
        } else if (rad_komma1.isSelected()) {
            trennzeichen = ",";
        } else if (rad_tab1.isSelected()) {
            trennzeichen = "\t";
        } else if (rad_benutzer1.isSelected()) {
            trennzeichen = e_trennz1.getText();
            if (trennzeichen.length() == 0) {
                JOptionPane.showMessageDialog(null, "Geben Sie ein Trennzeichen an!");
                return;
            }
        }
        // Stays empty when "keine" is selected, meaning values are written without quoting
        // characters.
        String textkennzeichner = new String();
        if (rad_anfuehr1.isSelected()) {
            textkennzeichner = "\"";
        } else if (rad_einfAnfuehr1.isSelected()) {
            textkennzeichner = "'";
        }
        // The path is not checked here; a bad path shows up only through the negative count
        // returned by saveExportFile.
        File f = new File(e_exportdatei.getText());
        imexFkt export = new imexFkt();
        // The selected combo text picks the data set to export, and the returned count is shown to
        // the user as is; -1 means the export failed.
        int anzahl = export.saveExportFile(dbcon, f, (String) c_export.getSelectedItem(), trennzeichen, textkennzeichner, c_firstline1.isSelected());
        if (anzahl < 0) {
            JOptionPane.showMessageDialog(null, "Beim Export ist ein Fehler aufgetreten!");
            return;
        }
        JOptionPane.showMessageDialog(null, "" + anzahl + " Datensätze exportiert");
    }//GEN-LAST:event_b_exportActionPerformed

    private void b_importActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_importActionPerformed
        // dtm and connectTableModel are only set by updateTable and setSpalten after a successful
        // read.
        if (dtm == null || connectTableModel == null) {
            JOptionPane.showMessageDialog(null, "Es wurden keine Importdaten angegeben!");
            return;
        }
        // The target text chooses where records go, and the checkbox asks writeToDb to assign
        // numbers itself.
        String typ = (String) c_ziel.getSelectedItem();
        int anzahl = imexFkt.writeToDb(dbcon, dtm, connectTableModel, typ, c_checkbox.isSelected());
        // The count is shown even when it is zero, so an import that writes nothing still reports
        // 0 records.
        JOptionPane.showMessageDialog(null, anzahl + " Datensätze wurden importiert");
        // Other views are refreshed only when at least one record was written; this needs
        // setManager to have been called.
        if (anzahl > 0) {
            manager.updateAll();
        }
    }//GEN-LAST:event_b_importActionPerformed

    private void TB_connectMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_TB_connectMouseClicked
        // Assignment works in two steps: pick a field in the list first, then click the import
        // column row that should receive it.
        if (list_zielspalten.getSelectedIndex() == -1) {
            JOptionPane.showMessageDialog(null, "Wählen Sie vorher ein Feld aus, dass Sie der Spalte zuordnen möchten!");
            return;
        }
        String selFeld = (String) list_zielspalten.getSelectedValue();
        int selRow = TB_connect.getSelectedRow();
        if (selRow == -1) {
            return;
        }
        // Before any file has been read there is no mapping model, and a click then does nothing.
        if (connectTableModel != null) {
            connectTableModel.setValueAt(selFeld, selRow, 1);
            TB_connect.setModel(connectTableModel);
        }
    }//GEN-LAST:event_TB_connectMouseClicked

    private void c_zielActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_c_zielActionPerformed
        // Refreshes the list of target fields for the newly chosen target.
        setZielspalten();
    }//GEN-LAST:event_c_zielActionPerformed

    private void e_trennzActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_e_trennzActionPerformed
        // Rereads the file with the separator just confirmed by Enter.
        updateTable();
    }//GEN-LAST:event_e_trennzActionPerformed

    private void c_firstlineActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_c_firstlineActionPerformed
        updateTable();
    }//GEN-LAST:event_c_firstlineActionPerformed

    private void rad_einfAnfuehrActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rad_einfAnfuehrActionPerformed
        updateTable();
    }//GEN-LAST:event_rad_einfAnfuehrActionPerformed

    private void rad_anfuehrActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rad_anfuehrActionPerformed
        updateTable();
    }//GEN-LAST:event_rad_anfuehrActionPerformed

    private void rad_keineActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rad_keineActionPerformed
        updateTable();
    }//GEN-LAST:event_rad_keineActionPerformed

    private void rad_benutzerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rad_benutzerActionPerformed
        updateTable();
    }//GEN-LAST:event_rad_benutzerActionPerformed

    private void rad_tabActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rad_tabActionPerformed
        updateTable();
    }//GEN-LAST:event_rad_tabActionPerformed

    private void rad_kommaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rad_kommaActionPerformed
        updateTable();
    }//GEN-LAST:event_rad_kommaActionPerformed

    private void rad_semikolonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_rad_semikolonActionPerformed
        updateTable();
    }//GEN-LAST:event_rad_semikolonActionPerformed

    private void b_weiter2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_weiter2ActionPerformed
        updateTable();
    }//GEN-LAST:event_b_weiter2ActionPerformed

    private void b_filechooser_importActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_filechooser_importActionPerformed
        JFileChooser fc = new JFileChooser();
        // The manager's main frame is the dialog parent, so setManager must have been called. An
        // approved choice fills the path field and immediately reads the file.
        int x = fc.showOpenDialog(manager.mainframe);
        if(x == JFileChooser.APPROVE_OPTION && fc.getSelectedFile() != null){
            e_importdatei.setText(""+fc.getSelectedFile());
            updateTable();
        }
    }//GEN-LAST:event_b_filechooser_importActionPerformed

    private void initComboBoxen() {
    }

    /**
     * Builds a print object attached to the manager's main frame; the id argument is not used in
     * building it.
     */
    private print getDruckreport(int id) {
        print p = new print(manager.mainframe);

        return p;
    }

    /**
     * Fixed group name reported through the implemented interface.
     */
    public String getGroup() {
        return "Daten";
    }

    public int getIndex() {
        return index;
    }

    /**
     * Only the write right has an effect here: it enables or disables both the export and the
     * import button, while read and delete are ignored.
     */
    public void setAcces(boolean read, boolean write, boolean delete) {
        b_export.setEnabled(write);
        b_import.setEnabled(write);
        b_import.setEnabled(write);
    }

    /**
     * Besides storing the connection, this fills the field list for the current target, so the
     * list is populated as soon as the window is connected.
     */
    public void setDBConnection(sqlControl dbcon) {
        this.dbcon = dbcon;
        setZielspalten();
        updateDLG();
    }

    public void setIndex(int ind) {
        index = ind;
    }

    public void setManager(workSpaceControler wkspcl) {
        manager = wkspcl;
    }

    public void updateDLG(String schlüssel) {
    }

    public void setSender(comInterf send) {
        sender = send;
    }

    public void rowSelected() {
    }

    public void updateDLG() {
    }

    /**
     * Rebuilds the preview from the file named in e_importdatei and then rebuilds the mapping
     * table through setSpalten. Every option change calls this, so any field assignments the user
     * made in TB_connect are discarded each time. dtm is replaced only after the file has been
     * read, so after a rejected option or file dtm, the preview and connectTableModel still hold
     * the last file that was read successfully.
     */
    private void updateTable() {
        // Chosen from the import separator group; with semicolon preselected, an empty result can
        // only come from an empty user-defined field, which is rejected below.
        String trennzeichen = new String();
        if (rad_semikolon.isSelected()) {
            trennzeichen = ";";
        } else if (rad_komma.isSelected()) {
            trennzeichen = ",";
        } else if (rad_tab.isSelected()) {
            trennzeichen = "\t";
        } else if (rad_benutzer.isSelected()) {
            trennzeichen = e_trennz.getText();
            if (trennzeichen.length() == 0) {
                JOptionPane.showMessageDialog(null, "Geben Sie ein Trennzeichen an!");
                return;
            }
        }
        // Stays empty when "keine" is selected, telling getImex that fields carry no quoting
        // characters.
        String textmarker = new String();
        if (rad_anfuehr.isSelected()) {
            textmarker = "\"";
        } else if (rad_einfAnfuehr.isSelected()) {
            textmarker = "'";
        }
        // A missing path or a directory fails isFile, so before any file is named, toggling an
        // import option shows the invalid-file message.
        File f = new File(e_importdatei.getText());
        if (!f.isFile()) {
            JOptionPane.showMessageDialog(null, "Keine gültige Datei angegeben!");
            return;
        }

        // getImex parses the whole file; its header list supplies the column names and its rowList
        // one Vector per record.
        imexKl ie = imexFkt.getImex(f, trennzeichen, textmarker, c_firstline.isSelected());
        // On a parse error dtm and TB_main keep the previous model.
        if (ie.fehler) {
            JOptionPane.showMessageDialog(null, "FEHLER " + ie.fehlerbeschreibung);
            return;
        }
        // A fresh model is built on every read, so edits the user made in the previous preview are
        // lost.
        dtm = new DefaultTableModel();
        dtm.setColumnIdentifiers(ie.header);
        // Each record Vector becomes one preview row; for example, a file with header "Name;Ort"
        // and two data lines yields two columns and two rows.
        for (int i = 0; i < ie.rowList.size(); i++) {
            Vector v = (Vector) ie.rowList.get(i);
            dtm.addRow(v);
        }
        // The counts come from the parse result rather than from dtm, and are shown in the two
        // read-only fields above the preview.
        e_col_count.setText("" + ie.getColumnCount());
        e_row_count.setText("" + ie.getRowCount());
        TB_main.setModel(dtm);
        if (!ie.fehler) {
            setSpalten(ie);
        }
    }

    /**
     * Builds one mapping row per import column with only the first cell filled; DefaultTableModel
     * pads each row to the column count, so the assigned-field cell starts empty. It also refills
     * dlm with the same column names and then refreshes the target field list.
     */
    private void setSpalten(imexKl ie) {
        connectTableModel = new DefaultTableModel();
        connectTableModel.addColumn("Importspalte");
        connectTableModel.addColumn("zugeordnetes Feld");
        dlm = new DefaultListModel();
        for (int i = 0; i < ie.header.size(); i++) {
            dlm.addElement(ie.header.get(i));
            Vector v = new Vector();
            v.add(ie.header.get(i));
            connectTableModel.addRow(v);
        }
        TB_connect.setModel(connectTableModel);
        setZielspalten();
    }

    private void setZielspalten() {
        // Assumes a non-null selection, which holds because c_ziel always has its four fixed
        // entries.
        String sel = (String) c_ziel.getSelectedItem();
        DefaultListModel dlmZiel = new DefaultListModel();
        // The three contact-type targets share the same "Kontakte" field set, and only "Personal"
        // loads a different one; if no branch matched, ziel would keep its previous value.
        if (sel.equalsIgnoreCase("Mitglieder") || sel.equalsIgnoreCase("allgemeine Kontakte") || sel.equalsIgnoreCase("Spender")) {
            ziel = new importZiel("Kontakte");
        } else if (sel.equalsIgnoreCase("Personal")) {
            ziel = new importZiel("Personal");
        }
        // Copies the target's column names into a new list model, replacing any previous list and
        // clearing the user's field selection.
        for (int i = 0; i < ziel.spaltenList.size(); i++) {
            String sp = (String) ziel.spaltenList.get(i);
            dlmZiel.addElement(sp);
        }
        list_zielspalten.setModel(dlmZiel);
    }

    public void Datas(String typ, String datas) {
    }

    public void modtoRecive() {
        transmit = true;
    }
    private boolean isnew = true;
    private String aktuellekontaktenr = "0";
    private boolean transmit = false;
    private WaitingDlg wdlg = null;
    /**
     * Import column to assigned field mapping; null until the first successful read, and the
     * import and autoconnect handlers check for that.
     */
    private DefaultTableModel connectTableModel;
    /**
     * Preview data from the last successful read; null until then and passed whole to writeToDb on
     * import.
     */
    private DefaultTableModel dtm;
    /**
     * Holds the import column names that setSpalten copies in on each read.
     */
    private DefaultListModel dlm = new DefaultListModel();
    /**
     * Target description whose spaltenList supplies the selectable fields; it is non-null from
     * construction and replaced on each setZielspalten call with a known target.
     */
    private importZiel ziel = new importZiel();
}

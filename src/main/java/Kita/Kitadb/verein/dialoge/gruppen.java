/*
 * Maintains the rows of the gruppen table in an internal frame: each group's number, name, a
 * free-text list of persons with functions, a free-text list of vehicles, and remarks. The
 * workspace manager must call setDBConnection before the frame is shown, because that call creates
 * the table and combo helpers every handler uses and fills them through updateDLG(). Selecting a
 * table row runs codeSelected, which loads the record into the editor fields and clears isnew.
 * B_speichern then inserts or updates depending on isnew, while aktuellegruppennr names the record
 * being edited. The search tab narrows the same table with LIKE filters, and print and mail
 * combine the editor fields with the club's main record from vereinsdaten.
 */
package Kita.Kitadb.verein.dialoge;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.dialoge.tableCustom;
import Kita.Kitadb.dialoge.zubehoer.MailSendModul;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.tools.comboData;
import Kita.Kitadb.tools.comboFahr;
import Kita.Kitadb.tools.comboperson;
import Kita.Kitadb.tools.print;
import Kita.Kitadb.tools.searchConstructor;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.workSpaceControler;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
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
import javax.swing.event.ListSelectionEvent;

/**
 * Runs inside the workspace manager's desktop; the manager supplies the connection, index, access
 * rights and itself through the public setters, and other dialogs reach the frame through Datas.
 */
public class gruppen extends JInternalFrame implements comInterf,dialogDispet,accesControl
{
    private JButton B_1;
    private JButton B_abbruch;
    private JButton B_löschen;
    private JButton B_neu;
    private JButton B_ok;
    private JButton B_speichern;
    private JComboBox CB_fahrzeug;
    private JComboBox CB_funktion;
    private JComboBox CB_person;
    /**
     * E_bemerkungen, E_person and E_fahrzeug hold free text, written as is into the bemerkungen,
     * person and fahrzeug columns and searched there with LIKE; E_person and E_fahrzeug get one
     * entry per line from the plus buttons.
     */
    private JTextArea E_bemerkungen;
    /**
     * Summary of number, name and remarks, filled by updateDLG(String) and by an exact match in
     * the Nummer or Bezeichnung search.
     */
    private JTextArea E_daten;
    private JTextArea E_fahrzeug;
    private JTextField E_gruppenbezeichnung;
    private JTextField E_nummer;
    private JTextArea E_person;
    private JTextField E_suchen;
    private JRadioButton RB_bemerkung;
    private JRadioButton RB_bezeichnung;
    private JRadioButton RB_fahrzeug;
    private JRadioButton RB_nummer;
    private JRadioButton RB_person;
    private JTable TB_gruppen;
    private JButton b_drucken;
    private JButton b_email;
    private ButtonGroup buttonGroup1;
    private JButton jButton1;
    private JButton jButton2;
    private JButton jButton3;
    private JButton jButton4;
    private JButton jButton6;
    private JButton jButton7;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JPanel jPanel10;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JScrollPane jScrollPane4;
    private JScrollPane jScrollPane5;
    private JScrollPane jScrollPane6;
    private JTabbedPane jTabbedPane1;
    
    /**
     * One statement builder shared by all handlers; each handler builds its statement, runs it
     * through connection.execSQL and reads the result from connection before the next statement is
     * built.
     */
    private sqlConstructor sql;
    /**
     * Null until setDBConnection runs; formComponentShown and every handler that queries need it
     * to be set.
     */
    private sqlControl connection;
    /**
     * Stored by setIndex and returned by getIndex; nothing else here reads it.
     */
    private int index;
    /**
     * Used to open other dialogs by class name, to reach mainframe for printing and mail, and to
     * call updateAll after changes; set through setManager.
     */
    private workSpaceControler manager;
    private comInterf sender;
    private tableData codeUpdate;
    private tableCustom tc;
    /** Creates new form gruppen */
    public gruppen()
    {
        initComponents();
        sql = new sqlConstructor();
        // Fires on every selection change, including clearSelection in B_neuActionPerformed;
        // codeSelected ignores an empty selection, so clearing does not reload a record.
        TB_gruppen.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent evt)
            {
                codeSelected();
            }
        });
    }

    /**
     * Lays out the frame: an action column on the right, a tabbed area with the editor tab Gruppen
     * and the search tab Suchen, and the group table below both. Every button and the search field
     * are wired here to the handler methods further down.
     */
    private void initComponents()
    {//GEN-BEGIN:initComponents
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel3 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        b_email = new javax.swing.JButton();
        b_drucken = new javax.swing.JButton();
        B_neu = new javax.swing.JButton();
        B_löschen = new javax.swing.JButton();
        B_speichern = new javax.swing.JButton();
        B_abbruch = new javax.swing.JButton();
        B_ok = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel12 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        E_gruppenbezeichnung = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        jPanel9 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        E_bemerkungen = new javax.swing.JTextArea();
        jLabel21 = new javax.swing.JLabel();
        CB_person = new javax.swing.JComboBox();
        jButton1 = new javax.swing.JButton();
        jLabel22 = new javax.swing.JLabel();
        CB_fahrzeug = new javax.swing.JComboBox();
        jButton3 = new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        E_fahrzeug = new javax.swing.JTextArea();
        jScrollPane6 = new javax.swing.JScrollPane();
        E_person = new javax.swing.JTextArea();
        jLabel23 = new javax.swing.JLabel();
        E_nummer = new javax.swing.JTextField();
        CB_funktion = new javax.swing.JComboBox();
        jLabel24 = new javax.swing.JLabel();
        B_1 = new javax.swing.JButton();
        jPanel10 = new javax.swing.JPanel();
        jPanel14 = new javax.swing.JPanel();
        E_suchen = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        jPanel13 = new javax.swing.JPanel();
        RB_nummer = new javax.swing.JRadioButton();
        RB_bezeichnung = new javax.swing.JRadioButton();
        RB_person = new javax.swing.JRadioButton();
        RB_fahrzeug = new javax.swing.JRadioButton();
        RB_bemerkung = new javax.swing.JRadioButton();
        jScrollPane4 = new javax.swing.JScrollPane();
        jScrollPane5 = new javax.swing.JScrollPane();
        E_daten = new javax.swing.JTextArea();
        jButton2 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        TB_gruppen = new javax.swing.JTable();

        setClosable(true);
        setIconifiable(true);
        setResizable(true);
        setTitle("Gruppeneinteilung");
        // Closing only hides the frame, so fields, isnew and the table selection survive until it
        // is shown again. formComponentShown then overwrites only E_nummer, and only for a new group.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setMaximizable(true);
        // Each time the frame becomes visible, including a reopen after a hide, formComponentShown
        // queries the next group number.
        addComponentListener(new java.awt.event.ComponentAdapter()
        {
            public void componentShown(java.awt.event.ComponentEvent evt)
            {
                formComponentShown(evt);
            }
        });

        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel8.setLayout(new java.awt.BorderLayout());

        jPanel8.setPreferredSize(new java.awt.Dimension(720, 450));
        // AbsoluteLayout places each button at the fixed x, y, width and height of its
        // AbsoluteConstraints; a height of -1 keeps the preferred height.
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel2.setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 1, 1, 1)));
        jPanel2.setPreferredSize(new java.awt.Dimension(120, 240));
        b_email.setText("  Per Mail");
        b_email.setIcon(new javax.swing.ImageIcon(getClass().getResource("/email_klein.gif")));
        b_email.setToolTipText("Liste per Mail senden");
        b_email.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                b_emailActionPerformed(evt);
            }
        });

        jPanel2.add(b_email, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 50, 110, 30));

        b_drucken.setFont(new java.awt.Font("Microsoft Sans Serif", 0, 12));
        b_drucken.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Print24.gif")));
        b_drucken.setToolTipText("Drucken");
        b_drucken.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                b_druckenActionPerformed(evt);
            }
        });

        jPanel2.add(b_drucken, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 90, 110, 30));

        B_neu.setFont(new java.awt.Font("Dialog", 0, 12));
        B_neu.setText("Neu");
        B_neu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/New24.gif")));
        B_neu.setToolTipText("Neuer Datensatz");
        B_neu.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                B_neuActionPerformed(evt);
            }
        });

        jPanel2.add(B_neu, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 290, 110, 30));

        B_löschen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/Delete.gif")));
        B_löschen.setToolTipText("Löschen");
        B_löschen.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                B_löschenActionPerformed(evt);
            }
        });

        jPanel2.add(B_löschen, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 170, 110, 30));

        B_speichern.setFont(new java.awt.Font("Microsoft Sans Serif", 0, 12));
        B_speichern.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/speichern.gif")));
        B_speichern.setToolTipText("Speichern");
        B_speichern.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                B_speichernActionPerformed(evt);
            }
        });

        jPanel2.add(B_speichern, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 130, 110, 30));

        B_abbruch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/Stop24.gif")));
        B_abbruch.setToolTipText("Abbruch");
        B_abbruch.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                B_abbruchActionPerformed(evt);
            }
        });

        jPanel2.add(B_abbruch, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 210, 110, 30));

        B_ok.setFont(new java.awt.Font("Dialog", 0, 12));
        B_ok.setText("OK");
        B_ok.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/TipOfTheDay24.gif")));
        B_ok.setToolTipText("Bestätigen");
        B_ok.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                B_okActionPerformed(evt);
            }
        });

        jPanel2.add(B_ok, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 250, 110, 30));

        jButton4.setFont(new java.awt.Font("Microsoft Sans Serif", 0, 10));
        jButton4.setText("Zurück zu Übung");
        jButton4.setToolTipText("zu Übungen zurück");
        jButton4.setMargin(new java.awt.Insets(2, 1, 2, 1));
        jButton4.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton4ActionPerformed(evt);
            }
        });

        jPanel2.add(jButton4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 340, 110, -1));

        jButton6.setText("Fahrzeuge");
        jButton6.setToolTipText("zu Fahrzeuge");
        jButton6.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton6ActionPerformed(evt);
            }
        });

        jPanel2.add(jButton6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 380, 110, -1));

        jButton7.setText("Personal");
        jButton7.setToolTipText("zu Personal");
        jButton7.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton7ActionPerformed(evt);
            }
        });

        jPanel2.add(jButton7, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 410, 110, -1));

        jPanel8.add(jPanel2, java.awt.BorderLayout.EAST);

        jTabbedPane1.setPreferredSize(new java.awt.Dimension(695, 498));
        jPanel12.setPreferredSize(new java.awt.Dimension(600, 420));
        jPanel7.setLayout(new java.awt.BorderLayout());

        jPanel7.setBorder(new javax.swing.border.TitledBorder("Gruppen"));
        jPanel7.setPreferredSize(new java.awt.Dimension(770, 410));
        jPanel7.setMinimumSize(new java.awt.Dimension(100, 10));
        jPanel5.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel5.setBorder(new javax.swing.border.TitledBorder(""));
        E_gruppenbezeichnung.setToolTipText("Gruppenbezeichnung eingeben");
        // The name field and E_nummer name each other as the next focus target, so Tab alternates
        // between the two.
        E_gruppenbezeichnung.setNextFocusableComponent(E_nummer);
        E_gruppenbezeichnung.setBorder(new javax.swing.border.EtchedBorder());
        jPanel5.add(E_gruppenbezeichnung, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 30, 230, -1));

        jLabel19.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel19.setText("Gruppenbezeichnung:");
        jPanel5.add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 30, -1, 20));

        jPanel9.setLayout(new java.awt.BorderLayout());

        jPanel9.setBorder(new javax.swing.border.TitledBorder("Bemerkungen"));
        E_bemerkungen.setToolTipText("Bemerkungen eingeben");
        E_bemerkungen.setLineWrap(true);
        E_bemerkungen.setWrapStyleWord(true);
        E_bemerkungen.setBorder(new javax.swing.border.EtchedBorder());
        jScrollPane2.setViewportView(E_bemerkungen);

        jPanel9.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 290, 730, 90));

        jLabel21.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel21.setText("Name, Vorname:");
        jPanel5.add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, -1, 20));

        CB_person.setFont(new java.awt.Font("Dialog", 0, 12));
        CB_person.setToolTipText("Personal auswählen");
        jPanel5.add(CB_person, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 60, 260, 20));

        // Appends the chosen person and function to E_person; see jButton1ActionPerformed.
        jButton1.setFont(new java.awt.Font("Microsoft Sans Serif", 1, 18));
        jButton1.setText("+");
        jButton1.setToolTipText("Personal + Funktion hinzufügen");
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel5.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 60, -1, 40));

        jLabel22.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel22.setText("Fahrzeuge:");
        jPanel5.add(jLabel22, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 80, -1, 20));

        CB_fahrzeug.setFont(new java.awt.Font("Dialog", 0, 12));
        CB_fahrzeug.setToolTipText("Fahrzeuge auswählen");
        jPanel5.add(CB_fahrzeug, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 80, 210, 20));

        // Appends the chosen vehicle to E_fahrzeug; see jButton3ActionPerformed.
        jButton3.setFont(new java.awt.Font("Microsoft Sans Serif", 0, 18));
        jButton3.setText("+");
        jButton3.setToolTipText("Fahrzeuge hinzufügen");
        jButton3.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButton3.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton3ActionPerformed(evt);
            }
        });

        jPanel5.add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(710, 80, 30, 20));

        E_fahrzeug.setLineWrap(true);
        E_fahrzeug.setWrapStyleWord(true);
        jScrollPane3.setViewportView(E_fahrzeug);

        jPanel5.add(jScrollPane3, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 110, 310, 170));

        E_person.setToolTipText("Personal + Funktionen");
        E_person.setLineWrap(true);
        E_person.setWrapStyleWord(true);
        jScrollPane6.setViewportView(E_person);

        jPanel5.add(jScrollPane6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 380, 170));

        jLabel23.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel23.setText("Nummer:");
        jPanel5.add(jLabel23, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 10, -1, 20));

        E_nummer.setToolTipText("Gruppennummer ( automatisch vergeben )");
        E_nummer.setNextFocusableComponent(E_gruppenbezeichnung);
        E_nummer.setBorder(new javax.swing.border.EtchedBorder());
        jPanel5.add(E_nummer, new org.netbeans.lib.awtextra.AbsoluteConstraints(300, 10, 80, -1));

        CB_funktion.setFont(new java.awt.Font("Dialog", 0, 12));
        CB_funktion.setToolTipText("Funktion auswählen");
        jPanel5.add(CB_funktion, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 80, 260, 20));

        jLabel24.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel24.setText("Funktion:");
        jPanel5.add(jLabel24, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 80, -1, 20));

        // Fills E_nummer with the next number on demand, also for a loaded group.
        B_1.setText("+");
        B_1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                B_1ActionPerformed(evt);
            }
        });

        jPanel5.add(B_1, new org.netbeans.lib.awtextra.AbsoluteConstraints(380, 10, 20, 20));

        jPanel7.add(jPanel5, java.awt.BorderLayout.NORTH);

        jPanel12.add(jPanel7);

        jTabbedPane1.addTab("Gruppen", jPanel12);

        jPanel14.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        E_suchen.setToolTipText("Suchbegriff eingeben");
        E_suchen.setBorder(new javax.swing.border.EtchedBorder());
        E_suchen.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                E_suchenActionPerformed(evt);
            }
        });

        // Each key release reruns the current search, so the table follows the text as it is
        // typed.
        E_suchen.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyReleased(java.awt.event.KeyEvent evt)
            {
                E_suchenKeyReleased(evt);
            }
        });

        jPanel14.add(E_suchen, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 20, 130, -1));

        jLabel20.setText("Suchbegriff");
        jPanel14.add(jLabel20, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 20, -1, 20));

        jPanel13.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel13.setBorder(new javax.swing.border.TitledBorder("suchen in"));
        RB_nummer.setText("Nummer");
        buttonGroup1.add(RB_nummer);
        jPanel13.add(RB_nummer, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, -1, -1));

        RB_bezeichnung.setText("Bezeichnung");
        // Preselected so the ButtonGroup starts with one choice, which the user can switch but not
        // clear; each search handler runs only the branch of the selected button.
        RB_bezeichnung.setSelected(true);
        buttonGroup1.add(RB_bezeichnung);
        jPanel13.add(RB_bezeichnung, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, -1, -1));

        RB_person.setText("Person");
        buttonGroup1.add(RB_person);
        jPanel13.add(RB_person, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, -1, -1));

        RB_fahrzeug.setText("Fahrzeuge");
        buttonGroup1.add(RB_fahrzeug);
        jPanel13.add(RB_fahrzeug, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, -1, -1));

        RB_bemerkung.setText("Bemerkung");
        buttonGroup1.add(RB_bemerkung);
        jPanel13.add(RB_bemerkung, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 150, -1, -1));

        jPanel14.add(jPanel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 50, 110, 190));

        jScrollPane4.setBorder(new javax.swing.border.TitledBorder("Gruppendaten"));
        E_daten.setFont(new java.awt.Font("Dialog", 1, 18));
        E_daten.setBackground(new java.awt.Color(204, 204, 204));
        E_daten.setToolTipText("Kurzinfo zur Gruppe");
        E_daten.setLineWrap(true);
        E_daten.setWrapStyleWord(true);
        jScrollPane5.setViewportView(E_daten);

        // E_daten's scroll pane is wrapped in a second scroll pane that carries the titled border.
        jScrollPane4.setViewportView(jScrollPane5);

        jPanel14.add(jScrollPane4, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 50, 530, 260));

        jButton2.setText("alle anzeigen");
        jButton2.setToolTipText("alle Datensätze eingeben");
        jButton2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton2ActionPerformed(evt);
            }
        });

        jPanel14.add(jButton2, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 20, 110, 20));

        jPanel10.add(jPanel14);

        jTabbedPane1.addTab("Suchen", jPanel10);

        jPanel8.add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        jPanel3.add(jPanel8, java.awt.BorderLayout.NORTH);

        // Starts with one empty placeholder row under the two visible headers; TD_gruppen fills
        // the table once setDBConnection has run.
        TB_gruppen.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][]
            {
                {null, null}        }
            ,
            new String []
            {
                "Nummer", "Gruppenbezeichnung"            }
        )
        {
            boolean[] canEdit =new boolean []
            {
                false, false            }
            ;

            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                // Both entries are false, so no cell can be edited in place; changes go through
                // the editor tab.
                return canEdit [columnIndex];
            }
        }
                                  );
        TB_gruppen.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                TB_gruppenMouseClicked(evt);
            }
        });

        jScrollPane1.setViewportView(TB_gruppen);

        jPanel3.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel3, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    /**
     * A single click already loads the row through the selection listener; a double click also
     * switches to the editor tab at index 0.
     */
    private void TB_gruppenMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_TB_gruppenMouseClicked
    {//GEN-HEADEREND:event_TB_gruppenMouseClicked
        if(evt.getClickCount() == 2) jTabbedPane1.setSelectedIndex(0);
    }//GEN-LAST:event_TB_gruppenMouseClicked

    /**
     * Asks the manager to open the dialog with this class name and passes this frame along;
     * jButton6 and jButton4 do the same for the vehicle and exercise dialogs.
     */
    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton7ActionPerformed
    {//GEN-HEADEREND:event_jButton7ActionPerformed
        manager.openDialogToSend("Kita.Kitadb.verein.dialoge.personal",this);
    }//GEN-LAST:event_jButton7ActionPerformed

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton6ActionPerformed
    {//GEN-HEADEREND:event_jButton6ActionPerformed
        manager.openDialogToSend("Kita.Kitadb.verein.dialoge.fahrzeuge",this);
    }//GEN-LAST:event_jButton6ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton4ActionPerformed
    {//GEN-HEADEREND:event_jButton4ActionPerformed
    manager.openDialogToSend("Kita.Kitadb.verein.dialoge.übung",this);
    

    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Drops any search filter and lists every group again, sorted by number, then by name; the
     * search text and E_daten stay as they are.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton2ActionPerformed
    {//GEN-HEADEREND:event_jButton2ActionPerformed
        TD_gruppen.setQuery("select gruppennr,nummer,gruppenbezeichnung from gruppen order by nummer,gruppenbezeichnung");
        TD_gruppen.update();
    }//GEN-LAST:event_jButton2ActionPerformed

    // Doubles single quotes so the search text stays inside its SQL string literal
    private String sqlText(String text)
    {
        // Example: Grupp'e becomes Grupp''e, which the database reads back as a single quote
        // inside the literal.
        return text.replace("'", "''");
    }

    /**
     * Runs the branch of the selected radio button. Each branch filters the table with LIKE
     * '%text%', a substring match, so an empty text lists every row whose column is not NULL. Only
     * the Nummer and Bezeichnung branches also look up an exact match and show it in E_daten;
     * without such a match, E_daten keeps its previous text.
     */
    private void E_suchenActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_E_suchenActionPerformed
    {//GEN-HEADEREND:event_E_suchenActionPerformed
       
     if (RB_nummer.isSelected()==true) {
            TD_gruppen.setQuery("select gruppennr,nummer,gruppenbezeichnung from gruppen where nummer LIKE '%" + sqlText(E_suchen.getText()) + "%' order by nummer,gruppenbezeichnung");
            TD_gruppen.update();
            // Example: the text 1 lists groups 1, 10 and 21 in the table, but only group 1 matches
            // this exact query and is shown in E_daten.
            sql.newQuery("select * from gruppen where nummer='" + sqlText(E_suchen.getText()) + "'", true);
            connection.execSQL(sql);
            if (connection.cursorNext()) {
                    E_daten.setText(
                    "\n Nummer:     " + connection.getResult("nummer") + "\n" + 
                    " Bezeichnung:     " + connection.getResult("gruppenbezeichnung") + "\n" + 
                    
                    " Bemerkungen:     " + connection.getResult("bemerkungen"));
            }
        }

        if (RB_bezeichnung.isSelected()==true) {
            TD_gruppen.setQuery("select gruppennr,nummer,gruppenbezeichnung from gruppen where gruppenbezeichnung LIKE '%" + sqlText(E_suchen.getText()) + "%' order by nummer,gruppenbezeichnung");
            TD_gruppen.update();
        sql.newQuery("select * from gruppen where gruppenbezeichnung='" + sqlText(E_suchen.getText()) + "'", true);
                connection.execSQL(sql);
                
                if (connection.cursorNext()) {
                    E_daten.setText(
                    "\n Nummer:     " + connection.getResult("nummer") + "\n" + 
                    " Bezeichnung:     " + connection.getResult("gruppenbezeichnung") + "\n" + 
                    
                    " Bemerkungen:     " + connection.getResult("bemerkungen"));
            }
        }
        if (RB_person.isSelected()==true) {
            TD_gruppen.setQuery("select gruppennr,nummer,gruppenbezeichnung from gruppen where person LIKE '%" + sqlText(E_suchen.getText()) + "%' order by nummer,gruppenbezeichnung");
            TD_gruppen.update();
        }
        if (RB_fahrzeug.isSelected()==true) {
            TD_gruppen.setQuery("select gruppennr,nummer,gruppenbezeichnung from gruppen where fahrzeug LIKE '%" + sqlText(E_suchen.getText()) + "%' order by nummer,gruppenbezeichnung");
            TD_gruppen.update();
        }
        
        if (RB_bemerkung.isSelected()==true) {
            TD_gruppen.setQuery("select gruppennr,nummer,gruppenbezeichnung from gruppen where bemerkungen LIKE '%" + sqlText(E_suchen.getText()) + "%' order by nummer,gruppenbezeichnung");
            TD_gruppen.update();
        }
}//GEN-LAST:event_E_suchenActionPerformed

    /**
     * Repeats E_suchenActionPerformed branch for branch, so a change to one search needs the same
     * change in the other.
     */
    private void E_suchenKeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_E_suchenKeyReleased
    {//GEN-HEADEREND:event_E_suchenKeyReleased
     if (RB_nummer.isSelected()==true) {
            TD_gruppen.setQuery("select gruppennr,nummer,gruppenbezeichnung from gruppen where nummer LIKE '%" + sqlText(E_suchen.getText()) + "%' order by nummer,gruppenbezeichnung");
            TD_gruppen.update();
            sql.newQuery("select * from gruppen where nummer='" + sqlText(E_suchen.getText()) + "'", true);
            connection.execSQL(sql);
            if (connection.cursorNext()) {
                    E_daten.setText(
                    "\n Nummer:     " + connection.getResult("nummer") + "\n" + 
                    " Bezeichnung:     " + connection.getResult("gruppenbezeichnung") + "\n" + 
                    
                    " Bemerkungen:     " + connection.getResult("bemerkungen"));
            }
        }

        if (RB_bezeichnung.isSelected()==true) {
            TD_gruppen.setQuery("select gruppennr,nummer,gruppenbezeichnung from gruppen where gruppenbezeichnung LIKE '%" + sqlText(E_suchen.getText()) + "%' order by nummer,gruppenbezeichnung");
            TD_gruppen.update();
        sql.newQuery("select * from gruppen where gruppenbezeichnung='" + sqlText(E_suchen.getText()) + "'", true);
                connection.execSQL(sql);
                
                if (connection.cursorNext()) {
                    E_daten.setText(
                    "\n Nummer:     " + connection.getResult("nummer") + "\n" + 
                    " Bezeichnung:     " + connection.getResult("gruppenbezeichnung") + "\n" + 
                    
                    " Bemerkungen:     " + connection.getResult("bemerkungen"));
            }
        }
        if (RB_person.isSelected()==true) {
            TD_gruppen.setQuery("select gruppennr,nummer,gruppenbezeichnung from gruppen where person LIKE '%" + sqlText(E_suchen.getText()) + "%' order by nummer,gruppenbezeichnung");
            TD_gruppen.update();
        }
        if (RB_fahrzeug.isSelected()==true) {
            TD_gruppen.setQuery("select gruppennr,nummer,gruppenbezeichnung from gruppen where fahrzeug LIKE '%" + sqlText(E_suchen.getText()) + "%' order by nummer,gruppenbezeichnung");
            TD_gruppen.update();
        }
        
        if (RB_bemerkung.isSelected()==true) {
            TD_gruppen.setQuery("select gruppennr,nummer,gruppenbezeichnung from gruppen where bemerkungen LIKE '%" + sqlText(E_suchen.getText()) + "%' order by nummer,gruppenbezeichnung");
            TD_gruppen.update();
        }
    
}//GEN-LAST:event_E_suchenKeyReleased

    /**
     * Only hides the frame; unsaved edits stay in the fields until the next show.
     */
    private void B_abbruchActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_B_abbruchActionPerformed
    {//GEN-HEADEREND:event_B_abbruchActionPerformed
        
        setVisible(false);
    }//GEN-LAST:event_B_abbruchActionPerformed

    /**
     * Hides the frame just like B_abbruch and writes nothing; only B_speichern stores the fields.
     */
    private void B_okActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_B_okActionPerformed
    {//GEN-HEADEREND:event_B_okActionPerformed
        
        setVisible(false);
    }//GEN-LAST:event_B_okActionPerformed

    /**
     * Unlike formComponentShown, this ignores isnew and overwrites E_nummer even for a loaded
     * group, and the next save writes that number back.
     */
    private void B_1ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_B_1ActionPerformed
    {//GEN-HEADEREND:event_B_1ActionPerformed
        
         sql.newQuery("select max(nummer) as nr from gruppen",true);
            connection.execSQL(sql);
            if (connection.cursorNext()){
                int maxi=0;
                maxi = connection.getResultInt("nr");
                maxi=maxi+1;
                String wert=String.valueOf(maxi);
                E_nummer.setText(wert);
            }
    }//GEN-LAST:event_B_1ActionPerformed

    /**
     * Reads connection, so setDBConnection must have run before the frame is first shown.
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt)//GEN-FIRST:event_formComponentShown
    {//GEN-HEADEREND:event_formComponentShown
   // Runs on every show. For a new group it proposes max(nummer)+1 (for example, a highest
   // number of 7 gives 8); a loaded group keeps its number. The other fields are left untouched.
   sql.newQuery("select max(nummer) as nr from gruppen",true);
            connection.execSQL(sql);
            // The query runs on every show, but && skips cursorNext and the update of E_nummer
            // whenever isnew is false.
            if (isnew && connection.cursorNext()){
                int maxi=0;
                maxi = connection.getResultInt("nr");
                maxi=maxi+1;
                String wert=String.valueOf(maxi);
                E_nummer.setText(wert);
            }
    }//GEN-LAST:event_formComponentShown

    /**
     * Appends the combo's current vehicle as a new line. Example: with an empty area, choosing A
     * gives " A"; choosing B afterwards gives " A", a newline and " B". If nothing is selected,
     * string concatenation appends the word null.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton3ActionPerformed
    {//GEN-HEADEREND:event_jButton3ActionPerformed
        
        String wert=E_fahrzeug.getText();
        if (!"".equals(wert)) {
            
            
            String neuerwert="";
            neuerwert=wert+"\n "+CB_fahrzeug.getSelectedItem();
            E_fahrzeug.setText(neuerwert);
        }
        else{
            String neuerwert="";
            neuerwert=neuerwert+" "+CB_fahrzeug.getSelectedItem();
            
            E_fahrzeug.setText(neuerwert);
        }
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * Same scheme as jButton3ActionPerformed, but each line joins person and function. Example:
     * person P with function F on an empty area gives " P    Funktion: F", and the next addition
     * starts on a new line after it.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton1ActionPerformed
    {//GEN-HEADEREND:event_jButton1ActionPerformed
        
        String wert=E_person.getText();
        if (!"".equals(wert)) {
            
            
            String neuerwert="";
            neuerwert=wert+"\n "+CB_person.getSelectedItem()+"    Funktion: "+CB_funktion.getSelectedItem();
            E_person.setText(neuerwert);
        }
        else{
            String neuerwert="";
            neuerwert=neuerwert+" "+CB_person.getSelectedItem() +"    Funktion: "+CB_funktion.getSelectedItem();
            
            E_person.setText(neuerwert);
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    /**
     * Mails the editor's current field contents, not the stored record, as a report. The handler
     * loads the club's main record, fills the print values and lets MailSendModul build the
     * attachment from the gruppen template; subject and message are set on the returned module
     * afterwards.
     */
    private void b_emailActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_b_emailActionPerformed
    {//GEN-HEADEREND:event_b_emailActionPerformed

        // Hier sollte die Daten geladen werden
        sql.newQuery("select * from vereinsdaten where hauptdatensatz='1'", true);
        connection.execSQL(sql);
        // Without a main record, name, strasse and ort keep the values from the last print or
        // mail, or their initial "0".
        if (connection.cursorNext()) {
            name = connection.getResult("name1");
            strasse = connection.getResult("strasse");

            // Joins postal code and town with one space, for example 12345 and Town give "12345
            // Town".
            ort = connection.getResult("plz") + " " + connection.getResult("ort");
        }


        print p = new print(manager.mainframe);

        p.setValue("vname", name);
        p.setValue("vstrasse", strasse);
        p.setValue("vort", ort);
        //hier weiter die anderen Daten

        p.setValue("nummer", E_nummer.getText());
        p.setValue("gruppenbezeichnung", E_gruppenbezeichnung.getText());
        p.setValue("person", E_person.getText());
        p.setValue("fahrzeug", E_fahrzeug.getText());
        p.setValue("bemerkungen", E_bemerkungen.getText());
                   
        // The report reads its data from the values set on p; the new JTable passed here has no
        // rows.
        MailSendModul msm=MailSendModul.prepareEMail(p,"/Kita/reportvorlagen/gruppen.xml",kitamain.basedir+"/tempreport/druck.pdf",new JTable(),manager);
                       msm.setMessage("\n  siehe Anhang ...");
                       msm.setSubject("Gruppen");
    }//GEN-LAST:event_b_emailActionPerformed

    /**
     * Gathers the same data as b_emailActionPerformed but shows the report from the same template
     * directly, then calls manager.updateAll().
     */
    private void b_druckenActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_b_druckenActionPerformed
    {//GEN-HEADEREND:event_b_druckenActionPerformed

        // Hier sollte die Daten geladen werden
        sql.newQuery("select * from vereinsdaten where hauptdatensatz='1'", true);
        connection.execSQL(sql);
        if (connection.cursorNext()) {
            name = connection.getResult("name1");
            strasse = connection.getResult("strasse");

            ort = connection.getResult("plz") + " " + connection.getResult("ort");
        }


        print p = new print(manager.mainframe);

        p.setValue("vname", name);
        p.setValue("vstrasse", strasse);
        p.setValue("vort", ort);
        //hier weiter die anderen Daten

        p.setValue("nummer", E_nummer.getText());
        p.setValue("gruppenbezeichnung", E_gruppenbezeichnung.getText());
        p.setValue("person", E_person.getText());
        p.setValue("fahrzeug", E_fahrzeug.getText());
        p.setValue("bemerkungen", E_bemerkungen.getText());
                   
        p.showReport(new JTable(), "/Kita/reportvorlagen/gruppen.xml");
        manager.updateAll();
    }//GEN-LAST:event_b_druckenActionPerformed

    /**
     * Deletes the row under the table selection, not aktuellegruppennr. With no selected row it
     * shows an error and returns before asking for confirmation.
     */
    private void B_löschenActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_B_löschenActionPerformed
    {//GEN-HEADEREND:event_B_löschenActionPerformed
        
        if (TB_gruppen.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "Sie haben keinen Datensatz ausgewählt.", "ACHTUNG", JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // Pressing OK deletes, while Cancel or closing the dialog does nothing.
        int m = JOptionPane.showConfirmDialog(this, "Wollen Sie diesen Datensatz wirklich Löschen ", "ACHTUNG", JOptionPane.OK_CANCEL_OPTION);
        if (m == JOptionPane.OK_OPTION) {
            // The key comes from TD_gruppen for the selected row. Every SELECT in this class
            // passes true to newQuery, and this DELETE passes false.
            sql.newQuery("DELETE FROM gruppen WHERE gruppennr=" + TD_gruppen.getKey(TB_gruppen.getSelectedRow()),false);
            connection.execSQL(sql);
            // updateAll follows the delete here, as it follows save and print.
            manager.updateAll();
        }
    }//GEN-LAST:event_B_löschenActionPerformed

    /**
     * Prepares the editor for a new group: isnew is set first, then the selection is cleared, the
     * next number is proposed and the other four fields are emptied. Nothing is written until
     * B_speichern.
     */
    private void B_neuActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_B_neuActionPerformed
    {//GEN-HEADEREND:event_B_neuActionPerformed
        
        isnew=true;
        // clearSelection triggers the selection listener, but codeSelected does nothing for an
        // empty selection, so isnew stays true.
        TB_gruppen.clearSelection();
        sql.newQuery("select max(nummer) as nr from gruppen",true);
            connection.execSQL(sql);
            if (connection.cursorNext()){
                int maxi=0;
                maxi = connection.getResultInt("nr");
                maxi=maxi+1;
                String wert=String.valueOf(maxi);
                E_nummer.setText(wert);
            }
            
            E_gruppenbezeichnung.setText("");
            E_person.setText("");
            E_fahrzeug.setText("");
            E_bemerkungen.setText("");
    }//GEN-LAST:event_B_neuActionPerformed

    private void B_speichernActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_B_speichernActionPerformed
    {//GEN-HEADEREND:event_B_speichernActionPerformed
        
        // isnew decides between INSERT and UPDATE. Only B_neu sets it to true; a row selection
        // (codeSelected) or an insert sets it back to false. After "Neu", the first save inserts
        // the row and every further save updates it.
        if(isnew) {
            sql.prepInsert("gruppen");
            // Every value passes through sql.dbString. E_nummer is stored as entered, and nothing
            // here checks whether another group already uses that number.
            sql.addValues("nummer" ,         sql.dbString(E_nummer.getText()) );
            sql.addValues("gruppenbezeichnung", sql.dbString(E_gruppenbezeichnung.getText()));
            sql.addValues("person", sql.dbString(E_person.getText()) );
            sql.addValues("fahrzeug",sql.dbString( E_fahrzeug.getText()) );
            sql.addValues("bemerkungen",         sql.dbString(E_bemerkungen.getText()) );
                                
            sql.endInsert();
            connection.execSQL(sql);
            // The new row becomes the current one, so a further save updates it.
            sql.newQuery("SELECT LAST_INSERT_ID() FROM DUAL WHERE ROW_COUNT()=1", true);
            connection.execSQL(sql);
            if (connection.cursorNext()) {
                // getResult(1) reads the first column, the new gruppennr. If the query yields no
                // row, isnew stays true and aktuellegruppennr keeps its old value, so the next
                // save inserts again.
                aktuellegruppennr = connection.getResult(1);
                isnew = false;
            }
            
        } else {
           sql.prepUpdate("gruppen") ;
            // The update writes the same five columns as the insert, so both branches change
            // together.
            sql.addValuesUpdate("nummer",sql.dbString(E_nummer.getText()) );
            sql.addValuesUpdate("gruppenbezeichnung",sql.dbString(E_gruppenbezeichnung.getText()) );
            sql.addValuesUpdate("person", sql.dbString(E_person.getText()) );
            sql.addValuesUpdate("fahrzeug",sql.dbString( E_fahrzeug.getText()) );
            sql.addValuesUpdate("bemerkungen",sql.dbString( E_bemerkungen.getText()) );
            // The UPDATE addresses aktuellegruppennr, the record loaded into the fields, also
            // when a search or an insert left no row selected.
            sql.endUpdate("gruppennr=" + aktuellegruppennr);
            connection.execSQL(sql);
            }
        
        // Runs after either branch, as it does after delete and print.
        manager.updateAll();
                            
    }//GEN-LAST:event_B_speichernActionPerformed
    
    
    
    /**
     * Returns the fixed group name Grunddaten for every instance.
     */
    public String getGroup()
    {
        return "Grunddaten";
    }
    
    public int getIndex()
    {
        return  index;
    }
    
    /**
     * Applies only write and delete: write enables B_speichern and delete enables B_löschen, while
     * all other buttons stay as they are.
     */
    public void setAcces(boolean read, boolean write, boolean delete)
    {
        B_speichern.setEnabled(write);
        B_löschen.setEnabled(delete);
    }
    
    /**
     * Must run before the frame is shown or any handler queries. It stores the connection, builds
     * combo helpers over personal, fahrzeuge and funktionp, and binds TD_gruppen to TB_gruppen
     * with gruppennr as key and the unfiltered list as query. It then fills table and combos
     * through updateDLG().
     */
    public void setDBConnection(sqlControl dbcon)
    {
        connection = dbcon;
        CD_person = new  comboperson("personal" , connection);
        CD_fahrzeug = new  comboFahr("fahrzeuge" , connection);
        CD_funktion = new  comboData("funktionp", connection);
        
        
        TD_gruppen = new tableData(TB_gruppen , connection);
        TD_gruppen.setKey("gruppennr");
        TD_gruppen.setQuery("select gruppennr,nummer,gruppenbezeichnung from gruppen  order by nummer,gruppenbezeichnung");
        updateDLG();
    }
    
    public void setIndex(int ind)
    {
        index=ind;
    }
    
    public void setManager(workSpaceControler wkspcl)
    {
        manager=wkspcl;
    }
    
    /**
     * Loads the group whose gruppennr equals schlüssel into the five editor fields and the summary
     * in E_daten. The key is stored in aktuellegruppennr before the query, so it is set even when
     * no row matches; the fields then keep their previous contents. The key goes into the SQL
     * without quotes, as a plain number such as 12.
     */
    public void updateDLG(String schlüssel)
    {
        aktuellegruppennr = schlüssel;
        sql.newQuery("select * from gruppen where gruppennr="+aktuellegruppennr ,true);
        connection.execSQL(sql);
        if(connection.cursorNext()) {
            
             E_nummer.setText(connection.getResult("nummer"));
            E_gruppenbezeichnung.setText(connection.getResult("gruppenbezeichnung"));
            E_person.setText(connection.getResult("person"));
            E_fahrzeug.setText(connection.getResult("fahrzeug"));
            E_bemerkungen.setText(connection.getResult("bemerkungen"));
            
            E_daten.setText(
                    "\n Nummer:     " + connection.getResult("nummer") + "\n" + 
                    " Bezeichnung:     " + connection.getResult("gruppenbezeichnung") + "\n" + 
                    
                    " Bemerkungen:     " + connection.getResult("bemerkungen"));
            
            
        }
        
        
        
        
    }
    
    public void setSender(comInterf send)
    {
        sender=send;
    }
    
    /**
     * Called from the selection listener. Example: if the selected row's key from TD_gruppen is
     * 12, isnew is cleared and group 12 is loaded, so the next save updates group 12. With no
     * selected row it does nothing.
     */
    public void codeSelected()
    {
        if(TB_gruppen.getSelectedRowCount()!=0) {
           aktuellegruppennr = TD_gruppen.getKey(TB_gruppen.getSelectedRow());
            isnew=false ;
            updateDLG(aktuellegruppennr);
        }
    }
    
    /**
     * Refreshes the table from TD_gruppen's current query, so an active search filter stays in
     * place, then reloads the three combos, each through setDataChannge, updateData and
     * writeToCombo in that order. The table is also set to single selection, so getSelectedRow
     * names the only selected row.
     */
    public void updateDLG()
    {
       TB_gruppen.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        TD_gruppen.update();
        
        CD_person.setDataChannge(CB_person);
        CD_person.updateData();
        CD_person.writeToCombo(CB_person);
        
        CD_fahrzeug.setDataChannge(CB_fahrzeug);
        CD_fahrzeug.updateData();
        CD_fahrzeug.writeToCombo(CB_fahrzeug);
        
        CD_funktion.setDataChannge(CB_funktion);
        CD_funktion.updateData();
        CD_funktion.writeToCombo(CB_funktion);
        
         
        
    }
    
    /**
     * Handles messages from other dialogs: for type personal or fahrzeug, compared ignoring case,
     * the frame comes to the front; any other type changes nothing.
     */
    public void Datas(String typ,String datas)
    {
        
         if (typ.compareToIgnoreCase("personal") == 0) {
             toFront();
        }
        
         if (typ.compareToIgnoreCase("fahrzeug") == 0) {
             toFront();
        }
        
    }
    
    public void modtoRecive()
    {
        transmit = true;
    }
    
    private void selectComboBoxItem(JComboBox CB, String item)
    {
        int found_at=-1;
        for (int i=0;i<CB.getItemCount();i++) {
            String CB_item=(String)CB.getItemAt(i);
            if (CB_item.compareTo(item)==0){
                found_at=i;
            }
        }
        if (found_at < 0){
            // Dazufügen
          if(!item.equalsIgnoreCase("null")){
            CB.addItem(item);
            CB.setSelectedItem(item);
            }
        }
        else{
            CB.setSelectedIndex(found_at);
            
        }
    }
    
    private boolean transmit=false;
    /**
     * Starts true, so the first save after opening inserts unless a row has been selected first.
     */
    private boolean isnew=true;
    /**
     * "0" until a row is selected. It is replaced with the gruppennr of each selected row or
     * inserted group, and save updates this record.
     */
    private String aktuellegruppennr="0";
    private comboperson CD_person;
    private comboFahr CD_fahrzeug;
    /**
     * Bound to TB_gruppen in setDBConnection; its query decides which rows the table shows, and
     * getKey maps a row to its gruppennr.
     */
    private tableData TD_gruppen;
    private comboData CD_funktion;
    private searchConstructor search;
            
    // Variablen für Print und Mail
   private String name="0";
    private String strasse="0";
    private String ort="0";
}

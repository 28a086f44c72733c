/*
 * Maintains exercise records in the übung table through an internal Swing window: a form tab edits
 * one record, a search tab filters the table below it, and a right-hand button column saves,
 * deletes, prints, mails or opens related dialogs. The host must call setManager and
 * setDBConnection before any handler that uses manager, connection or TD_übung runs;
 * setDBConnection builds the table and combo data holders and fills them through updateDLG().
 * Selecting a table row runs codeSelected, which stores the row key in aktuelleübungnr, clears
 * isnew and loads the record into the fields. Every statement goes through the one shared sql
 * builder and is read back from connection's cursor right after execSQL.
 */
package Kita.Kitadb.verein.dialoge;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.calendarDLG;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.dialoge.tableCustom;
import Kita.Kitadb.dialoge.zubehoer.MailSendModul;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.tools.comboData;
import Kita.Kitadb.tools.comboFahr;
import Kita.Kitadb.tools.comboGr;
import Kita.Kitadb.tools.comboperson;
import Kita.Kitadb.tools.print;
import Kita.Kitadb.tools.searchConstructor;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.verein.klassen.dbGet;
import Kita.Kitadb.workSpaceControler;

import java.util.LinkedList;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * The public methods further down (getGroup, setIndex, setManager, setDBConnection, the two
 * updateDLG overloads, setSender, Datas, modtoRecive, setAcces) are how the host workspace
 * configures, refreshes and talks to this window.
 */
public class übung extends javax.swing.JInternalFrame implements comInterf,dialogDispet, accesControl
{
    private sqlControl dbcon;
    private dbGet get = new dbGet();
    private LinkedList abteilungenList;
    
    /** Creates new form übung */
    public übung()
    {
        // initComponents must come first, because it creates TB_übung, which the listener below is
        // attached to.
        initComponents();
        // The one statement builder reused by every query in this class; there is no connection
        // yet, so nothing here touches the database.
        sql = new sqlConstructor();
        
        // Fires on every selection change, including the one caused by clearSelection in Neu;
        // codeSelected ignores the case where no row is selected.
        TB_übung.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener()
        {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt)
            {
                codeSelected();
            }
        });
    }
    
    /**
     * Builds the layout: jPanel3 holds the tabbed editor (north) above the record table (center),
     * and jPanel8 puts the button column jPanel2 on its east side.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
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
        jButton6 = new javax.swing.JButton();
        jButton7 = new javax.swing.JButton();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel12 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        E_übungsort = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        E_datum = new javax.swing.JTextField();
        B_openvoncal2 = new javax.swing.JButton();
        jPanel9 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        E_bemerkungen = new javax.swing.JTextArea();
        E_zweck = new javax.swing.JTextField();
        jLabel24 = new javax.swing.JLabel();
        jLabel25 = new javax.swing.JLabel();
        E_von = new javax.swing.JTextField();
        jLabel26 = new javax.swing.JLabel();
        E_bis = new javax.swing.JTextField();
        jLabel28 = new javax.swing.JLabel();
        jLabel30 = new javax.swing.JLabel();
        RB_atem = new javax.swing.JRadioButton();
        jLabel21 = new javax.swing.JLabel();
        CB_person = new javax.swing.JComboBox<>();
        jLabel31 = new javax.swing.JLabel();
        CB_funktion = new javax.swing.JComboBox<>();
        jButton1 = new javax.swing.JButton();
        jScrollPane6 = new javax.swing.JScrollPane();
        E_person = new javax.swing.JTextArea();
        jScrollPane3 = new javax.swing.JScrollPane();
        E_fahrzeug = new javax.swing.JTextArea();
        jLabel22 = new javax.swing.JLabel();
        CB_fahrzeug = new javax.swing.JComboBox<>();
        jButton3 = new javax.swing.JButton();
        jLabel23 = new javax.swing.JLabel();
        CB_gruppe = new javax.swing.JComboBox<>();
        jButton4 = new javax.swing.JButton();
        jButton5 = new javax.swing.JButton();
        jPanel10 = new javax.swing.JPanel();
        jPanel14 = new javax.swing.JPanel();
        E_suchen = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        jPanel13 = new javax.swing.JPanel();
        RB_ort = new javax.swing.JRadioButton();
        RB_zweck = new javax.swing.JRadioButton();
        RB_person = new javax.swing.JRadioButton();
        RB_fahrzeug = new javax.swing.JRadioButton();
        RB_bemerkung = new javax.swing.JRadioButton();
        jScrollPane4 = new javax.swing.JScrollPane();
        jScrollPane5 = new javax.swing.JScrollPane();
        E_daten = new javax.swing.JTextArea();
        jButton2 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        TB_übung = new javax.swing.JTable();

        setClosable(true);
        setIconifiable(true);
        setResizable(true);
        setTitle("Übungen");
        // Closing only hides the frame, as Abbruch and OK do, so the field contents and the loaded
        // record survive until it is shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setMaximizable(true);
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel8.setLayout(new java.awt.BorderLayout());

        jPanel8.setPreferredSize(new java.awt.Dimension(720, 500));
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

        // AbsoluteConstraints take x, y, width and height in pixels, and -1 means the preferred
        // size; the buttons are stacked 40 pixels apart down the column.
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

        jButton6.setText("Fahrzeuge");
        jButton6.setToolTipText("zu Fahrzeuige");
        jButton6.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton6ActionPerformed(evt);
            }
        });

        jPanel2.add(jButton6, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 340, 110, -1));

        jButton7.setText("Personal");
        jButton7.setToolTipText("zu Personal");
        jButton7.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton7ActionPerformed(evt);
            }
        });

        jPanel2.add(jButton7, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 370, 110, -1));

        jPanel8.add(jPanel2, java.awt.BorderLayout.EAST);

        jTabbedPane1.setPreferredSize(new java.awt.Dimension(695, 498));
        jPanel12.setPreferredSize(new java.awt.Dimension(600, 420));
        jPanel7.setLayout(new java.awt.BorderLayout());

        jPanel7.setBorder(new javax.swing.border.TitledBorder("Übungen"));
        jPanel7.setPreferredSize(new java.awt.Dimension(770, 450));
        jPanel7.setMinimumSize(new java.awt.Dimension(100, 10));
        jPanel5.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        E_übungsort.setToolTipText("Übungsort eingeben");
        // The next-focus links form a closed loop: Übungsort, Zweck, Datum, von, bis, then back to
        // Übungsort.
        E_übungsort.setNextFocusableComponent(E_zweck);
        E_übungsort.setBorder(new javax.swing.border.EtchedBorder());
        jPanel5.add(E_übungsort, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 10, 230, -1));

        jLabel19.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel19.setText("Übungsort:");
        jPanel5.add(jLabel19, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 10, -1, 20));

        jLabel6.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel6.setText("Datum:");
        jPanel5.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 10, -1, -1));

        E_datum.setHorizontalAlignment(javax.swing.JTextField.LEFT);
        E_datum.setToolTipText("Datum");
        E_datum.setNextFocusableComponent(E_von);
        E_datum.setBorder(new javax.swing.border.EtchedBorder());
        jPanel5.add(E_datum, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 10, 100, -1));

        B_openvoncal2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icon-calendar.gif")));
        B_openvoncal2.setToolTipText("Kalender öffnen");
        B_openvoncal2.setPreferredSize(new java.awt.Dimension(20, 20));
        B_openvoncal2.setMaximumSize(new java.awt.Dimension(20, 34));
        B_openvoncal2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                B_openvoncal2ActionPerformed(evt);
            }
        });

        jPanel5.add(B_openvoncal2, new org.netbeans.lib.awtextra.AbsoluteConstraints(600, 10, -1, -1));

        jPanel9.setLayout(new java.awt.BorderLayout());

        jPanel9.setBorder(new javax.swing.border.TitledBorder("Bemerkungen"));
        E_bemerkungen.setToolTipText("Bemerkungen zur Übung eingeben");
        E_bemerkungen.setLineWrap(true);
        E_bemerkungen.setWrapStyleWord(true);
        E_bemerkungen.setBorder(new javax.swing.border.EtchedBorder());
        jScrollPane2.setViewportView(E_bemerkungen);

        jPanel9.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jPanel5.add(jPanel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 330, 730, 90));

        E_zweck.setToolTipText("Zweck der Übung eingeben");
        E_zweck.setNextFocusableComponent(E_datum);
        E_zweck.setBorder(new javax.swing.border.EtchedBorder());
        jPanel5.add(E_zweck, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 30, 230, -1));

        jLabel24.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel24.setText("Zweck der Übung:");
        jPanel5.add(jLabel24, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 30, -1, 20));

        jLabel25.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel25.setText("von:");
        jPanel5.add(jLabel25, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 30, -1, 20));

        E_von.setToolTipText("von");
        E_von.setNextFocusableComponent(E_bis);
        E_von.setBorder(new javax.swing.border.EtchedBorder());
        jPanel5.add(E_von, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 30, 100, -1));

        jLabel26.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel26.setText("bis:");
        jPanel5.add(jLabel26, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 50, -1, 20));

        E_bis.setToolTipText("bis");
        E_bis.setNextFocusableComponent(E_übungsort);
        E_bis.setBorder(new javax.swing.border.EtchedBorder());
        jPanel5.add(E_bis, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 50, 100, -1));

        jLabel28.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel28.setText("Uhr");
        jPanel5.add(jLabel28, new org.netbeans.lib.awtextra.AbsoluteConstraints(600, 30, -1, 20));

        jLabel30.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel30.setText("Uhr");
        jPanel5.add(jLabel30, new org.netbeans.lib.awtextra.AbsoluteConstraints(600, 50, -1, 20));

        // RB_atem is not added to buttonGroup1, so it toggles on its own; its state is saved as
        // the boolean atem column.
        RB_atem.setText("Atemschutzeinsatz");
        jPanel5.add(RB_atem, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 80, -1, -1));

        jLabel21.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel21.setText("Name, Vorname:");
        jPanel5.add(jLabel21, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 100, -1, 20));

        CB_person.setFont(new java.awt.Font("Dialog", 0, 12));
        CB_person.setToolTipText("Personal auswählen");
        jPanel5.add(CB_person, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 100, 260, 20));

        jLabel31.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel31.setText("Funktion:");
        jPanel5.add(jLabel31, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 120, -1, 20));

        CB_funktion.setFont(new java.awt.Font("Dialog", 0, 12));
        CB_funktion.setToolTipText("Funktion auswählen");
        jPanel5.add(CB_funktion, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 120, 260, 20));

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

        jPanel5.add(jButton1, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 100, -1, 40));

        E_person.setToolTipText("Personal + Funktionen");
        E_person.setLineWrap(true);
        E_person.setWrapStyleWord(true);
        jScrollPane6.setViewportView(E_person);

        jPanel5.add(jScrollPane6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 150, 380, 170));

        E_fahrzeug.setToolTipText("Fahrzeuge");
        E_fahrzeug.setLineWrap(true);
        E_fahrzeug.setWrapStyleWord(true);
        jScrollPane3.setViewportView(E_fahrzeug);

        jPanel5.add(jScrollPane3, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 150, 310, 170));

        jLabel22.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel22.setText("Fahrzeuge:");
        jPanel5.add(jLabel22, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 120, -1, 20));

        CB_fahrzeug.setFont(new java.awt.Font("Dialog", 0, 12));
        CB_fahrzeug.setToolTipText("Fahrzeug auswählen");
        jPanel5.add(CB_fahrzeug, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 120, 210, 20));

        jButton3.setFont(new java.awt.Font("Microsoft Sans Serif", 0, 18));
        jButton3.setText("+");
        jButton3.setToolTipText("Fahrzeug hinzufügen");
        jButton3.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButton3.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton3ActionPerformed(evt);
            }
        });

        jPanel5.add(jButton3, new org.netbeans.lib.awtextra.AbsoluteConstraints(710, 120, 30, 20));

        jLabel23.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel23.setText("Schnellauswahl Gruppe:");
        jPanel5.add(jLabel23, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 70, 140, 20));

        CB_gruppe.setFont(new java.awt.Font("Dialog", 0, 12));
        CB_gruppe.setToolTipText("Auswahl Gruppe");
        jPanel5.add(CB_gruppe, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 70, 200, 20));

        jButton4.setFont(new java.awt.Font("Microsoft Sans Serif", 0, 18));
        jButton4.setText("+");
        jButton4.setToolTipText("Gruppe hinzufügen");
        jButton4.setMargin(new java.awt.Insets(2, 4, 2, 4));
        jButton4.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton4ActionPerformed(evt);
            }
        });

        jPanel5.add(jButton4, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 70, 30, 20));

        // Opens the gruppen dialog through manager; see jButton5ActionPerformed.
        jButton5.setText("jButton5");
        jButton5.setToolTipText("Gruppe bearbeiten");
        jButton5.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton5ActionPerformed(evt);
            }
        });

        jPanel5.add(jButton5, new org.netbeans.lib.awtextra.AbsoluteConstraints(400, 70, 20, 20));

        jPanel7.add(jPanel5, java.awt.BorderLayout.NORTH);

        jPanel12.add(jPanel7);

        jTabbedPane1.addTab("Übungsdaten", jPanel12);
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
        // The five search-scope radio buttons share buttonGroup1, so only one is selected at a
        // time; Übungsort is the default. The search handlers test each button with a separate if.
        RB_ort.setText("Übungsort");
        RB_ort.setSelected(true);
        buttonGroup1.add(RB_ort);
        jPanel13.add(RB_ort, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, -1, -1));

        RB_zweck.setText("Zweck");
        buttonGroup1.add(RB_zweck);
        jPanel13.add(RB_zweck, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, -1, -1));

        RB_person.setText("Personen");
        buttonGroup1.add(RB_person);
        jPanel13.add(RB_person, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, -1, -1));

        RB_fahrzeug.setText("Fahrzeuge");
        buttonGroup1.add(RB_fahrzeug);
        jPanel13.add(RB_fahrzeug, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 120, -1, -1));

        RB_bemerkung.setText("Bemerkungen");
        buttonGroup1.add(RB_bemerkung);
        jPanel13.add(RB_bemerkung, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 150, -1, -1));

        jPanel14.add(jPanel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 50, 110, 190));

        jScrollPane4.setBorder(new javax.swing.border.TitledBorder("Übungsdaten"));
        E_daten.setFont(new java.awt.Font("Dialog", 1, 18));
        E_daten.setBackground(new java.awt.Color(204, 204, 204));
        E_daten.setToolTipText("Kurzinfo zur Übung");
        E_daten.setLineWrap(true);
        E_daten.setWrapStyleWord(true);
        jScrollPane5.setViewportView(E_daten);

        // jScrollPane4 only supplies the titled border around the inner scroll pane that holds the
        // summary text.
        jScrollPane4.setViewportView(jScrollPane5);

        jPanel14.add(jScrollPane4, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 50, 530, 260));

        jButton2.setText("alle anzeigen");
        jButton2.setToolTipText("alle Datensätze anzeigen");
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

        // The model starts with one empty placeholder row under five headings; the query set in
        // setDBConnection also selects übungnr, which serves as the row key.
        TB_übung.setModel(new javax.swing.table.DefaultTableModel(new Object [][] {{null, null, null, null, null}},
                new String [] {"Übungsort", "Zweck", "Datum", "von", "bis"})
        {
            // Every cell is read-only; records are edited in the form fields and written with
            // Speichern.
            boolean[] canEdit = {false, false, false, false, false};

            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                // columnIndex indexes canEdit, whose five entries match the five columns.
                return canEdit[columnIndex];
            }
            
        });
        TB_übung.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                TB_übungMouseClicked(evt);
            }
        });

        jScrollPane1.setViewportView(TB_übung);

        jPanel3.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel3, java.awt.BorderLayout.CENTER);

        pack();
    }
    private void TB_übungMouseClicked(java.awt.event.MouseEvent evt)
    {// GEN-FIRST:event_TB_übungMouseClicked
         // A double-click switches to the Übungsdaten tab; the first click has already loaded the
         // record through the selection listener.
         if (evt.getClickCount()== 2)
    {
        jTabbedPane1.setSelectedIndex(0);
    }
    }
    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Asks the workspace to open the named dialog with this window as the sender; Datas below
        // reacts to typ "personal" by bringing this frame to the front.
        manager.openDialogToSend("Kita.Kitadb.verein.dialoge.personal",this);
    }
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Same mechanism for the vehicles dialog; Datas reacts to typ "fahrzeug".
        manager.openDialogToSend("Kita.Kitadb.verein.dialoge.fahrzeuge",this);
    }
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Same mechanism for the groups dialog; Datas has no branch for a groups typ.
        manager.openDialogToSend("Kita.Kitadb.verein.dialoge.gruppen",this);
    }
    
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton2ActionPerformed
    {
        // Resets the table to the unfiltered query, the same one setDBConnection installs.
        TD_übung.setQuery("select übungnr,übungsort,zweck,datum,von,bis from übung order by übungsort,zweck,datum,von,bis");
        TD_übung.update();
    }//GEN-LAST:event_jButton2ActionPerformed
    
    /**
     * Runs when Enter is pressed in the search field. The body matches E_suchenKeyReleased: the
     * selected scope button picks the column filtered with LIKE.
     */
    private void E_suchenActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_E_suchenActionPerformed
    {
        if(RB_ort.isSelected())
        {
            // The text is wrapped as '%text%', with each single quote doubled; for example Haus
            // 'A' becomes '%Haus ''A''%'. Empty text gives '%%', which matches every non-null
            // value, and a typed % or _ still acts as a wildcard.
            TD_übung.setQuery("select übungnr,übungsort,zweck,datum,von,bis from übung where übungsort LIKE '%"+E_suchen.getText().replace("'", "''")+"%' order by übungsort,zweck,datum,von,bis");
            TD_übung.update();
            // A second, exact-match query fills the summary area; only its first row is shown. If
            // nothing matches exactly, E_daten keeps its previous text.
            sql.newQuery("select * from übung where übungsort='"+E_suchen.getText().replace("'", "''")+"'", true);
            connection.execSQL(sql);
            if(connection.cursorNext())
            {
                E_daten.setText("\n Übungsort:     " + connection.getResult("übungsort") + "\n"
                + " Zweck:     " + connection.getResult("zweck") + "\n"
                + " Datum:     " + connection.getResult("datum") + "\n"
                + " von:     " + connection.getResult("von") + "\n"
                + " bis:     " + connection.getResult("bis"));
            }
        }
        // Same pattern as the Übungsort branch, applied to the zweck column.
        if(RB_zweck.isSelected())
        {
            TD_übung.setQuery("select übungnr,übungsort,zweck,datum,von,bis from übung where zweck LIKE '%"+E_suchen.getText().replace("'", "''")+"%' order by übungsort,zweck,datum,von,bis");
            TD_übung.update();
            sql.newQuery("select * from übung where zweck='"+E_suchen.getText().replace("'", "''")+"'", true);
            connection.execSQL(sql);
            if(connection.cursorNext())
            {
                E_daten.setText("\n Übungsort:     " + connection.getResult("übungsort") + "\n"
                + " Zweck:     " + connection.getResult("zweck") + "\n"
                + " Datum:     " + connection.getResult("datum") + "\n"
                + " von:     " + connection.getResult("von") + "\n"
                + " bis:     " + connection.getResult("bis"));
            }
        }
        // The person, fahrzeug and bemerkungen scopes only filter the table; they never update the
        // summary area.
        if(RB_person.isSelected())
        {
            TD_übung.setQuery("select übungnr,übungsort,zweck,datum,von,bis from übung where person LIKE '%"+E_suchen.getText().replace("'", "''")+"%' order by übungsort,zweck,datum,von,bis");
            TD_übung.update();
        }
        if(RB_fahrzeug.isSelected())
        {
            TD_übung.setQuery("select übungnr,übungsort,zweck,datum,von,bis from übung where fahrzeug LIKE '%"+E_suchen.getText().replace("'", "''")+"%' order by übungsort,zweck,datum,von,bis");
            TD_übung.update();
        }
        if(RB_bemerkung.isSelected())
        {
            TD_übung.setQuery("select übungnr,übungsort,zweck,datum,von,bis from übung where bemerkungen LIKE '%"+E_suchen.getText().replace("'", "''")+"%' order by übungsort,zweck,datum,von,bis");
            TD_übung.update();
        }
    }//GEN-LAST:event_E_suchenActionPerformed
    
    /**
     * Runs on every key release, so the table is re-queried while the user types; for the
     * Übungsort and Zweck scopes each keystroke also runs the exact-match summary query.
     */
    private void E_suchenKeyReleased(java.awt.event.KeyEvent evt)//GEN-FIRST:event_E_suchenKeyReleased
    {
        if(RB_ort.isSelected())
        {
            TD_übung.setQuery("select übungnr,übungsort,zweck,datum,von,bis from übung where übungsort LIKE '%"+E_suchen.getText().replace("'", "''")+"%' order by übungsort,zweck,datum,von,bis");
            TD_übung.update();
            sql.newQuery("select * from übung where übungsort='"+E_suchen.getText().replace("'", "''")+"'", true);
            connection.execSQL(sql);
            if(connection.cursorNext())
            {
                E_daten.setText("\n Übungsort:     " + connection.getResult("übungsort") + "\n"
                + " Zweck:     " + connection.getResult("zweck") + "\n"
                + " Datum:     " + connection.getResult("datum") + "\n"
                + " von:     " + connection.getResult("von") + "\n"
                + " bis:     " + connection.getResult("bis"));
            }
        }
        if(RB_zweck.isSelected())
        {
            TD_übung.setQuery("select übungnr,übungsort,zweck,datum,von,bis from übung where zweck LIKE '%"+E_suchen.getText().replace("'", "''")+"%' order by übungsort,zweck,datum,von,bis");
            TD_übung.update();
            sql.newQuery("select * from übung where zweck='"+E_suchen.getText().replace("'", "''")+"'", true);
            connection.execSQL(sql);
            if(connection.cursorNext())
            {
                E_daten.setText("\n Übungsort:     " + connection.getResult("übungsort") + "\n"
                + " Zweck:     " + connection.getResult("zweck") + "\n"
                + " Datum:     " + connection.getResult("datum") + "\n"
                + " von:     " + connection.getResult("von") + "\n"
                + " bis:     " + connection.getResult("bis"));
            }
        }
        if(RB_person.isSelected())
        {
            TD_übung.setQuery("select übungnr,übungsort,zweck,datum,von,bis from übung where person LIKE '%"+E_suchen.getText().replace("'", "''")+"%' order by übungsort,zweck,datum,von,bis");
            TD_übung.update();
        }
        if(RB_fahrzeug.isSelected())
        {
            TD_übung.setQuery("select übungnr,übungsort,zweck,datum,von,bis from übung where fahrzeug LIKE '%"+E_suchen.getText().replace("'", "''")+"%' order by übungsort,zweck,datum,von,bis");
            TD_übung.update();
        }
        if(RB_bemerkung.isSelected())
        {
            TD_übung.setQuery("select übungnr,übungsort,zweck,datum,von,bis from übung where bemerkungen LIKE '%"+E_suchen.getText().replace("'", "''")+"%' order by übungsort,zweck,datum,von,bis");
            TD_übung.update();
        }
    }//GEN-LAST:event_E_suchenKeyReleased
    
    private void B_abbruchActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_B_abbruchActionPerformed
    {
        // Only hides the frame; unsaved field contents are neither written nor reset.
        setVisible(false);
    }//GEN-LAST:event_B_abbruchActionPerformed
    
    private void B_okActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_B_okActionPerformed
    {
        // Identical to Abbruch: it hides the frame without saving.
        setVisible(false);
    }//GEN-LAST:event_B_okActionPerformed
    
    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton4ActionPerformed
    {
        // Looks up the group by its exact name. String.valueOf turns a null selection into the
        // text "null", which is then quoted like any other name.
        sql.newQuery("select * from gruppen where gruppenbezeichnung='"+String.valueOf(CB_gruppe.getSelectedItem()).replace("'", "''")+"'", true);
        connection.execSQL(sql);
        if(connection.cursorNext())
        {
            // Replaces rather than appends the person and vehicle lists with the group's stored
            // text. If no group row is found, both areas stay as they were.
            E_person.setText(connection.getResult("person"));
            E_fahrzeug.setText(connection.getResult("fahrzeug"));
        }
    }//GEN-LAST:event_jButton4ActionPerformed
    
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton3ActionPerformed
    {
        // Appends the chosen vehicle as a new line. Each line begins with a space: an empty area
        // plus LF1 gives " LF1", and adding TLF then gives " LF1\n TLF".
        String wert = E_fahrzeug.getText();
        if(!"".equals(wert))
        {
            String neuerwert="";
            // String concatenation turns a null selection into "null".
            neuerwert = wert + "\n "+CB_fahrzeug.getSelectedItem();
            E_fahrzeug.setText(neuerwert);
        }
        else
        {
            String neuerwert="";
            neuerwert = neuerwert + " "+CB_fahrzeug.getSelectedItem();
            E_fahrzeug.setText(neuerwert);
        }
    }//GEN-LAST:event_jButton3ActionPerformed
    
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_jButton1ActionPerformed
    {
        // Appends a person line in the same way, such as " Name    Funktion: X". Each click
        // appends, so clicking twice adds the same person twice.
        String wert = E_person.getText();
        if(!"".equals(wert))
        {
            String neuerwert="";
            neuerwert = wert + "\n "+CB_person.getSelectedItem()+"    Funktion: "+CB_funktion.getSelectedItem();
            E_person.setText(neuerwert);
        }
        else
        {
            String neuerwert="";
            neuerwert = neuerwert + " "+CB_person.getSelectedItem()+"    Funktion: "+CB_funktion.getSelectedItem();
            E_person.setText(neuerwert);
        }
    }//GEN-LAST:event_jButton1ActionPerformed
    
    private void B_openvoncal2ActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_B_openvoncal2ActionPerformed
    {
        // The calendar dialog gets no owner, and manager's window manager centers it.
        calendarDLG cdl = new calendarDLG(null,true);
        
        manager.windowmanager.centerFrame(cdl);
        cdl.show();
        // The selection is read as soon as show() returns and joined as day.month.year, with each
        // part as the date object returns it.
        E_datum.setText(cdl.getSelectedDatum().getTag()+"."+cdl.getSelectedDatum().getMonat()+"."+cdl.getSelectedDatum().getJahr());
        
    }//GEN-LAST:event_B_openvoncal2ActionPerformed
    
    private void b_emailActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_b_emailActionPerformed
    {
        // Loads the sender block from the vereinsdaten row flagged as the main record. If there is
        // no such row, name, strasse and ort keep their last loaded values, which start as "0".
        sql.newQuery("select * from vereinsdaten where hauptdatensatz='1'", true);
        connection.execSQL(sql);
        if(connection.cursorNext())
        {
            name = connection.getResult("name1");
            strasse = connection.getResult("strasse");
            // Postcode and town are joined with one space.
            ort = connection.getResult("plz")+" "+connection.getResult("ort");
        }
        print p = new print(manager.mainframe);
        p.setValue("vname",name);
        p.setValue("vstrasse",strasse);
        p.setValue("vort",ort);
        // Report values come from the form fields, not from the database, so unsaved edits appear
        // in the mail attachment.
        p.setValue("ort",E_übungsort.getText());
        p.setValue("zweck",E_zweck.getText());
        p.setValue("datum",E_datum.getText());
        p.setValue("von",E_von.getText());
        p.setValue("bis",E_bis.getText());
        p.setValue("person",E_person.getText());
        p.setValue("fahrzeug",E_fahrzeug.getText());
        p.setValue("bemerkungen",E_bemerkungen.getText());
        // Renders the ubung.xml template into the temporary PDF under kitamain.basedir and
        // prepares a mail with it; the empty JTable supplies no table rows. Message and subject
        // are set afterwards on the returned module.
        MailSendModul msm = MailSendModul.prepareEMail(p,"/Kita/reportvorlagen/ubung.xml",kitamain.basedir+"/tempreport/druck.pdf", new JTable(),manager);
        msm.setMessage("\n  siehe Anhang ...");
        msm.setSubject("Übungsdaten");

    }//GEN-LAST:event_b_emailActionPerformed
    
    private void b_druckenActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_b_druckenActionPerformed
    {
        // The same sender-block lookup as the mail button, with the same fallback when no main
        // record exists.
        sql.newQuery("select * from vereinsdaten where hauptdatensatz='1'", true);
        connection.execSQL(sql);
        if(connection.cursorNext())
        {
            name = connection.getResult("name1");
            strasse = connection.getResult("strasse");
            ort = connection.getResult("plz")+" "+connection.getResult("ort");
        }
        print p = new print(manager.mainframe);
        p.setValue("vname",name);
        p.setValue("vstrasse",strasse);
        p.setValue("vort",ort);
        p.setValue("ort",E_übungsort.getText());
        p.setValue("zweck",E_zweck.getText());
        p.setValue("datum",E_datum.getText());
        p.setValue("von",E_von.getText());
        p.setValue("bis",E_bis.getText());
        p.setValue("person",E_person.getText());
        p.setValue("fahrzeug",E_fahrzeug.getText());
        p.setValue("bemerkungen",E_bemerkungen.getText());
        // Shows the report built from the current field values; manager.updateAll runs afterwards.
        p.showReport(new JTable(),"/Kita/reportvorlagen/ubung.xml");
        manager.updateAll();
    }//GEN-LAST:event_b_druckenActionPerformed
    
    private void B_löschenActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_B_löschenActionPerformed
    {
        // Deleting needs a selected table row; getSelectedRow returns -1 when there is none.
        if(TB_übung.getSelectedRow()== -1)
        {
            JOptionPane.showMessageDialog(this,"Sie haben keinen Datensatz ausgewählt.","ACHTUNG",JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Only OK_OPTION deletes; Cancel or closing the dialog leaves the record.
        int m = JOptionPane.showConfirmDialog(this,"Wollen Sie diesen Datensatz wirklich Löschen ","ACHTUNG",JOptionPane.OK_CANCEL_OPTION);
        if(m == JOptionPane.OK_OPTION) 
        {
            // The key comes from the selected table row, not from aktuelleübungnr, and is placed
            // in the SQL unquoted, so it must be numeric. The form fields are not cleared
            // afterwards.
            sql.newQuery("DELETE FROM übung WHERE übungnr="+TD_übung.getKey(TB_übung.getSelectedRow()), false);
            connection.execSQL(sql);
            manager.updateAll();
        }
        
    }//GEN-LAST:event_B_löschenActionPerformed
    
    private void B_neuActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_B_neuActionPerformed
    {
        // From now on Speichern inserts; see the comment on isnew.
        isnew = true;
        // Clears the selection first. The listener then sees no selected row and does nothing, so
        // no record is reloaded over the blanked fields.
        TB_übung.clearSelection();
        // RB_atem, E_daten and aktuelleübungnr are left as they were; only the eight text fields
        // are emptied.
        E_übungsort.setText("");
        E_zweck.setText("");
        E_datum.setText("");
        E_von.setText("");
        E_bis.setText("");
        E_person.setText("");
        E_fahrzeug.setText("");
        E_bemerkungen.setText("");
        
    }//GEN-LAST:event_B_neuActionPerformed
    
    private void B_speichernActionPerformed(java.awt.event.ActionEvent evt)//GEN-FIRST:event_B_speichernActionPerformed
    {                                               
        // Chooses INSERT or UPDATE from isnew alone. isnew starts true. Neu sets it true;
        // codeSelected and an insert set it false. So saving twice after Neu inserts one row and
        // then updates it.
        if(isnew)
        {
            // Builds the INSERT in sequence: prepInsert names the table, addValues adds each
            // column, and endInsert closes the statement before it is executed. Text goes through
            // dbString, and atem goes in as a boolean.
            sql.prepInsert("übung");                
            sql.addValues("atem",RB_atem.isSelected());
            sql.addValues("übungsort",sql.dbString(E_übungsort.getText()));
            sql.addValues("zweck",sql.dbString(E_zweck.getText()));
            sql.addValues("datum",sql.dbString(E_datum.getText()));
            sql.addValues("von",sql.dbString(E_von.getText()));
            sql.addValues("bis",sql.dbString(E_bis.getText()));
            sql.addValues("person",sql.dbString(E_person.getText()));
            sql.addValues("fahrzeug",sql.dbString(E_fahrzeug.getText()));
            sql.addValues("bemerkungen",sql.dbString(E_bemerkungen.getText()));
            sql.endInsert();
            connection.execSQL(sql);
            // The new row becomes the current one, so a further save updates it.
            sql.newQuery("SELECT LAST_INSERT_ID() FROM DUAL WHERE ROW_COUNT()=1", true);
            connection.execSQL(sql);
            if(connection.cursorNext())
            {
                // Column 1 is the only column, LAST_INSERT_ID().
                aktuelleübungnr = connection.getResult(1);
                isnew = false;
            }
        }
        else
        {
            // The update builder follows the same sequence: prepUpdate, one addValuesUpdate per
            // column, and endUpdate with the WHERE condition.
            sql.prepUpdate("übung");               
            
            sql.addValuesUpdate("atem",RB_atem.isSelected());
            sql.addValuesUpdate("übungsort",sql.dbString(E_übungsort.getText()));
            sql.addValuesUpdate("zweck",sql.dbString(E_zweck.getText()));
            sql.addValuesUpdate("datum",sql.dbString(E_datum.getText()));
            sql.addValuesUpdate("von",sql.dbString(E_von.getText()));
            sql.addValuesUpdate("bis",sql.dbString(E_bis.getText()));
            sql.addValuesUpdate("person",sql.dbString(E_person.getText()));
            sql.addValuesUpdate("fahrzeug",sql.dbString(E_fahrzeug.getText()));
            sql.addValuesUpdate("bemerkungen",sql.dbString(E_bemerkungen.getText()));
            // The UPDATE targets aktuelleübungnr, the record shown in the fields, also when a
            // search or an insert left no row selected.
            sql.endUpdate("übungnr="+aktuelleübungnr);
            
            connection.execSQL(sql);
        }
        
        
        // Runs after both branches, so the other windows refresh after an insert or an update.
        manager.updateAll();
        
    }
    
    
    
    public String getGroup()
    {
        // A fixed group name the host uses for this window.
        return "Grunddaten";
    }
    
    public int getIndex()
    {
        // Returns the value last stored by setIndex; it is 0 until then.
        return index;
    }
    
    public void setAcces(boolean read, boolean write, boolean delete)
    {
        // Only the write and delete flags change this window: they enable Speichern and Löschen.
        // Neu, print and mail stay enabled.
        B_speichern.setEnabled(write);
        B_löschen.setEnabled(delete);
        
    }
    
    public void setDBConnection(sqlControl dbcon)
    {
        // Must be called before any handler that queries, since connection, the combo holders and
        // TD_übung are all created here.
        connection = dbcon;
        // Each combo holder is bound to its source table: personal, fahrzeuge, funktionp or
        // gruppen.
        CD_person = new comboperson("personal",connection);
        CD_fahrzeug = new comboFahr("fahrzeuge",connection);
        CD_funktion = new comboData("funktionp",connection);
        CD_gruppe = new comboGr("gruppen",connection);
        TD_übung = new tableData(TB_übung, connection);
        // getKey(row) returns this column's value for a table row; codeSelected and Löschen depend
        // on it.
        TD_übung.setKey("übungnr");
        TD_übung.setQuery("select übungnr,übungsort,zweck,datum,von,bis from übung order by übungsort,zweck,datum,von,bis");
        // Fills the table and the four combo boxes straight away.
        updateDLG();
        
    }
    
    public void setIndex(int ind)
    {
        // Stores the host-assigned position returned by getIndex.
        index = ind;
    }
    
    public void setManager(workSpaceControler wkspcl)
    {
        manager = wkspcl;
    }
    
    public void updateDLG(String schlüssel)
    {
        // The key is stored before the query, so it changes even when no row is found; in that
        // case the fields keep their old contents.
        aktuelleübungnr = schlüssel;
        // The key is placed in the SQL unquoted, so it must be a numeric übungnr.
        sql.newQuery("select * from übung where übungnr="+aktuelleübungnr, true);
        connection.execSQL(sql);
        if(connection.cursorNext())
        {
            RB_atem.setSelected(connection.getResultBoolean("atem"));
            E_übungsort.setText(connection.getResult("übungsort"));
            E_zweck.setText(connection.getResult("zweck"));
            E_datum.setText(connection.getResult("datum"));
            E_von.setText(connection.getResult("von"));
            E_bis.setText(connection.getResult("bis"));
            E_person.setText(connection.getResult("person"));
            E_fahrzeug.setText(connection.getResult("fahrzeug"));
            E_bemerkungen.setText(connection.getResult("bemerkungen"));
            // The summary uses the same five-line format as the search handlers.
            E_daten.setText("\n Übungsort:     " + connection.getResult("übungsort") + "\n"
            + " Zweck:     " + connection.getResult("zweck") + "\n"
            + " Datum:     " + connection.getResult("datum") + "\n"
            + " von:     " + connection.getResult("von") + "\n"
            + " bis:     " + connection.getResult("bis"));
            
        }
    }
    
    public void setSender(comInterf send)
    {
        sender = send;
    }
    public void codeSelected()
    {
        // Guards against the empty selection that clearSelection causes in Neu. With single
        // selection set in updateDLG(), getSelectedRow is the only selected row.
        if(TB_übung.getSelectedRowCount() !=0)
        {
            aktuelleübungnr = TD_übung.getKey(TB_übung.getSelectedRow());
            // isnew is cleared before loading, so the next Speichern updates this row.
            isnew = false;
            updateDLG(aktuelleübungnr);
        }
    }
    public void updateDLG()
    {
        // Single selection ensures getSelectedRow identifies the one row that codeSelected and
        // Löschen act on.
        TB_übung.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        TD_übung.update();
        // Each combo is refreshed in three steps: bind the box with setDataChannge, reload with
        // updateData, then fill it with writeToCombo.
        CD_person.setDataChannge(CB_person);
        CD_person.updateData();
        CD_person.writeToCombo(CB_person);
        CD_fahrzeug.setDataChannge(CB_fahrzeug);
        CD_fahrzeug.updateData();
        CD_fahrzeug.writeToCombo(CB_fahrzeug);
        CD_funktion.setDataChannge(CB_funktion);
        CD_funktion.updateData();
        CD_funktion.writeToCombo(CB_funktion);
        CD_gruppe.setDataChannge(CB_gruppe);
        CD_gruppe.updateData();
        CD_gruppe.writeToCombo(CB_gruppe);
    }
    
    public void Datas(String typ, String datas)
    {
        // typ is matched case-insensitively, and datas is not read. Either known typ only brings
        // this frame to the front; any other typ does nothing.
        if(typ.compareToIgnoreCase("personal")==0)
        {
            this.toFront();
        }
        if(typ.compareToIgnoreCase("fahrzeug")==0)
        {
            this.toFront();
        }
    }
    
    public void modtoRecive()
    {
        // Only sets the transmit flag.
        transmit = true;
    }
    
    private void selectComboBoxItem(JComboBox CB,String item)
    {
        // Scans every item without stopping, so with duplicates the last exact, case-sensitive
        // match wins. Items are cast to String, and item must not be null.
        int found_at = -1;
        
        for(int i=0;i<CB.getItemCount();i++)
        {
            String CB_item = (String)CB.getItemAt(i);
            if(CB_item.compareTo(item) == 0)
            {
                found_at = i;
            }
        }
        
        if(found_at < 0)
        {
            // A missing value is added and selected unless it is the text "null" in any case,
            // which keeps a null database value from becoming a combo entry.
            if(!item.equalsIgnoreCase("null"))
            {
                CB.addItem(item);
                CB.setSelectedItem(item);
            }
        }else
        {
            CB.setSelectedIndex(found_at);
        }
        
    }
    
    /**
     * Set to true by modtoRecive.
     */
    private boolean transmit = false;
    private int index;
    /**
     * True means Speichern inserts. Neu sets it true; codeSelected and an insert set it false.
     */
    private boolean isnew = true;
    /**
     * The key of the record shown in the fields, kept as text for SQL concatenation. It starts as
     * "0" and is set by codeSelected, updateDLG(String) and a successful insert.
     */
    private String aktuelleübungnr = "0";
    private comboperson CD_person;
    private comboFahr CD_fahrzeug;
    private tableData TD_übung;
    private comboData CD_funktion;
    private comboGr CD_gruppe;
    private workSpaceControler manager;
    /**
     * Supplied by setDBConnection. Its single result cursor is read right after each execSQL, so
     * statements must not interleave.
     */
    private sqlControl connection;
    /**
     * Shared by every statement in this class; each newQuery, prepInsert or prepUpdate starts a
     * fresh statement.
     */
    private sqlConstructor sql;
    private comInterf sender;
    private tableData codeUpdate;
    private tableCustom tc;
    private searchConstructor search;
    /**
     * The association sender block for print and mail: name, street, and postcode with town. Each
     * starts as "0" and keeps its last loaded value between calls.
     */
    private String name = "0";
    private String strasse = "0";
    private String ort = "0";
    
    //GEN-BEGIN:variables
    private javax.swing.JButton B_abbruch;
    private javax.swing.JButton B_löschen;
    private javax.swing.JButton B_neu;
    private javax.swing.JButton B_ok;
    private javax.swing.JButton B_openvoncal2;
    private javax.swing.JButton B_speichern;
    private javax.swing.JComboBox CB_fahrzeug;
    private javax.swing.JComboBox CB_funktion;
    private javax.swing.JComboBox CB_gruppe;
    private javax.swing.JComboBox CB_person;
    private javax.swing.JTextArea E_bemerkungen;
    private javax.swing.JTextField E_bis;
    private javax.swing.JTextArea E_daten;
    private javax.swing.JTextField E_datum;
    private javax.swing.JTextArea E_fahrzeug;
    private javax.swing.JTextArea E_person;
    private javax.swing.JTextField E_suchen;
    private javax.swing.JTextField E_von;
    private javax.swing.JTextField E_zweck;
    private javax.swing.JTextField E_übungsort;
    private javax.swing.JRadioButton RB_atem;
    private javax.swing.JRadioButton RB_bemerkung;
    private javax.swing.JRadioButton RB_fahrzeug;
    private javax.swing.JRadioButton RB_ort;
    private javax.swing.JRadioButton RB_person;
    private javax.swing.JRadioButton RB_zweck;
    private javax.swing.JTable TB_übung;
    private javax.swing.JButton b_drucken;
    private javax.swing.JButton b_email;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel22;
    private javax.swing.JLabel jLabel23;
    private javax.swing.JLabel jLabel24;
    private javax.swing.JLabel jLabel25;
    private javax.swing.JLabel jLabel26;
    private javax.swing.JLabel jLabel28;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel31;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JScrollPane jScrollPane6;
    private javax.swing.JTabbedPane jTabbedPane1;
    // End of variables declaration//GEN-END:variables
    
}

/*
 * Maintains the vereinsdaten rows in a Swing internal frame: a one-column table lists the rows,
 * and choosing one loads its fields, logo and Anrede into the form beside it. Selecting a row runs
 * codeSelected, which sets aktuellevereinnr and clears isnew before updateDLG(String) fills the
 * form. Neu and Löschen set isnew, so Speichern either inserts a new row or updates the row named
 * by aktuellevereinnr, then reloads the table. The Anrede combo mirrors anredenList index by
 * index, and its plus and minus buttons add or delete entries through getFromDb. setDBConnection
 * must run before any database action, and setSender with modtoRecive lets another dialog receive
 * the chosen vereinnr through Datas on OK or on a double-click.
 */
package Kita.Kitadb.adress.dialoge;

import Kita.Kitadb.adress.klassen.getFromDb;
import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.dialoge.tableCustom;
import Kita.Kitadb.global.picCalc;
import Kita.Kitadb.global.textFocusListener;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.tools.WaitingDlg;
import Kita.Kitadb.tools.comboData;
import Kita.Kitadb.tools.searchConstructor;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.workSpaceControler;

import java.io.File;
import java.util.LinkedList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;

public class stammdaten extends javax.swing.JInternalFrame implements comInterf, dialogDispet, accesControl {

    /**
     * Helper for the Anrede entries and for the id of a freshly inserted vereinsdaten row; every
     * call passes the shared connection, so it is only usable after setDBConnection.
     */
    getFromDb get = new getFromDb();

    /**
     * Builds the widgets first, since every listener below is attached to components that
     * initComponents creates. The field sql made here serves updateDLG(String) and the delete,
     * while Speichern builds its own. No database work happens until setDBConnection.
     */
    public stammdaten() {
        initComponents();
        sql = new sqlConstructor();
        // Each of the thirteen text fields gets its own textFocusListener instance; the combo and
        // the table get none.
        E_name1.addFocusListener(new textFocusListener());
        E_name2.addFocusListener(new textFocusListener());
        E_name3.addFocusListener(new textFocusListener());
        E_ansprechpartner.addFocusListener(new textFocusListener());
        E_strasse.addFocusListener(new textFocusListener());
        E_plz.addFocusListener(new textFocusListener());
        E_ort.addFocusListener(new textFocusListener());
        E_telefon.addFocusListener(new textFocusListener());
        E_fax.addFocusListener(new textFocusListener());
        E_funk.addFocusListener(new textFocusListener());
        E_mail.addFocusListener(new textFocusListener());
        E_homepage.addFocusListener(new textFocusListener());
        E_steuernummer.addFocusListener(new textFocusListener());
        // Rows are loaded into the form by this selection listener, not by the mouse listener, so
        // keyboard selection works too. It also fires when the selection becomes empty, which is
        // why codeSelected checks the selected row count.
        TB_vereinsdaten.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                codeSelected();
            }
        });

    }
   
    /**
     * Builds the form with absolute pixel positions inside jPanel1, jPanel5 and jPanel8, so moving
     * a widget means editing its AbsoluteConstraints. The table sits in the centre of jPanel4 with
     * the tabbed form above it, and the whole is wrapped in a scroll pane so a small frame can
     * still reach every field.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jPanel4 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        TB_vereinsdaten = new javax.swing.JTable();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        B_speichern = new javax.swing.JButton();
        B_löschen = new javax.swing.JButton();
        B_abbruch = new javax.swing.JButton();
        B_ok = new javax.swing.JButton();
        B_neu = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        L_foto = new javax.swing.JLabel();
        jButton7 = new javax.swing.JButton();
        jPanel7 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        E_name3 = new javax.swing.JTextField();
        E_name1 = new javax.swing.JTextField();
        E_name2 = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        E_ansprechpartner = new javax.swing.JTextField();
        jLabel2 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        E_plz = new javax.swing.JTextField();
        E_strasse = new javax.swing.JTextField();
        E_ort = new javax.swing.JTextField();
        b_comboAnr_add = new javax.swing.JButton();
        b_comboAnr_del = new javax.swing.JButton();
        c_anrede = new javax.swing.JComboBox<>();
        jPanel8 = new javax.swing.JPanel();
        jLabel7 = new javax.swing.JLabel();
        E_telefon = new javax.swing.JTextField();
        E_fax = new javax.swing.JTextField();
        jLabel13 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        E_funk = new javax.swing.JTextField();
        E_mail = new javax.swing.JTextField();
        jLabel12 = new javax.swing.JLabel();
        jLabel14 = new javax.swing.JLabel();
        E_homepage = new javax.swing.JTextField();
        E_steuernummer = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        b_comboAnrede_add = new javax.swing.JButton();

        setClosable(true);
        setIconifiable(true);
        setResizable(true);
        setTitle("Stammdaten");
        // Closing only hides the frame, so the instance, its connection and the loaded form
        // survive and can be shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setMaximizable(true);
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel4.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.BorderLayout());

        // Placeholder model with one empty row and a single Name column; the real rows come from
        // the query set in setDBConnection, and row keys are read through TD_vereinsdaten.getKey.
        TB_vereinsdaten.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null}
                },
                new String[]{
                    "Name"
                }
        ) {

            // One flag per column; with a single column only index 0 is ever asked for, so a model
            // with more columns needs a longer array.
            boolean[] canEdit = new boolean[]{
                false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit[columnIndex];
            }
        });
        // Double-clicks are handled here to hand the row back to the sender; the press before them
        // has already selected the row through the selection listener, so aktuellevereinnr names
        // the clicked row.
        TB_vereinsdaten.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                TB_vereinsdatenMouseClicked(evt);
            }
        });

        jScrollPane1.setViewportView(TB_vereinsdaten);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel4.add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setPreferredSize(new java.awt.Dimension(880, 400));
        jPanel1.setNextFocusableComponent(E_name2);
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 240, -1, 60));

        B_speichern.setFont(new java.awt.Font("Dialog", 0, 12));
        B_speichern.setText("Speichern");
        B_speichern.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/speichern.gif")));
        B_speichern.setToolTipText("Speichern");
        B_speichern.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        B_speichern.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                B_speichernActionPerformed(evt);
            }
        });

        jPanel1.add(B_speichern, new org.netbeans.lib.awtextra.AbsoluteConstraints(763, 90, -1, 30));

        B_löschen.setText("Löschen");
        B_löschen.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/Delete.gif")));
        B_löschen.setToolTipText("Löschen");
        B_löschen.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        B_löschen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                B_löschenActionPerformed(evt);
            }
        });

        jPanel1.add(B_löschen, new org.netbeans.lib.awtextra.AbsoluteConstraints(760, 130, 120, 30));

        B_abbruch.setText("Abbrechen");
        B_abbruch.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/Stop24.gif")));
        B_abbruch.setToolTipText("Abbruch");
        B_abbruch.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        B_abbruch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                B_abbruchActionPerformed(evt);
            }
        });

        jPanel1.add(B_abbruch, new org.netbeans.lib.awtextra.AbsoluteConstraints(760, 170, 120, 30));

        B_ok.setFont(new java.awt.Font("Dialog", 0, 12));
        B_ok.setText("OK");
        B_ok.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/TipOfTheDay24.gif")));
        B_ok.setToolTipText("Bestätigen");
        B_ok.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        B_ok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                B_okActionPerformed(evt);
            }
        });

        jPanel1.add(B_ok, new org.netbeans.lib.awtextra.AbsoluteConstraints(760, 210, 120, 30));

        B_neu.setFont(new java.awt.Font("Dialog", 0, 12));
        B_neu.setText("Neu");
        B_neu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/New24.gif")));
        B_neu.setToolTipText("Neuer Datensatz");
        B_neu.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        B_neu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                B_neuActionPerformed(evt);
            }
        });

        jPanel1.add(B_neu, new org.netbeans.lib.awtextra.AbsoluteConstraints(760, 250, 120, 30));

        jPanel1.add(jPanel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 380, -1, 40));

        L_foto.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        L_foto.setToolTipText("Kitalogo");
        L_foto.setPreferredSize(new java.awt.Dimension(260, 209));
        L_foto.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED));
        L_foto.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        // The preferred size of 260 by 209 is overridden by the absolute constraints, which fix
        // the logo area at 160 by 140; picCalc.showPic draws the chosen image into this label.
        jPanel1.add(L_foto, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 10, 160, 140));

        jButton7.setFont(new java.awt.Font("Dialog", 0, 12));
        jButton7.setText("Logo auswählen");
        jButton7.setToolTipText("Bild auswählen");
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton7, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 160, 160, 30));

        jPanel1.add(jPanel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(550, 410, -1, 40));

        jPanel5.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel5.setBorder(new javax.swing.border.TitledBorder("Name, Anschrift"));
        jLabel3.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel3.setText("Name");
        jPanel5.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 20, 40, -1));

        E_name3.setToolTipText("");
        E_name3.setNextFocusableComponent(E_ansprechpartner);
        E_name3.setBorder(new javax.swing.border.EtchedBorder());
        jPanel5.add(E_name3, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 60, 290, -1));

        E_name1.setToolTipText("");
        // Tab order runs through a chain of setNextFocusableComponent calls: name1, name2, name3,
        // Ansprechpartner, Straße, PLZ, Ort, Telefon, Fax, Handy, e-mail, Homepage, Steuernummer
        // and back to name1. Inserting a field means relinking its neighbours.
        E_name1.setNextFocusableComponent(E_name2);
        E_name1.setBorder(new javax.swing.border.EtchedBorder());
        jPanel5.add(E_name1, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 20, 290, -1));

        E_name2.setToolTipText("");
        E_name2.setNextFocusableComponent(E_name3);
        E_name2.setBorder(new javax.swing.border.EtchedBorder());
        jPanel5.add(E_name2, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 40, 290, -1));

        jLabel11.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel11.setText("Anrede");
        jPanel5.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 100, -1, -1));

        jLabel6.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel6.setText("Ansprechpartner");
        jPanel5.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 130, 100, -1));

        E_ansprechpartner.setToolTipText("");
        E_ansprechpartner.setNextFocusableComponent(E_strasse);
        E_ansprechpartner.setBorder(new javax.swing.border.EtchedBorder());
        jPanel5.add(E_ansprechpartner, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 130, 290, -1));

        jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel2.setText("Straße");
        jPanel5.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 160, 40, -1));

        jLabel8.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel8.setText("PLZ, Ort");
        jPanel5.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 180, -1, -1));

        E_plz.setToolTipText("PLZ eingeben");
        E_plz.setPreferredSize(new java.awt.Dimension(40, 20));
        E_plz.setNextFocusableComponent(E_ort);
        E_plz.setBorder(new javax.swing.border.EtchedBorder());
        jPanel5.add(E_plz, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 180, 70, -1));

        E_strasse.setToolTipText("");
        E_strasse.setNextFocusableComponent(E_plz);
        E_strasse.setBorder(new javax.swing.border.EtchedBorder());
        jPanel5.add(E_strasse, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 160, 290, -1));

        E_ort.setToolTipText("");
        E_ort.setPreferredSize(new java.awt.Dimension(40, 20));
        E_ort.setNextFocusableComponent(E_telefon);
        E_ort.setBorder(new javax.swing.border.EtchedBorder());
        E_ort.setMinimumSize(new java.awt.Dimension(40, 20));
        jPanel5.add(E_ort, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 180, 220, -1));

        b_comboAnr_add.setFont(new java.awt.Font("Microsoft Sans Serif", 1, 14));
        b_comboAnr_add.setText("+");
        b_comboAnr_add.setToolTipText("Anrede bearbeiten");
        b_comboAnr_add.setPreferredSize(new java.awt.Dimension(30, 26));
        b_comboAnr_add.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        b_comboAnr_add.setMargin(new java.awt.Insets(0, 0, 0, 0));
        b_comboAnr_add.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_comboAnr_addActionPerformed(evt);
            }
        });

        // The plus button asks for a new Anrede and the minus button beside it deletes the
        // selected one; both then rebuild c_anrede from a fresh anredenList.
        jPanel5.add(b_comboAnr_add, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 100, 20, 20));

        b_comboAnr_del.setFont(new java.awt.Font("Microsoft Sans Serif", 1, 14));
        b_comboAnr_del.setText("-");
        b_comboAnr_del.setToolTipText("Anrede bearbeiten");
        b_comboAnr_del.setPreferredSize(new java.awt.Dimension(30, 26));
        b_comboAnr_del.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        b_comboAnr_del.setMargin(new java.awt.Insets(0, 0, 0, 0));
        b_comboAnr_del.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_comboAnr_delActionPerformed(evt);
            }
        });

        jPanel5.add(b_comboAnr_del, new org.netbeans.lib.awtextra.AbsoluteConstraints(290, 100, 20, 20));

        c_anrede.setFont(new java.awt.Font("Dialog", 0, 12));
        c_anrede.setToolTipText("");
        // The combo holds only the bezeichnung strings; the matching ids live in anredenList at
        // the same index, so items should only be added or removed through anredenComboUpdate.
        jPanel5.add(c_anrede, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 100, 150, 20));

        jPanel1.add(jPanel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 410, 210));

        jPanel8.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel8.setBorder(new javax.swing.border.TitledBorder("weitere Daten"));
        jLabel7.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel7.setText("Telefon");
        jPanel8.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 20, -1, -1));

        E_telefon.setToolTipText("");
        E_telefon.setNextFocusableComponent(E_fax);
        E_telefon.setBorder(new javax.swing.border.EtchedBorder());
        jPanel8.add(E_telefon, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 20, 290, -1));

        E_fax.setToolTipText("");
        E_fax.setNextFocusableComponent(E_funk);
        E_fax.setBorder(new javax.swing.border.EtchedBorder());
        jPanel8.add(E_fax, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 40, 290, -1));

        jLabel13.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel13.setText("Fax");
        jPanel8.add(jLabel13, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 40, -1, -1));

        jLabel10.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel10.setText("Handy");
        jPanel8.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 60, -1, -1));

        E_funk.setToolTipText("");
        E_funk.setNextFocusableComponent(E_mail);
        E_funk.setBorder(new javax.swing.border.EtchedBorder());
        jPanel8.add(E_funk, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 60, 290, -1));

        E_mail.setToolTipText("");
        E_mail.setNextFocusableComponent(E_homepage);
        E_mail.setBorder(new javax.swing.border.EtchedBorder());
        jPanel8.add(E_mail, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 90, 290, -1));

        jLabel12.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel12.setText("e-mail");
        jPanel8.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 90, -1, 20));

        jLabel14.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel14.setText("Homepage");
        jPanel8.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 110, -1, 20));

        E_homepage.setToolTipText("");
        E_homepage.setNextFocusableComponent(E_steuernummer);
        E_homepage.setBorder(new javax.swing.border.EtchedBorder());
        jPanel8.add(E_homepage, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 110, 290, -1));

        E_steuernummer.setToolTipText("");
        E_steuernummer.setNextFocusableComponent(E_name1);
        E_steuernummer.setBorder(new javax.swing.border.EtchedBorder());
        jPanel8.add(E_steuernummer, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 150, 290, -1));

        jLabel15.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel15.setText("Steuernummer");
        jPanel8.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 150, -1, 20));

        jPanel1.add(jPanel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 210, 410, 180));

        b_comboAnrede_add.setFont(new java.awt.Font("Microsoft Sans Serif", 1, 14));
        b_comboAnrede_add.setText("+");
        b_comboAnrede_add.setToolTipText("neuen Eintrag hinzufügen");
        b_comboAnrede_add.setPreferredSize(new java.awt.Dimension(30, 26));
        b_comboAnrede_add.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        b_comboAnrede_add.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jPanel1.add(b_comboAnrede_add, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 110, 20, 20));

        jTabbedPane1.addTab("eigene Stammdaten", jPanel1);

        jPanel4.add(jTabbedPane1, java.awt.BorderLayout.NORTH);

        jScrollPane2.setViewportView(jPanel4);

        jPanel3.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel3, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    /**
     * Deletes the Anrede shown in c_anrede after a Yes/No question. The combo index is used
     * directly as the anredenList index, which holds because anredenComboUpdate fills both in the
     * same order; with nothing selected the index is -1 and the method returns at once. A
     * vereinsdaten row still holding the deleted id later loads with no Anrede selected, since
     * selAnrede finds no match.
     */
    private void b_comboAnr_delActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_comboAnr_delActionPerformed
        int sel = c_anrede.getSelectedIndex();
        if (sel<0) {
            return;
        }
        getFromDb.anredenKl anr = (getFromDb.anredenKl)anredenList.get(sel);
        int antwort = JOptionPane.showConfirmDialog(null, "Anrede '"+anr.bezeichnung+"' wirklich löschen?", "", JOptionPane.YES_NO_OPTION);
        // Only Yes reloads the combo with no selection; No keeps the selection.
        if (antwort==JOptionPane.YES_OPTION) {
            get.delAnrede(connection, anr.id);
            anredenComboUpdate(false);
        }
        
    }//GEN-LAST:event_b_comboAnr_delActionPerformed

    /**
     * Gives the id stored in anredenr. With entries of ids 4, 7 and 9 and the second one chosen,
     * index 1 yields 7; with no selection it yields 0, which selAnrede later matches to no entry
     * unless some entry has id 0.
     */
    private int getSelAnrede() {
        int sel = c_anrede.getSelectedIndex();
        if (sel<0) {
            return(0);
        }
        getFromDb.anredenKl anr = (getFromDb.anredenKl)anredenList.get(sel);
        return(anr.id);        
    }
    
    /**
     * Adds an Anrede typed into an input dialog and reloads the combo with the last list entry
     * selected. The text goes to the database as typed; the trim only serves the blank check.
     */
    private void b_comboAnr_addActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_comboAnr_addActionPerformed
        String input = JOptionPane.showInputDialog(null, "Geben Sie eine neue Anrede ein!");
        // Abbrechen or an empty entry adds nothing and keeps the selection.
        if (input == null || input.trim().length() == 0) {
            return;
        }
        get.addAnrede(connection, input);
        anredenComboUpdate(true);
    }//GEN-LAST:event_b_comboAnr_addActionPerformed
    /**
     * Reloads anredenList and rebuilds c_anrede from it, keeping both index-aligned. With neu true
     * the last entry is selected, index 2 for three entries, and an empty list gives -1, which
     * clears the selection. A JComboBox selects the first item added to an empty model, so the
     * explicit setSelectedIndex(-1) is what leaves the combo without a selection when neu is
     * false.
     */
    public void anredenComboUpdate(boolean neu) {
        anredenList = get.getAnredenFromDb(connection);
        c_anrede.removeAllItems();
        if (anredenList != null) {
            for (int i=0;i<anredenList.size();i++) {
                getFromDb.anredenKl anr = (getFromDb.anredenKl)anredenList.get(i);
                c_anrede.addItem(anr.bezeichnung);
            }
        }
        if (neu) {
            c_anrede.setSelectedIndex(anredenList.size()-1);
        } else {
            c_anrede.setSelectedIndex(-1);
        }
    }
    
    /**
     * Clears the selection first, so an unknown id, 0 or a null anredenList shows no Anrede
     * instead of the previous row's. The loop does not stop at a match, so with duplicate ids the
     * last one wins.
     */
    private void selAnrede(int id) {
        c_anrede.setSelectedIndex(-1);
        if (anredenList != null) {
            for (int i=0;i<anredenList.size();i++) {
                getFromDb.anredenKl anr = (getFromDb.anredenKl)anredenList.get(i);
                if (anr.id==id) {
                    c_anrede.setSelectedIndex(i);
                }
            }
        }
    }
    /**
     * Lets the user pick a logo image and shows it at once; the path is only kept in aktuellerPath
     * until Speichern writes it. Cancelling leaves both the path and the picture unchanged. The
     * chooser is parented to manager.mainframe, so setManager must have been called.
     */
    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        FileFilter filefilter = new javax.swing.filechooser.FileFilter() {
            // Die Methode spezifiziert, welche Dateien angezeigt werden
            public boolean accept(File f) {
                // Dateiname
                String datei = f.getName();
                String ext = "";

                // Wenn es sich um ein Verzeichnis handelt, soll es angezeigt
                // werden.
                if (f.isDirectory()) {
                    return true;
                }

                // Dateiendung ermitteln
                try {
                    // lastIndexOf returns -1 for a name without a dot, so substring(0) yields the
                    // whole name: a file named just png is accepted too. For logo.Png the
                    // extension is Png, which matches case-insensitively.
                    ext = datei.substring(datei.lastIndexOf(".") + 1);
                } catch (java.lang.StringIndexOutOfBoundsException e) {
                }

                // Handelt es sich um .JPEG ??
                if (ext.trim().compareToIgnoreCase("JPEG") == 0) {
                    return true;
                }

                // Handelt es sich um .GIF ??
                if (ext.trim().compareToIgnoreCase("GIF") == 0) {
                    return true;
                }
                
                // Handelt es sich um .JPG ??
                if (ext.trim().compareToIgnoreCase("JPG") == 0) {
                    return true;
                }
                
                // Handelt es sich um .PNG ??
                if (ext.trim().compareToIgnoreCase("PNG") == 0) {
                    return true;
                }
                return false;
            }

            public String getDescription() {
                return "JPG, PNG und GIF-Bilder";
            }
        };
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(filefilter);
        int returnVal = chooser.showOpenDialog(manager.mainframe);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            // getPath keeps the separators the chooser delivers; Speichern turns them into '*'
            // before storing.
            aktuellerPath = chooser.getSelectedFile().getPath();
            picCalc.showPic(aktuellerPath, L_foto);
        }
    }//GEN-LAST:event_jButton7ActionPerformed

    /**
     * The row goes back to the sender only when modtoRecive has armed transmit, and the flag is
     * reset after one delivery, so each request hands back one row. If sender is null the
     * exception is swallowed and the frame stays open with transmit still set.
     */
    private void TB_vereinsdatenMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_TB_vereinsdatenMouseClicked
        if (evt.getClickCount() == 2) {
            if (transmit) {
                try {
                    sender.Datas("stammdaten", aktuellevereinnr);
                    transmit = false;
                    setVisible(false);
                } catch (java.lang.NullPointerException e) {
                }
            }
        }
    }//GEN-LAST:event_TB_vereinsdatenMouseClicked

    /**
     * Hands aktuellevereinnr to the sender and hides the frame whether transmit is armed or not.
     * Unlike the double-click path there is no null guard, so setSender must have been called.
     * With no row chosen or saved the value sent is the initial "0".
     */
    private void B_okActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_B_okActionPerformed
        sender.Datas("stammdaten", aktuellevereinnr);
        setVisible(false);
    }//GEN-LAST:event_B_okActionPerformed

    /**
     * Only hides the frame; unsaved edits stay in the fields and isnew keeps its value, so
     * reopening shows the same state.
     */
    private void B_abbruchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_B_abbruchActionPerformed
        setVisible(false);
    }//GEN-LAST:event_B_abbruchActionPerformed

    /**
     * Prepares an empty form for a new row, and isnew makes the next Speichern insert. The Anrede
     * combo is left as it is, so its current selection goes into the insert. The blank image path
     * is stored as *bilder*leer.gif; loading such a row with fest false turns it back into
     * /bilder/leer.gif, and both branches of the file check then pass that same path to showPic.
     */
    private void B_neuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_B_neuActionPerformed
        isnew = true;
        E_steuernummer.setText("");
        E_name1.setText("");
        E_name2.setText("");
        E_name3.setText("");
        E_ansprechpartner.setText("");
        E_strasse.setText("");
        E_ort.setText("");
        E_plz.setText("");
        E_telefon.setText("");
        E_fax.setText("");
        E_funk.setText("");
        E_mail.setText("");
        E_homepage.setText("");
        aktuellerPath = "/bilder/leer.gif";
        L_foto.setIcon(new javax.swing.ImageIcon(getClass().getResource("/bilder/leer.gif")));
    }//GEN-LAST:event_B_neuActionPerformed

    /**
     * Deletes the selected table row after an OK/Cancel question. The key comes from
     * TD_vereinsdaten for that row and is appended unquoted to the WHERE clause. The shared field
     * sql is reused, with newQuery starting a fresh statement each time.
     */
    private void B_löschenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_B_löschenActionPerformed
        if (TB_vereinsdaten.getSelectedRow() == -1) {
            JOptionPane.showMessageDialog(this, "Sie haben keinen Datensatz ausgewählt.", "ACHTUNG", JOptionPane.ERROR_MESSAGE);
            return;
        }
        int m = JOptionPane.showConfirmDialog(this, "Wollen Sie diesen Datensatz wirklich Löschen ", "ACHTUNG", JOptionPane.OK_CANCEL_OPTION);
        if (m == JOptionPane.OK_OPTION) {
            sql.newQuery("DELETE FROM vereinsdaten WHERE vereinnr=" + TD_vereinsdaten.getKey(TB_vereinsdaten.getSelectedRow()), false);
            connection.execSQL(sql);
            // The fields still show the deleted row; Speichern stores them as a new one.
            isnew = true;
            manager.updateAll();
        }
    }//GEN-LAST:event_B_löschenActionPerformed

    /**
     * Writes the form to vereinsdaten and then reloads the table list. Both branches write the
     * same fifteen form columns plus kitaid; only the update also writes fest. anredenr goes
     * through dbString like the text fields, while kitaid is added as it stands.
     */
    private void B_speichernActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_B_speichernActionPerformed
        // A local builder shadows the field sql, so a save never disturbs a query that
        // updateDLG(String) or the delete built on the field.
        sqlConstructor sql = new sqlConstructor();
        // isnew is set by B_neu and by a delete, and cleared by codeSelected and by an insert.
        if (isnew) {
            sql.prepInsert("vereinsdaten");

            // Foto is stored with every '/' and '\' turned into '*'. On load, updateDLG turns each
            // '*' back into '/', so "C:\bilder\logo.png" is saved as "C:*bilder*logo.png" and
            // read back as "C:/bilder/logo.png".
            sql.addValues("Foto", sql.dbString(aktuellerPath.replace('/', '*').replace('\\', '*')));
            sql.addValues("name1", sql.dbString(E_name1.getText()));
            sql.addValues("steuernummer", sql.dbString(E_steuernummer.getText()));
            sql.addValues("name2", sql.dbString(E_name2.getText()));
            sql.addValues("name3", sql.dbString(E_name3.getText()));
            // The id from getSelAnrede as a string, "0" when no Anrede is chosen.
            sql.addValues("anredenr", sql.dbString(""+getSelAnrede()));
            sql.addValues("ansprechpartner", sql.dbString(E_ansprechpartner.getText()));
            sql.addValues("strasse", sql.dbString(E_strasse.getText()));
            sql.addValues("ort", sql.dbString(E_ort.getText()));
            sql.addValues("plz", sql.dbString(E_plz.getText()));
            sql.addValues("telefon", sql.dbString(E_telefon.getText()));
            sql.addValues("homepage", sql.dbString(E_homepage.getText()));
            sql.addValues("funk", sql.dbString(E_funk.getText()));
            sql.addValues("fax", sql.dbString(E_fax.getText()));
            sql.addValues("mail", sql.dbString(E_mail.getText()));
            sql.addValues("kitaid", kitamain.kitaid);
            sql.endInsert();

            connection.execSQL(sql);
            // From now on Speichern updates the row just inserted.
            aktuellevereinnr = "" + get.getCurrentId(connection, "vereinsdaten");
            isnew = false;

        } else {
            sql.prepUpdate("vereinsdaten");

            sql.addValuesUpdate("steuernummer", sql.dbString(E_steuernummer.getText()));

            sql.addValuesUpdate("Foto", sql.dbString(aktuellerPath.replace('/', '*').replace('\\', '*')));
            sql.addValuesUpdate("name1", sql.dbString(E_name1.getText()));
            sql.addValuesUpdate("name2", sql.dbString(E_name2.getText()));
            sql.addValuesUpdate("name3", sql.dbString(E_name3.getText()));
            sql.addValuesUpdate("anredenr", sql.dbString(""+getSelAnrede()));
            sql.addValuesUpdate("ansprechpartner", sql.dbString(E_ansprechpartner.getText()));
            sql.addValuesUpdate("strasse", sql.dbString(E_strasse.getText()));
            sql.addValuesUpdate("ort", sql.dbString(E_ort.getText()));
            sql.addValuesUpdate("plz", sql.dbString(E_plz.getText()));
            sql.addValuesUpdate("telefon", sql.dbString(E_telefon.getText()));
            sql.addValuesUpdate("homepage", sql.dbString(E_homepage.getText()));
            sql.addValuesUpdate("funk", sql.dbString(E_funk.getText()));
            sql.addValuesUpdate("fax", sql.dbString(E_fax.getText()));
            sql.addValuesUpdate("mail", sql.dbString(E_mail.getText()));
            // The update always writes fest = 0, and a path loaded with fest set already carries
            // kitamain.basedir. The next load of this row therefore reads Foto as a full path.
            sql.addValuesUpdate("fest","0");
            sql.addValuesUpdate("kitaid", kitamain.kitaid);
            // The row to update is aktuellevereinnr, which codeSelected or updateDLG(String) set
            // when a table row was chosen, or the insert before. Its initial value is "0".
            sql.endUpdate("vereinnr=" + aktuellevereinnr);

            connection.execSQL(sql);

        }
        // Reloads only the table list; the form keeps what was typed and aktuellevereinnr still
        // names the saved row.
        updateDLG();
    }//GEN-LAST:event_B_speichernActionPerformed


    public String getGroup() {
        return ("Daten");
    }

    /**
     * Returns the index stored by setIndex; it is 0 until setIndex runs.
     */
    public int getIndex() {
        return (index);
    }

    /**
     * The write flag governs Speichern and Neu, the delete flag Löschen. OK, Abbrechen and the
     * logo button stay enabled.
     */
    public void setAcces(boolean read, boolean write, boolean delete) {
        B_speichern.setEnabled(write);
        B_löschen.setEnabled(delete);
        B_neu.setEnabled(write);
    }

    /**
     * Every handler that touches connection, TD_vereinsdaten or anredenList depends on this having
     * run. The table loader gets its key and query before updateDLG() runs, because that method
     * calls TD_vereinsdaten.update(). The Anrede list is loaded afterwards with no selection; a
     * row loaded before it finds a null anredenList, and selAnrede then leaves the combo empty.
     */
    public void setDBConnection(sqlControl dbcon) {
        connection = dbcon;
        CD_anrede = new comboData("anrede", connection);
        TD_vereinsdaten = new tableData(TB_vereinsdaten, connection);
        TD_vereinsdaten.setKey("vereinnr");
        // setKey names vereinnr as the column whose value getKey returns for a table row.
        TD_vereinsdaten.setQuery("select vereinnr, name1 from vereinsdaten order by name1");
        updateDLG();
        anredenComboUpdate(false);
    }

    public void setIndex(int ind) {
        index = ind;
    }

    /**
     * The manager supplies the parent frame for the logo chooser and is told to updateAll after a
     * delete.
     */
    public void setManager(workSpaceControler wkspcl) {
        manager = wkspcl;
    }

    /**
     * Loads one vereinsdaten row into the form by key. aktuellevereinnr is set before the query,
     * so a later Speichern updates this key even when no row matches; in that case the fields keep
     * their previous content.
     */
    public void updateDLG(String schlüssel) {
        aktuellevereinnr = schlüssel;
        sql.newQuery("select A.steuernummer,A.Foto,A.fest,A.name1,A.name2,A.name3,A.anredenr,A.ansprechpartner,A.strasse,A.ort,A.plz,A.telefon,A.fax,A.funk,A.mail,A.homepage from vereinsdaten A where vereinnr=" + aktuellevereinnr, true);
        connection.execSQL(sql);
        if (connection.cursorNext()) {
            // Foto holds the stored path with every separator written as '*'; how it is turned
            // back depends on fest.
            aktuellerPath = connection.getResult("Foto");
            if (connection.getResultBoolean("fest")) {
                // With fest set the path is relative to kitamain.basedir and each '*' becomes a
                // backslash: a basedir of C:\kita and a Foto of bilder*logo.png give
                // C:\kita\bilder\logo.png. A missing file shows the blank image instead.
                File file = new File(kitamain.basedir + "\\" + aktuellerPath.replace('*', '\\'));
                if (file.exists()) {
                    picCalc.showPic(kitamain.basedir + "\\" + aktuellerPath.replace('*', '\\'), L_foto);
                } else {
                    picCalc.showPic("/bilder/leer.gif", L_foto);
                }
                // Speichern writes fest = 0, so the path takes the base directory along.
                aktuellerPath = (kitamain.basedir + aktuellerPath).replace('/', '*').replace('\\', '*');
            } else {
                // Without fest the stored path is complete; each '*' becomes '/', which
                // java.io.File also accepts on Windows.
                File file = new File(aktuellerPath.replace('*', '/'));
                if (file.exists()) {
                    picCalc.showPic(aktuellerPath.replace('*', '/'), L_foto);
                } else {
                    picCalc.showPic("/bilder/leer.gif", L_foto);
                }
            }
            // Relies on anredenComboUpdate having filled anredenList, otherwise no Anrede is
            // selected.
            selAnrede(connection.getResultInt("anredenr"));
            // Each column read here is one that Speichern writes, so a saved form loads back into
            // the same fields.
            E_ansprechpartner.setText(connection.getResult("ansprechpartner"));
            E_name1.setText(connection.getResult("name1"));
            E_steuernummer.setText(connection.getResult("steuernummer"));
            E_name2.setText(connection.getResult("name2"));
            E_name3.setText(connection.getResult("name3"));
            E_strasse.setText(connection.getResult("strasse"));
            E_ort.setText(connection.getResult("ort"));
            E_plz.setText(connection.getResult("plz"));
            E_telefon.setText(connection.getResult("telefon"));
            E_fax.setText(connection.getResult("fax"));
            E_funk.setText(connection.getResult("funk"));
            E_mail.setText(connection.getResult("mail"));
            E_homepage.setText(connection.getResult("homepage"));
        }
    }

    public void setSender(comInterf send) {
        sender = send;
    }

    /**
     * A non-empty selection takes the row's key, clears isnew so Speichern updates that row, and
     * loads it. An empty selection changes nothing, so the form and aktuellevereinnr keep the last
     * row.
     */
    public void codeSelected() {
        if (TB_vereinsdaten.getSelectedRowCount() != 0) {
            aktuellevereinnr = TD_vereinsdaten.getKey(TB_vereinsdaten.getSelectedRow());
            isnew = false;
            updateDLG(aktuellevereinnr);
        }
    }

    /**
     * Reloads the table list through TD_vereinsdaten, so it needs setDBConnection to have created
     * that loader.
     */
    public void updateDLG() {
        // Single selection: getSelectedRow therefore always names the one chosen row.
        TB_vereinsdaten.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        TD_vereinsdaten.update();
    }


    /**
     * Incoming data from other dialogs is ignored; this frame only sends through sender.Datas.
     */
    public void Datas(String typ, String datas) {
    }

    /**
     * Arms transmit so that the next double-click on a row sends its vereinnr to the sender and
     * hides the frame.
     */
    public void modtoRecive() {
        transmit = true;
    }
    /**
     * Starts true, so a Speichern before any row is chosen inserts.
     */
    private boolean isnew = true;
    /**
     * Key of the row shown in the form, kept as a string because it is concatenated into SQL and
     * passed to sender.Datas; "0" until a row is chosen or inserted.
     */
    private String aktuellevereinnr = "0";
    private javax.swing.JButton B_abbruch;
    private javax.swing.JButton B_löschen;
    private javax.swing.JButton B_neu;
    private javax.swing.JButton B_ok;
    private javax.swing.JButton B_speichern;
    private javax.swing.JTextField E_ansprechpartner;
    private javax.swing.JTextField E_fax;
    private javax.swing.JTextField E_funk;
    private javax.swing.JTextField E_homepage;
    private javax.swing.JTextField E_mail;
    private javax.swing.JTextField E_name1;
    private javax.swing.JTextField E_name2;
    private javax.swing.JTextField E_name3;
    private javax.swing.JTextField E_ort;
    private javax.swing.JTextField E_plz;
    private javax.swing.JTextField E_steuernummer;
    private javax.swing.JTextField E_strasse;
    private javax.swing.JTextField E_telefon;
    private javax.swing.JLabel L_foto;
    private javax.swing.JTable TB_vereinsdaten;
    private javax.swing.JButton b_comboAnr_add;
    private javax.swing.JButton b_comboAnr_del;
    private javax.swing.JButton b_comboAnrede_add;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JComboBox c_anrede;
    private javax.swing.JButton jButton7;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTabbedPane jTabbedPane1;
    /**
     * Shared query builder for updateDLG(String) and the delete; Speichern uses its own.
     */
    private sqlConstructor sql;
    private sqlControl connection;
    private int index;
    private workSpaceControler manager;
    private comInterf sender;
    private searchConstructor search;
    /**
     * Logo path of the form, with separators from the chooser, from Neu or from a loaded row;
     * Speichern turns every slash and backslash into '*' in either case. Empty until a logo is
     * chosen, a row is loaded or Neu is pressed.
     */
    private String aktuellerPath = "";
    private comboData CD_anrede;
    /**
     * Set by modtoRecive and cleared after one double-click delivery.
     */
    private boolean transmit = false;
    private WaitingDlg wdlg = null;
    /**
     * Raw list of getFromDb.anredenKl entries, index-aligned with the items of c_anrede; null
     * until the first load.
     */
    private LinkedList anredenList;
    private tableData codeUpdate;
    private tableCustom tc;
    /**
     * Table loader bound to TB_vereinsdaten and created in setDBConnection; getKey maps a table
     * row to its vereinnr.
     */
    private tableData TD_vereinsdaten;
}

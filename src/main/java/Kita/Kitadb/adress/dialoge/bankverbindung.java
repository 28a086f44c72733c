/*
 * Shows and edits the bank accounts in the bank table for the current kitaid, in an internal frame
 * with a read-only table, an edit tab and a search tab. Selecting a table row runs codeSelected,
 * which loads that row into the text fields through updateDLG(String). Speichern then inserts or
 * updates depending on isnew, and Löschen deletes the selected key; both end with
 * manager.updateAll. setDBConnection must run before the table, saving, deleting or searching are
 * used, because it sets connection and creates TD_bank. After modtoRecive, a double-click passes
 * the current banknr to the sender given by setSender and hides the frame; OK does the same in any
 * mode.
 */
package Kita.Kitadb.adress.dialoge;

import Kita.Kitadb.adress.klassen.getFromDb;
import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.dialoge.tableCustom;
import Kita.Kitadb.global.textFocusListener;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.tools.PrintNeu;
import Kita.Kitadb.tools.WaitingDlg;
import Kita.Kitadb.tools.searchConstructor;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.workSpaceControler;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

public class bankverbindung extends JInternalFrame implements comInterf, dialogDispet, accesControl
{
    private JButton B_löschen;
    private JButton B_neu;
    private JButton B_ok;
    private JButton B_speichern;
    private JButton B_suchen;
    private JComboBox CB_colname;
    private JTextField E_bank;
    private JTextField E_bic;
    private JTextField E_blz;
    private JTextField E_iban;
    private JTextField E_kontonummer;
    private JTextField E_search;
    private JLabel L_search1;
    private JRadioButton RB_like;
    private JRadioButton RB_soundex;
    private JTable TB_bank;
    private ButtonGroup buttonGroup1;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JTabbedPane jTabbedPane1;
    private JPanel l_type;
    private JButton printList;


    /**
     * Shared query builder for loading one record and for deleting; saving uses a local builder of
     * its own.
     */
    private sqlConstructor sql;
    /**
     * Set only by setDBConnection; every database call in this frame goes through it.
     */
    private sqlControl connection;
    /**
     * Stored by setIndex and returned by getIndex; nothing else here reads it.
     */
    private int index;
    private workSpaceControler manager;
    /**
     * Receives the chosen banknr from OK and from receive-mode double-clicks; null until setSender
     * is called.
     */
    private comInterf sender;
    private tableData codeUpdate;
    private tableCustom tc;


    public bankverbindung()
    {
        // Widgets must exist first, since every following step attaches listeners or models to
        // them.
        initComponents();
        sql = new sqlConstructor();
        E_bank.addFocusListener(new textFocusListener());
        E_blz.addFocusListener(new textFocusListener());
        E_bic.addFocusListener(new textFocusListener());
        E_iban.addFocusListener(new textFocusListener());
        E_kontonummer.addFocusListener(new textFocusListener());

        // Any change of the table selection runs codeSelected, including the clearSelection in
        // Neu; codeSelected acts only while a row is selected.
        TB_bank.getSelectionModel().addListSelectionListener(new
                javax.swing.event.ListSelectionListener()
            {
                public void valueChanged(javax.swing.event.ListSelectionEvent evt)
                {
                    codeSelected();
                }
            });


        CB_colname.setModel(new DefaultComboBoxModel());
        // The search builder is created once here; suchen resets its where clause on each run.
        // Only the bank column is put into CB_colname.
        search = new searchConstructor("   ");
        search.addToColTrans("bank", "Bank");
        search.writeToCombo(CB_colname);


        // ESCAPE, bound below, is the only key mapped to this action in this frame; the tooltip,
        // help text, icon and accelerator properties are not bound to any key map here.
        Action action = new AbstractAction("Action Name")
            {
                {
                    putValue(Action.SHORT_DESCRIPTION, "Tool Tip Text");
                    putValue(Action.LONG_DESCRIPTION,
                        "Context-Sensitive Help Text");
                    Icon icon = new ImageIcon("icon.gif");
                    putValue(Action.SMALL_ICON, icon);
                    putValue(Action.MNEMONIC_KEY,
                        new Integer(KeyEvent.VK_A));
                    putValue(Action.ACCELERATOR_KEY,
                        KeyStroke.getKeyStroke("control F2"));
                }

                public void actionPerformed(ActionEvent evt)
                {
                    setEscapeseq();
                }
            };

        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes ESCAPE work wherever focus is inside the frame;
        // the action map links the shared name "Action Name" to the action.
        this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke
            .getKeyStroke("ESCAPE"), action.getValue(Action.NAME));
        this.getActionMap().put(action.getValue(Action.NAME), action);
    }

    /**
     * Hides rather than disposes, matching HIDE_ON_CLOSE, so the frame and its fields survive for
     * the next time it is shown.
     */
    private void setEscapeseq()
    {
        setVisible(false);
    }

    /**
     * Rebuilds the table query from the search tab. newWhere resets the clause each run, so
     * filters never pile up, and the kitaid condition keeps results to the current kita. Example:
     * with Enthält, column bank and text Spar, the clause is the kitaid test, AND, a like test of
     * bank against Spar, then order by bank.
     */
    private void suchen()
    {
        // RB_like and RB_soundex share buttonGroup1 and RB_like starts selected, so exactly one of
        // the two branches runs.
        if (RB_like.isSelected())
        {
            search.newWhere(" kitaid=" + kitamain.kitaid + " ");
            search.addVerknuepfung("AND");
            search.addLike((String) CB_colname.getSelectedItem(),
                E_search.getText());
            search.addVerknuepfung("order by bank");
        }

        if (RB_soundex.isSelected())
        {
            search.newWhere(" kitaid=" + kitamain.kitaid + " ");
            search.addVerknuepfung("AND");
            search.addSoundex((String) CB_colname.getSelectedItem(),
                E_search.getText());
            search.addVerknuepfung("order by bank");
        }

        // The new query stays set on TD_bank, so later calls to TD_bank.update, such as from
        // updateDLG(), keep showing the search result instead of the full list.
        TD_bank
            .setQuery(" select banknr,bank,blz,kontonummer,iban,bic from bank " +
            search.getWhere());
        TD_bank.update();
    }

    private void initComponents()//GEN-BEGIN:initComponents
    {
        // Builds and lays out all widgets: the table fills the center of jPanel4, the tabbed pane
        // with the edit and search tabs sits above it, and everything lies inside one scroll pane.
        // AbsoluteLayout places components by pixel constraints, where -1 stands for the preferred
        // size.
        buttonGroup1 = new ButtonGroup();
        jPanel3 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jPanel4 = new JPanel();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        TB_bank = new JTable();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        B_speichern = new JButton();
        B_löschen = new JButton();
        B_ok = new JButton();
        B_neu = new JButton();
        jPanel6 = new JPanel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        E_bic = new JTextField();
        E_iban = new JTextField();
        E_kontonummer = new JTextField();
        E_bank = new JTextField();
        E_blz = new JTextField();
        printList = new JButton();
        jPanel5 = new JPanel();
        L_search1 = new JLabel();
        CB_colname = new JComboBox<String>();
        E_search = new JTextField();
        l_type = new JPanel();
        RB_like = new JRadioButton();
        RB_soundex = new JRadioButton();
        B_suchen = new JButton();

        setClosable(true);
        setIconifiable(true);
        setResizable(true);
        setTitle("Bankverbindung");
        // Closing only hides the frame, so it can be shown again with its data intact.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setMaximizable(true);
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel4.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.BorderLayout());

        // The model starts with one empty row under the five visible headers until the first
        // TD_bank.update.
        TB_bank.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][] {
                    { null, null, null, null, null }
                },
                new String[] { "Bank", "BLZ", "Kontonr.", "IBAN", "BIC" }
            ) {
                // All five columns are read-only, so changes go only through the text fields and
                // Speichern.
                boolean[] canEdit = new boolean[] {
                        false, false, false, false, false
                    };

                public boolean isCellEditable(int rowIndex, int columnIndex)
                {
                    return canEdit[columnIndex];
                }
            });
        TB_bank.addMouseListener(new java.awt.event.MouseAdapter() {
                public void mouseClicked(java.awt.event.MouseEvent evt)
                {
                    TB_bankMouseClicked(evt);
                }
            });

        jScrollPane1.setViewportView(TB_bank);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel4.add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.add(jLabel1,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 240, -1, 60));

        B_speichern.setFont(new java.awt.Font("Dialog", 0, 12));
        B_speichern.setIcon(new ImageIcon(getClass().getResource("/bilder/speichern.gif")));
        B_speichern.setText("Speichern");
        B_speichern.setToolTipText("Speichern");
        B_speichern.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        B_speichern.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    B_speichernActionPerformed(evt);
                }
            });

        jPanel1.add(B_speichern,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(770, 20, -1, 30));

        B_löschen.setIcon(new ImageIcon(getClass().getResource("/bilder/Delete.gif")));
        B_löschen.setText("Löschen");
        B_löschen.setToolTipText("Löschen");
        B_löschen.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        B_löschen.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    B_löschenActionPerformed(evt);
                }
            });

        jPanel1.add(B_löschen,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(770, 60, 120, 30));

        B_ok.setFont(new java.awt.Font("Dialog", 0, 12));
        B_ok.setIcon(new ImageIcon(getClass().getResource("/bilder/TipOfTheDay24.gif")));
        B_ok.setText("OK");
        B_ok.setToolTipText("Bestätigen");
        B_ok.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        B_ok.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    B_okActionPerformed(evt);
                }
            });

        jPanel1.add(B_ok,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(770, 100, 120, 30));

        B_neu.setFont(new java.awt.Font("Dialog", 0, 12));
        B_neu.setIcon(new ImageIcon(getClass().getResource("/bilder/New24.gif")));
        B_neu.setText("Neu");
        B_neu.setToolTipText("Neuer Datensatz");
        B_neu.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        B_neu.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    B_neuActionPerformed(evt);
                }
            });

        jPanel1.add(B_neu,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(770, 140, 120, 30));

        jPanel6.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel6.setBorder(BorderFactory.createTitledBorder("Kontodaten"));
        jLabel3.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel3.setText("BLZ:");
        jPanel6.add(jLabel3,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 20, 50, -1));

        jLabel4.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel4.setText("Bank:");
        jPanel6.add(jLabel4,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 50, 50, -1));

        jLabel5.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel5.setText("Kontonummer:");
        jPanel6.add(jLabel5,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 80, 100, -1));

        jLabel6.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel6.setText("IBAN:");
        jPanel6.add(jLabel6,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 110, 50, -1));

        jLabel7.setFont(new java.awt.Font("Dialog", 0, 12));
        jLabel7.setText("BIC:");
        jPanel6.add(jLabel7,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 140, 40, -1));

        E_bic.setToolTipText("Bic eingeben");
        // The next-focus links form a cycle in screen order: BLZ, Bank, Kontonummer, IBAN, BIC and
        // back to BLZ.
        E_bic.setNextFocusableComponent(E_blz);
        E_bic.setBorder(BorderFactory.createEtchedBorder());
        jPanel6.add(E_bic,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 140, 300, -1));

        E_iban.setToolTipText("Iban eingeben");
        E_iban.setNextFocusableComponent(E_bic);
        E_iban.setBorder(BorderFactory.createEtchedBorder());
        jPanel6.add(E_iban,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 110, 300, -1));

        E_kontonummer.setToolTipText("Kontonummer eingeben");
        E_kontonummer.setNextFocusableComponent(E_iban);
        E_kontonummer.setBorder(BorderFactory.createEtchedBorder());
        jPanel6.add(E_kontonummer,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 80, 300, -1));

        E_bank.setToolTipText("Name der Bank eingeben");
        E_bank.setNextFocusableComponent(E_kontonummer);
        E_bank.setBorder(BorderFactory.createEtchedBorder());
        jPanel6.add(E_bank,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 50, 300, -1));

        E_blz.setToolTipText("Bankleitzahl eingeben");
        E_blz.setNextFocusableComponent(E_bank);
        E_blz.setBorder(BorderFactory.createEtchedBorder());
        jPanel6.add(E_blz,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 20, 300, -1));

        jPanel1.add(jPanel6,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 50, 450, 180));

        printList.setIcon(new ImageIcon(getClass().getResource("/Print24.gif")));
        printList.setText("Liste");
        printList.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    printListActionPerformed(evt);
                }
            });

        jPanel1.add(printList,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(770, 180, 120, 30));

        jTabbedPane1.addTab("Bankverbindung", jPanel1);

        jPanel5.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        L_search1.setFont(new java.awt.Font("Dialog", 0, 12));
        L_search1.setText("Suchen nach:");
        jPanel5.add(L_search1,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, -1));

        CB_colname.setFont(new java.awt.Font("Dialog", 0, 12));
        jPanel5.add(CB_colname,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(90, 10, 110, 20));

        // Pressing Enter in the search field runs the same search as Suche Starten.
        E_search.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    E_searchActionPerformed(evt);
                }
            });

        jPanel5.add(E_search,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 10, 130, -1));

        l_type.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        l_type.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                "Filter", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
                javax.swing.border.TitledBorder.DEFAULT_POSITION,
                new java.awt.Font("Dialog", 0, 12)));
        // Grouping the two filter buttons makes them mutually exclusive, which suchen relies on.
        buttonGroup1.add(RB_like);
        RB_like.setFont(new java.awt.Font("Dialog", 0, 12));
        RB_like.setSelected(true);
        RB_like.setText("Enthält");
        l_type.add(RB_like,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(6, 22, 108, 21));

        buttonGroup1.add(RB_soundex);
        RB_soundex.setFont(new java.awt.Font("Dialog", 0, 12));
        RB_soundex.setText("Unscharf");
        l_type.add(RB_soundex,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(6, 43, 108, 21));

        jPanel5.add(l_type,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 10, 120, 70));

        B_suchen.setFont(new java.awt.Font("Dialog", 0, 12));
        B_suchen.setText("Suche Starten");
        B_suchen.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt)
                {
                    B_suchenActionPerformed(evt);
                }
            });

        jPanel5.add(B_suchen,
            new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 20, -1, -1));

        jTabbedPane1.addTab("Suche", jPanel5);

        jPanel4.add(jTabbedPane1, java.awt.BorderLayout.NORTH);

        jScrollPane2.setViewportView(jPanel4);

        jPanel3.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel3, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    private void printListActionPerformed(ActionEvent evt)//GEN-FIRST:event_printListActionPerformed
    {//GEN-HEADEREND:event_printListActionPerformed
        // Hands over the table itself, so the report lists the rows currently shown, including any
        // search filter, using the bankverbindungen template.
        PrintNeu p = new PrintNeu(this);
        p.showReport(TB_bank, "/Kita/reportvorlagen/bankverbindungen.xml");
    }//GEN-LAST:event_printListActionPerformed

    private void TB_bankMouseClicked(MouseEvent evt)//GEN-FIRST:event_TB_bankMouseClicked
    {//GEN-HEADEREND:event_TB_bankMouseClicked
        // The first click of a double-click has already selected the row, so aktuellebanknr holds
        // that row's key when the second click arrives.
        if (evt.getClickCount() == 2)
        {
            if (transmit)
            {
                // If no sender was set, the NullPointerException from Datas is caught before
                // transmit is reset, so the frame stays open and stays in receive mode.
                try
                {
                    sender.Datas("bankverbindung", aktuellebanknr);
                    transmit = false;
                    setVisible(false);
                } catch (NullPointerException e)
                {
                }
            }
            else
            {
                // Outside receive mode a double-click just switches to the edit tab, where
                // codeSelected has already loaded the row.
                jTabbedPane1.setSelectedIndex(0);
            }
        }
    }//GEN-LAST:event_TB_bankMouseClicked

    private void E_searchActionPerformed(ActionEvent evt)//GEN-FIRST:event_E_searchActionPerformed
    {//GEN-HEADEREND:event_E_searchActionPerformed
        suchen();
    }//GEN-LAST:event_E_searchActionPerformed

    private void B_suchenActionPerformed(ActionEvent evt)//GEN-FIRST:event_B_suchenActionPerformed
    {//GEN-HEADEREND:event_B_suchenActionPerformed
        suchen();
    }//GEN-LAST:event_B_suchenActionPerformed

    private void B_okActionPerformed(ActionEvent evt)//GEN-FIRST:event_B_okActionPerformed
    {//GEN-HEADEREND:event_B_okActionPerformed
        // Sends aktuellebanknr whether or not receive mode is on; this is "0" until a row has been
        // selected or inserted, and sender must have been set by setSender.
        sender.Datas("bankverbindung", aktuellebanknr);
        setVisible(false);
    }//GEN-LAST:event_B_okActionPerformed

    private void B_neuActionPerformed(ActionEvent evt)//GEN-FIRST:event_B_neuActionPerformed
    {//GEN-HEADEREND:event_B_neuActionPerformed
        // isnew is set before the selection is cleared; clearSelection fires codeSelected, which
        // does nothing without a selected row, so the fields stay empty and the next Speichern
        // inserts.
        isnew = true;
        TB_bank.clearSelection();
        E_blz.setText("");
        E_bank.setText("");
        E_kontonummer.setText("");
        E_iban.setText("");
        E_bic.setText("");
    }//GEN-LAST:event_B_neuActionPerformed

    private void B_löschenActionPerformed(ActionEvent evt)//GEN-FIRST:event_B_löschenActionPerformed
    {//GEN-HEADEREND:event_B_löschenActionPerformed
        // Deletes by the key of the selected table row, not by aktuellebanknr.
        if (TB_bank.getSelectedRow() == -1)
        {
            // Nichts ausgewählt
            JOptionPane.showMessageDialog(this,
                "Sie haben keinen Datensatz ausgewählt.", "ACHTUNG",
                JOptionPane.ERROR_MESSAGE);

            return;
        }

        // Sicherheitsabfrage vor dem Löschen
        int m = JOptionPane.showConfirmDialog(this,
                "Wollen Sie diesen Datensatz wirklich Löschen ", "ACHTUNG",
                JOptionPane.OK_CANCEL_OPTION);

        if (m == JOptionPane.YES_OPTION)
        {
            // The key is looked up in TD_bank by the selected row index and joined into the
            // statement as text.
            sql.newQuery("DELETE FROM bank WHERE banknr=" +
                TD_bank.getKey(TB_bank.getSelectedRow()), false);
            connection.execSQL(sql);
            // The fields still show the deleted row; Speichern stores them as a new one.
            isnew = true;
            manager.updateAll();
        }
    }//GEN-LAST:event_B_löschenActionPerformed

    /**
     * The choice between INSERT and UPDATE depends only on isnew. It is true at start, after Neu
     * and after a delete, and false after a row was selected or inserted.
     */
    private void B_speichernActionPerformed(ActionEvent evt)//GEN-FIRST:event_B_speichernActionPerformed
    {//GEN-HEADEREND:event_B_speichernActionPerformed
        // A local builder shadows the field sql, so the shared builder used by updateDLG(String)
        // and the delete is left untouched.
        sqlConstructor sql = new sqlConstructor();

        //wenn für die Bank eine neue Bank eingegeben wird
        if (isnew)
        {
            sql.prepInsert("bank");
            sql.addValues("blz", sql.dbString(E_blz.getText()));
            sql.addValues("bank", sql.dbString(E_bank.getText()));
            sql.addValues("kontonummer", sql.dbString(E_kontonummer.getText()));
            sql.addValues("iban", sql.dbString(E_iban.getText()));
            sql.addValues("bic", sql.dbString(E_bic.getText()));
            // Storing kitaid makes the new row match the kitaid filter of the table and search
            // queries.
            sql.addValues("kitaid", kitamain.kitaid);
            sql.endInsert();
            connection.execSQL(sql);
            // From now on Speichern updates the row just inserted.
            aktuellebanknr = "" + new getFromDb().getCurrentId(connection, "bank");
            isnew = false;
        }

        //wenn die vorhandenen Daten verändert wurden
        else
        {
            // The UPDATE targets aktuellebanknr, the row selected or inserted last.
            sql.prepUpdate("bank");
            sql.addValuesUpdate("blz", sql.dbString(E_blz.getText()));
            sql.addValuesUpdate("bank", sql.dbString(E_bank.getText()));
            sql.addValuesUpdate("kontonummer",
                sql.dbString(E_kontonummer.getText()));
            sql.addValuesUpdate("iban", sql.dbString(E_iban.getText()));
            sql.addValuesUpdate("bic", sql.dbString(E_bic.getText()));
            sql.addValuesUpdate("kitaid", kitamain.kitaid);
            // For aktuellebanknr "7" the condition passed is banknr=7.
            sql.endUpdate("banknr=" + aktuellebanknr);
            connection.execSQL(sql);
        }

        // Runs after either branch; manager must have been set through setManager.
        manager.updateAll();
    }//GEN-LAST:event_B_speichernActionPerformed

    public String getGroup()
    {
        return "Daten";
    }

	/* (¨Kommentar)
	 * @see Kita.Kitadb.dialoge.comInterf#getIndex()
	 */
    public int getIndex()
    {
        return index;
    }

	/* (¨Kommentar)
	 * @see Kita.Kitadb.dialoge.accesControl#setAcces(boolean, boolean, boolean)
	 */
    public void setAcces(boolean read, boolean write, boolean delete)
    {
        // read is ignored; write controls Speichern and Neu, delete controls Löschen, while OK,
        // search and print stay enabled.
        B_speichern.setEnabled(write);
        B_löschen.setEnabled(delete);
        B_neu.setEnabled(write);
    }

	/* (¨Kommentar)
	 * @see Kita.Kitadb.dialoge.comInterf#setDBConnection(Kita.Kitadb.dbacces.sqlControl)
	 */
    public void setDBConnection(sqlControl dbcon)
    {
        // Creates the table binding with banknr as row key and a query limited to the current
        // kitaid and sorted by bank, then loads it through updateDLG(). Selection, saving,
        // deleting and searching all use connection and TD_bank, so this must run before any of
        // them.
        connection = dbcon;
        TD_bank = new tableData(TB_bank, connection);
        TD_bank.setKey("banknr");
        TD_bank
            .setQuery("select banknr,bank,blz,kontonummer,iban,bic from bank where kitaid=" +
            kitamain.kitaid + " order by bank");
        updateDLG();
    }

	/* (¨Kommentar)
	 * @see Kita.Kitadb.dialoge.comInterf#setIndex(int)
	 */
    public void setIndex(int ind)
    {
        index = ind;
    }

	/* (¨Kommentar)
	 * @see Kita.Kitadb.dialoge.comInterf#setManager(Kita.Kitadb.workSpaceControler)
	 */
    public void setManager(workSpaceControler wkspcl)
    {
        manager = wkspcl;
    }

	/* (¨Kommentar)
	 * @see Kita.Kitadb.dialoge.comInterf#updateDLG(java.lang.String)
	 */
    public void updateDLG(String schlüssel)
    {
        // Makes the key current, then loads its record into the text fields. If the key matches no
        // row, aktuellebanknr still changes but the fields keep their previous text. The key is
        // joined into the SQL as given, so "12" gives where banknr=12.
        aktuellebanknr = schlüssel;
        sql.newQuery("select * from bank where banknr=" + aktuellebanknr, true);
        connection.execSQL(sql);

        // Only the first result row is read; banknr is used as the single row key.
        if (connection.cursorNext())
        {
            E_blz.setText(connection.getResult("blz"));
            E_bank.setText(connection.getResult("bank"));
            E_kontonummer.setText(connection.getResult("kontonummer"));
            E_iban.setText(connection.getResult("iban"));
            E_bic.setText(connection.getResult("bic"));
        }
    }

    public void setSender(comInterf send)
    {
        sender = send;
    }

    public void codeSelected()
    {
        // With a row selected, switches to editing mode and loads that row; selection changes that
        // leave no row selected keep the fields and isnew unchanged.
        if (TB_bank.getSelectedRowCount() != 0)
        {
            aktuellebanknr = TD_bank
                .getKey(TB_bank.getSelectedRow());
            isnew = false;
            updateDLG(aktuellebanknr);
        }
    }

    public void updateDLG()
    {
        // Single selection keeps getSelectedRow the only selected row, which codeSelected and
        // Löschen rely on; the reload uses whatever query TD_bank currently holds.
        TB_bank.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        TD_bank.update();
    }

    /**
     * This frame only sends data; incoming Datas and Datas2 calls do nothing.
     */
    public void Datas(String typ, String datas)
    {
    }

    public void modtoRecive()
    {
        // Receive mode lasts until a double-click sends successfully; OK does not reset it.
        transmit = true;
    }

    public void Datas2(String typ, Object datas)
    {
    }

    /**
     * Starts true, so a Speichern before any selection inserts a new row.
     */
    private boolean isnew = true;
    /**
     * Key of the record shown in the fields, as text; "0" until a row is selected or inserted.
     */
    private String aktuellebanknr = "0";
    /**
     * Binds TB_bank to query results and maps row indexes to banknr keys; created in
     * setDBConnection.
     */
    private tableData TD_bank;
    private searchConstructor search;
    /**
     * Receive-mode flag, set by modtoRecive and read by the table's double-click handler.
     */
    private boolean transmit = false;
    private WaitingDlg wdlg = null;
}

/*
 * An internal Swing window with two tabs. The first tab creates, edits and deletes fee classes,
 * each with a name, an amount and one of four payment intervals. The second tab shows, for one
 * year, each member's twelve monthly payments and their total. A left click on a month cell
 * records a payment through dbAccess.setBeitragBezahlt and then reloads the grid. setDBConnection
 * stores dbcon, puts the current year into the year field and reloads both tables through
 * updateDLG. The handlers rely on dbcon and on the TD_main and TD_bezahlt objects that those
 * reloads create, so setDBConnection comes before them.
 */
package Kita.Kitadb.verein.dialoge;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.dialoge.tableCustom;
import Kita.Kitadb.global.textFocusListener;
import Kita.Kitadb.tools.WaitingDlg;
import Kita.Kitadb.tools.print;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.verein.klassen.beitragsKl;
import Kita.Kitadb.verein.klassen.dbAccess;
import Kita.Kitadb.verein.klassen.dbGet;
import Kita.Kitadb.verein.klassen.tools;
import Kita.Kitadb.workSpaceControler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Fields and actions are shared by both tabs. The connection, the manager and the two tableData
 * key maps declared at the end of the class are the state that the handlers read.
 */
public class beitraege extends JInternalFrame implements comInterf, dialogDispet, accesControl{

    /**
     * One focus listener instance is shared by all three text fields. TB_main is limited to single
     * selection, so getSelectedRow names exactly the class that rowSelected, B_löschen and
     * B_speichern act on.
     */
    public beitraege() {
        initComponents();
        textFocusListener t=new textFocusListener();
        e_bezeichnung.addFocusListener(t);
        e_betrag.addFocusListener(t);
        e_jahr.addFocusListener(t);
        TB_main.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // valueChanged fires on every selection change, including clearSelection in B_neu;
        // rowSelected returns early when the selected row is -1, so clearing the selection leaves
        // the fields alone.
        TB_main.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
        public void valueChanged(ListSelectionEvent evt){
            rowSelected();
        }
        });
	}
    /**
     * The first tab holds the class fields, the interval radio group and the three buttons in
     * absolute positions above TB_main. The second tab holds the sort radios, the year field, the
     * Anzeigen button and TB_bezahlt.
     */
    private void initComponents() {

        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        buttonGroup3 = new ButtonGroup();
        jPanel3 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jPanel4 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        klassenPanel = new JPanel();
        oben = new JPanel();
        jPanel21 = new JPanel();
        r_monatlich = new JRadioButton();
        r_vierteljaehrlich = new JRadioButton();
        r_halbjaehrlich = new JRadioButton();
        r_jaehrlich = new JRadioButton();
        jPanel7 = new JPanel();
        jLabel11 = new JLabel();
        jLabel7 = new JLabel();
        e_betrag = new JTextField();
        e_bezeichnung = new JTextField();
        jLabel1 = new JLabel();
        B_löschen = new JButton();
        B_neu = new JButton();
        B_speichern = new JButton();
        unten = new JPanel();
        jScrollPane1 = new JScrollPane();
        TB_main = new JTable();
        jPanel1 = new JPanel();
        jScrollPane3 = new JScrollPane();
        TB_bezahlt = new JTable();
        e_jahr = new JTextField();
        jLabel2 = new JLabel();
        jButton1 = new JButton();
        jPanel22 = new JPanel();
        rad_sort_mnr = new JRadioButton();
        rad_sort_name = new JRadioButton();

        setClosable(true);
        // On close the frame is hidden rather than disposed, so the instance and its loaded tables
        // stay available.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Beiträge");
        jPanel3.setLayout(new BorderLayout());

        jPanel4.setLayout(new BorderLayout());

        klassenPanel.setLayout(new BorderLayout());

        klassenPanel.setPreferredSize(new Dimension(880, 290));
        oben.setLayout(new AbsoluteLayout());

        jPanel21.setLayout(new AbsoluteLayout());

        jPanel21.setBorder(new TitledBorder("Zahlung"));
        // The interval group starts with monatlich selected, and a ButtonGroup only moves the
        // selection, so one interval is always selected; B_speichern therefore always assigns a
        // zahlung of 1 to 4.
        r_monatlich.setSelected(true);
        r_monatlich.setText("monatlich");
        buttonGroup1.add(r_monatlich);
        jPanel21.add(r_monatlich, new AbsoluteConstraints(10, 20, 90, -1));

        r_vierteljaehrlich.setText("vierteljährlich");
        buttonGroup1.add(r_vierteljaehrlich);
        jPanel21.add(r_vierteljaehrlich, new AbsoluteConstraints(10, 40, 90, -1));

        r_halbjaehrlich.setText("halbjährlich");
        buttonGroup1.add(r_halbjaehrlich);
        jPanel21.add(r_halbjaehrlich, new AbsoluteConstraints(10, 60, 90, -1));

        r_jaehrlich.setText("jährlich");
        buttonGroup1.add(r_jaehrlich);
        jPanel21.add(r_jaehrlich, new AbsoluteConstraints(10, 80, 90, -1));

        oben.add(jPanel21, new AbsoluteConstraints(300, 0, 110, 110));

        jPanel7.setLayout(new AbsoluteLayout());

        jPanel7.setBorder(new TitledBorder("Beitragsklasse"));
        jLabel11.setText("Bezeichnung");
        jPanel7.add(jLabel11, new AbsoluteConstraints(10, 30, 70, 20));

        jLabel7.setText("Betrag");
        jPanel7.add(jLabel7, new AbsoluteConstraints(10, 70, 40, 20));

        // 4 is SwingConstants.RIGHT, which right-aligns the amount.
        e_betrag.setHorizontalAlignment(4);
        e_betrag.setToolTipText("Namen eingeben");
        e_betrag.setBorder(new EtchedBorder());
        jPanel7.add(e_betrag, new AbsoluteConstraints(80, 70, 160, -1));

        e_bezeichnung.setToolTipText("Bezeichnung des Kontakts eingeben (z.B. Musterfirma)");
        e_bezeichnung.setNextFocusableComponent(e_betrag);
        e_bezeichnung.setBorder(new EtchedBorder());
        jPanel7.add(e_bezeichnung, new AbsoluteConstraints(80, 30, 210, -1));

        jLabel1.setText("Euro");
        jPanel7.add(jLabel1, new AbsoluteConstraints(250, 70, -1, 20));

        oben.add(jPanel7, new AbsoluteConstraints(0, 0, 300, 110));

        B_löschen.setFont(new Font("Dialog", 0, 12));
        B_löschen.setText("Löschen");
        B_löschen.setIcon(new ImageIcon(getClass().getResource("/bilder/Delete.gif")));
        B_löschen.setToolTipText("Löschen");
        B_löschen.setHorizontalAlignment(SwingConstants.LEFT);
        B_löschen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                B_löschenActionPerformed(evt);
            }
        });

        oben.add(B_löschen, new AbsoluteConstraints(580, 50, 120, 30));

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

        oben.add(B_neu, new AbsoluteConstraints(580, 90, 120, 30));

        B_speichern.setFont(new Font("Dialog", 0, 12));
        B_speichern.setText("Speichern");
        B_speichern.setIcon(new ImageIcon(getClass().getResource("/bilder/speichern.gif")));
        B_speichern.setToolTipText("Speichern");
        B_speichern.setHorizontalAlignment(SwingConstants.LEFT);
        B_speichern.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                B_speichernActionPerformed(evt);
            }
        });

        oben.add(B_speichern, new AbsoluteConstraints(580, 10, 120, 30));

        klassenPanel.add(oben, BorderLayout.NORTH);

        unten.setLayout(new BorderLayout());

        // This placeholder model has one empty row. Every column is read-only through canEdit, so
        // a click selects a row instead of starting an edit.
        TB_main.setModel(new DefaultTableModel(
                new Object[][] {
                    { null, null, null},
                },
                new String [] {
                    "Bezeichnung", "Betrag", "Zahlung"
                }
                ) {
                    boolean[] canEdit = new boolean [] {
                        false, false, false
                    };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
                });
        TB_main.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                TB_mainMouseClicked(evt);
            }
        });

        jScrollPane1.setViewportView(TB_main);

        unten.add(jScrollPane1, BorderLayout.CENTER);

        klassenPanel.add(unten, BorderLayout.CENTER);

        jTabbedPane1.addTab("Beitragsklassen", klassenPanel);

        jPanel1.setLayout(new AbsoluteLayout());

        // The headers "1" to "12" sit at column indices 5 to 16. TB_bezahltMouseClicked subtracts
        // 4 from the column index to get the month, and TB_bezahlt.getColumn looks columns up by
        // these header names.
        TB_bezahlt.setModel(new DefaultTableModel(
                new Object[][] {
                    { null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null }
                },
                new String [] {
                    "Nr.", "Name", "Vorname", "Beitrag", "Zahlung", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "Jahr"
                }
                ) {
                    // No cell is editable, so payments change only through the mouse handler and a
                    // reload.
                    boolean[] canEdit = new boolean [] {
                        false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false, false
                    };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
                });
        TB_bezahlt.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                TB_bezahltMouseClicked(evt);
            }
        });

        jScrollPane3.setViewportView(TB_bezahlt);

        jPanel1.add(jScrollPane3, new AbsoluteConstraints(0, 160, 930, -1));

        e_jahr.setBorder(new EtchedBorder());
        jPanel1.add(e_jahr, new AbsoluteConstraints(60, 110, 70, -1));

        jLabel2.setText("Jahr");
        jPanel1.add(jLabel2, new AbsoluteConstraints(30, 110, -1, 20));

        jButton1.setText("Anzeigen");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton1, new AbsoluteConstraints(140, 103, -1, 30));

        jPanel22.setLayout(new AbsoluteLayout());

        jPanel22.setBorder(new TitledBorder("Sortieren nach"));
        rad_sort_mnr.setSelected(true);
        rad_sort_mnr.setText("Mitglieds-Nr.");
        buttonGroup2.add(rad_sort_mnr);
        jPanel22.add(rad_sort_mnr, new AbsoluteConstraints(10, 20, 90, -1));

        rad_sort_name.setText("Name");
        buttonGroup2.add(rad_sort_name);
        jPanel22.add(rad_sort_name, new AbsoluteConstraints(10, 40, 90, -1));

        jPanel1.add(jPanel22, new AbsoluteConstraints(10, 10, 110, 70));

        jTabbedPane1.addTab("Beiträge", jPanel1);

        jPanel4.add(jTabbedPane1, BorderLayout.CENTER);

        jScrollPane2.setViewportView(jPanel4);

        jPanel3.add(jScrollPane2, BorderLayout.CENTER);

        getContentPane().add(jPanel3, BorderLayout.CENTER);

        pack();
    }

    /**
     * The row's key is the bez.id of the payment record, because updateBezahltTable sets "bez.id"
     * as the key. Example: a click in the column headed "3" has index 7, and 7 - 4 gives month 3.
     * Clicks in the name, amount or total columns give values outside 1 to 12 and return without
     * writing.
     */
    private void TB_bezahltMouseClicked(MouseEvent evt){
        int id = Integer.parseInt(TD_bezahlt.getKey(TB_bezahlt.getSelectedRow()));
        // Spalten 5 bis 16 entsprechen den Monaten 1 bis 12
        int monat = TB_bezahlt.getSelectedColumn() -4;
        if(monat <1 || monat >12)
            return;
        // Only the left button records a payment. The whole table is then reloaded so the new
        // monthly value and the row total appear.
        if(evt.getButton()==MouseEvent.BUTTON1){
          dbAccess.setBeitragBezahlt(dbcon, id, monat);
          updateBezahltTable();
        }
    }

    /**
     * Reloads the grid for the year in the field and the sort order currently selected.
     */
    private void jButton1ActionPerformed(ActionEvent evt){                                         
       updateBezahltTable();
    }                                        

    private void initComboBoxen(){

    }

    private void TB_mainMouseClicked(MouseEvent evt) {//GEN-FIRST:event_TB_mainMouseClicked
    }//GEN-LAST:event_TB_mainMouseClicked

    private print getDruckreport(int id){
        print p = new print(manager.mainframe);
        return p;
    }

    /**
     * Fills the form from a freshly constructed beitragsKl and clears the selection. A following
     * save then sees no selected row, leaves the id as the constructor set it and stores a new
     * class. Delete and save call this through doClick to reset the form.
     */
    private void B_neuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_B_neuActionPerformed
        beitragsKl b = new beitragsKl();
        initTextFieldsBeitragsKlasse(b);
        TB_main.clearSelection();
    }//GEN-LAST:event_B_neuActionPerformed

    /**
     * Deleting needs a selected class; otherwise a message is shown and nothing happens.
     */
    private void B_löschenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_B_löschenActionPerformed
        int sel = TB_main.getSelectedRow();
        if(sel <0){
            JOptionPane.showMessageDialog(this,"Kein Datensatz ausgewählt");
            return;
        }
        int x = JOptionPane.showConfirmDialog(this,"Beitragsklasse wirklich löschen?","",javax.swing.JOptionPane.YES_NO_OPTION);
        // The key is read for the selected row before any reload, while TD_main still matches the
        // rows on screen.
        String id = TD_main.getKey(sel);
        // NO and closing the dialog delete nothing.
        if(x==JOptionPane.YES_OPTION){
            dbAccess.delFromDB(dbcon, Integer.parseInt(id), dbAccess.BEITRAGSKLASSE);
            // The form and selection are reset first, then only the class table is reloaded from
            // the database.
            B_neu.doClick();
            updateBeitragsklassenTable();
        }
    }//GEN-LAST:event_B_löschenActionPerformed

    /**
     * With a selected row, its key becomes b.id, so saveToDb writes to that class; with no
     * selection the id stays as new.
     */
    private void B_speichernActionPerformed(ActionEvent evt) {//GEN-FIRST:event_B_speichernActionPerformed
        int sel = TB_main.getSelectedRow();
        beitragsKl b = new beitragsKl();
        if(sel >= 0){
            b.id = Integer.parseInt(TD_main.getKey(sel));
        }
        b.bezeichnung = e_bezeichnung.getText();
        b.betrag = tools.parseFloat(e_betrag.getText());
        // Intervals map to codes 1 to 4, the same codes initTextFieldsBeitragsKlasse reads back.
        // updateBeitragsklassenTable joins on c_zahlungsweise.id = zahlung, so a class is listed
        // only if its code exists there.
        if(r_monatlich.isSelected())
            b.zahlung = 1;
        else if(r_vierteljaehrlich.isSelected())
            b.zahlung = 2;
        else if(r_halbjaehrlich.isSelected())
            b.zahlung = 3;
        else if(r_jaehrlich.isSelected())
            b.zahlung = 4;
        b.saveToDb(dbcon);
        // No local table reload happens here; after the form reset, refreshing is left to
        // manager.updateAll.
        B_neu.doClick();
        manager.updateAll();
    }//GEN-LAST:event_B_speichernActionPerformed

    public String getGroup() {
        return "Verwaltung";
    }

    /**
     * Returns the index the manager assigned through setIndex.
     */
    public int getIndex() {
        return index;
    }

    /**
     * Only the write flag is used. It switches all three class buttons together, while the payment
     * tab's clicks and Anzeigen stay active.
     */
    public void setAcces(boolean read, boolean write, boolean delete) {
        B_speichern.setEnabled(write);
        B_löschen.setEnabled(write);
        B_neu.setEnabled(write);
    }

    /**
     * The year field is filled before updateDLG because updateBezahltTable parses it. An empty
     * field would otherwise stop that reload with the invalid-year message.
     */
    public void setDBConnection(sqlControl dbcon) {
       this.dbcon = dbcon;
       e_jahr.setText(""+ tools.getAktuellesJahr());
       this.updateDLG();
    }

    public void setIndex(int ind) {
       index = ind;
    }

    public void setManager(workSpaceControler wkspcl) {
       manager = wkspcl;
    }

    public void updateDLG(String sch) {
       //egal
    }

    public void setSender(comInterf send) {
       this.sender = send;
    }

    /**
     * One reader instance serves both rowSelected and updateBezahltTable.
     */
    private dbGet get = new dbGet();

    /**
     * Loads the selected class fresh from the database by its key. If getBeitragsKlasse returns
     * null, the fields keep their previous contents.
     */
    public void rowSelected(){
        int sel = TB_main.getSelectedRow();
        if(sel<0)
            return;
        int id = Integer.parseInt(TD_main.getKey(sel));
        beitragsKl b = get.getBeitragsKlasse(dbcon, id);
        if(b!=null){
            initTextFieldsBeitragsKlasse(b);
        }
    }

    /**
     * The amount is shown with two decimals. A zahlung outside 1 to 4 matches no branch, so the
     * radio selected before stays selected.
     */
    public void initTextFieldsBeitragsKlasse(beitragsKl b){
        e_bezeichnung.setText(b.bezeichnung);
        e_betrag.setText(tools.floatToString(b.betrag,2));        
        if(b.zahlung == 1)
            r_monatlich.setSelected(true);
        else if(b.zahlung == 2)
            r_vierteljaehrlich.setSelected(true);
        else if(b.zahlung == 3)
            r_halbjaehrlich.setSelected(true);
        else if(b.zahlung == 4)
            r_jaehrlich.setSelected(true);
    }

    /**
     * Reloads both tables: the class list first, then the payment grid for the year in the field.
     */
    public void updateDLG() {
        updateBeitragsklassenTable();
        updateBezahltTable();
    }

    /**
     * A year that parses to zero or less shows a message and leaves the grid unchanged.
     */
    public void updateBezahltTable(){
        int jahr= tools.stringToInt(e_jahr.getText());
        if(jahr <= 0){
            JOptionPane.showMessageDialog(this,"Geben Sie ein gültiges Jahr ein!");
            return;
        }
        // Short years get 2000 added and are written back to the field. For example, "24" becomes
        // 2024, so the query and the field agree. Any value from 1 to 1999 takes this path.
        if(jahr<2000){
            jahr+= 2000;
            e_jahr.setText(""+jahr);
        }
          // prepareBezahltTable is called with the same year before the query runs, so its
          // database work for that year comes before the rows are read.
          get.prepareBezahltTable(dbcon,jahr);
        // A new tableData is built on each reload. Its key is bez.id, which TB_bezahltMouseClicked
        // reads back to find the record to update.
        TD_bezahlt=new tableData(TB_bezahlt,dbcon);
        TD_bezahlt.setKey("bez.id");
        TD_bezahlt.setQuery(getBezahltSQLquery(jahr));
        TD_bezahlt.update();

        // Columns are looked up by header name. JTable.getColumn throws IllegalArgumentException
        // if a header is renamed without changing these lines.
        TB_bezahlt.getColumn("Nr.").setPreferredWidth(80);
        TB_bezahlt.getColumn("Name").setPreferredWidth(200);
        TB_bezahlt.getColumn("Vorname").setPreferredWidth(150);
        TB_bezahlt.getColumn("Beitrag").setPreferredWidth(100);
        TB_bezahlt.getColumn("Zahlung").setPreferredWidth(150);
        TB_bezahlt.getColumn("Jahr").setPreferredWidth(120);

    }

    /**
     * Payments are joined to members, classes and payment intervals. Only members with mitglied
     * '1' in the given year are included. Each bez.id forms its own group, so the SUM is that
     * record's twelve months added, rounded to two places, and it fills the last column.
     */
    private String getBezahltSQLquery(int jahr){
        String ret="SELECT bez.id, mgl.kontaktnr, mgl.name, mgl.vorname, ROUND(bkl.betrag,2), "+
                "zahl.bezeichnung, ROUND(bez.b1,2), ROUND(bez.b2,2), ROUND(bez.b3,2), ROUND(bez.b4,2), "+
                "ROUND(bez.b5,2), ROUND(bez.b6,2), ROUND(bez.b7,2), ROUND(bez.b8,2), ROUND(bez.b9,2), "+
                "ROUND(bez.b10,2), ROUND(bez.b11,2), ROUND(bez.b12,2), ROUND( SUM( bez.b1 + bez.b2 + bez.b3 + bez.b4 + bez.b5 + bez.b6 + bez.b7 + bez.b8 + bez.b9 + bez.b10 + bez.b11 + bez.b12) ,2) "+
                "FROM v_beitraege bez, v_kontakte mgl, c_zahlungsweise zahl, v_beitragsklassen bkl "+
                "WHERE jahr='"+jahr+"' AND bez.mitgliedsid=mgl.id AND "+
                "mgl.mitglied='1' AND bkl.id=mgl.beitragsklasse AND bkl.zahlung=zahl.id "+
                "GROUP BY bez.id ";
        // The two sort radios share buttonGroup2 with one preselected, so exactly one ORDER BY is
        // appended. The trailing space after the GROUP BY clause keeps the two clauses apart.
        if(rad_sort_mnr.isSelected())
            ret= ret + "ORDER BY mgl.kontaktnr";
        else if(this.rad_sort_name.isSelected())
            ret= ret + "ORDER BY mgl.name";
        return ret;
    }

    /**
     * Rebuilds TB_main with id as the key that rowSelected, delete and save read back. The inner
     * join on c_zahlungsweise hides classes whose zahlung has no matching id. Rows come out in id
     * order.
     */
    public void updateBeitragsklassenTable(){
        TD_main=new tableData(TB_main,dbcon);
        TD_main.setKey("id");
        TD_main.setQuery("SELECT b.id, b.bezeichnung, ROUND(b.betrag,2), c.bezeichnung FROM v_beitragsklassen b, c_zahlungsweise c WHERE c.id=b.zahlung ORDER BY b.id");
        TD_main.update();
    }

    public void Datas(String typ, String datas) {
        //keine Modulverbindung
    }

    public void modtoRecive(){
        transmit = true;
    }

    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private ButtonGroup buttonGroup3;
    private JButton B_löschen;
    private JButton B_neu;
    private JButton B_speichern;
    private JTable TB_bezahlt;
    private JTable TB_main;
    private JTextField e_betrag;
    private JTextField e_bezeichnung;
    private JTextField e_jahr;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel11;
    private JLabel jLabel2;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel21;
    private JPanel jPanel22;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JTabbedPane jTabbedPane1;
    private JPanel klassenPanel;
    private JPanel oben;
    private JRadioButton r_halbjaehrlich;
    private JRadioButton r_jaehrlich;
    private JRadioButton r_monatlich;
    private JRadioButton r_vierteljaehrlich;
    private JRadioButton rad_sort_mnr;
    private JRadioButton rad_sort_name;
    private JPanel unten;

    private sqlConstructor sql;
    private sqlControl connection;
    private boolean isnew=true;
    private int index;

    private String aktuellekontaktenr="0";

    /**
     * The workspace manager, set by setManager; B_speichern calls updateAll on it after each save.
     */
    private workSpaceControler manager;
    private comInterf sender;
    /**
     * Maps TB_main rows to class ids. It is replaced on every reload, so a row index is only valid
     * until the next refresh.
     */
    private tableData TD_main;
    /**
     * Maps TB_bezahlt rows to payment-record ids. It is rebuilt on every call to
     * updateBezahltTable.
     */
    private tableData TD_bezahlt;
    private boolean transmit=false;
    private LinkedList abteilungenList;
    private tableData codeUpdate;

    /**
     * The connection passed to every query, load and save in this frame. It is assigned only in
     * setDBConnection.
     */
    private sqlControl dbcon;
    private tableCustom tc;
    private WaitingDlg wdlg=null;
}

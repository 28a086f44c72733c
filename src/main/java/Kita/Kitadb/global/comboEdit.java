/*
 * Edits a lookup table that has id and bezeichnung columns. The panel lists the rows on the left
 * and copies the selected row's text into an input field, and the Neu, Speichern and Löschen
 * buttons write through gdb and dbAccess and then reload the list. Static helpers use the same
 * table to map a combo box's text to an id and back, and to refill a combo box. openComboEditor
 * wraps the panel in a modal dialog. Only the two-argument constructor sets the connection, table
 * name and list data that the handlers use.
 */
package Kita.Kitadb.global;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.verein.klassen.dbAccess;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class comboEdit extends JPanel {
    
    private JTable TB_liste;
    private JButton b_loeschen;
    private JButton b_neu;
    private JButton b_speichern;
    private JTextField e_eingabe;
    private JLabel jLabel1;
    private JPanel p_Center;
    private JPanel p_Links;
    private JScrollPane sp_liste;    
    private tableData TD_liste;
    private String db;
    private sqlControl dbcon;     
    
    public comboEdit() {
        initComponents();
    }
    
    /**
     * db must name an existing table with id and bezeichnung columns, because it is concatenated
     * into every query that this panel and gdb build.
     */
    public comboEdit(sqlControl dbConnection, String dbName){
        initComponents();
        e_eingabe.addFocusListener(new textFocusListener());
        db=dbName;        
        dbcon=dbConnection;
        
        // ListSelection Listener zuweisen
        TB_liste.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent evt) {
                rowSelected();
            }
        });
        
        // The key column is set to id before the first update fills the table from the query.
        TD_liste=new tableData(TB_liste,dbcon);
        TD_liste.setKey("id");
        TD_liste.setQuery("SELECT id, bezeichnung FROM "+db+" ORDER BY bezeichnung ASC");
        TD_liste.update();                
    }       
    
    private void updateTable(){
        TD_liste.update();
    }
        
    /**
     * Runs on every selection change, including the clearSelection calls in save and new; ids of 0
     * or below leave the field unchanged.
     */
    private void rowSelected(){      
        int id=gt.getSelIdFromTable(TB_liste, TD_liste);
        if(id>0)
            e_eingabe.setText(gdb.getComboValueFromDb(dbcon, db, id));
    }

    private void initComponents() {
        p_Links = new JPanel();
        sp_liste = new JScrollPane();
        TB_liste = new JTable();
        p_Center = new JPanel();
        jLabel1 = new JLabel();
        e_eingabe = new JTextField();
        b_neu = new JButton();
        b_speichern = new JButton();
        b_loeschen = new JButton();

        setLayout(new BorderLayout());

        p_Links.setLayout(new BorderLayout());

        sp_liste.setPreferredSize(new Dimension(200, 200));
        // One read-only column; canEdit is indexed by column, so it covers only column 0.
        TB_liste.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "Bezeichnung"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        sp_liste.setViewportView(TB_liste);

        p_Links.add(sp_liste, BorderLayout.CENTER);

        add(p_Links, BorderLayout.WEST);

        p_Center.setLayout(new AbsoluteLayout());

        jLabel1.setText("Eingabe");
        p_Center.add(jLabel1, new AbsoluteConstraints(10, 20, -1, 20));

        e_eingabe.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        e_eingabe.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                e_eingabeActionPerformed(evt);
            }
        });
        // A width or height of -1 in AbsoluteConstraints means the component's preferred size is
        // used.
        p_Center.add(e_eingabe, new AbsoluteConstraints(10, 40, 150, -1));

        b_neu.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        b_neu.setIcon(new ImageIcon(getClass().getResource("/New.gif"))); // NOI18N
        b_neu.setText(" Neu");
        b_neu.setHorizontalAlignment(2);
        b_neu.setPreferredSize(new Dimension(145, 30));
        b_neu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_neuActionPerformed(evt);
            }
        });
        p_Center.add(b_neu, new AbsoluteConstraints(10, 70, 150, -1));

        b_speichern.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        b_speichern.setIcon(new ImageIcon(getClass().getResource("/Save24.gif"))); // NOI18N
        b_speichern.setText("Speichern");
        b_speichern.setHorizontalAlignment(2);
        b_speichern.setPreferredSize(new Dimension(145, 30));
        b_speichern.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_speichernActionPerformed(evt);
            }
        });
        p_Center.add(b_speichern, new AbsoluteConstraints(10, 120, 150, -1));

        b_loeschen.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        b_loeschen.setIcon(new ImageIcon(getClass().getResource("/Delete.gif"))); // NOI18N
        b_loeschen.setText("Löschen");
        b_loeschen.setHorizontalAlignment(2);
        b_loeschen.setPreferredSize(new Dimension(145, 30));
        b_loeschen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_loeschenActionPerformed(evt);
            }
        });
        p_Center.add(b_loeschen, new AbsoluteConstraints(10, 170, 150, -1));

        add(p_Center, BorderLayout.CENTER);
    }

    /**
     * The empty override makes setVisible calls on this panel do nothing; openComboEditor shows
     * the dialog, not the panel.
     */
    @Override
    public void setVisible(boolean aFlag) {
        
    }

    private void e_eingabeActionPerformed(ActionEvent evt) {
        // Pressing Enter in the field takes the same path as clicking Speichern.
        b_speichern.doClick();
    }

    private void b_loeschenActionPerformed(ActionEvent evt) {        
        int ret=dbAccess.delFromTable(dbcon, TB_liste, TD_liste, db);
        // The list and the field are reset only when dbAccess reports a positive result; otherwise
        // both stay unchanged.
        if(ret>0){
            updateTable();
            e_eingabe.setText("");
        }
    }

    private void b_speichernActionPerformed(ActionEvent evt) {
        String eingabe=e_eingabe.getText();
        if(eingabe.length()==0)return;
        // An exact match on the escaped text returns an id above 0, so a duplicate name is
        // rejected before anything is written.
        int id=gdb.getComboIdFromDb(dbcon, db, eingabe);
        if(id>0){
            gt.messageError(this, "Bereits vorhanden!");
            return;
        }
        gdb save=new gdb(dbcon,db);
        // gdb.save updates the row with this id when the id is positive and the row exists;
        // otherwise it inserts. With a row selected the entry is therefore renamed, and with none
        // a new one is added.
        save.id=gt.getSelIdFromTable(TB_liste, TD_liste);
        save.add("bezeichnung",eingabe);
        save.save();
        // Clearing the selection before the reload leaves the field free for the next entry; the
        // reload itself runs only after the write.
        TB_liste.clearSelection();
        updateTable();
        e_eingabe.setText("");
    }

    /**
     * Returns 0 when nothing is selected or no row has that exact text. The selected item must be
     * a String.
     */
    public static int getComboBoxSelectedId(sqlControl dbcon, String db, JComboBox cb){
        if(cb.getSelectedIndex()==-1)return 0;
        String item=(String) cb.getSelectedItem();        
        return gdb.getComboIdFromDb(dbcon, db, item);
    }
    
    /**
     * When the id is found, all items are replaced by that single value, so the box holds one
     * entry until fillComboBox runs again. An unknown id only clears the selection.
     */
    public static void setComboBoxItem(sqlControl dbcon, String db, JComboBox cb, int id){
        String item=gdb.getComboValueFromDb(dbcon, db, id);
        if(item==null)
            cb.setSelectedIndex(-1);
        else{
            cb.removeAllItems();
            cb.addItem(item);
        }
    }
    
    /**
     * Adding items to an empty combo box selects the first one. The reset to -1 undoes that before
     * the remembered item is reselected. If the remembered text is gone from the table, a
     * non-editable box is left with no selection.
     */
    public static void fillComboBox(sqlControl dbcon, String db, JComboBox cb){
        String item=(String) cb.getSelectedItem();
        cb.removeAllItems();
        dbcon.setQuery("SELECT bezeichnung FROM "+db+" ORDER BY bezeichnung ASC");
        dbcon.execSQL();
        while(dbcon.cursorNext())
            cb.addItem(dbcon.getResult("bezeichnung"));
        cb.setSelectedIndex(-1);
        cb.setSelectedItem(item);
    }
    
    private void b_neuActionPerformed(ActionEvent evt) {
        // With no row selected, the next save has no selected id and inserts a new entry.
        TB_liste.clearSelection();
        e_eingabe.setText("");
        e_eingabe.requestFocus();
    }
    
    public static void openComboEditor( JFrame parent, sqlControl dbcon, String db, String titel){
        comboEdit ce=new comboEdit(dbcon,db);
        JDialog d=new JDialog(parent, titel, true);
        d.setBounds(300, 300, 400, 300);
        d.setResizable(false);
        d.add(ce);
        // The dialog is modal, so this call blocks until the user closes it, and callers can
        // refill their combo boxes afterwards.
        d.setVisible(true);
    }
    
}

/*
 * Shows a window that lists people whose anniversary falls in the current month or year. The
 * anniversary can be club entry, birthday, wedding or fire-brigade entry, counted every year or
 * every N years. The radio buttons feed getSQLquery, which builds one SQL string, and updateDLG
 * loads its rows into TB_jubil through a fresh tableData. Print and mail first re-run that load,
 * then hand the table and a report header from getDruckreport to the report or mail module.
 * setDBConnection must run before any load because dbcon is only set there. In receive mode
 * (modtoRecive plus setSender), a double-click passes a value back to the sender and hides the
 * window.
 */
package Kita.Kitadb.verein.dialoge;

import Kita.Kitadb.adress.klassen.getFromDb;
import Kita.Kitadb.adress.klassen.mitarbeiterKl;
import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.dialoge.tableCustom;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.tools.WaitingDlg;
import Kita.Kitadb.tools.print;
import Kita.Kitadb.tools.searchConstructor;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.verein.klassen.tools;
import Kita.Kitadb.workSpaceControler;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class jubilaeum extends javax.swing.JInternalFrame implements comInterf,dialogDispet,accesControl{
    
   /**
    * Database connection used for every table load. It stays null until setDBConnection is called.
    */
   private sqlControl dbcon;
   private getFromDb get = new getFromDb();
     
    private LinkedList abteilungenList;
    
    
    /** Creates new form */
    public jubilaeum() {
        
        initComponents();
        
        // The escape handling below links the input map and the action map through the action's
        // name. Only ESCAPE is bound here, so the control F2 accelerator stored in the action is
        // not registered by this code.
        sql = new sqlConstructor();
        
        this.TB_jubil.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        // The selection listener calls rowSelected on every selection change, and the table is
        // limited to single selection just above.
        this.TB_jubil.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                rowSelected();
            }
        });
        
        // Maps database column names to display headers for the search helper.
        this.search = new searchConstructor("   ");
        this.search.addToColTrans("bezeichnung","Bezeichnung");
        this.search.addToColTrans("name","Name");
        this.search.addToColTrans("vorname","Vorname");
        
        Action action = new AbstractAction("Action Name") {
            {
                putValue(SHORT_DESCRIPTION, "Tool Tip Text");
                putValue(LONG_DESCRIPTION, "Context-Sensitive Help Text");
                Icon icon = new ImageIcon("icon.gif");
                putValue(SMALL_ICON, icon);
                putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_A));
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("control F2"));
            }
            public void actionPerformed(ActionEvent evt) {
                setEscapeseq();
            }
        };
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes ESCAPE work while any child of this frame, such
        // as the table, has focus.
        this.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("ESCAPE"), action.getValue(Action.NAME));
        this.getActionMap().put(action.getValue(Action.NAME), action);
        
    }
    
    /**
     * Hides the frame rather than disposing it, which matches HIDE_ON_CLOSE. The same instance can
     * be shown again with its filters kept.
     */
    private void setEscapeseq(){
        setVisible(false);
        
    }
    
    
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        buttonGroup1 = new javax.swing.ButtonGroup();
        buttonGroup2 = new javax.swing.ButtonGroup();
        buttonGroup3 = new javax.swing.ButtonGroup();
        jPanel3 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jPanel4 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        TB_jubil = new javax.swing.JTable();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        b_druck = new javax.swing.JButton();
        jPanel6 = new javax.swing.JPanel();
        b_mail = new javax.swing.JButton();
        jPanel7 = new javax.swing.JPanel();
        r1 = new javax.swing.JRadioButton();
        r5 = new javax.swing.JRadioButton();
        r10 = new javax.swing.JRadioButton();
        r15 = new javax.swing.JRadioButton();
        r20 = new javax.swing.JRadioButton();
        r25 = new javax.swing.JRadioButton();
        jLabel2 = new javax.swing.JLabel();
        rb = new javax.swing.JRadioButton();
        e_jahr = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jPanel8 = new javax.swing.JPanel();
        rad_monat = new javax.swing.JRadioButton();
        rad_jahr = new javax.swing.JRadioButton();
        jPanel9 = new javax.swing.JPanel();
        rad_eintritt = new javax.swing.JRadioButton();
        rad_geburtstag = new javax.swing.JRadioButton();
        rad_hochzeit = new javax.swing.JRadioButton();
        rad_eintrittFW = new javax.swing.JRadioButton();
        b_ok = new javax.swing.JButton();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();

        setClosable(true);
        setIconifiable(true);
        setResizable(true);
        setTitle("Jubiläen");
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setMaximizable(true);
        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel4.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.BorderLayout());

        // Starts with one empty placeholder row under the five visible headers. The canEdit array
        // makes every cell read-only, so a double-click never starts editing and reaches the mouse
        // handler instead.
        TB_jubil.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null, null}
            },
            new String [] {
                "Mitglieds-Nr.", "Name", "Vorname", "Datum", "Jahre"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        TB_jubil.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                TB_jubilMouseClicked(evt);
            }
        });

        jScrollPane1.setViewportView(TB_jubil);

        jPanel2.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        jPanel4.add(jPanel2, java.awt.BorderLayout.CENTER);

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setPreferredSize(new java.awt.Dimension(880, 290));
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(410, 240, -1, 60));

        b_druck.setFont(new java.awt.Font("Dialog", 0, 12));
        b_druck.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Print24.gif")));
        b_druck.setText("Drucken");
        b_druck.setToolTipText("Drucken");
        b_druck.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        b_druck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_druckActionPerformed(evt);
            }
        });

        jPanel1.add(b_druck, new org.netbeans.lib.awtextra.AbsoluteConstraints(760, 140, 120, 30));

        jPanel1.add(jPanel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 320, -1, 40));

        b_mail.setFont(new java.awt.Font("Dialog", 0, 12));
        b_mail.setIcon(new javax.swing.ImageIcon(getClass().getResource("/email_klein.gif")));
        b_mail.setText("Mail");
        b_mail.setToolTipText("per Mail senden");
        b_mail.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        b_mail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_mailActionPerformed(evt);
            }
        });

        jPanel1.add(b_mail, new org.netbeans.lib.awtextra.AbsoluteConstraints(760, 90, 120, 30));

        jPanel7.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel7.setBorder(javax.swing.BorderFactory.createTitledBorder("als Jubiläum zählen"));
        // buttonGroup3 holds the interval choice (1, 5, 10, 15, 20, 25 or a custom value from
        // e_jahr). Exactly one button is selected, starting with r1.
        buttonGroup3.add(r1);
        r1.setSelected(true);
        r1.setText("jedes Jahr");
        jPanel7.add(r1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, -1, -1));

        buttonGroup3.add(r5);
        r5.setText("alle 5 Jahre");
        jPanel7.add(r5, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, -1, -1));

        buttonGroup3.add(r10);
        r10.setText("alle 10 Jahre");
        jPanel7.add(r10, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, -1, -1));

        buttonGroup3.add(r15);
        r15.setText("alle 15 Jahre");
        jPanel7.add(r15, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 20, -1, -1));

        buttonGroup3.add(r20);
        r20.setText("alle 20 Jahre");
        jPanel7.add(r20, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 40, -1, -1));

        buttonGroup3.add(r25);
        r25.setText("alle 25 Jahre");
        jPanel7.add(r25, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 60, -1, -1));

        jLabel2.setText("Jahre");
        jPanel7.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(180, 90, -1, 20));

        buttonGroup3.add(rb);
        rb.setText("alle");
        jPanel7.add(rb, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 90, -1, 20));

        e_jahr.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        e_jahr.setToolTipText("");
        e_jahr.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel7.add(e_jahr, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 90, 25, -1));

        jLabel3.setText("Benutzerdefiniert");
        jPanel7.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 90, -1, 20));

        jPanel1.add(jPanel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 150, 220, 120));

        jPanel8.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel8.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        // buttonGroup1 picks the time window: the current month (the default) or the whole current
        // year.
        buttonGroup1.add(rad_monat);
        rad_monat.setSelected(true);
        rad_monat.setText("diesen Monat");
        jPanel8.add(rad_monat, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, -1, -1));

        buttonGroup1.add(rad_jahr);
        rad_jahr.setText("dieses Jahr");
        jPanel8.add(rad_jahr, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, -1, -1));

        jPanel1.add(jPanel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 10, 120, 60));

        jPanel9.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel9.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        // buttonGroup2 picks the date source. The first two options read from the contact view and
        // the last two from the staff table; see getSQLquery.
        buttonGroup2.add(rad_eintritt);
        rad_eintritt.setSelected(true);
        rad_eintritt.setText("Vereins-Eintritt");
        jPanel9.add(rad_eintritt, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 140, -1));

        buttonGroup2.add(rad_geburtstag);
        rad_geburtstag.setText("Geburtstag");
        jPanel9.add(rad_geburtstag, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, 140, -1));

        buttonGroup2.add(rad_hochzeit);
        rad_hochzeit.setText("Hochzeitstag");
        rad_hochzeit.setPreferredSize(new java.awt.Dimension(85, 23));
        jPanel9.add(rad_hochzeit, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 50, 140, -1));

        buttonGroup2.add(rad_eintrittFW);
        rad_eintrittFW.setText("Feuerwehr-Eintritt");
        rad_eintrittFW.setPreferredSize(new java.awt.Dimension(85, 23));
        jPanel9.add(rad_eintrittFW, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 70, 140, -1));

        jPanel1.add(jPanel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 10, 160, 120));

        b_ok.setText("Anzeigen");
        b_ok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_okActionPerformed(evt);
            }
        });

        jPanel1.add(b_ok, new org.netbeans.lib.awtextra.AbsoluteConstraints(500, 220, 90, 40));

        jLabel4.setText("Alle Mitglieder anzeigen, die");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 30, -1, -1));

        jLabel5.setText("haben.");
        jPanel1.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(450, 30, 40, -1));

        jLabel6.setText("Als Jubiläum gilt Vereinseintritt / Geburtstag");
        jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 200, -1, -1));

        jTabbedPane1.addTab("Jubiläen", jPanel1);

        jPanel4.add(jTabbedPane1, java.awt.BorderLayout.NORTH);

        jScrollPane2.setViewportView(jPanel4);

        jPanel3.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel3, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    /**
     * Re-reads the radio buttons and reloads the table.
     */
    private void b_okActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_okActionPerformed
        this.updateDLG();
    }//GEN-LAST:event_b_okActionPerformed

    private void b_mailActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_mailActionPerformed
        // doClick fires b_ok's listener synchronously. The table therefore holds rows for the
        // current filters before it is passed to the mail module.
        b_ok.doClick();
        Kita.Kitadb.dialoge.zubehoer.MailSendModul.prepareEMail(this.getDruckreport(),"/reportvorlagen/jubilaeumsliste.xml",kitamain.basedir+"/tempreport/druck.pdf",this.TB_jubil,manager);
    }//GEN-LAST:event_b_mailActionPerformed

    private void TB_jubilMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_TB_jubilMouseClicked
        // The else belongs to the inner if(transmit). A double-click outside receive mode
        // therefore selects the first tab, and single clicks do nothing.
        if(evt.getClickCount()==2)
            if(transmit)
            try{
               // Sends whatever aktuellekontaktenr currently holds. If no sender was set, the
               // NullPointerException is swallowed, and the window then stays open with transmit
               // still true.
               sender.Datas("mitarbeiter",aktuellekontaktenr);
               this.transmit=false;
               this.setVisible(false);
            }catch(NullPointerException e){}
            else this.jTabbedPane1.setSelectedIndex(0);
    }//GEN-LAST:event_TB_jubilMouseClicked

    /**
     * Builds the report header from the same selections the query uses. For example, r5 with
     * rad_geburtstag gives typ "Geburtstage (alle 5 Jahre)". In March 2024 with rad_monat it gives
     * zeit "im Monat 3 - 2024".
     */
    private print getDruckreport(){
        print p = new print(manager.mainframe);
        String jubil = new String();
        if(this.r1.isSelected()){//jedes Jahr
            jubil = "jährlich";
        } else {
            jubil = "alle ";
            // For the custom option, the number is parsed from e_jahr through tools.stringToInt,
            // the same way getSQLquery reads it. The header and the query therefore show the same
            // interval.
            if(this.r5.isSelected())jubil+="5";
                else if(this.r10.isSelected())jubil+="10";
                else if(this.r15.isSelected())jubil+="15";
                else if(this.r20.isSelected())jubil+="20";
                else if(this.r25.isSelected())jubil+="25";
                else if(this.rb.isSelected())jubil+=tools.stringToInt(this.e_jahr.getText());
            jubil+=" Jahre";
        }
        if(this.rad_geburtstag.isSelected())p.setValue("typ","Geburtstage ("+jubil+")");
        else if(this.rad_eintritt.isSelected())p.setValue("typ","Jubiläen ("+jubil+")");
        else if(this.rad_hochzeit.isSelected())p.setValue("typ","Hochzeitstage ("+jubil+")");
        else if(this.rad_eintrittFW.isSelected())p.setValue("typ","Feuerwehr-Jubiläen ("+jubil+")");
        // Calendar.MONTH is zero-based, hence the +1 below.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        if(rad_jahr.isSelected())p.setValue("zeit","im Jahr "+c.get(Calendar.YEAR));
        else if(rad_monat.isSelected())p.setValue("zeit","im Monat "+(c.get(Calendar.MONTH)+1)+" - "+c.get(Calendar.YEAR));
        return p;
    }
    
    private void b_druckActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_druckActionPerformed
        // Same refresh-then-report order as the mail button, so the printed list matches the
        // chosen filters.
        b_ok.doClick();
        getDruckreport().showReport(this.TB_jubil,"/reportvorlagen/jubilaeumsliste.xml");
    }//GEN-LAST:event_b_druckActionPerformed
                                                    
    
    
    
    /**
     * Returns a fixed group name, independent of any instance state.
     */
    public String getGroup() {
        return "Kitaverwaltung1";
    }
    
    public int getIndex() {
        return this.index;
    }
    
    /**
     * Has an empty body; the given rights do not change any control here.
     */
    public void setAcces(boolean read, boolean write, boolean delete) {
    }
    
    /**
     * Stores the connection and loads the table at once with the default filters: this month, club
     * entry, every year.
     */
    public void setDBConnection(sqlControl dbcon) {
        this.dbcon=dbcon;
        this.updateDLG();
    }
    
    public void setIndex(int ind) {
        this.index=ind;
    }
    
    public void setManager(workSpaceControler wkspcl) {
        this.manager=wkspcl;
    }
    
    /**
     * The key-based overload has an empty body; only the no-argument updateDLG loads data.
     */
    public void updateDLG(String schlüssel) {
    }
    
    public void setSender(comInterf send) {
        this.sender=send;
    }
    
    /**
     * Called on each selection change; its body is empty.
     */
    public void rowSelected(){

    }
    
    public void initTextFields(mitarbeiterKl m){

    }
    
    
    
    /**
     * Creates a new tableData on every call, so each load starts from the current dbcon and the
     * current query. Nothing is carried over from the previous load.
     */
    public void updateDLG() {
            TD_jubil = new tableData(this.TB_jubil,this.dbcon);
            this.TD_jubil.setKey("id");
            this.TD_jubil.setQuery(getSQLquery());
            this.TD_jubil.update();
    }
    
    /**
     * Assembles the query from the selections. Current year 2024 and a club-entry date of
     * 1999-03-15 give a years column of 2024-1999=25. With r5, MOD(25,5)=0 keeps the row; with
     * r10, MOD(25,10)=5 drops it. The count is taken by calendar year, whether or not the day has
     * already passed.
     */
    private String getSQLquery(){
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        String typ = new String();
        int jahr = c.get(c.YEAR);
        // Only club entry and birthday set typ here. For wedding and fire-brigade entry, typ stays
        // empty until the newJubil branch replaces it.
        if(rad_eintritt.isSelected())typ = "eintrittsdatum";
            else if(rad_geburtstag.isSelected())typ="geburtstag";
        String ret = "SELECT id, kontaktnr, name, vorname, DATE_FORMAT("+typ+",'%d.%m.%Y') , "+jahr+"-YEAR("+typ+")";
        // This contact-view query keeps only rows with mitglied='1' and a date other than '0'. The
        // trailing AND is completed by the MOD condition added later.
        ret +=" FROM v_kontakte WHERE mitglied='1' AND ";
        ret+=typ+"<>'0' AND";
        
        boolean newJubil = false;
        if(this.rad_eintrittFW.isSelected()){newJubil=true;typ="eintritt";}
        else if(this.rad_hochzeit.isSelected()){newJubil=true;typ="hochzeit";}
        // For wedding and fire-brigade entry, ret is rebuilt from scratch against the staff table.
        // The member and non-zero conditions built above are therefore discarded.
        if(newJubil){//falls Jubiläum basierend auf einem Datum (Hochzeit/Eintritt Feuerwehr)
            // Datum als Text TT.MM.JJJJ in JJJJ-MM-TT umwandeln
            typ=new StringBuilder().append("CONCAT(SUBSTRING(").append(typ).append(",LOCATE('.',").append(typ).append(",4)+1),'-',")
            .append("SUBSTRING(").append(typ).append(",LOCATE('.',").append(typ).append(")+1,")
            .append("LOCATE('.',SUBSTRING(").append(typ).append(",LOCATE('.',").append(typ).append(")+1))-1),'-',")
            .append("SUBSTRING(").append(typ).append(",1,LOCATE('.',").append(typ).append(")-1) )").toString();
            // typ now holds the whole CONCAT expression. DATE_FORMAT, YEAR, MONTH and ORDER BY
            // below therefore all work on the converted date.
            ret = "SELECT personalnr, personalnummer, name, vorname, DATE_FORMAT("+typ+",'%d.%m.%Y') , "+jahr+"-YEAR("+typ+")";
            ret +=" FROM personal WHERE ";
        }
        // The custom interval comes straight from e_jahr as parsed by tools.stringToInt.
        int jub = 1;
        if(this.r1.isSelected()){//jedes Jahr
            jub=1;
        } else if(this.r5.isSelected())jub=5;
            else if(this.r10.isSelected())jub=10;
            else if(this.r15.isSelected())jub=15;
            else if(this.r20.isSelected())jub=20;
            else if(this.r25.isSelected())jub=25;
            else if(rb.isSelected())jub=tools.stringToInt(this.e_jahr.getText());
        // Keeps rows whose year difference is a multiple of the interval. With jub=1 every year
        // matches.
        ret+=" MOD("+jahr+"-YEAR("+typ+"),"+jub+")=0 ";
        
        // Both bounds use the same month, so this keeps only dates in the current month (for
        // example monat=3 in March). For the whole year no month clause is added.
        if(rad_monat.isSelected()){
            int monat = c.get(c.MONTH)+1;
            ret +=" AND MONTH("+typ+")>='"+monat+"' AND MONTH("+typ+")<='"+monat+"'";
        }
        // Sorts by month and day without the year, so entries appear in calendar order through the
        // year, e.g. 03-15 before 07-05.
        ret+=" ORDER BY DATE_FORMAT("+typ+",'%m-%d')";
        return ret;
    }
    
    public void Datas(String typ,String datas){
    }
    
    /**
     * Switches on receive mode. The next double-click on a row then sends data to the sender set
     * by setSender.
     */
    public void modtoRecive(){
        this.transmit=true;
    }
    
    private boolean isnew=true;
    /**
     * Value sent to the sender on a double-click in receive mode. It starts as "0".
     */
    private String aktuellekontaktenr="0";
    /**
     * Replaced on every updateDLG call.
     */
    private tableData TD_jubil;
    
    private searchConstructor search;
    private String aktuellerPath="";
    /**
     * Set by modtoRecive and cleared after a successful send on double-click.
     */
    private boolean transmit = false;
    
    
    
    private WaitingDlg wdlg = null;
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTable TB_jubil;
    private javax.swing.JButton b_druck;
    private javax.swing.JButton b_mail;
    private javax.swing.JButton b_ok;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.ButtonGroup buttonGroup2;
    private javax.swing.ButtonGroup buttonGroup3;
    private javax.swing.JTextField e_jahr;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JRadioButton r1;
    private javax.swing.JRadioButton r10;
    private javax.swing.JRadioButton r15;
    private javax.swing.JRadioButton r20;
    private javax.swing.JRadioButton r25;
    private javax.swing.JRadioButton r5;
    private javax.swing.JRadioButton rad_eintritt;
    private javax.swing.JRadioButton rad_eintrittFW;
    private javax.swing.JRadioButton rad_geburtstag;
    private javax.swing.JRadioButton rad_hochzeit;
    private javax.swing.JRadioButton rad_jahr;
    private javax.swing.JRadioButton rad_monat;
    private javax.swing.JRadioButton rb;
    // End of variables declaration//GEN-END:variables
    private sqlConstructor sql;
    private sqlControl connection;
    private int index;
    /**
     * Workspace controller set by setManager. Print and mail use it for the main frame and the
     * mail module, so it must be set before those buttons are used.
     */
    private workSpaceControler manager;
    /**
     * Receiver of the double-click data in receive mode, set by setSender.
     */
    private comInterf sender;
    private tableData codeUpdate;
    private tableCustom tc;
    
    
}

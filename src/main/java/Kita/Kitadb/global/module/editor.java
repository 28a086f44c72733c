/*
 * Shows a letter editor in an internal frame: a left column lets the user pick a sender and a
 * recipient, and the centre panel holds a ScoutEdit editor. The two pick buttons ask the workspace
 * manager to open a selection dialog with this frame as the target. Datas takes a selection by
 * type name and fills the sender or recipient text area; for a sender it also keeps a logo path.
 * The Übernehmen button discards the current editor and builds a new one with a BriefKopf template
 * made from both text areas and the logo. setDBConnection must run before Datas, and setManager
 * must run before the pick buttons are used, because both fields are read without null checks.
 */
package Kita.Kitadb.global.module;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.tools.WaitingDlg;
import Kita.Kitadb.tools.WaitingDlgListener;
import Kita.Kitadb.verein.klassen.dbGet;
import Kita.Kitadb.verein.klassen.kontaktKl;
import Kita.Kitadb.workSpaceControler;

import com.scout.scoutedit.ScoutEdit;
import com.scout.scoutedit.templates.BriefKopf;

import java.io.File;

import javax.swing.JInternalFrame;

public class editor extends JInternalFrame implements comInterf,dialogDispet,accesControl, WaitingDlgListener{

 
   
    /** Creates new form editor */
    
  
    public editor() {        
                
        initComponents();
        
     
        
    }
    private WaitingDlg wdlg=null;


  
   /**
    * Puts a fresh ScoutEdit in the centre panel after removing whatever it held, so the panel
    * never shows two editors.
    */
   private void clear(){
        
        Panel1.removeAll();
        ScoutEdit edit=new ScoutEdit(null,kitamain.basedir);
        Panel1.add(edit);
       
    }

    public void onWaitingDlgCancel(WaitingDlg source) {
       
    }

    private workSpaceControler manager; // Verbindung zum Manager
    private sqlControl dbcon;   // Datenbankverbindung

    /**
     * Besides storing the connection, this puts the first, empty ScoutEdit into the centre panel,
     * so the frame shows no editor until this is called.
     */
    public void setDBConnection(sqlControl dbcon){
        this.dbcon=dbcon;
         ScoutEdit edit=new ScoutEdit(null,kitamain.basedir);
        Panel1.add(edit);
    }

    /**
     * Sender and recipient start empty, and logo starts as null, which means no logo in the letter
     * head; Datas fills them and setKopf reads them.
     */
    private String empfaenger="";
    private String absender="";
    private String logo=null;

    public void Datas(String typ, String datas) {
       // The type is matched ignoring case, so "Kontakt" and "KONTAKT" both take this branch; an
       // unknown type only brings the frame to the front.
       if (typ.compareToIgnoreCase("kontakt")==0){
            toFront();
           try{
           dbGet get=new dbGet();
           // datas must hold the numeric contact id; a non-number or a failed lookup throws, the
           // empty catch swallows it, and the recipient text stays as it was.
           kontaktKl k=get.getKontaktById(dbcon, Integer.parseInt(datas));
            empfaenger=k.getAnschrift(dbcon);
            e_empfaenger.setText(empfaenger);
           }catch (Exception e){
           }
      }else if (typ.compareToIgnoreCase("stammdaten")==0){
           toFront();
            long vereinnr;
            try{
                // The value is trimmed first, so " 12 " parses as 12; anything that is not a
                // number ends the call with no query run.
                vereinnr=Long.parseLong(datas.trim());
            }catch (Exception e){
                toFront();
                return;
            }
            dbcon.setQuery("select A.steuernummer,A.Foto,A.fest,A.name1,A.name2,A.name3,A.anredenr,A.ansprechpartner,A.strasse,A.ort,A.plz,A.telefon,A.fax,A.funk,A.mail,A.homepage from vereinsdaten A WHERE vereinnr="+vereinnr);
            dbcon.execSQL();
            if (dbcon.cursorNext()){
                 // Builds the sender block line by line, e.g. name1 "Kita Sonne", strasse
                 // "Hauptweg 1", plz "12345", ort "Musterstadt" give "Kita Sonne\nHauptweg
                 // 1\n12345 Musterstadt\n\nTel. …", followed by the Fax line and the mail address.
                 absender=dbcon.getResult("name1")+"\n"+
                          dbcon.getResult("strasse")+"\n"+
                          dbcon.getResult("plz")+" "+
                          dbcon.getResult("ort")+"\n\n"+
                         "Tel. "+ dbcon.getResult("telefon")+"\n"+
                         "Fax. "+ dbcon.getResult("fax")+"\n"+
                         dbcon.getResult("mail");
                 // Keeps the raw stored path; setKopf normalises and checks it only when the
                 // letter head is built.
                 logo=dbcon.getResult("foto");
                 e_stammdaten.setText(absender);
               
            }
       
      } 
        toFront();
    }

    public void Datas2(String typ, Object datas) {

    }
    

    /**
     * Builds the letter head from the current contents of both text areas, so the user's manual
     * edits there are used. It then adds a new editor to the centre panel, which
     * b_okActionPerformed has already emptied.
     */
    private void setKopf(){
         System.out.println(logo);
        if (logo!=null){
            // Both "*" and "\" become "/", e.g. "C:*bilder*logo.png" and "C:\bilder\logo.png" both
            // turn into "C:/bilder/logo.png".
            logo=logo.replace("*", "/");
            logo=logo.replace("\\", "/");
         
            File f=new File(logo);
            // A path that is not an existing regular file clears logo for good; a later head has
            // no logo until a new sender is chosen through Datas.
            if (f.isFile()==false){
                logo=null;
            }
        }
        
        String logoFile=null;
       if (logo!=null){
           // Turns the path into a URL string, e.g. "C:/bilder/logo.png" becomes
           // "file:/C:/bilder/logo.png" and "/home/logo.png" becomes "file:/home/logo.png".
           logoFile=new File(logo).toURI().toString();
       }
        System.out.println(logoFile);
        // The recipient text, the URL (or null when there is no logo) and the sender text go into
        // a template named "kopf".
        BriefKopf kopf=new BriefKopf("kopf", "", e_empfaenger.getText(), logoFile, e_stammdaten.getText());
        ScoutEdit edit=new ScoutEdit(null,kitamain.basedir);
        Panel1.add(edit);
        edit.addTemplate(kopf);
        edit.printAllTemplates();
    }

    public void setSender(comInterf send) {
       
    }

    public String getGroup() {
        return "";
    }

    

    /**
     * Stores whatever index the caller assigns; getIndex simply returns it.
     */
    public void setIndex(int ind) {
        index=ind;
    }

    public int getIndex() {
        return index;
    }

     private int index;

    public void setManager(workSpaceControler wkspcl) {
        manager=wkspcl;
              
    }

    public void modtoRecive() {
     
    }

    public void setAcces(boolean read, boolean write, boolean delete) {
    }

    
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        mainScrollPanel = new javax.swing.JScrollPane();
        mainTabbedPanel = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        Panel1 = new javax.swing.JPanel();
        buttonPanel = new javax.swing.JPanel();
        b_stammdaten = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        e_stammdaten = new javax.swing.JTextArea();
        b_empfaenger = new javax.swing.JButton();
        b_ok = new javax.swing.JButton();
        jScrollPane2 = new javax.swing.JScrollPane();
        e_empfaenger = new javax.swing.JTextArea();

        setClosable(true);
        // Closing only hides the frame, so the chosen sender, recipient and logo stay in place
        // when it is shown again.
        setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        setResizable(true);
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });

        mainScrollPanel.setBorder(null);
        mainTabbedPanel.setPreferredSize(new java.awt.Dimension(459, 500));
        jPanel1.setLayout(new java.awt.BorderLayout());

        // BorderLayout places each editor added without a constraint in the centre; a second add
        // there would not remove the first, which is why the panel is emptied before each add.
        Panel1.setLayout(new java.awt.BorderLayout());

        jPanel1.add(Panel1, java.awt.BorderLayout.CENTER);

        // Absolute positions stack the controls in a 180-pixel-wide column: sender button at y 0,
        // sender text at 30, recipient button at 180, recipient text at 210 and the Übernehmen
        // button at 360.
        buttonPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        b_stammdaten.setText("Absender w\u00e4hlen");
        b_stammdaten.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_stammdatenActionPerformed(evt);
            }
        });

        buttonPanel.add(b_stammdaten, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 180, -1));

        e_stammdaten.setColumns(20);
        e_stammdaten.setRows(5);
        jScrollPane1.setViewportView(e_stammdaten);

        buttonPanel.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 30, 180, 120));

        b_empfaenger.setText("Empf\u00e4nger w\u00e4hlen");
        b_empfaenger.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_empfaengerActionPerformed(evt);
            }
        });

        buttonPanel.add(b_empfaenger, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 180, 180, -1));

        b_ok.setText("\u00dcbernehmen");
        b_ok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                b_okActionPerformed(evt);
            }
        });

        buttonPanel.add(b_ok, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 360, 180, -1));

        e_empfaenger.setColumns(20);
        e_empfaenger.setRows(5);
        jScrollPane2.setViewportView(e_empfaenger);

        buttonPanel.add(jScrollPane2, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 210, 180, 130));

        jPanel1.add(buttonPanel, java.awt.BorderLayout.WEST);

        mainTabbedPanel.addTab("Editor", jPanel1);

        mainScrollPanel.setViewportView(mainTabbedPanel);

        getContentPane().add(mainScrollPanel, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    private void b_okActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_okActionPerformed
       
        // Removes the old editor first, because setKopf adds a new one each time and stacked
        // editors would otherwise pile up in the panel.
        Panel1.removeAll();
        // Refreshes the panel so that the removed editor disappears from the screen before the new
        // one is added.
        Panel1.updateUI();
        setKopf();
    }//GEN-LAST:event_b_okActionPerformed

    private void b_stammdatenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_stammdatenActionPerformed
        
        // The class name is handed to the manager as a string, so renaming that dialog class means
        // changing this literal too.
        manager.openDialogToSend("Kita.Kitadb.adress.dialoge.stammdaten", this);
    }//GEN-LAST:event_b_stammdatenActionPerformed

    private void b_empfaengerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_b_empfaengerActionPerformed
        
         manager.openDialogToSend("Kita.Kitadb.verein.dialoge.kontakte", this);
    }//GEN-LAST:event_b_empfaengerActionPerformed

    private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
     
        
    }//GEN-LAST:event_formComponentShown
  

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel Panel1;
    private javax.swing.JButton b_empfaenger;
    private javax.swing.JButton b_ok;
    private javax.swing.JButton b_stammdaten;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JTextArea e_empfaenger;
    private javax.swing.JTextArea e_stammdaten;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane mainScrollPanel;
    private javax.swing.JTabbedPane mainTabbedPanel;
    // End of variables declaration//GEN-END:variables

    public void updateDLG() {
       
    }

    public void updateDLG(String schlüssel) {
      
    }


    
   }

/*
 * Internal settings frame with one "Allgemein" tab that offers a skin chooser and a heap gauge.
 * The constructor builds the widgets, fills the combo box from the lfManager file list, and starts
 * a Swing timer that keeps the gauge current. The garbage-collection button refreshes the gauge
 * the same way. Applying a skin loads the theme pack from the lfManager directory plus the chosen
 * file name, records the choice, saves it to a file in that directory, and then tells the user a
 * restart is needed. The interface methods only store, return or ignore values.
 */
package Kita.Kitadb.dialoge;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.lfManager;
import Kita.Kitadb.workSpaceControler;

import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

/**
 *
 * Beschreibung der Klasse: <br>
 * Diese klasse repräsentiert den Dialog zum ändern der Programm einstellungen.
 * Derzeit kann hier nur das Look & Feel verändert werden,
 * <br>
 */


public class envSetupDLG extends javax.swing.JInternalFrame implements accesControl,dialogDispet,comInterf {
        /**
         * Reads the skin directory once in the constructor, so skin files added later appear only
         * in a newly created frame.
         */
        private lfManager lfm;//!< hier das Handling der Look and feel Varianten
        private javax.swing.Timer timer_gc;

    /** Creates new form envSetupDLG */
    public envSetupDLG() {
        initComponents();
        // The combo box gets entries 0 to getFileCount()-1 in the order getFile returns them; with
        // no files it stays empty.
        lfm=new lfManager(lfManager.getLFPath());
        for (int i=0;i<lfm.getFileCount();i++) {
            CB_lookandfeel.addItem(lfm.getFile(i));
        }
        // The gauge works in KiB, so the maximum is maxMemory/1024, e.g. 268435456 bytes becomes
        // 262144.
        PG_speicher.setMaximum((int)(Runtime.getRuntime().maxMemory()/1024));
        // Used is the current heap (total) minus free, e.g. 65536 - 16384 = 49152 KiB. This formula is
        // repeated in checkspeicher and B_gcActionPerformed and must stay identical in all three.
        PG_speicher.setValue((int)((Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())/1024));
        L_speicher.setText(""+((Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())/1024)+"K free");
         //Call checkspeicher() every 4 seconds
         int delay = 4000;
         java.awt.event.ActionListener taskPerformer = new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
                 checkspeicher(evt);
             }
         };
         // A Swing timer fires on the event dispatch thread, so checkspeicher may update
         // components directly. It runs every 4000 ms. Nothing stops it, so it keeps
         // running while the frame is hidden.
         timer_gc = new javax.swing.Timer(delay, taskPerformer);
         timer_gc.start();
    }
    /**
     * Called by the timer; evt is not used. Runtime is read separately for the bar and the label,
     * so the two can differ by a few KiB.
     */
    private void checkspeicher(java.awt.event.ActionEvent evt)  {
       PG_speicher.setValue((int)((Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())/1024));
        L_speicher.setText(""+((Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())/1024)+"K free");
   }
    /**
     * Must run before the constructor touches CB_lookandfeel or PG_speicher, because those fields
     * stay null until it creates them. Every panel uses absolute pixel positions.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        CB_lookandfeel = new javax.swing.JComboBox();
        B_übernehmen = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        PG_speicher = new javax.swing.JProgressBar();
        B_gc = new javax.swing.JButton();
        L_speicher = new javax.swing.JLabel();

        setClosable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("Setup");
        // Closing only hides the frame, so the same instance, its timer and its skin list survive
        // until the frame is shown again.
        setDefaultCloseOperation(javax.swing.JInternalFrame.HIDE_ON_CLOSE);

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.add(CB_lookandfeel, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 30, 310, -1));

        B_übernehmen.setFont(new java.awt.Font("Dialog", 0, 12));
        B_übernehmen.setText("Übernehmen");
        B_übernehmen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                B_übernehmenActionPerformed(evt);
            }
        });

        jPanel1.add(B_übernehmen, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 70, 310, -1));

        jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder("Look & Feel"));
        // Added after the combo box and button, so Swing paints it beneath them and it serves only
        // as a titled frame around them.
        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(50, 10, 360, 110));

        jPanel3.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder("Speicher"));
        jPanel3.add(PG_speicher, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 30, 200, 20));

        // The leading slash resolves the icon from the classpath root, not from this class's
        // package.
        B_gc.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Delete16.gif")));
        B_gc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                B_gcActionPerformed(evt);
            }
        });

        jPanel3.add(B_gc, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 30, 40, 20));

        jPanel3.add(L_speicher, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 30, -1, -1));

        jPanel1.add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 140, 350, 110));

        jTabbedPane1.addTab("Allgemein", jPanel1);

        getContentPane().add(jTabbedPane1, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    /**
     * System.gc is only a request, so the values read right afterwards show whatever the collector
     * has freed by then.
     */
    private void B_gcActionPerformed(java.awt.event.ActionEvent evt)  {
        System.gc();
        PG_speicher.setValue((int)((Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())/1024));
        L_speicher.setText(""+((Runtime.getRuntime().totalMemory()-Runtime.getRuntime().freeMemory())/1024)+"K free");
    }

    /**
     * The theme path joins the directory string and the file name with no separator, so getLFPath
     * must already end with one.
     */
    private void B_übernehmenActionPerformed(java.awt.event.ActionEvent evt)  {
        String lfdat;
            lfdat=(String)CB_lookandfeel.getSelectedItem();
            try {
            SkinLookAndFeel.setSkin(SkinLookAndFeel.loadThemePack(lfManager.getLFPath()+lfdat));
             SkinLookAndFeel.enable();
             // The choice is recorded statically first and then written to "aktuellesLF.alf" in
             // the skin directory, where a later start can read it.
             lfManager.setaktuellLF(lfdat);
             lfm.saveaktuellLF(lfManager.getLFPath()+"aktuellesLF.alf");

             javax.swing.JOptionPane.showMessageDialog(this,"Damit die Einstellung wirksam wird, muss das Programm neu gestartet werden.","Info",javax.swing.JOptionPane.INFORMATION_MESSAGE);
            }
        catch (Exception e) {
          javax.swing.JOptionPane.showMessageDialog(this, "Das Theme ist nicht gültig ", "INFO", javax.swing.JOptionPane.INFORMATION_MESSAGE);
          System.out.println(e);
            }
   }

    /**
     * Fixed group name under which the frame is listed.
     */
    public String getGroup() {
        return "Einstellungen";

      }

    /**
     * The permissions are ignored, so the frame behaves the same for every user.
     */
    public void setAcces(boolean read,boolean write,boolean delete) {

      }



      /**
       * Returns the value from setIndex, or 0 if it was never set.
       */
      public int getIndex() {

        return index;
      }



      private sqlControl connection;
      private sqlConstructor sql;
      public void setDBConnection(sqlControl dbcon) {

        connection=dbcon;

      }



      private int index;
      public void setIndex(int ind) {

        index=ind;

      }



      private workSpaceControler manager;
      public void setManager(workSpaceControler wkspcl) {

        manager=wkspcl;

      }



      /**
       * Both refresh hooks do nothing, so a global update leaves this frame unchanged.
       */
      public void updateDLG() {

      }
    
    public void updateDLG(String schlüssel) {
    
   }
      private String aktuellePNR="0";
    
      private boolean isNew;
      public void Datas(String typ,String datas) {

      }
    
      public void modtoRecive() {
    
      }
    
      private boolean isinit=false;
      
      private comInterf sender;
      
      /**
       * Methode zum setzen des Senders der Nachricht
       * @param send Das zu nutzende funktionsobjekt
       */
      
      public void setSender(comInterf send) {
          sender=send;
      }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton B_gc;
    private javax.swing.JButton B_übernehmen;
    private javax.swing.JComboBox CB_lookandfeel;
    private javax.swing.JLabel L_speicher;
    private javax.swing.JProgressBar PG_speicher;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JTabbedPane jTabbedPane1;
    // End of variables declaration//GEN-END:variables

}

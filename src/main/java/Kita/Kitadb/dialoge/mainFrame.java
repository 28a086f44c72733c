/*
 * Main application window: a split pane with the module button bar on the left and, on the right,
 * a toolbar above a desktop pane for internal frames. The constructor publishes itself in the
 * static instance field and builds the widgets. It then creates a workSpaceControler on the
 * desktop pane, which loads the modules while reporting progress to the splash screen. Logout
 * empties the button bar and closes every frame, shows the login dialog when user accounts exist,
 * then rebuilds the bar with only the modules the access manager lets the user read. Each module's
 * read, write and delete rights are pushed to its objects. Closing the window ends the JVM.
 */
package Kita.Kitadb.dialoge;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.global.login.loginDLG;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.modulDefinitionloader;
import Kita.Kitadb.tools.Datum;
import Kita.Kitadb.verein.dialoge.termine;
import Kita.Kitadb.workSpaceControler;
import Kita.grcompo.button_leiste;
import Kita.grcompo.createButtonLeiste;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.border.SoftBevelBorder;

import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Klasse zur Darstellung des Mai frames für die Einzelshow der verschiedenen Funktonen
 */


public class mainFrame extends javax.swing.JFrame {
    private ButtonGroup BG_windowmanager;
    private JButton B_update;
    /**
     * Public and static so other classes can reach the logout button without a frame reference;
     * each initComponents run replaces it with the newest frame's button.
     */
    public static JButton B_logout;
    private ButtonGroup Menubgroup;
    private JButton bShop;
    private JButton bTouris;
    private javax.swing.JButton b_termine;
    private javax.swing.JDesktopPane desktopPane;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel6;
    private JPanel jPanel8;
    private javax.swing.JSplitPane jSplitPane1;
    private javax.swing.JToolBar jToolBar1;
    private JPanel left_container;

    public static String basedir; //Wurzelverzeichnis des Programms


    private JInternalFrame jInternalFrame1;
    /**
     * Konstruktor in welchem alles Initialisiert wird
     * @dbcon Datenbankverbindung
     * @splash Splashscreen nach welchem diese form gestartet wurde
     */
    public mainFrame(sqlControl dbcon,splashDLG splash, kitamain kita) {

        // Assigned first, so mainFrame.instance already points to this frame while the rest of the
        // constructor runs, including manager.init. A later mainFrame replaces it.
        instance=this;
        connection=dbcon;
        ImageIcon icon = new ImageIcon(getClass().getResource("/logo_rund.gif"));

        setIconImage(icon.getImage());
        
        this.kita = kita;
        
        // The bar is created here but not added to left_container; it stays out of the window
        // until setButtonleiste adds it.
        buttonleiste = new button_leiste();
        initComponents();
        // Runs after initComponents, so this title replaces the one set there.
        setTitle("Feuerwehr Management");
        

        // Needs desktopPane, so it must come after initComponents. mainframe is set before init so
        // the controller already knows the frame while modules load.
        manager=new workSpaceControler(desktopPane);
        manager.setConnection(connection);
        manager.mainframe=this;
        // Ausführen des laden der plugins
        manager.init(splash.getOutLabel(), splash.getOutProg());
        jSplitPane1.setOneTouchExpandable(true);

        Datum jahr = new Datum();
        jahr.settoDay();
        

    }

    /**
     * Methode um den Workspacecontroller zurückzugeben.
     * @return der aktuelle workspacecontroller
     */
    public workSpaceControler getManager() {
        return manager;
    }


    private void initComponents() {//GEN-BEGIN:initComponents
        Menubgroup = new ButtonGroup();
        BG_windowmanager = new ButtonGroup();
        jPanel1 = new JPanel();
        jSplitPane1 = new javax.swing.JSplitPane();
        left_container = new JPanel();
        jPanel6 = new JPanel();
        jPanel8 = new JPanel();
        jToolBar1 = new javax.swing.JToolBar();
        B_update = new JButton();
        B_logout = new JButton();
        b_termine = new javax.swing.JButton();
        jPanel3 = new JPanel();
        bShop = new JButton();
        bTouris = new JButton();
        desktopPane = new javax.swing.JDesktopPane();
        jPanel2 = new JPanel();

        setTitle("Feuerwehrscout");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.LINE_AXIS));

        jPanel1.setLayout(new BoxLayout(jPanel1, BoxLayout.LINE_AXIS));

        // Gives the left side 3% of any extra width, e.g. widening the window by 200 px adds 6 px
        // on the left and 194 px on the right.
        jSplitPane1.setResizeWeight(0.03);

        // Width 120 is what matters; the height of 0 is left to the layout.
        left_container.setPreferredSize(new Dimension(120, 0));
        left_container.setLayout(new BorderLayout());

        jSplitPane1.setLeftComponent(left_container);

        jPanel6.setLayout(new BorderLayout());

        jPanel8.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        jPanel8.setMinimumSize(new Dimension(311, 0));
        jPanel8.setPreferredSize(new Dimension(780, 48));
        jPanel8.setLayout(new BoxLayout(jPanel8, BoxLayout.LINE_AXIS));

        jToolBar1.setRollover(true);
        jToolBar1.setMaximumSize(new Dimension(160, 48));
        jToolBar1.setMinimumSize(new Dimension(160, 48));
        jToolBar1.setPreferredSize(new Dimension(380, 48));
        B_update.setFont(new Font("Dialog", 0, 12));
        B_update.setIcon(new ImageIcon(getClass().getResource("/Refresh24.gif")));
        B_update.setText("Aktualisieren");
        B_update.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                B_updateActionPerformed(evt);
            }
        });

        jToolBar1.add(B_update);

        B_logout.setFont(new Font("Dialog", 0, 12));
        B_logout.setIcon(new ImageIcon(getClass().getResource("/Redo16.gif")));
        B_logout.setText("Logout");
        B_logout.setMaximumSize(new Dimension(71, 36));
        B_logout.setMinimumSize(new Dimension(71, 36));
        B_logout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                B_logoutActionPerformed(evt);
            }
        });

        jToolBar1.add(B_logout);

        b_termine.setFont(new Font("Dialog", 0, 12));
        b_termine.setIcon(new ImageIcon(getClass().getResource("/Information24.gif")));
        b_termine.setText("aktuelle Termine");
        b_termine.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_termineActionPerformed(evt);
            }
        });

        jToolBar1.add(b_termine);

        jPanel8.add(jToolBar1);

        jPanel3.setLayout(new AbsoluteLayout());

        jPanel8.add(jPanel3);

        bShop.setIcon(new ImageIcon(getClass().getResource("/shop1.png")));
        // The tooltip names the same host the handler opens, so a change to one should be made to
        // both.
        bShop.setToolTipText("www.vendor-home.example");
        bShop.setBorder(null);
        bShop.setPreferredSize(new Dimension(70, 41));
        bShop.setRolloverIcon(new ImageIcon(getClass().getResource("/shop2.png")));
        bShop.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bShopActionPerformed(evt);
            }
        });

        jPanel8.add(bShop);

        bTouris.setIcon(new ImageIcon(getClass().getResource("/urlaub1.png")));
        bTouris.setToolTipText("www.partner-portal.example");
        bTouris.setBorder(null);
        bTouris.setPreferredSize(new Dimension(70, 41));
        bTouris.setRolloverIcon(new ImageIcon(getClass().getResource("/urlaub2.png")));
        bTouris.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                bTourisActionPerformed(evt);
            }
        });

        jPanel8.add(bTouris);

        jPanel6.add(jPanel8, BorderLayout.NORTH);

        desktopPane.setBackground(new Color(204, 204, 204));
        desktopPane.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                desktopPaneComponentResized(evt);
            }
        });

        desktopPane.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                desktopPaneKeyPressed(evt);
            }
        });

        jPanel6.add(desktopPane, BorderLayout.CENTER);

        jPanel2.setLayout(new BoxLayout(jPanel2, BoxLayout.Y_AXIS));

        jPanel6.add(jPanel2, BorderLayout.EAST);

        jSplitPane1.setRightComponent(jPanel6);

        jPanel1.add(jSplitPane1);

        getContentPane().add(jPanel1);

        pack();
    }//GEN-END:initComponents

    /**
     * Each click creates a new appointments window and loads its data through the shared
     * connection before it is shown.
     */
    private void b_termineActionPerformed(ActionEvent evt)  {
        termine t = new termine();

  t.update(connection);

Rectangle rect = manager.mainframe.getBounds();
    //Mittige Positionierung
rect.x = rect.x+rect.width / 2 - 300;
rect.y = rect.y+rect.height / 2 - 173;
rect.width = 600;
rect.height = 346;
t.setBounds(rect);
t.show();

    }

    /**
     * Class: mainFrame
     * User Action Logout
     *
     * Mit diesem Event wird der Aktuelle User ausgeloggt und der Logindialog angezeigt
     *
     * @param evt EventObjekt: Das ActionEvent welches zum aufruf dieser Methodes führt
   */
  private void B_logoutActionPerformed(ActionEvent evt)  {
      
      // The bar is emptied before the frames are closed, so no module button can be used during
      // the logout.
      remButtonleiste();
      
      manager.windowmanager.closeAll();
      

      // Counts the rows in usr_accounts. If no row comes back, anzahl stays 0 and is treated the
      // same as having no accounts.
      connection.setQuery("SELECT COUNT(*) AS anzahl FROM usr_accounts");
      connection.execSQL();
      
      int anzahl = 0;
      
      if(connection.cursorNext()) {
      anzahl = connection.getResultInt("anzahl");
      }
    
      if(anzahl>0) {

      loginDLG dlg=new loginDLG(this,true);

      dlg.setDBConnection(connection);
      manager.windowmanager.centerFrame(dlg);
      dlg.setVisible(true);
      
      // Takes whatever value dlg.userId holds once setVisible returns, so the access manager
      // switches to that user.
      kita.accesmanager.userId = dlg.userId;
    
      }
      else { gt.messageError(this,"Es sind keine Benutzer angelegt.");
      
      }
      // Runs in both branches, so when no accounts exist the bar is rebuilt with the rights of the
      // previous user id.
      setButtonleiste();
      
  }

    /**
     * Class: mainFrame
     * User Action Aktualisieren
     * Methode, welche beim Betätigen des Aktualisieren Buttons ausgeführt wird.
     * Dies lässt alle verfügbaren dialoge aktualisieren.
     * @see workSpaceControler
     * @param evt EventObjekt: Das ActionEvent welches zum aufruf dieser Methodes führt
   */
  private void B_updateActionPerformed(ActionEvent evt)  {
    
    // Refreshes every open dialog through the controller.
    manager.updateAll();
   
  }


      /**
     * Class: mainFrame
     * KeyListener der Desktopp ane
     * Methode, welche beim drücken einer Taste auf dem Workspace abgesetzt wird.
     * @param evt EventObjekt: Der Keyevent welcher die methode abgesetzt hat
     */
    private void desktopPaneKeyPressed(KeyEvent evt)  {
        // Every key pressed on the desktop only prints this line to standard output.
        System.out.println("test");
        
    }

    /**
     * Class: mainFrame
     * Callback wenn sich die Größe des DesktopPanes ändert, ordnet die Fenster neu an
     * @see workSpaceControler
     */

    private void desktopPaneComponentResized(ComponentEvent evt)  {

          // A resize can be reported before the constructor assigns manager, for example after
          // pack; the check skips organizing until the controller exists.
          if(manager != null) {
          manager.windowmanager.doOrganize();
          }

      }

    /**
   * Class: mainFrame
   * Ereigniss Schließen des Fensters Exit des RIA Systems.
   * @param evt EventObjekt: Userevent des Fensterschließens
   */
    private void exitForm(WindowEvent evt)  {
        // stopDB does nothing; the exit hook of DBConnector stops the database when System.exit runs.
        kitamain.stopDB();
        
        // Exit status 0, whatever state the open frames are in.
        System.exit(0);
        
    }

    
      
private void bTourisActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bTourisActionPerformed
    gt.runURL("http://www.partner-portal.example");
}//GEN-LAST:event_bTourisActionPerformed

private void bShopActionPerformed(ActionEvent evt) {//GEN-FIRST:event_bShopActionPerformed
    gt.runURL("http://www.vendor-home.example");
}//GEN-LAST:event_bShopActionPerformed


    private sqlControl connection;
    private workSpaceControler manager;
      /**
   * Methode zum setzen des Datenbankzugriffes
   * @param dbcon Datenbankverbindung, die im Dialog zu verwenden ist
   */

  public void setDBConnection(sqlControl dbcon) {

    connection=dbcon;
    // The controller gets the same connection, so the frame and all modules share one database
    // connection.
    manager.setConnection(connection);
  }

  /**
   * Internal frames opened by the controller live in this pane.
   */
  public JDesktopPane getDesktop() {
    return desktopPane;

  }      

    public static mainFrame instance;
    private kitamain kita;

    private button_leiste buttonleiste;

/**
 * Leaves the left side empty and replaces the bar with a new, empty one that is not yet added;
 * setButtonleiste must follow for any module buttons to appear.
 */
public void remButtonleiste() {


                left_container.removeAll();

                buttonleiste.removeAll();
                buttonleiste = null;
                System.gc();
                repaint();
                buttonleiste = new button_leiste();

}


/**
 * Should follow remButtonleiste. Called twice without it, the same bar would get every module's
 * button a second time.
 */
public void setButtonleiste() {
                left_container.add(buttonleiste, BorderLayout.CENTER);
                
      int i = 0;
            try{
              for(i = 0; i< manager.cpl.getModulcount();i++) {
              
              // Built for every module, even those the user cannot read. The code assumes module i
              // in mdl matches module i in cpl.
              createButtonLeiste crbl = new createButtonLeiste((modulDefinitionloader)manager.mdl.getModules().elementAt(i));
              
                
              if(kita.accesmanager.getReadStatus(manager.cpl.getModulNameAt(i))) {
  
         buttonleiste.addButton(manager.cpl.getModulNameAt(i),crbl.getComponent());
         
        
          for(int o=0;o<manager.cpl.getObjectcount(i);o++) {
             // Every object registered for a module must implement accesControl; a
             // ClassCastException is not caught here.
             accesControl ac = (accesControl)manager.cpl.getObject(i,o);

               ac.setAcces(kita.accesmanager.getReadStatus(manager.cpl.getModulNameAt(i)), kita.accesmanager.getWriteStatus(manager.cpl.getModulNameAt(i)), kita.accesmanager.getDeleteStatus(manager.cpl.getModulNameAt(i)));
                // Prints the three flags run together, e.g. "rwl truefalsefalse" for read-only.
                System.out.println("dialog:"+manager.cpl.getModulNameAt(i)+" o nr.:"+o+" rwl "+kita.accesmanager.getReadStatus(manager.cpl.getModulNameAt(i))+kita.accesmanager.getWriteStatus(manager.cpl.getModulNameAt(i))+kita.accesmanager.getDeleteStatus(manager.cpl.getModulNameAt(i)));
            }                    
            }
              
        }
        }
        catch(IncompatibleClassChangeError e) {
        System.out.println(e);
        }

        // Passes the access manager to the controller after the loop, so the controller sees the
        // same user as the bar.
        manager.setAcces(kita.accesmanager);

        }

}

/*
 * Keeps the vehicle table in a Swing internal frame: the first tab edits one record, the second
 * filters the table below and shows a text summary, and the third charts how many vehicles were in
 * stock over time. The host must call setManager and setDBConnection before the frame is used;
 * setDBConnection builds the table and combo helpers and fills them through updateDLG(). A table
 * selection runs codeSelected, which stores the key in aktuellefahrzeugenr and loads the row into
 * the form through updateDLG(String). Speichern inserts or updates according to isnew, while print
 * and mail read the form fields and fetch the stored picture path by the current key. After
 * modtoRecive, a double-click hands the current key to the sender and hides the frame; OK does so
 * at any time.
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
import Kita.Kitadb.global.gt;
import Kita.Kitadb.global.picCalc;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.tools.Datum;
import Kita.Kitadb.tools.comboData;
import Kita.Kitadb.tools.print;
import Kita.Kitadb.tools.searchConstructor;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.verein.klassen.dbGet;
import Kita.Kitadb.verein.klassen.tools;
import Kita.Kitadb.windowManager;
import Kita.Kitadb.workSpaceControler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.sql.Date;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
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
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class fahrzeuge
  extends JInternalFrame
  implements comInterf, dialogDispet, accesControl
{
  private sqlControl dbcon;
  private dbGet get = new dbGet();
  private LinkedList abteilungenList;
  private JButton B_abbruch;
  private JButton B_löschen;
  private JButton B_neu;
  private JButton B_ok;
  private JButton B_openvoncal2;
  private JButton B_openvoncal3;
  private JButton B_openvoncal4;
  private JButton B_openvoncal5;
  private JButton B_openvoncal6;
  private JButton B_speichern;
  private JComboBox CB_hersteller;
  private JComboBox CB_modell;
  private JComboBox CB_modellreihe;
  private JComboBox CB_typ;
  private JTextField E_asu;
  private JTextArea E_bemerkungen;
  private JTextField E_bestand;
  private JTextField E_bezeichnung;
  private JTextArea E_daten;
  private JTextField E_ez;
  private JTextField E_kennzeichen;
  private JTextField E_km;
  private JTextField E_ps;
  private JTextField E_suchen;
  private JTextField E_tüv;
  private JTextField E_wartung;
  private JLabel L_foto;
  private JRadioButton RB_bezeichnung;
  private JRadioButton RB_hersteller;
  private JRadioButton RB_modell;
  private JRadioButton RB_modellreihe;
  private JRadioButton RB_typ;
  private JTable TB_fahrzeuge;
  private JButton b_drucken;
  private JButton b_email;
  private ButtonGroup buttonGroup1;
  private JPanel diaPanel;
  private JButton jButton2;
  private JButton jButton20;
  private JButton jButton21;
  private JButton jButton22;
  private JButton jButton23;
  private JButton jButton7;
  private JLabel jLabel10;
  private JLabel jLabel11;
  private JLabel jLabel12;
  private JLabel jLabel13;
  private JLabel jLabel19;
  private JLabel jLabel20;
  private JLabel jLabel24;
  private JLabel jLabel31;
  private JLabel jLabel32;
  private JLabel jLabel33;
  private JLabel jLabel6;
  private JLabel jLabel7;
  private JLabel jLabel8;
  private JLabel jLabel9;
  private JPanel jPanel10;
  private JPanel jPanel12;
  private JPanel jPanel13;
  private JPanel jPanel14;
  private JPanel jPanel2;
  private JPanel jPanel27;
  private JPanel jPanel3;
  private JPanel jPanel5;
  private JPanel jPanel7;
  private JPanel jPanel8;
  private JPanel jPanel9;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane2;
  private JScrollPane jScrollPane4;
  private JScrollPane jScrollPane5;
  private JTabbedPane jTabbedPane1;
  /**
   * Statement builder shared by every query in this class; each handler builds one statement on it
   * and executes it on connection before building the next.
   */
  private sqlConstructor sql;
  /**
   * Connection given by setDBConnection and null before that. Every query, the lookup combos and
   * the table helper use it, and each handler reads a query's rows through cursorNext and
   * getResult before running the next query.
   */
  private sqlControl connection;
  /**
   * Position assigned through setIndex; getIndex hands it back and nothing else here reads it.
   */
  private int index;
  /**
   * Workspace controller from setManager: the calendar dialogs are centred through its
   * windowmanager, the file chooser and reports use its mainframe as parent, newListe opens the
   * lookup editors, and updateAll runs after save, delete and print.
   */
  private workSpaceControler manager;
  /**
   * Receiver of the current key, set by setSender and called by OK and by the double-click in
   * receive mode.
   */
  private comInterf sender;
  private tableData codeUpdate;
  private tableCustom tc;
  
  /**
   * Builds the components first, because the selection listener below is attached to TB_fahrzeuge
   * and the table must exist. Everything that needs the database is created later in
   * setDBConnection, so only the statement builder is made here.
   */
  public fahrzeuge()
  {
    initComponents();
    this.sql = new sqlConstructor();
    // Listening on the selection model catches mouse and keyboard selection alike, and every
    // change, including a cleared selection, goes to codeSelected.
    TB_fahrzeuge.getSelectionModel().addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent evt)
      {
        fahrzeuge.this.codeSelected();
      }
    });
  }
  
  @SuppressWarnings("unchecked")
  private void initComponents()
  {
    this.buttonGroup1 = new ButtonGroup();
    this.jPanel3 = new JPanel();
    this.jPanel8 = new JPanel();
    this.jPanel2 = new JPanel();
    this.b_email = new JButton();
    this.b_drucken = new JButton();
    this.B_neu = new JButton();
    this.B_löschen = new JButton();
    this.B_speichern = new JButton();
    this.B_abbruch = new JButton();
    this.B_ok = new JButton();
    this.jTabbedPane1 = new JTabbedPane();
    this.jPanel12 = new JPanel();
    this.jPanel7 = new JPanel();
    this.jPanel5 = new JPanel();
    this.E_bezeichnung = new JTextField();
    this.jLabel19 = new JLabel();
    this.jLabel6 = new JLabel();
    this.E_ez = new JTextField();
    this.B_openvoncal2 = new JButton();
    this.jPanel9 = new JPanel();
    this.jScrollPane2 = new JScrollPane();
    this.E_bemerkungen = new JTextArea();
    this.CB_typ = new JComboBox();
    this.jLabel24 = new JLabel();
    this.jLabel31 = new JLabel();
    this.CB_hersteller = new JComboBox();
    this.jLabel32 = new JLabel();
    this.CB_modellreihe = new JComboBox();
    this.jLabel33 = new JLabel();
    this.CB_modell = new JComboBox();
    this.jLabel7 = new JLabel();
    this.E_ps = new JTextField();
    this.E_km = new JTextField();
    this.jLabel8 = new JLabel();
    this.jLabel9 = new JLabel();
    this.E_wartung = new JTextField();
    this.B_openvoncal3 = new JButton();
    this.jLabel10 = new JLabel();
    this.E_tüv = new JTextField();
    this.B_openvoncal4 = new JButton();
    this.jLabel11 = new JLabel();
    this.E_asu = new JTextField();
    this.B_openvoncal5 = new JButton();
    this.L_foto = new JLabel();
    this.jButton7 = new JButton();
    this.jButton20 = new JButton();
    this.jButton21 = new JButton();
    this.jButton22 = new JButton();
    this.jButton23 = new JButton();
    this.jLabel12 = new JLabel();
    this.E_bestand = new JTextField();
    this.B_openvoncal6 = new JButton();
    this.jLabel13 = new JLabel();
    this.E_kennzeichen = new JTextField();
    this.jPanel10 = new JPanel();
    this.jPanel14 = new JPanel();
    this.E_suchen = new JTextField();
    this.jLabel20 = new JLabel();
    this.jPanel13 = new JPanel();
    this.RB_bezeichnung = new JRadioButton();
    this.RB_typ = new JRadioButton();
    this.RB_hersteller = new JRadioButton();
    this.RB_modellreihe = new JRadioButton();
    this.RB_modell = new JRadioButton();
    this.jScrollPane4 = new JScrollPane();
    this.jScrollPane5 = new JScrollPane();
    this.E_daten = new JTextArea();
    this.jButton2 = new JButton();
    this.jPanel27 = new JPanel();
    this.diaPanel = new JPanel();
    this.jScrollPane1 = new JScrollPane();
    this.TB_fahrzeuge = new JTable();
    
    setClosable(true);
    // 1 is WindowConstants.HIDE_ON_CLOSE: closing only hides the frame, like Abbruch, so its
    // fields, current key and receive mode remain when it is shown again.
    setDefaultCloseOperation(1);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setTitle("Fahrzeuge");
    this.jPanel3.setLayout(new BorderLayout());
    
    this.jPanel8.setPreferredSize(new Dimension(720, 450));
    this.jPanel8.setLayout(new BorderLayout());
    
    this.jPanel2.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    this.jPanel2.setPreferredSize(new Dimension(120, 240));
    this.jPanel2.setLayout(new AbsoluteLayout());
    
    this.b_email.setText("  Per Mail");
    this.b_email.setIcon(new ImageIcon(getClass().getResource("/email_klein.gif")));
    this.b_email.setToolTipText("Liste per Mail senden");
    this.b_email.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        fahrzeuge.this.b_emailActionPerformed(evt);
      }
    });
    // The buttons are created in a different order than they appear; by y position the column
    // reads Mail, Drucken, Speichern, Löschen, Abbruch, OK, Neu, each 110 by 30 pixels and 40
    // pixels apart.
    this.jPanel2.add(this.b_email, new AbsoluteConstraints(0, 50, 110, 30));
    
    this.b_drucken.setFont(new Font("Microsoft Sans Serif", 0, 12));
    this.b_drucken.setIcon(new ImageIcon(getClass().getResource("/Print24.gif")));
    this.b_drucken.setToolTipText("Drucken");
    this.b_drucken.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        fahrzeuge.this.b_druckenActionPerformed(evt);
      }
    });
    this.jPanel2.add(this.b_drucken, new AbsoluteConstraints(0, 90, 110, 30));
    
    this.B_neu.setFont(new Font("Dialog", 0, 12));
    this.B_neu.setText("Neu");
    this.B_neu.setIcon(new ImageIcon(getClass().getResource("/bilder/New24.gif")));
    this.B_neu.setToolTipText("Neuer Datensatz");
    this.B_neu.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        fahrzeuge.this.B_neuActionPerformed(evt);
      }
    });
    this.jPanel2.add(this.B_neu, new AbsoluteConstraints(0, 290, 110, 30));
    
    this.B_löschen.setIcon(new ImageIcon(getClass().getResource("/bilder/Delete.gif")));
    this.B_löschen.setToolTipText("Löschen");
    this.B_löschen.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        fahrzeuge.this.B_löschenActionPerformed(evt);
      }
    });
    this.jPanel2.add(this.B_löschen, new AbsoluteConstraints(0, 170, 110, 30));
    
    this.B_speichern.setFont(new Font("Microsoft Sans Serif", 0, 12));
    this.B_speichern.setIcon(new ImageIcon(getClass().getResource("/bilder/speichern.gif")));
    this.B_speichern.setToolTipText("Speichern");
    this.B_speichern.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        fahrzeuge.this.B_speichernActionPerformed(evt);
      }
    });
    this.jPanel2.add(this.B_speichern, new AbsoluteConstraints(0, 130, 110, 30));
    
    this.B_abbruch.setIcon(new ImageIcon(getClass().getResource("/bilder/Stop24.gif")));
    this.B_abbruch.setToolTipText("Abbruch");
    this.B_abbruch.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        fahrzeuge.this.B_abbruchActionPerformed(evt);
      }
    });
    this.jPanel2.add(this.B_abbruch, new AbsoluteConstraints(0, 210, 110, 30));
    
    this.B_ok.setFont(new Font("Dialog", 0, 12));
    this.B_ok.setText("OK");
    this.B_ok.setIcon(new ImageIcon(getClass().getResource("/bilder/TipOfTheDay24.gif")));
    this.B_ok.setToolTipText("Bestätigen");
    this.B_ok.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        fahrzeuge.this.B_okActionPerformed(evt);
      }
    });
    this.jPanel2.add(this.B_ok, new AbsoluteConstraints(0, 250, 110, 30));
    
    this.jPanel8.add(this.jPanel2, "East");
    
    this.jTabbedPane1.setPreferredSize(new Dimension(695, 498));
    // Both tab listeners call updateAuswertung, so any click on the tab strip, whichever tab it
    // hits, reruns the bestand query and builds a new chart.
    this.jTabbedPane1.addComponentListener(new ComponentAdapter()
    {
      public void componentShown(ComponentEvent evt)
      {
        fahrzeuge.this.jTabbedPane1ComponentShown(evt);
      }
    });
    this.jTabbedPane1.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent evt)
      {
        fahrzeuge.this.jTabbedPane1MouseClicked(evt);
      }
    });
    this.jPanel12.setPreferredSize(new Dimension(600, 420));
    
    this.jPanel7.setBorder(BorderFactory.createTitledBorder("Fahrzeuge"));
    this.jPanel7.setPreferredSize(new Dimension(670, 410));
    this.jPanel7.setMinimumSize(new Dimension(100, 10));
    this.jPanel7.setLayout(new BorderLayout());
    
    this.jPanel5.setLayout(new AbsoluteLayout());
    
    this.E_bezeichnung.setToolTipText("Fahrzeugbezeichnung eingeben");
    // The focus chain set with setNextFocusableComponent runs Bezeichnung, Bestand, KM, EZ, TÜV,
    // ASU, PS, Wartung and back to Bezeichnung; Kennzeichen passes on to EZ, but no field names
    // Kennzeichen as its successor.
    this.E_bezeichnung.setNextFocusableComponent(this.E_bestand);
    this.E_bezeichnung.setBorder(BorderFactory.createEtchedBorder());
    this.jPanel5.add(this.E_bezeichnung, new AbsoluteConstraints(140, 10, 290, -1));
    
    this.jLabel19.setFont(new Font("Dialog", 0, 12));
    this.jLabel19.setText("Fahrzeugbezeichnung:");
    this.jPanel5.add(this.jLabel19, new AbsoluteConstraints(10, 10, -1, 20));
    
    this.jLabel6.setFont(new Font("Dialog", 0, 12));
    this.jLabel6.setText("EZ:");
    this.jPanel5.add(this.jLabel6, new AbsoluteConstraints(350, 200, -1, -1));
    
    // Alignment 2 is SwingConstants.LEFT; the other short date and number fields use the same
    // value.
    this.E_ez.setHorizontalAlignment(2);
    this.E_ez.setToolTipText("Erstzulassung am");
    this.E_ez.setNextFocusableComponent(this.E_tüv);
    this.E_ez.setBorder(BorderFactory.createEtchedBorder());
    this.jPanel5.add(this.E_ez, new AbsoluteConstraints(380, 200, 100, -1));
    
    this.B_openvoncal2.setIcon(new ImageIcon(getClass().getResource("/icon-calendar.gif")));
    this.B_openvoncal2.setToolTipText("Kalender öffnen");
    this.B_openvoncal2.setPreferredSize(new Dimension(20, 20));
    this.B_openvoncal2.setMaximumSize(new Dimension(20, 34));
    this.B_openvoncal2.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        fahrzeuge.this.B_openvoncal2ActionPerformed(evt);
      }
    });
    this.jPanel5.add(this.B_openvoncal2, new AbsoluteConstraints(480, 200, -1, -1));
    
    this.jPanel9.setBorder(BorderFactory.createTitledBorder("Bemerkungen"));
    this.jPanel9.setLayout(new BorderLayout());
    
    this.E_bemerkungen.setToolTipText("Bemerkungen zum Fahrzeug eingeben");
    this.E_bemerkungen.setLineWrap(true);
    this.E_bemerkungen.setWrapStyleWord(true);
    this.E_bemerkungen.setBorder(BorderFactory.createEtchedBorder());
    this.jScrollPane2.setViewportView(this.E_bemerkungen);
    
    this.jPanel9.add(this.jScrollPane2, "Center");
    
    this.jPanel5.add(this.jPanel9, new AbsoluteConstraints(10, 290, 630, 90));
    
    this.CB_typ.setFont(new Font("Dialog", 0, 12));
    this.CB_typ.setToolTipText("Typ auswählen");
    this.jPanel5.add(this.CB_typ, new AbsoluteConstraints(140, 40, 270, 20));
    
    this.jLabel24.setFont(new Font("Dialog", 0, 12));
    this.jLabel24.setText("Typ:");
    this.jPanel5.add(this.jLabel24, new AbsoluteConstraints(110, 40, -1, 20));
    
    this.jLabel31.setFont(new Font("Dialog", 0, 12));
    this.jLabel31.setText("Hersteller:");
    this.jPanel5.add(this.jLabel31, new AbsoluteConstraints(70, 70, -1, 20));
    
    this.CB_hersteller.setFont(new Font("Dialog", 0, 12));
    this.CB_hersteller.setToolTipText("Hersteller auswählen");
    this.jPanel5.add(this.CB_hersteller, new AbsoluteConstraints(140, 70, 270, 20));
    
    this.jLabel32.setFont(new Font("Dialog", 0, 12));
    this.jLabel32.setText("Modellreihe:");
    this.jPanel5.add(this.jLabel32, new AbsoluteConstraints(60, 100, -1, 20));
    
    this.CB_modellreihe.setFont(new Font("Dialog", 0, 12));
    this.CB_modellreihe.setToolTipText("Modellreihe auswählen");
    this.jPanel5.add(this.CB_modellreihe, new AbsoluteConstraints(140, 100, 270, 20));
    
    this.jLabel33.setFont(new Font("Dialog", 0, 12));
    this.jLabel33.setText("Modell:");
    this.jPanel5.add(this.jLabel33, new AbsoluteConstraints(90, 130, -1, 20));
    
    this.CB_modell.setFont(new Font("Dialog", 0, 12));
    this.CB_modell.setToolTipText("Modell auswählen");
    this.jPanel5.add(this.CB_modell, new AbsoluteConstraints(140, 130, 270, 20));
    
    this.jLabel7.setFont(new Font("Dialog", 0, 12));
    this.jLabel7.setText("Leistung KW/PS:");
    this.jPanel5.add(this.jLabel7, new AbsoluteConstraints(280, 230, -1, -1));
    
    this.E_ps.setHorizontalAlignment(2);
    this.E_ps.setToolTipText("Leistung KW/PS eingeben");
    this.E_ps.setNextFocusableComponent(this.E_wartung);
    this.E_ps.setBorder(BorderFactory.createEtchedBorder());
    this.jPanel5.add(this.E_ps, new AbsoluteConstraints(380, 230, 100, -1));
    
    this.E_km.setHorizontalAlignment(2);
    this.E_km.setToolTipText("KM-Stand");
    this.E_km.setNextFocusableComponent(this.E_ez);
    this.E_km.setBorder(BorderFactory.createEtchedBorder());
    this.jPanel5.add(this.E_km, new AbsoluteConstraints(140, 200, 100, -1));
    
    this.jLabel8.setFont(new Font("Dialog", 0, 12));
    this.jLabel8.setText("KM Stand:");
    this.jPanel5.add(this.jLabel8, new AbsoluteConstraints(70, 200, -1, -1));
    
    this.jLabel9.setFont(new Font("Dialog", 0, 12));
    this.jLabel9.setText("Wartung am:");
    this.jPanel5.add(this.jLabel9, new AbsoluteConstraints(300, 260, -1, -1));
    
    this.E_wartung.setHorizontalAlignment(2);
    this.E_wartung.setToolTipText("Wartung am");
    this.E_wartung.setNextFocusableComponent(this.E_bezeichnung);
    this.E_wartung.setBorder(BorderFactory.createEtchedBorder());
    this.jPanel5.add(this.E_wartung, new AbsoluteConstraints(380, 260, 100, -1));
    
    this.B_openvoncal3.setIcon(new ImageIcon(getClass().getResource("/icon-calendar.gif")));
    this.B_openvoncal3.setToolTipText("Kalender öffnen");
    this.B_openvoncal3.setPreferredSize(new Dimension(20, 20));
    this.B_openvoncal3.setMaximumSize(new Dimension(20, 34));
    this.B_openvoncal3.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        fahrzeuge.this.B_openvoncal3ActionPerformed(evt);
      }
    });
    this.jPanel5.add(this.B_openvoncal3, new AbsoluteConstraints(480, 260, -1, -1));
    
    this.jLabel10.setFont(new Font("Dialog", 0, 12));
    this.jLabel10.setText("TÜV bis:");
    this.jPanel5.add(this.jLabel10, new AbsoluteConstraints(80, 230, -1, -1));
    
    this.E_tüv.setHorizontalAlignment(2);
    this.E_tüv.setToolTipText("Tüv bis");
    this.E_tüv.setNextFocusableComponent(this.E_asu);
    this.E_tüv.setBorder(BorderFactory.createEtchedBorder());
    this.jPanel5.add(this.E_tüv, new AbsoluteConstraints(140, 230, 100, -1));
    
    this.B_openvoncal4.setIcon(new ImageIcon(getClass().getResource("/icon-calendar.gif")));
    this.B_openvoncal4.setToolTipText("Kalender öffnen");
    this.B_openvoncal4.setPreferredSize(new Dimension(20, 20));
    this.B_openvoncal4.setMaximumSize(new Dimension(20, 34));
    this.B_openvoncal4.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        fahrzeuge.this.B_openvoncal4ActionPerformed(evt);
      }
    });
    this.jPanel5.add(this.B_openvoncal4, new AbsoluteConstraints(240, 230, -1, -1));
    
    this.jLabel11.setFont(new Font("Dialog", 0, 12));
    this.jLabel11.setText("ASU bis:");
    this.jPanel5.add(this.jLabel11, new AbsoluteConstraints(80, 260, -1, -1));
    
    this.E_asu.setHorizontalAlignment(2);
    this.E_asu.setToolTipText("ASU bis");
    this.E_asu.setNextFocusableComponent(this.E_ps);
    this.E_asu.setBorder(BorderFactory.createEtchedBorder());
    this.jPanel5.add(this.E_asu, new AbsoluteConstraints(140, 260, 100, -1));
    
    this.B_openvoncal5.setIcon(new ImageIcon(getClass().getResource("/icon-calendar.gif")));
    this.B_openvoncal5.setToolTipText("Kalender öffnen");
    this.B_openvoncal5.setPreferredSize(new Dimension(20, 20));
    this.B_openvoncal5.setMaximumSize(new Dimension(20, 34));
    this.B_openvoncal5.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        fahrzeuge.this.B_openvoncal5ActionPerformed(evt);
      }
    });
    this.jPanel5.add(this.B_openvoncal5, new AbsoluteConstraints(240, 260, -1, -1));
    
    // 0 is SwingConstants.CENTER, so a picture smaller than the label sits in its middle. The
    // constraints give the label 160 by 140 pixels, which AbsoluteLayout uses instead of the
    // preferred size set below.
    this.L_foto.setHorizontalAlignment(0);
    this.L_foto.setToolTipText("Bild des Fahrzeugs");
    this.L_foto.setPreferredSize(new Dimension(260, 209));
    this.L_foto.setBorder(BorderFactory.createBevelBorder(1));
    this.L_foto.setHorizontalTextPosition(0);
    this.jPanel5.add(this.L_foto, new AbsoluteConstraints(460, 0, 160, 140));
    
    this.jButton7.setFont(new Font("Dialog", 0, 12));
    this.jButton7.setText("Bild auswählen");
    this.jButton7.setToolTipText("Bild auswählen");
    this.jButton7.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        fahrzeuge.this.jButton7ActionPerformed(evt);
      }
    });
    this.jPanel5.add(this.jButton7, new AbsoluteConstraints(460, 140, 160, 20));
    
    // The four "..." buttons open the list editors for the lookup tables behind the combos to
    // their left.
    this.jButton20.setText("...");
    this.jButton20.setToolTipText("Typ bearbeiten");
    this.jButton20.setPreferredSize(new Dimension(30, 26));
    this.jButton20.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        fahrzeuge.this.jButton20ActionPerformed(evt);
      }
    });
    this.jPanel5.add(this.jButton20, new AbsoluteConstraints(410, 40, 20, 20));
    
    this.jButton21.setText("...");
    this.jButton21.setToolTipText("Hersteller bearbeiten");
    this.jButton21.setPreferredSize(new Dimension(30, 26));
    this.jButton21.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        fahrzeuge.this.jButton21ActionPerformed(evt);
      }
    });
    this.jPanel5.add(this.jButton21, new AbsoluteConstraints(410, 70, 20, 20));
    
    this.jButton22.setText("...");
    this.jButton22.setToolTipText("Modellreihe bearbeiten");
    this.jButton22.setPreferredSize(new Dimension(30, 26));
    this.jButton22.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        fahrzeuge.this.jButton22ActionPerformed(evt);
      }
    });
    this.jPanel5.add(this.jButton22, new AbsoluteConstraints(410, 100, 20, 20));
    
    this.jButton23.setText("...");
    this.jButton23.setToolTipText("Modell bearbeiten");
    this.jButton23.setPreferredSize(new Dimension(30, 26));
    this.jButton23.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        fahrzeuge.this.jButton23ActionPerformed(evt);
      }
    });
    this.jPanel5.add(this.jButton23, new AbsoluteConstraints(410, 130, 20, 20));
    
    this.jLabel12.setFont(new Font("Dialog", 0, 12));
    this.jLabel12.setText("Aufnahme Bestand:");
    this.jPanel5.add(this.jLabel12, new AbsoluteConstraints(20, 170, -1, -1));
    
    this.E_bestand.setHorizontalAlignment(2);
    this.E_bestand.setToolTipText("Aufnahme in Bestand am");
    this.E_bestand.setNextFocusableComponent(this.E_km);
    this.E_bestand.setBorder(BorderFactory.createEtchedBorder());
    this.jPanel5.add(this.E_bestand, new AbsoluteConstraints(140, 170, 100, -1));
    
    this.B_openvoncal6.setIcon(new ImageIcon(getClass().getResource("/icon-calendar.gif")));
    this.B_openvoncal6.setToolTipText("Kalender öffnen");
    this.B_openvoncal6.setPreferredSize(new Dimension(20, 20));
    this.B_openvoncal6.setMaximumSize(new Dimension(20, 34));
    this.B_openvoncal6.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        fahrzeuge.this.B_openvoncal6ActionPerformed(evt);
      }
    });
    this.jPanel5.add(this.B_openvoncal6, new AbsoluteConstraints(240, 170, -1, -1));
    
    this.jLabel13.setFont(new Font("Dialog", 0, 12));
    this.jLabel13.setText("Kennzeichen:");
    this.jPanel5.add(this.jLabel13, new AbsoluteConstraints(300, 170, 80, -1));
    
    this.E_kennzeichen.setHorizontalAlignment(2);
    this.E_kennzeichen.setToolTipText("KM-Stand");
    this.E_kennzeichen.setNextFocusableComponent(this.E_ez);
    this.E_kennzeichen.setBorder(BorderFactory.createEtchedBorder());
    this.jPanel5.add(this.E_kennzeichen, new AbsoluteConstraints(380, 170, 100, -1));
    
    this.jPanel7.add(this.jPanel5, "North");
    
    this.jPanel12.add(this.jPanel7);
    
    this.jTabbedPane1.addTab("Fahrzeugdaten", this.jPanel12);
    
    this.jPanel14.setLayout(new AbsoluteLayout());
    
    this.E_suchen.setToolTipText("Suchbegriff eingeben");
    this.E_suchen.setBorder(BorderFactory.createEtchedBorder());
    this.E_suchen.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        fahrzeuge.this.E_suchenActionPerformed(evt);
      }
    });
    this.E_suchen.addKeyListener(new KeyAdapter()
    {
      public void keyReleased(KeyEvent evt)
      {
        fahrzeuge.this.E_suchenKeyReleased(evt);
      }
    });
    this.jPanel14.add(this.E_suchen, new AbsoluteConstraints(110, 20, 130, -1));
    
    this.jLabel20.setText("Suchbegriff");
    this.jPanel14.add(this.jLabel20, new AbsoluteConstraints(50, 20, -1, 20));
    
    this.jPanel13.setBorder(BorderFactory.createTitledBorder("suchen in"));
    this.jPanel13.setLayout(new AbsoluteLayout());
    
    // The five radio buttons share buttonGroup1 and Bezeichnung starts selected, so exactly one
    // search column is chosen at any time and exactly one block of each search handler runs.
    this.buttonGroup1.add(this.RB_bezeichnung);
    this.RB_bezeichnung.setSelected(true);
    this.RB_bezeichnung.setText("Bezeichnung");
    this.jPanel13.add(this.RB_bezeichnung, new AbsoluteConstraints(10, 30, -1, -1));
    
    this.buttonGroup1.add(this.RB_typ);
    this.RB_typ.setText("Typ");
    this.jPanel13.add(this.RB_typ, new AbsoluteConstraints(10, 60, -1, -1));
    
    this.buttonGroup1.add(this.RB_hersteller);
    this.RB_hersteller.setText("Hersteller");
    this.jPanel13.add(this.RB_hersteller, new AbsoluteConstraints(10, 90, -1, -1));
    
    this.buttonGroup1.add(this.RB_modellreihe);
    this.RB_modellreihe.setText("Modellreihe");
    this.jPanel13.add(this.RB_modellreihe, new AbsoluteConstraints(10, 120, -1, -1));
    
    this.buttonGroup1.add(this.RB_modell);
    this.RB_modell.setText("Modell");
    this.jPanel13.add(this.RB_modell, new AbsoluteConstraints(10, 150, -1, -1));
    
    this.jPanel14.add(this.jPanel13, new AbsoluteConstraints(30, 50, 110, 180));
    
    // E_daten sits in a scroll pane that is itself the view of jScrollPane4, which supplies the
    // titled border.
    this.jScrollPane4.setBorder(BorderFactory.createTitledBorder("Fahrzeugdaten"));
    this.E_daten.setFont(new Font("Dialog", 1, 18));
    this.E_daten.setBackground(new Color(204, 204, 204));
    this.E_daten.setToolTipText("Kurzinfo zum Fahrzeug");
    this.E_daten.setLineWrap(true);
    this.E_daten.setWrapStyleWord(true);
    this.jScrollPane5.setViewportView(this.E_daten);
    
    this.jScrollPane4.setViewportView(this.jScrollPane5);
    
    this.jPanel14.add(this.jScrollPane4, new AbsoluteConstraints(150, 50, 530, 260));
    
    this.jButton2.setText("alle anzeigen");
    this.jButton2.setToolTipText("alle Datensätze anzeigen");
    this.jButton2.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        fahrzeuge.this.jButton2ActionPerformed(evt);
      }
    });
    this.jPanel14.add(this.jButton2, new AbsoluteConstraints(240, 20, 110, 20));
    
    this.jPanel10.add(this.jPanel14);
    
    this.jTabbedPane1.addTab("Suchen", this.jPanel10);
    
    this.jPanel27.setLayout(new BorderLayout());
    
    // diaPanel is emptied and refilled with a new ChartPanel by updateAuswertung; its own
    // listeners rebuild the chart when it is shown or clicked.
    this.diaPanel.addComponentListener(new ComponentAdapter()
    {
      public void componentShown(ComponentEvent evt)
      {
        fahrzeuge.this.diaPanelComponentShown(evt);
      }
    });
    this.diaPanel.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent evt)
      {
        fahrzeuge.this.diaPanelMouseClicked(evt);
      }
    });
    this.diaPanel.setLayout(new BorderLayout());
    
    this.jPanel27.add(this.diaPanel, "Center");
    
    this.jTabbedPane1.addTab("Auswertung", this.jPanel27);
    
    this.jPanel8.add(this.jTabbedPane1, "Center");
    
    this.jPanel3.add(this.jPanel8, "North");
    
    // Starts with one empty placeholder row under five headers. canEdit is false for every column,
    // so a double-click only selects a row and never opens a cell editor.
    this.TB_fahrzeuge.setModel(new DefaultTableModel(new Object[][] { { null, null, null, null, null } }, new String[] { "Bezeichnung", "Typ", "Hersteller", "Modellreihe", "Modell" })
    {
      boolean[] canEdit = { false, false, false, false, false };
      
      public boolean isCellEditable(int rowIndex, int columnIndex)
      {
        return this.canEdit[columnIndex];
      }
    });
    this.TB_fahrzeuge.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent evt)
      {
        fahrzeuge.this.TB_fahrzeugeMouseClicked(evt);
      }
    });
    this.jScrollPane1.setViewportView(this.TB_fahrzeuge);
    
    this.jPanel3.add(this.jScrollPane1, "Center");
    
    getContentPane().add(this.jPanel3, "Center");
    
    pack();
  }
  
  /**
   * The first click of a double-click has already selected the row, so codeSelected has loaded the
   * record and set aktuellefahrzeugenr before this runs. In receive mode the key goes to the
   * sender and the frame hides; otherwise the form tab is brought to the front.
   */
  private void TB_fahrzeugeMouseClicked(MouseEvent evt)
  {
    if (evt.getClickCount() == 2) {
      if (this.transmit) {
        // transmit is cleared only after the call returns; if sender is still null, the
        // NullPointerException is caught first, so the frame stays open and stays in receive mode.
        try
        {
          this.sender.Datas("fahrzeug", this.aktuellefahrzeugenr);
          this.transmit = false;
          setVisible(false);
        }
        catch (NullPointerException e) {}
      } else {
        this.jTabbedPane1.setSelectedIndex(0);
      }
    }
  }
  
  /**
   * This handler and the three after it only rebuild the chart, so each one costs a full query
   * over the table's bestand column.
   */
  private void jTabbedPane1ComponentShown(ComponentEvent evt)
  {
    updateAuswertung();
  }
  
  private void jTabbedPane1MouseClicked(MouseEvent evt)
  {
    updateAuswertung();
  }
  
  private void diaPanelMouseClicked(MouseEvent evt)
  {
    updateAuswertung();
  }
  
  private void diaPanelComponentShown(ComponentEvent evt)
  {
    updateAuswertung();
  }
  
  /**
   * Fills Bestand from the calendar. getSelectedDatum is read as soon as show() returns, and its
   * parts are joined as day.month.year, the text Speichern later passes to tools.parseDate.
   */
  private void B_openvoncal6ActionPerformed(ActionEvent evt)
  {
    calendarDLG cdl = new calendarDLG(null, true);
    this.manager.windowmanager.centerFrame(cdl);
    cdl.show();
    this.E_bestand.setText(cdl.getSelectedDatum().getTag() + "." + cdl.getSelectedDatum().getMonat() + "." + cdl
      .getSelectedDatum().getJahr());
  }
  
  /**
   * Replaces the table's query with the unfiltered one and reloads; the search term, the radio
   * choice and the E_daten summary are left as they are. The query set here stays on TD_fahrzeuge
   * until a search or setDBConnection replaces it.
   */
  private void jButton2ActionPerformed(ActionEvent evt)
  {
    this.TD_fahrzeuge
      .setQuery("select fahrzeugenr,bezeichnung,typ,hersteller,modellreihe,modell from fahrzeuge  order by bezeichnung,typ,hersteller,modellreihe,modell");
    this.TD_fahrzeuge.update();
  }
  
  // doubles single quotes so the search term stays inside the SQL string literal
  private static String escapeQuotes(String text)
  {
    // Example: O'Brien becomes O''Brien, which the database reads back as O'Brien. Only quotes are
    // changed, so % and _ typed into the search still act as LIKE wildcards: a term a_b also
    // matches axb.
    return text.replace("'", "''");
  }
  
  /**
   * Runs on every key release in the search field, including arrows and Shift, so each release
   * issues two queries. The LIKE query filters the table to rows holding the term anywhere in the
   * chosen column; the second asks for an exact match and shows the first such row in E_daten.
   * With no exact match E_daten keeps its previous text; an empty term gives LIKE '%%', which
   * keeps every row whose column is not NULL.
   */
  private void E_suchenKeyReleased(KeyEvent evt)
  {
    if (this.RB_bezeichnung.isSelected())
    {
      this.TD_fahrzeuge
        .setQuery("select fahrzeugenr,bezeichnung,typ,hersteller,modellreihe,modell from fahrzeuge where bezeichnung LIKE '%" + escapeQuotes(this.E_suchen
        .getText()) + "%' order by bezeichnung,typ,hersteller,modellreihe,modell");
      this.TD_fahrzeuge.update();
      this.sql.newQuery("select * from fahrzeuge where bezeichnung='" + escapeQuotes(this.E_suchen.getText()) + "'", true);
      this.connection.execSQL(this.sql);
      if (this.connection.cursorNext()) {
        // The summary lists bezeichnung, typ, hersteller, modellreihe, modell, ez, km, tüv, asu
        // and wartung; kennzeichen, ps and bestand are not part of it. The same text is built in
        // every search branch and in updateDLG(String).
        this.E_daten.setText("\n Bezeichnung:     " + this.connection
          .getResult("bezeichnung") + "\n" + " Typ:     " + this.connection
          .getResult("typ") + "\n" + " Hersteller:     " + this.connection
          .getResult("hersteller") + "\n" + " Modellreihe:     " + this.connection
          .getResult("modellreihe") + "\n" + " Modell:     " + this.connection
          .getResult("modell") + "\n" + " EZ:    " + this.connection.getResult("ez") + "   km:    " + this.connection
          .getResult("km") + "\n" + " Tüv:    " + this.connection
          .getResult("tüv") + "\n" + " ASU:    " + this.connection
          .getResult("asu") + "   Wartung:    " + this.connection
          .getResult("wartung"));
      }
    }
    // Each further branch repeats the one above with a different column; only one of them runs,
    // since the radio buttons are exclusive.
    if (this.RB_typ.isSelected())
    {
      this.TD_fahrzeuge
        .setQuery("select fahrzeugenr,bezeichnung,typ,hersteller,modellreihe,modell from fahrzeuge where typ LIKE '%" + escapeQuotes(this.E_suchen
        .getText()) + "%' order by bezeichnung,typ,hersteller,modellreihe,modell");
      this.TD_fahrzeuge.update();
      this.sql.newQuery("select * from fahrzeuge where typ='" + escapeQuotes(this.E_suchen.getText()) + "'", true);
      this.connection.execSQL(this.sql);
      if (this.connection.cursorNext()) {
        this.E_daten.setText("\n Bezeichnung:     " + this.connection
          .getResult("bezeichnung") + "\n" + " Typ:     " + this.connection
          .getResult("typ") + "\n" + " Hersteller:     " + this.connection
          .getResult("hersteller") + "\n" + " Modellreihe:     " + this.connection
          .getResult("modellreihe") + "\n" + " Modell:     " + this.connection
          .getResult("modell") + "\n" + " EZ:    " + this.connection.getResult("ez") + "   km:    " + this.connection
          .getResult("km") + "\n" + " Tüv:    " + this.connection
          .getResult("tüv") + "\n" + " ASU:    " + this.connection
          .getResult("asu") + "   Wartung:    " + this.connection
          .getResult("wartung"));
      }
    }
    if (this.RB_hersteller.isSelected())
    {
      this.TD_fahrzeuge
        .setQuery("select fahrzeugenr,bezeichnung,typ,hersteller,modellreihe,modell from fahrzeuge where hersteller LIKE '%" + escapeQuotes(this.E_suchen
        .getText()) + "%' order by bezeichnung,typ,hersteller,modellreihe,modell");
      this.TD_fahrzeuge.update();
      this.sql.newQuery("select * from fahrzeuge where hersteller='" + escapeQuotes(this.E_suchen.getText()) + "'", true);
      this.connection.execSQL(this.sql);
      if (this.connection.cursorNext()) {
        this.E_daten.setText("\n Bezeichnung:     " + this.connection
          .getResult("bezeichnung") + "\n" + " Typ:     " + this.connection
          .getResult("typ") + "\n" + " Hersteller:     " + this.connection
          .getResult("hersteller") + "\n" + " Modellreihe:     " + this.connection
          .getResult("modellreihe") + "\n" + " Modell:     " + this.connection
          .getResult("modell") + "\n" + " EZ:    " + this.connection.getResult("ez") + "   km:    " + this.connection
          .getResult("km") + "\n" + " Tüv:    " + this.connection
          .getResult("tüv") + "\n" + " ASU:    " + this.connection
          .getResult("asu") + "   Wartung:    " + this.connection
          .getResult("wartung"));
      }
    }
    if (this.RB_modellreihe.isSelected())
    {
      this.TD_fahrzeuge
        .setQuery("select fahrzeugenr,bezeichnung,typ,hersteller,modellreihe,modell from fahrzeuge where modellreihe LIKE '%" + escapeQuotes(this.E_suchen
        .getText()) + "%' order by bezeichnung,typ,hersteller,modellreihe,modell");
      this.TD_fahrzeuge.update();
      this.sql.newQuery("select * from fahrzeuge where modellreihe='" + escapeQuotes(this.E_suchen.getText()) + "'", true);
      this.connection.execSQL(this.sql);
      if (this.connection.cursorNext()) {
        this.E_daten.setText("\n Bezeichnung:     " + this.connection
          .getResult("bezeichnung") + "\n" + " Typ:     " + this.connection
          .getResult("typ") + "\n" + " Hersteller:     " + this.connection
          .getResult("hersteller") + "\n" + " Modellreihe:     " + this.connection
          .getResult("modellreihe") + "\n" + " Modell:     " + this.connection
          .getResult("modell") + "\n" + " EZ:    " + this.connection.getResult("ez") + "   km:    " + this.connection
          .getResult("km") + "\n" + " Tüv:    " + this.connection
          .getResult("tüv") + "\n" + " ASU:    " + this.connection
          .getResult("asu") + "   Wartung:    " + this.connection
          .getResult("wartung"));
      }
    }
    if (this.RB_modell.isSelected())
    {
      this.TD_fahrzeuge
        .setQuery("select fahrzeugenr,bezeichnung,typ,hersteller,modellreihe,modell from fahrzeuge where modell LIKE '%" + escapeQuotes(this.E_suchen
        .getText()) + "%' order by bezeichnung,typ,hersteller,modellreihe,modell");
      this.TD_fahrzeuge.update();
      this.sql.newQuery("select * from fahrzeuge where modell='" + escapeQuotes(this.E_suchen.getText()) + "'", true);
      this.connection.execSQL(this.sql);
      if (this.connection.cursorNext()) {
        this.E_daten.setText("\n Bezeichnung:     " + this.connection
          .getResult("bezeichnung") + "\n" + " Typ:     " + this.connection
          .getResult("typ") + "\n" + " Hersteller:     " + this.connection
          .getResult("hersteller") + "\n" + " Modellreihe:     " + this.connection
          .getResult("modellreihe") + "\n" + " Modell:     " + this.connection
          .getResult("modell") + "\n" + " EZ:    " + this.connection.getResult("ez") + "   km:    " + this.connection
          .getResult("km") + "\n" + " Tüv:    " + this.connection
          .getResult("tüv") + "\n" + " ASU:    " + this.connection
          .getResult("asu") + "   Wartung:    " + this.connection
          .getResult("wartung"));
      }
    }
  }
  
  /**
   * Runs on Enter with the same statements as E_suchenKeyReleased. Enter also fires keyReleased
   * when the key comes up, so one Enter runs both handlers and the same pair of queries twice.
   */
  private void E_suchenActionPerformed(ActionEvent evt)
  {
    if (this.RB_bezeichnung.isSelected())
    {
      this.TD_fahrzeuge
        .setQuery("select fahrzeugenr,bezeichnung,typ,hersteller,modellreihe,modell from fahrzeuge where bezeichnung LIKE '%" + escapeQuotes(this.E_suchen
        .getText()) + "%' order by bezeichnung,typ,hersteller,modellreihe,modell");
      this.TD_fahrzeuge.update();
      this.sql.newQuery("select * from fahrzeuge where bezeichnung='" + escapeQuotes(this.E_suchen.getText()) + "'", true);
      this.connection.execSQL(this.sql);
      if (this.connection.cursorNext()) {
        this.E_daten.setText("\n Bezeichnung:     " + this.connection
          .getResult("bezeichnung") + "\n" + " Typ:     " + this.connection
          .getResult("typ") + "\n" + " Hersteller:     " + this.connection
          .getResult("hersteller") + "\n" + " Modellreihe:     " + this.connection
          .getResult("modellreihe") + "\n" + " Modell:     " + this.connection
          .getResult("modell") + "\n" + " EZ:    " + this.connection.getResult("ez") + "   km:    " + this.connection
          .getResult("km") + "\n" + " Tüv:    " + this.connection
          .getResult("tüv") + "\n" + " ASU:    " + this.connection
          .getResult("asu") + "   Wartung:    " + this.connection
          .getResult("wartung"));
      }
    }
    if (this.RB_typ.isSelected())
    {
      this.TD_fahrzeuge
        .setQuery("select fahrzeugenr,bezeichnung,typ,hersteller,modellreihe,modell from fahrzeuge where typ LIKE '%" + escapeQuotes(this.E_suchen
        .getText()) + "%' order by bezeichnung,typ,hersteller,modellreihe,modell");
      this.TD_fahrzeuge.update();
      this.sql.newQuery("select * from fahrzeuge where typ='" + escapeQuotes(this.E_suchen.getText()) + "'", true);
      this.connection.execSQL(this.sql);
      if (this.connection.cursorNext()) {
        this.E_daten.setText("\n Bezeichnung:     " + this.connection
          .getResult("bezeichnung") + "\n" + " Typ:     " + this.connection
          .getResult("typ") + "\n" + " Hersteller:     " + this.connection
          .getResult("hersteller") + "\n" + " Modellreihe:     " + this.connection
          .getResult("modellreihe") + "\n" + " Modell:     " + this.connection
          .getResult("modell") + "\n" + " EZ:    " + this.connection.getResult("ez") + "   km:    " + this.connection
          .getResult("km") + "\n" + " Tüv:    " + this.connection
          .getResult("tüv") + "\n" + " ASU:    " + this.connection
          .getResult("asu") + "   Wartung:    " + this.connection
          .getResult("wartung"));
      }
    }
    if (this.RB_hersteller.isSelected())
    {
      this.TD_fahrzeuge
        .setQuery("select fahrzeugenr,bezeichnung,typ,hersteller,modellreihe,modell from fahrzeuge where hersteller LIKE '%" + escapeQuotes(this.E_suchen
        .getText()) + "%' order by bezeichnung,typ,hersteller,modellreihe,modell");
      this.TD_fahrzeuge.update();
      this.sql.newQuery("select * from fahrzeuge where hersteller='" + escapeQuotes(this.E_suchen.getText()) + "'", true);
      this.connection.execSQL(this.sql);
      if (this.connection.cursorNext()) {
        this.E_daten.setText("\n Bezeichnung:     " + this.connection
          .getResult("bezeichnung") + "\n" + " Typ:     " + this.connection
          .getResult("typ") + "\n" + " Hersteller:     " + this.connection
          .getResult("hersteller") + "\n" + " Modellreihe:     " + this.connection
          .getResult("modellreihe") + "\n" + " Modell:     " + this.connection
          .getResult("modell") + "\n" + " EZ:    " + this.connection.getResult("ez") + "   km:    " + this.connection
          .getResult("km") + "\n" + " Tüv:    " + this.connection
          .getResult("tüv") + "\n" + " ASU:    " + this.connection
          .getResult("asu") + "   Wartung:    " + this.connection
          .getResult("wartung"));
      }
    }
    if (this.RB_modellreihe.isSelected())
    {
      this.TD_fahrzeuge
        .setQuery("select fahrzeugenr,bezeichnung,typ,hersteller,modellreihe,modell from fahrzeuge where modellreihe LIKE '%" + escapeQuotes(this.E_suchen
        .getText()) + "%' order by bezeichnung,typ,hersteller,modellreihe,modell");
      this.TD_fahrzeuge.update();
      this.sql.newQuery("select * from fahrzeuge where modellreihe='" + escapeQuotes(this.E_suchen.getText()) + "'", true);
      this.connection.execSQL(this.sql);
      if (this.connection.cursorNext()) {
        this.E_daten.setText("\n Bezeichnung:     " + this.connection
          .getResult("bezeichnung") + "\n" + " Typ:     " + this.connection
          .getResult("typ") + "\n" + " Hersteller:     " + this.connection
          .getResult("hersteller") + "\n" + " Modellreihe:     " + this.connection
          .getResult("modellreihe") + "\n" + " Modell:     " + this.connection
          .getResult("modell") + "\n" + " EZ:    " + this.connection.getResult("ez") + "   km:    " + this.connection
          .getResult("km") + "\n" + " Tüv:    " + this.connection
          .getResult("tüv") + "\n" + " ASU:    " + this.connection
          .getResult("asu") + "   Wartung:    " + this.connection
          .getResult("wartung"));
      }
    }
    if (this.RB_modell.isSelected())
    {
      this.TD_fahrzeuge
        .setQuery("select fahrzeugenr,bezeichnung,typ,hersteller,modellreihe,modell from fahrzeuge where modell LIKE '%" + escapeQuotes(this.E_suchen
        .getText()) + "%' order by bezeichnung,typ,hersteller,modellreihe,modell");
      this.TD_fahrzeuge.update();
      this.sql.newQuery("select * from fahrzeuge where modell='" + escapeQuotes(this.E_suchen.getText()) + "'", true);
      this.connection.execSQL(this.sql);
      if (this.connection.cursorNext()) {
        this.E_daten.setText("\n Bezeichnung:     " + this.connection
          .getResult("bezeichnung") + "\n" + " Typ:     " + this.connection
          .getResult("typ") + "\n" + " Hersteller:     " + this.connection
          .getResult("hersteller") + "\n" + " Modellreihe:     " + this.connection
          .getResult("modellreihe") + "\n" + " Modell:     " + this.connection
          .getResult("modell") + "\n" + " EZ:    " + this.connection.getResult("ez") + "   km:    " + this.connection
          .getResult("km") + "\n" + " Tüv:    " + this.connection
          .getResult("tüv") + "\n" + " ASU:    " + this.connection
          .getResult("asu") + "   Wartung:    " + this.connection
          .getResult("wartung"));
      }
    }
  }
  
  /**
   * Same calendar flow as for Bestand, writing into Wartung.
   */
  private void B_openvoncal3ActionPerformed(ActionEvent evt)
  {
    calendarDLG cdl = new calendarDLG(null, true);
    this.manager.windowmanager.centerFrame(cdl);
    cdl.show();
    this.E_wartung.setText(cdl.getSelectedDatum().getTag() + "." + cdl.getSelectedDatum().getMonat() + "." + cdl
      .getSelectedDatum().getJahr());
  }
  
  /**
   * Same calendar flow, writing into ASU.
   */
  private void B_openvoncal5ActionPerformed(ActionEvent evt)
  {
    calendarDLG cdl = new calendarDLG(null, true);
    this.manager.windowmanager.centerFrame(cdl);
    cdl.show();
    this.E_asu.setText(cdl.getSelectedDatum().getTag() + "." + cdl.getSelectedDatum().getMonat() + "." + cdl
      .getSelectedDatum().getJahr());
  }
  
  /**
   * Same calendar flow, writing into TÜV.
   */
  private void B_openvoncal4ActionPerformed(ActionEvent evt)
  {
    calendarDLG cdl = new calendarDLG(null, true);
    this.manager.windowmanager.centerFrame(cdl);
    cdl.show();
    this.E_tüv.setText(cdl.getSelectedDatum().getTag() + "." + cdl.getSelectedDatum().getMonat() + "." + cdl
      .getSelectedDatum().getJahr());
  }
  
  /**
   * Each of these buttons opens the editor for one lookup table through manager.newListe, named
   * after the column. The combos show changes made there only when updateDLG() next reloads them.
   */
  private void jButton23ActionPerformed(ActionEvent evt)
  {
    this.manager.newListe("modell", "Modell Editor");
  }
  
  private void jButton22ActionPerformed(ActionEvent evt)
  {
    this.manager.newListe("modellreihe", "Modellreihe Editor");
  }
  
  private void jButton21ActionPerformed(ActionEvent evt)
  {
    this.manager.newListe("hersteller", "Hersteller Editor");
  }
  
  private void jButton20ActionPerformed(ActionEvent evt)
  {
    this.manager.newListe("typ", "Typ Editor");
  }
  
  private void jButton7ActionPerformed(ActionEvent evt)
  {
    // Directories are always accepted so the user can move through folders. The extension is the
    // text after the last dot, compared ignoring case with JPEG, GIF, JPG and PNG: Auto.Png
    // passes, auto.bmp does not. With no dot, lastIndexOf gives -1 and the whole name is compared,
    // so a file named gif passes; a name ending in a dot gives an empty extension and is rejected.
    javax.swing.filechooser.FileFilter filefilter = new javax.swing.filechooser.FileFilter()
    {
      public boolean accept(File f)
      {
        String datei = f.getName();
        String ext = "";
        if (f.isDirectory()) {
          return true;
        }
        try
        {
          ext = datei.substring(datei.lastIndexOf(".") + 1);
        }
        catch (StringIndexOutOfBoundsException e) {}
        // trim() lets an extension with trailing spaces, such as "jpg ", pass as well.
        if (ext.trim().compareToIgnoreCase("JPEG") == 0) {
          return true;
        }
        if (ext.trim().compareToIgnoreCase("GIF") == 0) {
          return true;
        }
        if (ext.trim().compareToIgnoreCase("JPG") == 0) {
          return true;
        }
        if (ext.trim().compareToIgnoreCase("PNG") == 0) {
          return true;
        }
        return false;
      }
      
      public String getDescription()
      {
        return "JPG, PNG und GIF-Bilder";
      }
    };
    JFileChooser chooser = new JFileChooser();
    chooser.setFileFilter(filefilter);
    
    // A cancelled dialog leaves aktuellerPath and the shown picture unchanged.
    int returnVal = chooser.showOpenDialog(this.manager.mainframe);
    // The chosen path is only shown here; it reaches the database only when Speichern is
    // pressed.
    if (returnVal == JFileChooser.APPROVE_OPTION)
    {
      this.aktuellerPath = chooser.getSelectedFile().getPath();
      picCalc.showPic(this.aktuellerPath, this.L_foto);
    }
  }
  
  /**
   * Only hides the frame: nothing is saved, the form keeps its edits and receive mode stays as it
   * is.
   */
  private void B_abbruchActionPerformed(ActionEvent evt)
  {
    setVisible(false);
  }
  
  /**
   * Unlike the double-click, this sends the current key whether or not receive mode is on and
   * leaves transmit unchanged; with no record loaded the key is its initial "0".
   */
  private void B_okActionPerformed(ActionEvent evt)
  {
    this.sender.Datas("fahrzeug", this.aktuellefahrzeugenr);
    setVisible(false);
  }
  
  private void B_openvoncal2ActionPerformed(ActionEvent evt)
  {
    calendarDLG cdl = new calendarDLG(null, true);
    this.manager.windowmanager.centerFrame(cdl);
    cdl.show();
    this.E_ez.setText(cdl.getSelectedDatum().getTag() + "." + cdl.getSelectedDatum().getMonat() + "." + cdl
      .getSelectedDatum().getJahr());
  }
  
  /**
   * Builds the same report values as Drucken and hands them to MailSendModul with the fahrzeug
   * template and the output path tempreport/druck.pdf under kitamain.basedir, then sets subject
   * and message text. Vehicle values come from the form, so unsaved edits appear in the mail.
   */
  private void b_emailActionPerformed(ActionEvent evt)
  {
    // Reloads the stored picture path of the current record into aktuellerPath in its '*' form.
    // Saving that value again leaves it as it is, because the save only turns '/' and '\' into
    // '*', which this form no longer contains.
    this.sql.newQuery("select Foto from fahrzeuge where fahrzeugenr=" + this.aktuellefahrzeugenr, true);
    this.connection.execSQL(this.sql);
    if (this.connection.cursorNext()) {
      this.aktuellerPath = this.connection.getResult("Foto");
    }
    this.sql.newQuery("select * from vereinsdaten where hauptdatensatz='1'", true);
    this.connection.execSQL(this.sql);
    // If no row has hauptdatensatz='1', name, strasse and ort keep the values of the last read, or
    // "0" before any read, and those reach the report. ort joins plz and ort with a space: plz
    // 12345 and ort X give "12345 X".
    if (this.connection.cursorNext())
    {
      this.name = this.connection.getResult("name1");
      this.strasse = this.connection.getResult("strasse");
      this.ort = (this.connection.getResult("plz") + " " + this.connection.getResult("ort"));
    }
    print p = new print(this.manager.mainframe);
    p.setValue("vname", this.name);
    p.setValue("vstrasse", this.strasse);
    p.setValue("vort", this.ort);
    
    // A combo with nothing selected gives null from getSelectedItem, and that null is what the
    // report receives for the field.
    p.setValue("typ", (String)this.CB_typ.getSelectedItem());
    p.setValue("hersteller", (String)this.CB_hersteller.getSelectedItem());
    p.setValue("modellreihe", (String)this.CB_modellreihe.getSelectedItem());
    p.setValue("modell", (String)this.CB_modell.getSelectedItem());
    p.setValue("kennzeichen", this.E_kennzeichen.getText());
    p.setValue("bezeichnung", this.E_bezeichnung.getText());
    p.setValue("bestand", this.E_bestand.getText());
    p.setValue("ez", this.E_ez.getText());
    p.setValue("km", this.E_km.getText());
    p.setValue("ps", this.E_ps.getText());
    p.setValue("tüv", this.E_tüv.getText());
    p.setValue("asu", this.E_asu.getText());
    p.setValue("wartung", this.E_wartung.getText());
    p.setValue("bemerkungen", this.E_bemerkungen.getText());
    
    // A new, empty JTable is passed, so the report gets no table rows from this frame, only the
    // values set above.
    MailSendModul msm = MailSendModul.prepareEMail(p, "/Kita/reportvorlagen/fahrzeug.xml", kitamain.basedir + "/tempreport/druck.pdf", new JTable(), this.manager);
    msm.setMessage("\n  siehe Anhang ...");
    msm.setSubject("Fahrzeugdaten");
  }
  
  /**
   * Gathers the same picture path, club header and form values as the mail button, then shows the
   * report from the same template and calls manager.updateAll.
   */
  private void b_druckenActionPerformed(ActionEvent evt)
  {
    this.sql.newQuery("select Foto from fahrzeuge where fahrzeugenr=" + this.aktuellefahrzeugenr, true);
    this.connection.execSQL(this.sql);
    if (this.connection.cursorNext()) {
      this.aktuellerPath = this.connection.getResult("Foto");
    }
    this.sql.newQuery("select * from vereinsdaten where hauptdatensatz='1'", true);
    this.connection.execSQL(this.sql);
    if (this.connection.cursorNext())
    {
      this.name = this.connection.getResult("name1");
      this.strasse = this.connection.getResult("strasse");
      this.ort = (this.connection.getResult("plz") + " " + this.connection.getResult("ort"));
    }
    print p = new print(this.manager.mainframe);
    p.setValue("vname", this.name);
    p.setValue("vstrasse", this.strasse);
    p.setValue("vort", this.ort);
    
    p.setValue("typ", (String)this.CB_typ.getSelectedItem());
    p.setValue("hersteller", (String)this.CB_hersteller.getSelectedItem());
    p.setValue("modellreihe", (String)this.CB_modellreihe.getSelectedItem());
    p.setValue("modell", (String)this.CB_modell.getSelectedItem());
    p.setValue("kennzeichen", this.E_kennzeichen.getText());
    p.setValue("bezeichnung", this.E_bezeichnung.getText());
    p.setValue("bestand", this.E_bestand.getText());
    p.setValue("ez", this.E_ez.getText());
    p.setValue("km", this.E_km.getText());
    p.setValue("ps", this.E_ps.getText());
    p.setValue("tüv", this.E_tüv.getText());
    p.setValue("asu", this.E_asu.getText());
    p.setValue("wartung", this.E_wartung.getText());
    p.setValue("bemerkungen", this.E_bemerkungen.getText());
    
    p.showReport(new JTable(), "/Kita/reportvorlagen/fahrzeug.xml");
    
    this.manager.updateAll();
  }
  
  private void B_löschenActionPerformed(ActionEvent evt)
  {
    // Deletion needs a selected row.
    if (this.TB_fahrzeuge.getSelectedRow() == -1)
    {
      JOptionPane.showMessageDialog(this, "Sie haben keinen Datensatz ausgewählt.", "ACHTUNG", JOptionPane.ERROR_MESSAGE);
      
      return;
    }
    // Only the OK answer deletes the row.
    int m = JOptionPane.showConfirmDialog(this, "Wollen Sie diesen Datensatz wirklich Löschen ", "ACHTUNG", JOptionPane.OK_CANCEL_OPTION);
    if (m == JOptionPane.OK_OPTION)
    {
      // The key comes from the selected table row through TD_fahrzeuge, not from
      // aktuellefahrzeugenr, and is appended unquoted. The form fields and aktuellefahrzeugenr are
      // not reset here.
      this.sql.newQuery("DELETE FROM fahrzeuge WHERE fahrzeugenr=" + this.TD_fahrzeuge.getKey(this.TB_fahrzeuge
        .getSelectedRow()), false);
      this.connection.execSQL(this.sql);
      this.manager.updateAll();
    }
  }
  
  /**
   * Only the text fields, the picture and the table selection are reset, so a refresh does not
   * choose the old row again. The combos and Bemerkungen keep their values and are saved with the
   * new record.
   */
  private void B_neuActionPerformed(ActionEvent evt)
  {
    // isnew is set before clearSelection, which fires codeSelected; that call finds no selected
    // row and leaves isnew true, so the next Speichern inserts.
    this.isnew = true;
    this.TB_fahrzeuge.clearSelection();
    this.E_kennzeichen.setText("");
    this.E_bezeichnung.setText("");
    this.E_ez.setText("");
    this.E_ps.setText("");
    this.E_km.setText("");
    this.E_wartung.setText("");
    this.E_tüv.setText("");
    this.E_asu.setText("");
    this.E_bestand.setText("");
    // The placeholder path is what Speichern stores as Foto, in its '*' form, when no picture is
    // chosen for the new record.
    this.aktuellerPath = "/bilder/leer.gif";
    this.L_foto.setIcon(new ImageIcon(getClass().getResource("/bilder/leer.gif")));
  }
  
  private void B_speichernActionPerformed(ActionEvent evt)
  {
    // "0.0.0" is the same text updateDLG(String) blanks for bestand; it is cleared here too so
    // tools.parseDate sees an empty field.
    if ("0.0.0".equals(this.E_bestand.getText())) {
      this.E_bestand.setText("");
    }
    // isnew is true at start and after Neu, and false once codeSelected has loaded a row or a
    // record was inserted. It alone decides between INSERT and UPDATE.
    if (this.isnew)
    {
      // prepInsert, the addValues calls and endInsert build one INSERT in that order. The fest
      // column is not among the values, and no statement in this class writes it.
      this.sql.prepInsert("fahrzeuge");
      // Picture paths are stored with every '/' and '\' replaced by '*', and updateDLG turns each
      // '*' back into '/'. For example, "/home/bilder/auto.jpg" is stored as "*home*bilder*auto.jpg"
      // and read back unchanged, as is the placeholder "/bilder/leer.gif".
      this.sql.addValues("Foto", this.sql.dbString(this.aktuellerPath.replace('/', '*').replace('\\', '*')));
      this.sql.addValues("bezeichnung", this.sql.dbString(this.E_bezeichnung.getText()));
      this.sql.addValues("ez", this.sql.dbString(this.E_ez.getText()));
      this.sql.addValues("ps", this.sql.dbString(this.E_ps.getText()));
      this.sql.addValues("km", this.sql.dbString(this.E_km.getText()));
      this.sql.addValues("kennzeichen", this.sql.dbString(this.E_kennzeichen.getText()));
      this.sql.addValues("wartung", this.sql.dbString(this.E_wartung.getText()));
      this.sql.addValues("tüv", this.sql.dbString(this.E_tüv.getText()));
      this.sql.addValues("asu", this.sql.dbString(this.E_asu.getText()));
      this.sql.addValues("bemerkungen", this.sql.dbString(this.E_bemerkungen.getText()));
      
      this.sql.addValues("typ", this.sql.dbString((String)this.CB_typ.getSelectedItem()));
      this.sql.addValues("hersteller", this.sql.dbString((String)this.CB_hersteller.getSelectedItem()));
      this.sql.addValues("modellreihe", this.sql.dbString((String)this.CB_modellreihe.getSelectedItem()));
      this.sql.addValues("modell", this.sql.dbString((String)this.CB_modell.getSelectedItem()));
      // The Date from tools.parseDate is stored as text: java.sql.Date.toString gives yyyy-mm-dd,
      // and a null result becomes the text "null" through string concatenation.
      this.bestand = tools.parseDate(this.E_bestand.getText());
      this.sql.addValues("bestand", this.sql.dbString("" + this.bestand));
      this.sql.endInsert();
      this.connection.execSQL(this.sql);
      // The new record becomes the current one, so a further save updates it.
      this.sql.newQuery("SELECT LAST_INSERT_ID() FROM DUAL WHERE ROW_COUNT()=1", true);
      // In MySQL, LAST_INSERT_ID is kept per connection, so this must run on the same connection
      // right after the insert. ROW_COUNT()=1 makes the query return no row unless the insert
      // added exactly one row; then isnew stays true and the next save inserts again.
      this.connection.execSQL(this.sql);
      if (this.connection.cursorNext())
      {
        this.aktuellefahrzeugenr = this.connection.getResult(1);
        this.isnew = false;
      }
    }
    else
    {
      // The update writes the same columns as the insert, Foto in the same '*' form, keyed only on
      // the current record.
      this.sql.prepUpdate("fahrzeuge");
      this.sql.addValuesUpdate("kennzeichen", this.sql.dbString(this.E_kennzeichen.getText()));
      this.sql.addValuesUpdate("bemerkungen", this.sql.dbString(this.E_bemerkungen.getText()));
      this.sql.addValuesUpdate("Foto", this.sql.dbString(this.aktuellerPath.replace('/', '*').replace('\\', '*')));
      this.sql.addValuesUpdate("bezeichnung", this.sql.dbString(this.E_bezeichnung.getText()));
      this.sql.addValuesUpdate("ez", this.sql.dbString(this.E_ez.getText()));
      this.sql.addValuesUpdate("ps", this.sql.dbString(this.E_ps.getText()));
      this.sql.addValuesUpdate("km", this.sql.dbString(this.E_km.getText()));
      this.sql.addValuesUpdate("wartung", this.sql.dbString(this.E_wartung.getText()));
      this.sql.addValuesUpdate("tüv", this.sql.dbString(this.E_tüv.getText()));
      this.sql.addValuesUpdate("asu", this.sql.dbString(this.E_asu.getText()));
      this.sql.addValuesUpdate("typ", this.sql.dbString((String)this.CB_typ.getSelectedItem()));
      this.sql.addValuesUpdate("hersteller", this.sql.dbString((String)this.CB_hersteller.getSelectedItem()));
      this.sql.addValuesUpdate("modellreihe", this.sql.dbString((String)this.CB_modellreihe.getSelectedItem()));
      this.sql.addValuesUpdate("modell", this.sql.dbString((String)this.CB_modell.getSelectedItem()));
      this.bestand = tools.parseDate(this.E_bestand.getText());
      this.sql.addValuesUpdate("bestand", this.sql.dbString("" + this.bestand));
      // The row to update is the record shown in the form, aktuellefahrzeugenr, so a search that
      // hides its table row does not lose the changes.
      this.sql.endUpdate("fahrzeugenr=" + this.aktuellefahrzeugenr);
      this.connection.execSQL(this.sql);
    }
    this.manager.updateAll();
  }
  
  /**
   * Group name reported through accesControl; this frame belongs to "Grunddaten".
   */
  public String getGroup()
  {
    return "Grunddaten";
  }
  
  public int getIndex()
  {
    return this.index;
  }
  
  /**
   * read is not used, so the frame stays readable. Only Speichern and Löschen follow the write and
   * delete rights; Neu, OK, print, mail and the lookup editors stay enabled.
   */
  public void setAcces(boolean read, boolean write, boolean delete)
  {
    this.B_speichern.setEnabled(write);
    this.B_löschen.setEnabled(delete);
  }
  
  /**
   * Must be called before the frame is used, since every query, the table and the combos go
   * through the objects made here. It keys the table on fahrzeugenr, sets the unfiltered ordered
   * listing and ends with updateDLG() to fill table and combos. Calling it again replaces all
   * helpers with new ones on the given connection.
   */
  public void setDBConnection(sqlControl dbcon)
  {
    this.connection = dbcon;
    this.CD_typ = new comboData("typ", this.connection);
    this.CD_hersteller = new comboData("hersteller", this.connection);
    this.CD_modellreihe = new comboData("modellreihe", this.connection);
    this.CD_modell = new comboData("modell", this.connection);
    this.TD_fahrzeuge = new tableData(this.TB_fahrzeuge, this.connection);
    this.TD_fahrzeuge.setKey("fahrzeugenr");
    this.TD_fahrzeuge
      .setQuery("select fahrzeugenr,bezeichnung,typ,hersteller,modellreihe,modell from fahrzeuge order by bezeichnung,typ,hersteller,modellreihe,modell");
    updateDLG();
  }
  
  public void setIndex(int ind)
  {
    this.index = ind;
  }
  
  public void setManager(workSpaceControler wkspcl)
  {
    this.manager = wkspcl;
  }
  
  /**
   * Loads one record into both tabs: the E_daten summary, the form fields, the combos and the
   * picture. The key is stored before the query, so a key with no row leaves the form showing the
   * previous record while aktuellefahrzeugenr already names the new one. The key is put into the
   * SQL unquoted.
   */
  public void updateDLG(String schlüssel)
  {
    this.aktuellefahrzeugenr = schlüssel;
    this.sql.newQuery("select * from fahrzeuge where fahrzeugenr=" + this.aktuellefahrzeugenr, true);
    this.connection.execSQL(this.sql);
    if (this.connection.cursorNext())
    {
      this.E_daten.setText("\n Bezeichnung:     " + this.connection
        .getResult("bezeichnung") + "\n" + " Typ:     " + this.connection
        .getResult("typ") + "\n" + " Hersteller:     " + this.connection
        .getResult("hersteller") + "\n" + " Modellreihe:     " + this.connection
        .getResult("modellreihe") + "\n" + " Modell:     " + this.connection
        .getResult("modell") + "\n" + " EZ:    " + this.connection.getResult("ez") + "   km:    " + this.connection
        .getResult("km") + "\n" + " Tüv:    " + this.connection
        .getResult("tüv") + "\n" + " ASU:    " + this.connection
        .getResult("asu") + "   Wartung:    " + this.connection
        .getResult("wartung"));
      // Bestand is converted through Datum instead of being shown as raw text like the other date
      // fields.
      this.E_bestand
        .setText(new Datum().parse(this.connection.getResult("bestand"), 2).toString(1));
      this.aktuellerPath = this.connection.getResult("Foto");
      // The fest flag decides how Foto is read. When set, the path is relative to kitamain.basedir
      // and each '*' becomes '\': fotos*auto.jpg gives basedir\fotos\auto.jpg. Otherwise each '*'
      // becomes '/', so *home*bilder*auto.jpg becomes /home/bilder/auto.jpg. A missing file shows
      // the placeholder picture in both cases.
      if (this.connection.getResultBoolean("fest"))
      {
        System.out.println("aktueller Path:" + kitamain.basedir + "\\" + this.aktuellerPath.replace('*', '\\'));
        File file = new File(kitamain.basedir + "\\" + this.aktuellerPath
          .replace('*', '\\'));
        if (file.exists()) {
          picCalc.showPic(kitamain.basedir + "\\" + this.aktuellerPath
            .replace('*', '\\'), this.L_foto);
        } else {
          picCalc.showPic("/bilder/leer.gif", this.L_foto);
        }
      }
      else
      {
        File file = new File(this.aktuellerPath.replace('*', '/'));
        if (file.exists()) {
          picCalc.showPic(this.aktuellerPath.replace('*', '/'), this.L_foto);
        } else {
          picCalc.showPic("/bilder/leer.gif", this.L_foto);
        }
      }
      this.E_kennzeichen.setText(this.connection.getResult("kennzeichen"));
      this.E_bezeichnung.setText(this.connection.getResult("bezeichnung"));
      this.E_ez.setText(this.connection.getResult("ez"));
      this.E_ps.setText(this.connection.getResult("ps"));
      this.E_km.setText(this.connection.getResult("km"));
      this.E_wartung.setText(this.connection.getResult("wartung"));
      this.E_tüv.setText(this.connection.getResult("tüv"));
      this.E_asu.setText(this.connection.getResult("asu"));
      
      this.E_bemerkungen.setText(this.connection.getResult("bemerkungen"));
      
      // selectComboBoxItem appends values missing from a lookup list, so a record whose typ was
      // removed from its list still shows and saves that typ.
      selectComboBoxItem(this.CB_typ, this.connection.getResult("typ"));
      selectComboBoxItem(this.CB_hersteller, this.connection.getResult("hersteller"));
      selectComboBoxItem(this.CB_modellreihe, this.connection.getResult("modellreihe"));
      selectComboBoxItem(this.CB_modell, this.connection.getResult("modell"));
      // When the conversion above yields "0.0.0", Bestand is shown as an empty field.
      if ("0.0.0".equals(this.E_bestand.getText())) {
        this.E_bestand.setText("");
      }
    }
  }
  
  /**
   * Sets the receiver used by OK and by the double-click in receive mode.
   */
  public void setSender(comInterf send)
  {
    this.sender = send;
  }
  
  /**
   * Fires on every selection change. An empty selection is ignored. A table refresh chooses the
   * same row again without calling this, so the form stays as it was.
   */
  public void codeSelected()
  {
    if (this.TB_fahrzeuge.getSelectedRowCount() != 0)
    {
      this.aktuellefahrzeugenr = this.TD_fahrzeuge.getKey(this.TB_fahrzeuge.getSelectedRow());
      // Clearing isnew here means that picking any row after Neu turns the next save back into an
      // update of that row.
      this.isnew = false;
      
      updateDLG(this.aktuellefahrzeugenr);
    }
  }
  
  /**
   * Reloads the table with the query set last on TD_fahrzeuge, so a filtered search stays filtered
   * after a refresh, then reloads the four lookup combos.
   */
  public void updateDLG()
  {
    // Save and delete read exactly one selected row.
    // On the selection model: JTable.setSelectionMode would clear the selection on every refresh.
    this.TB_fahrzeuge.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    this.TD_fahrzeuge.update();
    
    // Each combo is reloaded in the same three steps, so entries added in a lookup editor appear
    // after the next call.
    this.CD_typ.setDataChannge(this.CB_typ);
    this.CD_typ.updateData();
    this.CD_typ.writeToCombo(this.CB_typ);
    
    this.CD_hersteller.setDataChannge(this.CB_hersteller);
    this.CD_hersteller.updateData();
    this.CD_hersteller.writeToCombo(this.CB_hersteller);
    
    this.CD_modellreihe.setDataChannge(this.CB_modellreihe);
    this.CD_modellreihe.updateData();
    this.CD_modellreihe.writeToCombo(this.CB_modellreihe);
    
    this.CD_modell.setDataChannge(this.CB_modell);
    this.CD_modell.updateData();
    this.CD_modell.writeToCombo(this.CB_modell);
  }
  
  /**
   * Part of comInterf; data sent to this frame is ignored.
   */
  public void Datas(String typ, String datas) {}
  
  /**
   * Turns on receive mode: the next double-click on a row sends its key to the sender, hides the
   * frame and turns the mode off again.
   */
  public void modtoRecive()
  {
    this.transmit = true;
  }
  
  /**
   * Selects item in CB by an exact, case-sensitive match, scanning every entry, so with duplicates
   * the last one wins. A missing item is appended and selected, for example Anhänger after [PKW,
   * Bus] lands at index 2, unless it reads "null" in any case, which leaves the selection
   * unchanged. A Java null item throws a NullPointerException on either path.
   */
  private void selectComboBoxItem(JComboBox CB, String item)
  {
    int found_at = -1;
    for (int i = 0; i < CB.getItemCount(); i++)
    {
      String CB_item = (String)CB.getItemAt(i);
      if (CB_item.compareTo(item) == 0) {
        found_at = i;
      }
    }
    if (found_at < 0)
    {
      if (!item.equalsIgnoreCase("null"))
      {
        CB.addItem(item);
        CB.setSelectedItem(item);
      }
    }
    else {
      CB.setSelectedIndex(found_at);
    }
  }
  
  /**
   * Queries the bestand of every row, sorted by date, and replaces the chart in diaPanel with a
   * new one on each call.
   */
  public void updateAuswertung()
  {
    this.sql.newQuery("SELECT bestand FROM fahrzeuge ORDER BY bestand", true);
    this.connection.execSQL(this.sql);
    XYSeries daten = new XYSeries("Anzahl Fahrzeuge");
    int c = 0;
    // The counter goes up once per result row, so each point pairs a bestand date with the row's
    // position in the result, sorted by date: the number of vehicles up to that date. With three
    // rows the y values are 1, 2 and 3.
    while (this.connection.cursorNext())
    {
      // gt.getDate turns the stored text into a java.sql.Date, and its getTime milliseconds are
      // the x value, which the time series chart shows as dates. Two vehicles with the same
      // bestand give two points at the same x, one count apart.
      Date datum = gt.getDate(this.connection
        .getResult("bestand"));
      double d = datum.getTime();
      c++;
      daten.add(d, c);
    }
    XYSeriesCollection dataset = new XYSeriesCollection();
    
    dataset.addSeries(daten);
    
    // The three flags after the dataset turn off the legend, turn on tooltips and turn off URLs.
    JFreeChart chart = ChartFactory.createTimeSeriesChart("Anzahl Fahrzeuge", "Datum", "Anzahl", dataset, false, true, false);
    
    ChartPanel p = new ChartPanel(chart);
    // removeAll drops the previous chart so panels do not pile up; updateUI then refreshes the
    // panel with the new one.
    this.diaPanel.removeAll();
    this.diaPanel.add(p);
    this.diaPanel.updateUI();
  }
  
  /**
   * Receive-mode flag: set by modtoRecive, cleared by a successful double-click send.
   */
  private boolean transmit = false;
  private boolean isnew = true;
  /**
   * Sent to the sender by OK and the double-click, and used as the key by print, mail and save.
   */
  private String aktuellefahrzeugenr = "0";
  /**
   * Club name, street and "plz ort" for the print and mail headers; they keep the last
   * vereinsdaten values read and start as "0".
   */
  private String name = "0";
  private String strasse = "0";
  private String ort = "0";
  /**
   * Lookup helpers for the four combos, made in setDBConnection and used by updateDLG().
   */
  private comboData CD_typ;
  private comboData CD_hersteller;
  /**
   * Table helper keyed on fahrzeugenr; setDBConnection, "alle anzeigen" and both search handlers
   * replace its query.
   */
  private tableData TD_fahrzeuge;
  private comboData CD_modellreihe;
  private comboData CD_modell;
  private searchConstructor search;
  /**
   * Picture path for the next save. After the file chooser it is a plain path; after
   * updateDLG(String), print or mail it holds the stored '*' form, and the save turns either into
   * the '*' form. It stays empty until one of these or Neu sets it, so a save before that stores
   * an empty Foto.
   */
  private String aktuellerPath = "";
  /**
   * Last date parsed from Bestand by Speichern; it only carries the value into the statement.
   */
  public Date bestand;
}

/*
 * Lets the user compose address labels and print them, either as a whole sheet of 8 or 10 labels
 * or as one label in A6, A7 or A8 format. The header text and logo path come from a club record
 * chosen through the stammdaten dialog, and the recipient comes from a contact chosen through the
 * kontakte dialog; both arrive in Datas. A left click on a sheet slot copies the current header,
 * recipient and logo into that slot's etikettKl entry, and a right click replaces the entry with
 * an empty one. Printing turns the entries or the current inputs into named report values and
 * hands them to a print object with an XML report template. setManager and setDBConnection must
 * both run before the frame is used, because printing, the chooser buttons and Datas all
 * dereference the manager or the connection, and the slot arrays are filled only by
 * setDBConnection.
 */
package Kita.Kitadb.adress.dialoge;

import Kita.Kitadb.adress.klassen.getFromDb;
import Kita.Kitadb.adress.klassen.staticFkt;
import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.dialoge.tableCustom;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.global.picCalc;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.tools.Datum;
import Kita.Kitadb.tools.WaitingDlg;
import Kita.Kitadb.tools.comboData;
import Kita.Kitadb.tools.combokita;
import Kita.Kitadb.tools.print;
import Kita.Kitadb.tools.searchConstructor;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.verein.klassen.dbGet;
import Kita.Kitadb.verein.klassen.kontaktKl;
import Kita.Kitadb.workSpaceControler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * The public methods near the end are the hooks the workspace manager and the chooser dialogs
 * call: setManager, setIndex, setDBConnection, getGroup, setSender and Datas, through which chosen
 * records are sent back.
 */
public class etikett extends javax.swing.JInternalFrame implements comInterf,dialogDispet,accesControl
{
    /**
     * One label's content, captured at the moment a slot is clicked. All three fields start as
     * empty strings, so a slot that was never assigned still passes empty text to the report
     * rather than null.
     */
    private class etikettKl
    {
        private String absender=new String();
        private String empfaenger= new String();
        /**
         * Logo path in the stored form with '*' as separator, copied from aktuellerPath; it is
         * converted only when the page is printed.
         */
        private String logo=new String();

        public etikettKl()
        {
            
        }

    }
    /**
     * Slot contents for the 8-per-page sheet, indexed by the digit after "e8_" in the text area
     * names. The entries stay null until setDBConnection runs init; the page print skips null
     * entries.
     */
    private etikettKl[] eti8=new etikettKl[8];
    /**
     * Same as eti8 for the 10-per-page sheet, indexed by the digit after "e10_".
     */
    private etikettKl[] eti10=new etikettKl[10];
    /**
     * Used only in Datas to load a contact by id and build its address text.
     */
    private dbGet dbG=new dbGet();
    private getFromDb get=new getFromDb();
    /**
     * Set by setDBConnection and used by Datas for the contact lookup and the club query; it is
     * null before that call.
     */
    private sqlControl dbcon;
    private JButton B_neu;
    private JTextArea E_empfänger;
    private JTextArea E_kopf;
    private JLabel L_foto;
    private JButton b_druckA6;
    private JButton b_druckA7;
    private JButton b_druckA8;
    private JButton b_druckSeite;
    private JButton b_empfaenger;
    private JButton b_stammdaten;
    private ButtonGroup buttonGroup1;
    private ButtonGroup buttonGroup2;
    private JTextArea e10_0;
    private JTextArea e10_1;
    private JTextArea e10_2;
    private JTextArea e10_3;
    private JTextArea e10_4;
    private JTextArea e10_5;
    private JTextArea e10_6;
    private JTextArea e10_7;
    private JTextArea e10_8;
    private JTextArea e10_9;
    private JTextArea e8_0;
    private JTextArea e8_1;
    private JTextArea e8_2;
    private JTextArea e8_3;
    private JTextArea e8_4;
    private JTextArea e8_5;
    private JTextArea e8_6;
    private JTextArea e8_7;
    private JTabbedPane formatTabbedPane;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane2;
    private JTabbedPane jTabbedPane1;
    private JPanel panel10;
    private JPanel panel8;
    /**
     * Query builder created in the constructor and reused for each stammdaten lookup; each lookup
     * starts a new query with newQuery.
     */
    private sqlConstructor sql;
    private sqlControl connection;
    /**
     * Position number assigned by the manager through setIndex and returned unchanged by getIndex.
     */
    private int index;
    /**
     * Supplies mainframe as the parent of each print object and opens the chooser dialogs. It is
     * dereferenced without a check, so setManager must come before any print or chooser button is
     * pressed.
     */
    private workSpaceControler manager;
    private comInterf sender;
    private tableData codeUpdate;
    private tableCustom tc;

    /**
     * Builds the whole UI. dbcon and manager stay null, and the slot arrays stay all null, until
     * the manager calls setDBConnection and setManager.
     */
    public etikett()
    {
        initComponents();
        sql=new sqlConstructor();
    }

    /**
     * Lays out every component with fixed pixel positions in AbsoluteLayout. The top tab holds the
     * header and recipient inputs with their chooser buttons, the logo preview and the reset
     * button. The left panel holds usage hints and the page print button. The center tabs hold the
     * 8-slot sheet, the 10-slot sheet and the single-label print buttons.
     */
    private void initComponents()
    {
        buttonGroup1 = new ButtonGroup();
        buttonGroup2 = new ButtonGroup();
        jPanel3 = new JPanel();
        jScrollPane2 = new JScrollPane();
        jPanel4 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        B_neu = new JButton();
        jLabel2 = new JLabel();
        b_stammdaten = new JButton();
        jLabel3 = new JLabel();
        b_empfaenger = new JButton();
        jPanel6 = new JPanel();
        jPanel7 = new JPanel();
        L_foto = new JLabel();
        jPanel9 = new JPanel();
        E_kopf = new JTextArea();
        E_empfänger = new JTextArea();
        jPanel5 = new JPanel();
        jPanel10 = new JPanel();
        b_druckSeite = new JButton();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jPanel12 = new JPanel();
        formatTabbedPane = new JTabbedPane();
        panel8 = new JPanel();
        jPanel8 = new JPanel();
        e8_0 = new JTextArea();
        e8_1 = new JTextArea();
        e8_2 = new JTextArea();
        e8_3 = new JTextArea();
        e8_4 = new JTextArea();
        e8_5 = new JTextArea();
        e8_6 = new JTextArea();
        e8_7 = new JTextArea();
        panel10 = new JPanel();
        jPanel11 = new JPanel();
        e10_0 = new JTextArea();
        e10_2 = new JTextArea();
        e10_6 = new JTextArea();
        e10_8 = new JTextArea();
        e10_4 = new JTextArea();
        e10_1 = new JTextArea();
        e10_7 = new JTextArea();
        e10_5 = new JTextArea();
        e10_9 = new JTextArea();
        e10_3 = new JTextArea();
        jPanel2 = new JPanel();
        b_druckA7 = new JButton();
        b_druckA8 = new JButton();
        b_druckA6 = new JButton();

        setClosable(true);
        setIconifiable(true);
        setResizable(true);
        setTitle("Etikettendruck");
        // Closing only hides the frame, so assigned slots and input text remain if the frame is
        // shown again.
        setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
        setMaximizable(true);
        setPreferredSize(new Dimension(800, 847));
        jPanel3.setLayout(new BorderLayout());

        jPanel4.setLayout(new BorderLayout());

        jPanel1.setLayout(new AbsoluteLayout());

        jPanel1.setPreferredSize(new Dimension(880, 240));
        jPanel1.add(jLabel1, new AbsoluteConstraints(410, 240, -1, 60));

        B_neu.setFont(new Font("Dialog", 0, 12));
        B_neu.setText("Neu");
        B_neu.setIcon(new ImageIcon(getClass().getResource("/bilder/New24.gif")));
        B_neu.setToolTipText("");
        B_neu.setHorizontalAlignment(SwingConstants.LEFT);
        B_neu.setHorizontalTextPosition(SwingConstants.RIGHT);
        B_neu.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                B_neuActionPerformed(evt);
            }
        });

        jPanel1.add(B_neu, new AbsoluteConstraints(470, 180, 110, 30));

        jLabel2.setFont(new Font("Dialog", 0, 12));
        jLabel2.setText("Kopf");
        jPanel1.add(jLabel2, new AbsoluteConstraints(130, 10, -1, -1));

        b_stammdaten.setFont(new Font("Dialog", 0, 12));
        b_stammdaten.setText("wählen");
        b_stammdaten.setToolTipText("");
        b_stammdaten.setFocusable(false);
        b_stammdaten.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                b_stammdatenActionPerformed(evt);
            }
        });

        jPanel1.add(b_stammdaten, new AbsoluteConstraints(40, 30, 120, -1));

        jLabel3.setFont(new Font("Dialog", 0, 12));
        jLabel3.setText("An");
        jPanel1.add(jLabel3, new AbsoluteConstraints(140, 120, -1, -1));

        b_empfaenger.setFont(new Font("Dialog", 0, 12));
        b_empfaenger.setText("wählen");
        b_empfaenger.setToolTipText("");
        b_empfaenger.setFocusable(false);
        b_empfaenger.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                b_empfaengerActionPerformed(evt);
            }
        });

        jPanel1.add(b_empfaenger, new AbsoluteConstraints(50, 140, 110, -1));
        jPanel1.add(jPanel6, new AbsoluteConstraints(760, 720, -1, 50));
        jPanel1.add(jPanel7, new AbsoluteConstraints(750, 670, -1, 40));

        L_foto.setHorizontalAlignment(SwingConstants.CENTER);
        L_foto.setToolTipText("Kopf");
        L_foto.setPreferredSize(new Dimension(260, 209));
        L_foto.setBorder(new BevelBorder(BevelBorder.LOWERED));
        L_foto.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel1.add(L_foto, new AbsoluteConstraints(470, 10, 110, 100));
        jPanel1.add(jPanel9, new AbsoluteConstraints(760, 770, -1, 40));

        E_kopf.setToolTipText("");
        E_kopf.setBorder(new EtchedBorder());
        jPanel1.add(E_kopf, new AbsoluteConstraints(170, 10, 278, 100));

        E_empfänger.setToolTipText("");
        E_empfänger.setBorder(new EtchedBorder());
        jPanel1.add(E_empfänger, new AbsoluteConstraints(170, 118, 280, 100));

        jTabbedPane1.addTab("Etikettendruck", jPanel1);

        jPanel4.add(jTabbedPane1, BorderLayout.NORTH);

        jPanel5.setLayout(new BorderLayout());

        jPanel4.add(jPanel5, BorderLayout.SOUTH);

        jPanel10.setLayout(new AbsoluteLayout());

        jPanel10.setPreferredSize(new Dimension(250, 10));
        b_druckSeite.setFont(new Font("Dialog", 0, 12));
        b_druckSeite.setText("Seite drucken");
        b_druckSeite.setIcon(new ImageIcon(getClass().getResource("/Print24.gif")));
        b_druckSeite.setToolTipText("");
        b_druckSeite.setHorizontalAlignment(SwingConstants.LEFT);
        b_druckSeite.setHorizontalTextPosition(SwingConstants.RIGHT);
        b_druckSeite.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                b_druckSeiteActionPerformed(evt);
            }
        });

        jPanel10.add(b_druckSeite, new AbsoluteConstraints(20, 100, 140, -1));

        jLabel4.setText("Linksklick auf Etikett in Seitenübersicht,");
        jPanel10.add(jLabel4, new AbsoluteConstraints(20, 20, -1, -1));

        jLabel5.setText("um Etikett zuzuweisen");
        jPanel10.add(jLabel5, new AbsoluteConstraints(20, 40, -1, -1));

        jLabel6.setText("Rechtsklick zum Entfernen");
        jPanel10.add(jLabel6, new AbsoluteConstraints(20, 70, -1, -1));

        jPanel4.add(jPanel10, BorderLayout.WEST);

        jPanel12.setLayout(new BorderLayout());

        panel8.setLayout(new AbsoluteLayout());

        jPanel8.setLayout(new AbsoluteLayout());

        jPanel8.setBorder(new LineBorder(new Color(0, 0, 0), 3));
        // Slots are display-only; their text changes only through setEtikett, which shows the
        // recipient, and delEtikett, which clears it.
        e8_0.setEditable(false);
        e8_0.setBorder(new LineBorder(new Color(0, 0, 0)));
        e8_0.setMargin(new Insets(30, 30, 10, 10));
        e8_0.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                e8_0MouseClicked(evt);
            }
        });

        // The 8-slot grid fills left to right, then downward: even indices sit in the left column
        // at x=10 and odd ones at x=190, with rows at y=10, 130, 250 and 370. For example, e8_5 is
        // the right slot of the third row.
        jPanel8.add(e8_0, new AbsoluteConstraints(10, 10, 170, 110));

        e8_1.setEditable(false);
        e8_1.setBorder(new LineBorder(new Color(0, 0, 0)));
        e8_1.setMargin(new Insets(30, 30, 10, 10));
        e8_1.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                e8_1MouseClicked(evt);
            }
        });

        jPanel8.add(e8_1, new AbsoluteConstraints(190, 10, 170, 110));

        e8_2.setEditable(false);
        e8_2.setBorder(new LineBorder(new Color(0, 0, 0)));
        e8_2.setMargin(new Insets(30, 30, 10, 10));
        e8_2.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                e8_2MouseClicked(evt);
            }
        });

        jPanel8.add(e8_2, new AbsoluteConstraints(10, 130, 170, 110));

        e8_3.setEditable(false);
        e8_3.setBorder(new LineBorder(new Color(0, 0, 0)));
        e8_3.setMargin(new Insets(30, 30, 10, 10));
        e8_3.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                e8_3MouseClicked(evt);
            }
        });

        jPanel8.add(e8_3, new AbsoluteConstraints(190, 130, 170, 110));

        e8_4.setEditable(false);
        e8_4.setBorder(new LineBorder(new Color(0, 0, 0)));
        e8_4.setMargin(new Insets(30, 30, 10, 10));
        e8_4.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                e8_4MouseClicked(evt);
            }
        });

        jPanel8.add(e8_4, new AbsoluteConstraints(10, 250, 170, 110));

        e8_5.setEditable(false);
        e8_5.setBorder(new LineBorder(new Color(0, 0, 0)));
        e8_5.setMargin(new Insets(30, 30, 10, 10));
        e8_5.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                e8_5MouseClicked(evt);
            }
        });

        jPanel8.add(e8_5, new AbsoluteConstraints(190, 250, 170, 110));

        e8_6.setEditable(false);
        e8_6.setBorder(new LineBorder(new Color(0, 0, 0)));
        e8_6.setMargin(new Insets(30, 30, 10, 10));
        e8_6.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                e8_6MouseClicked(evt);
            }
        });

        jPanel8.add(e8_6, new AbsoluteConstraints(10, 370, 170, 110));

        e8_7.setEditable(false);
        e8_7.setBorder(new LineBorder(new Color(0, 0, 0)));
        e8_7.setMargin(new Insets(30, 30, 10, 10));
        e8_7.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                e8_7MouseClicked(evt);
            }
        });

        jPanel8.add(e8_7, new AbsoluteConstraints(190, 370, 170, 110));

        // Both sheet panels use the same 370x490 frame, so the two layouts differ only in slot
        // height and row spacing.
        panel8.add(jPanel8, new AbsoluteConstraints(40, 10, 370, 490));

        formatTabbedPane.addTab("8 pro Seite", panel8);

        panel10.setLayout(new AbsoluteLayout());

        jPanel11.setLayout(new AbsoluteLayout());

        jPanel11.setBorder(new LineBorder(new Color(0, 0, 0), 3));
        e10_0.setEditable(false);
        e10_0.setBorder(new LineBorder(new Color(0, 0, 0)));
        e10_0.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                e10_0MouseClicked(evt);
            }
        });

        // The 10-slot grid uses the same column rule as the 8-slot grid: even index on the left,
        // odd on the right. The rows sit 90 pixels apart at y=20, 110, 200, 290 and 380. The text
        // areas are added out of index order, but each position follows this rule; for example,
        // e10_6 is the left slot of the fourth row.
        jPanel11.add(e10_0, new AbsoluteConstraints(10, 20, 170, 80));

        e10_2.setEditable(false);
        e10_2.setBorder(new LineBorder(new Color(0, 0, 0)));
        e10_2.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                e10_2MouseClicked(evt);
            }
        });

        jPanel11.add(e10_2, new AbsoluteConstraints(10, 110, 170, 80));

        e10_6.setEditable(false);
        e10_6.setBorder(new LineBorder(new Color(0, 0, 0)));
        e10_6.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                e10_6MouseClicked(evt);
            }
        });

        jPanel11.add(e10_6, new AbsoluteConstraints(10, 290, 170, 80));

        e10_8.setEditable(false);
        e10_8.setBorder(new LineBorder(new Color(0, 0, 0)));
        e10_8.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                e10_8MouseClicked(evt);
            }
        });

        jPanel11.add(e10_8, new AbsoluteConstraints(10, 380, 170, 80));

        e10_4.setEditable(false);
        e10_4.setBorder(new LineBorder(new Color(0, 0, 0)));
        e10_4.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                e10_4MouseClicked(evt);
            }
        });

        jPanel11.add(e10_4, new AbsoluteConstraints(10, 200, 170, 80));

        e10_1.setEditable(false);
        e10_1.setBorder(new LineBorder(new Color(0, 0, 0)));
        e10_1.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                e10_1MouseClicked(evt);
            }
        });

        jPanel11.add(e10_1, new AbsoluteConstraints(190, 20, 170, 80));

        e10_7.setEditable(false);
        e10_7.setBorder(new LineBorder(new Color(0, 0, 0)));
        e10_7.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                e10_7MouseClicked(evt);
            }
        });

        jPanel11.add(e10_7, new AbsoluteConstraints(190, 290, 170, 80));

        e10_5.setEditable(false);
        e10_5.setBorder(new LineBorder(new Color(0, 0, 0)));
        e10_5.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                e10_5MouseClicked(evt);
            }
        });

        jPanel11.add(e10_5, new AbsoluteConstraints(190, 200, 170, 80));

        e10_9.setEditable(false);
        e10_9.setBorder(new LineBorder(new Color(0, 0, 0)));
        e10_9.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                e10_9MouseClicked(evt);
            }
        });

        jPanel11.add(e10_9, new AbsoluteConstraints(190, 380, 170, 80));

        e10_3.setEditable(false);
        e10_3.setBorder(new LineBorder(new Color(0, 0, 0)));
        e10_3.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                e10_3MouseClicked(evt);
            }
        });

        jPanel11.add(e10_3, new AbsoluteConstraints(190, 110, 170, 80));

        panel10.add(jPanel11, new AbsoluteConstraints(40, 10, 370, 490));

        formatTabbedPane.addTab("10 pro Seite", panel10);

        jPanel2.setLayout(new AbsoluteLayout());

        jPanel2.setBorder(new TitledBorder("Druck - Format Einzeletikett"));
        b_druckA7.setFont(new Font("Dialog", 0, 12));
        b_druckA7.setText("A7");
        b_druckA7.setIcon(new ImageIcon(getClass().getResource("/Print24.gif")));
        b_druckA7.setToolTipText("");
        b_druckA7.setHorizontalAlignment(SwingConstants.LEFT);
        b_druckA7.setHorizontalTextPosition(SwingConstants.RIGHT);
        b_druckA7.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                b_druckA7ActionPerformed(evt);
            }
        });

        jPanel2.add(b_druckA7, new AbsoluteConstraints(10, 60, 130, -1));

        b_druckA8.setFont(new Font("Dialog", 0, 12));
        b_druckA8.setText("A8");
        b_druckA8.setIcon(new ImageIcon(getClass().getResource("/Print24.gif")));
        b_druckA8.setToolTipText("");
        b_druckA8.setHorizontalAlignment(SwingConstants.LEFT);
        b_druckA8.setHorizontalTextPosition(SwingConstants.RIGHT);
        b_druckA8.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                b_druckA8ActionPerformed(evt);
            }
        });

        jPanel2.add(b_druckA8, new AbsoluteConstraints(10, 100, 130, -1));

        b_druckA6.setFont(new Font("Dialog", 0, 12));
        b_druckA6.setText("A6");
        b_druckA6.setIcon(new ImageIcon(getClass().getResource("/Print24.gif")));
        b_druckA6.setToolTipText("");
        b_druckA6.setHorizontalAlignment(SwingConstants.LEFT);
        b_druckA6.setHorizontalTextPosition(SwingConstants.RIGHT);
        b_druckA6.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                b_druckA6ActionPerformed(evt);
            }
        });

        jPanel2.add(b_druckA6, new AbsoluteConstraints(10, 20, 130, -1));

        // This tab only groups the single-label print buttons. The page print button reacts only
        // to the two sheet tabs.
        formatTabbedPane.addTab("Einzeletikett", jPanel2);

        jPanel12.add(formatTabbedPane, BorderLayout.WEST);

        jPanel4.add(jPanel12, BorderLayout.CENTER);

        jScrollPane2.setViewportView(jPanel4);

        jPanel3.add(jScrollPane2, BorderLayout.CENTER);

        getContentPane().add(jPanel3, BorderLayout.CENTER);

        pack();
    }

    /**
     * The left mouse button (BUTTON1) assigns the current header, recipient and logo to this slot.
     * The right button (BUTTON3) clears the slot. Other buttons do nothing. Every label handler
     * below follows this pattern with its own index.
     */
    private void e10_9MouseClicked(MouseEvent evt)
    {
        if (evt.getButton()==MouseEvent.BUTTON1)
        eti10[9]=setEtikett(e10_9);
        else if ( evt.getButton()==MouseEvent.BUTTON3)
        eti10[9]=delEtikett(e10_9);
    }

    private void e10_8MouseClicked(MouseEvent evt)
    {
        if (evt.getButton()==MouseEvent.BUTTON1)
        eti10[8]=setEtikett(e10_8);
        else if ( evt.getButton()==MouseEvent.BUTTON3)
        eti10[8]=delEtikett(e10_8);
    }

    private void e10_7MouseClicked(MouseEvent evt)
    {
        if (evt.getButton()==MouseEvent.BUTTON1)
        eti10[7]=setEtikett(e10_7);
        else if ( evt.getButton()==MouseEvent.BUTTON3)
        eti10[7]=delEtikett(e10_7);
    }

    private void e10_6MouseClicked(MouseEvent evt)
    {
        if (evt.getButton()==MouseEvent.BUTTON1)
        eti10[6]=setEtikett(e10_6);
        else if ( evt.getButton()==MouseEvent.BUTTON3)
        eti10[6]=delEtikett(e10_6);
    }

    private void e10_5MouseClicked(MouseEvent evt)
    {
        if (evt.getButton()==MouseEvent.BUTTON1)
        eti10[5]=setEtikett(e10_5);
        else if ( evt.getButton()==MouseEvent.BUTTON3)
        eti10[5]=delEtikett(e10_5);
    }

    private void e10_4MouseClicked(MouseEvent evt)
    {
        if (evt.getButton()==MouseEvent.BUTTON1)
        eti10[4]=setEtikett(e10_4);
        else if ( evt.getButton()==MouseEvent.BUTTON3)
        eti10[4]=delEtikett(e10_4);
    }

    private void e10_3MouseClicked(MouseEvent evt)
    {
        if (evt.getButton()==MouseEvent.BUTTON1)
        eti10[3]=setEtikett(e10_3);
        else if ( evt.getButton()==MouseEvent.BUTTON3)
        eti10[3]=delEtikett(e10_3);
    }

    private void e10_2MouseClicked(MouseEvent evt)
    {
        if (evt.getButton()==MouseEvent.BUTTON1)
        eti10[2]=setEtikett(e10_2);
        else if ( evt.getButton()==MouseEvent.BUTTON3)
        eti10[2]=delEtikett(e10_2);
    }

    private void e10_1MouseClicked(MouseEvent evt)
    {
        if (evt.getButton()==MouseEvent.BUTTON1)
        eti10[1]=setEtikett(e10_1);
        else if ( evt.getButton()==MouseEvent.BUTTON3)
        eti10[1]=delEtikett(e10_1);
    }

    private void e10_0MouseClicked(MouseEvent evt)
    {
        if (evt.getButton()==MouseEvent.BUTTON1)
        eti10[0]=setEtikett(e10_0);
        else if ( evt.getButton()==MouseEvent.BUTTON3)
        eti10[0]=delEtikett(e10_0);
    }

    private void e8_7MouseClicked(MouseEvent evt)
    {
        if (evt.getButton()==MouseEvent.BUTTON1)
        eti8[7]=setEtikett(e8_7);
        else if ( evt.getButton()==MouseEvent.BUTTON3)
        eti8[7]=delEtikett(e8_7);
    }

    private void e8_6MouseClicked(MouseEvent evt)
    {
        if (evt.getButton()==MouseEvent.BUTTON1)
        eti8[6]=setEtikett(e8_6);
        else if ( evt.getButton()==MouseEvent.BUTTON3)
        eti8[6]=delEtikett(e8_6);
    }

    private void e8_5MouseClicked(MouseEvent evt)
    {
        if (evt.getButton()==MouseEvent.BUTTON1)
        eti8[5]=setEtikett(e8_5);
        else if ( evt.getButton()==MouseEvent.BUTTON3)
        eti8[5]=delEtikett(e8_5);
    }

    private void e8_4MouseClicked(MouseEvent evt)
    {
        if (evt.getButton()==MouseEvent.BUTTON1)
        eti8[4]=setEtikett(e8_4);
        else if ( evt.getButton()==MouseEvent.BUTTON3)
        eti8[4]=delEtikett(e8_4);
    }

    private void e8_3MouseClicked(MouseEvent evt)
    {
        if (evt.getButton()==MouseEvent.BUTTON1)
        eti8[3]=setEtikett(e8_3);
        else if ( evt.getButton()==MouseEvent.BUTTON3)
        eti8[3]=delEtikett(e8_3);
    }

    private void e8_2MouseClicked(MouseEvent evt)
    {
        if (evt.getButton()==MouseEvent.BUTTON1)
        eti8[2]=setEtikett(e8_2);
        else if ( evt.getButton()==MouseEvent.BUTTON3)
        eti8[2]=delEtikett(e8_2);
    }

    private void e8_1MouseClicked(MouseEvent evt)
    {
        if (evt.getButton()==MouseEvent.BUTTON1)
        eti8[1]=setEtikett(e8_1);
        else if ( evt.getButton()==MouseEvent.BUTTON3)
        eti8[1]=delEtikett(e8_1);
    }

    /**
     * Prints the sheet of whichever format tab is selected. For each slot with an entry, it sets
     * three report values named by the slot index. The logo value is converted from its stored
     * form by replacePath with FROMDB, and the result of validateFile on the raw path goes along
     * with it. A new print object is created on every press, so values from earlier prints never
     * carry over.
     */
    private void b_druckSeiteActionPerformed(ActionEvent evt)
    {
        print p=new print(manager.mainframe);
        // The selected component decides the template. When the "Einzeletikett" tab is selected,
        // neither branch runs and no report is shown.
        if (formatTabbedPane.getSelectedComponent()==panel8)
        {
            for (int i=0;i<8;i++)
            {
                if (eti8[i]!=null)
                {
                    // Keys are built from the slot index; for slot 3 they are "e3abs", "e3empf"
                    // and "e3logo", which must match the field names in etiketten8.xml.
                    p.setValue("e"+i+"abs",eti8[i].absender);
                    p.setValue("e"+i+"empf", eti8[i].empfaenger);
                    p.setValue("e" + i + "logo",staticFkt.replacePath(staticFkt.FROMDB, eti8[i].logo), gt.validateFile(eti8[i].logo));
                }
            }
            p.showReport(new JTable(), "/reportvorlagen/etiketten8.xml");
        }
        else if (formatTabbedPane.getSelectedComponent()==panel10)
        {
            // Entries cleared with a right click are empty objects rather than null, so their keys
            // are still set, with empty strings.
            for (int i=0;i<10;i++)
            {
                if (eti10[i]!=null)
                {
                    p.setValue("e"+i+"abs",eti10[i].absender);
                    p.setValue("e"+i+"empf", eti10[i].empfaenger);
                    p.setValue("e" + i + "logo", staticFkt.replacePath(staticFkt.FROMDB, eti10[i].logo), gt.validateFile(eti10[i].logo));
                }
            }
            p.showReport(new JTable(), "/reportvorlagen/etiketten10.xml");
        }
    }

    private void e8_0MouseClicked(MouseEvent evt)
    {
        if (evt.getButton()==MouseEvent.BUTTON1)
        eti8[0]=setEtikett(e8_0);
        else if ( evt.getButton()==MouseEvent.BUTTON3)
        eti8[0]=delEtikett(e8_0);
    }

    /**
     * The three single-label buttons share getDruckreport and differ only in the template; this
     * one uses the A8 layout.
     */
    private void b_druckA8ActionPerformed(ActionEvent evt)
    {
        print p=getDruckreport();
        p.showReport(new JTable(),"/reportvorlagen/etikettA8.xml");

    }

    /**
     * Puts a new empty etikettKl into every slot of both sheets. Because setDBConnection calls it,
     * each new connection discards all slot assignments in the arrays.
     */
    private void init()
    {
        for (int i=0;i<8;i++)
        eti8[i]=new etikettKl();
        for (int i=0;i<10;i++)
        eti10[i]=new etikettKl();
    }

    /**
     * Returns an empty entry rather than null, so a cleared slot keeps its place in the array and
     * prints with empty values instead of being skipped.
     */
    private etikettKl delEtikett(JTextArea ta)
    {
        etikettKl e=new etikettKl();
        ta.setText("");
        return e;
    }

    /**
     * Takes a snapshot of the header text, recipient text and logo path at click time. Later edits
     * to the inputs or a new club choice do not change slots that were already assigned. The slot
     * itself shows only the recipient, so two slots with the same recipient but different headers
     * look identical on screen.
     */
    private etikettKl setEtikett(JTextArea ta)
    {
        etikettKl e=new etikettKl();
        e.absender=E_kopf.getText();
        e.empfaenger=E_empfänger.getText();
        // Stored in the '*'-separated form; the page print converts it with replacePath.
        e.logo=aktuellerPath;
        ta.setText(e.empfaenger);
        return e;
    }

    /**
     * Single label in A6 layout, built from the current inputs by getDruckreport.
     */
    private void b_druckA6ActionPerformed(ActionEvent evt)
    {
        print p=getDruckreport();
        p.showReport(new JTable(),"/reportvorlagen/etikettA6.xml");
    }

    /**
     * Single label in A7 layout, built from the current inputs by getDruckreport.
     */
    private void b_druckA7ActionPerformed(ActionEvent evt)
    {
        print p=getDruckreport();
        p.showReport(new JTable(),"/reportvorlagen/etikettA7.xml");
    }

    /**
     * Builds the report values for a single label from the current inputs, not from any slot on
     * the sheet. The only change to the logo path is turning '*' into '/'.
     */
    private print getDruckreport()
    {
        print p=new print(manager.mainframe);
        p.setValue("logo",aktuellerPath.replace('*','/'), gt.validateFile(aktuellerPath));
        p.setValue("absender",E_kopf.getText());
        p.setValue("empfaenger",E_empfänger.getText());
        return p;
    }

    /**
     * Opens the contacts dialog with this frame as the receiver. The "kontakt" branch of Datas
     * then fills the recipient from the chosen contact.
     */
    private void b_empfaengerActionPerformed(ActionEvent evt)
    {
        manager.openDialogToSend("Kita.Kitadb.verein.dialoge.kontakte",this);
        
    }

    /**
     * Opens the club master data dialog with this frame as the receiver. The "stammdaten" branch
     * of Datas then fills the header and logo.
     */
    private void b_stammdatenActionPerformed(ActionEvent evt)
    {
        manager.openDialogToSend("Kita.Kitadb.adress.dialoge.stammdaten",this);
    }

    /**
     * Resets only the inputs and the logo path to the placeholder image; slots that were already
     * assigned keep their content.
     */
    private void B_neuActionPerformed(ActionEvent evt)
    {
        E_kopf.setText("");
        E_empfänger.setText("");
        aktuellerPath="/bilder/leer.gif";
        L_foto.setIcon(new ImageIcon(getClass().getResource(aktuellerPath)));
    }

    public String getGroup()
    {
        return "Dokumente";
    }

    public int getIndex()
    {
        return index;
    }

    public void setAcces(boolean read, boolean write, boolean delete)
    {
    }

    /**
     * Stores the connection and then clears every slot through init, so this must run before any
     * slot is clicked. Calling it again later wipes all assignments in the arrays.
     */
    public void setDBConnection(sqlControl dbcon)
    {
        this.dbcon=dbcon;
        init();
    }

    public void setIndex(int ind)
    {
        index=ind;
    }

    /**
     * Must be called before any print or chooser button is used, since those handlers read manager
     * without a null check.
     */
    public void setManager(workSpaceControler wkspcl)
    {
        manager=wkspcl;
    }

    public void updateDLG(String schlüssel)
    {
    }

    public void setSender(comInterf send)
    {
        sender=send;
    }

    public void updateDLG()
    {
    }

    /**
     * Receives data sent back by the chooser dialogs. typ is compared case-insensitively, so
     * "Kontakt" and "KONTAKT" both match "kontakt". Any other type is ignored. Both handled types
     * bring the frame to the front first, so the user sees the updated inputs.
     */
    public void Datas(String typ, String datas)
    {
        if (typ.compareToIgnoreCase("kontakt")==0)
        {
            toFront();
            // An unparsable number, a missing contact or any other failure empties the recipient
            // text, so no label goes to the previous recipient.
            try
            {
                // datas is parsed as a contact id without trimming, so a value such as " 12"
                // throws and ends in the catch, which empties the recipient.
                kontaktKl k=dbG.getKontaktById(dbcon,Integer.parseInt(datas));
                E_empfänger.setText(k.getAnschrift(dbcon));
            }
            catch (Exception e)
            {
                E_empfänger.setText("");
            }
        }
        else if (typ.compareToIgnoreCase("stammdaten")==0)
        {
            toFront();
            int vereinnr;
            try
            {
                // The value is trimmed before parsing, so "12 " gives 12. A non-numeric value
                // returns at once and leaves the header, logo and slots unchanged.
                vereinnr=Integer.parseInt(datas.trim());
            }
            catch (NumberFormatException e)
            {
                return;
            }
            // vereinnr is an int, so the concatenated WHERE clause can only contain digits and an
            // optional minus sign.
            sql.newQuery("select A.steuernummer,A.Foto,A.fest,A.name1,A.name2,A.name3,A.anredenr,A.ansprechpartner,A.strasse,A.ort,A.plz,A.telefon,A.fax,A.funk,A.mail,A.homepage" +
                    " from vereinsdaten A WHERE vereinnr="+vereinnr,true);
            dbcon.execSQL(sql);
            // Only the first row is read. If no club matches, the header text and logo stay as
            // they were.
            if (dbcon.cursorNext())
            {
                // Builds six lines: name, street, postcode and town separated by a space, "Tel. "
                // with the phone number, "Fax. " with the fax number, and the mail address. For
                // example, plz "12345" and ort "Musterstadt" give the third line "12345
                // Musterstadt".
                E_kopf.setText(dbcon.getResult("name1")+"\n"+
                        dbcon.getResult("strasse")+"\n"+dbcon.getResult("plz")+" "+dbcon.getResult("ort")+"\n"+
                        "Tel. "+dbcon.getResult("telefon")+"\n"+"Fax. "+dbcon.getResult("fax")+"\n"+dbcon.getResult("mail"));
                // The stored path uses '*' as separator, which becomes a separator before file access.
                // The path is kept even when the file is missing, so labels assigned afterwards
                // still carry it.
                aktuellerPath = dbcon.getResult("Foto");
                        // The fest flag chooses how the stored path is read. When it is set, the
                        // path is relative to kitamain.basedir; otherwise it is used as given.
                        if(dbcon.getResultBoolean("fest"))
                        {
                            // The file check joins the base directory, a backslash and the stored
                            // path with each '*' turned into '\'; for example, "logos*a.gif"
                            // becomes basedir\logos\a.gif.
                            File file=new File(kitamain.basedir+"\\"+aktuellerPath.replace('*','\\'));
                            if(file.exists())
                                picCalc.showPic(kitamain.basedir+"\\"+aktuellerPath.replace('*','\\'),L_foto);
                            else
                                picCalc.showPic("/bilder/leer.gif",L_foto);
                            // Print and labels read the path as a full one, so it takes the base
                            // directory along.
                            aktuellerPath=(kitamain.basedir+aktuellerPath).replace('/','*').replace('\\','*');
                        }
                        else
                        {
                            // Without fest, '*' becomes '/' and the result is checked as a
                            // complete path. aktuellerPath itself stays in the '*' form.
                            File file=new File(aktuellerPath.replace('*','/'));
                            if(file.exists())
                                picCalc.showPic(aktuellerPath.replace('*','/'),L_foto);
                            else
                                picCalc.showPic("/bilder/leer.gif",L_foto);
                        }
            }
        }
    }

    public void modtoRecive()
    {
    }
    private boolean isnew=true;
    private String aktuelleausgangsrechnungnr="0";
    private tableData TD_ausgangsrechnung;
    private searchConstructor search;
    /**
     * Logo path of the current header, kept with '*' as separator. It is set by the reset button
     * to the placeholder image and by the stammdaten branch of Datas. setEtikett copies it into a
     * slot, and getDruckreport converts it for single-label printing.
     */
    private String aktuellerPath = "";
    private combokita CD_bearbeiter;
    private comboData CD_kontoart;
    private comboData CD_steuerart;
    private Datum vondat;
    private WaitingDlg wdlg = null;
    private Datum bisdat;
    private String where = " ";
}

package Kita.Kitadb.verein.dialoge;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.tools.tableData;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

/**
 *
 * Sowohl Geburtstags- als auch Jubiläumsliste beziehen sich auf die
 * aktuelle Woche, die vorherige und die nachfolgende Woche.
 *
 */

public class termine
extends JFrame
{
  private tableData TD_geb, TD_jub;
  
  /** Creates new form termine */
  public termine()
  {
    initComponents();
  }
  
  private void initComponents()
  {//GEN-BEGIN:initComponents
    jPanel2 = new JPanel();
    geb = new JPanel();
    jScrollPane1 = new JScrollPane();
    TB_geb = new JTable();
    jub = new JPanel();
    jScrollPane2 = new JScrollPane();
    TB_jub = new JTable();

    addWindowListener(new WindowAdapter()
      {
        public void windowClosing(WindowEvent evt)
          {
            exitForm(evt);
          }
      });

    jPanel2.setLayout(new GridLayout());

    geb.setLayout(new BorderLayout());

    geb.setBorder(new TitledBorder("Geburtstage"));
    geb.setPreferredSize(new Dimension(300, 432));
    TB_geb.setModel(new DefaultTableModel(
      new Object [][]
      {
        {null, null, null},
        },
        new String []
        {
          "Datum", "Name", "Jahre"
        })
      {
        boolean[] canEdit = new boolean []
        {
            false, false, false
        };

        // canEdit has one entry per column, so all three columns stay read-only.
        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
          return canEdit [columnIndex];
        }
      });
    jScrollPane1.setViewportView(TB_geb);

    geb.add(jScrollPane1, BorderLayout.CENTER);

    jPanel2.add(geb);

    jub.setLayout(new BorderLayout());

    jub.setBorder(new TitledBorder("Jubil\u00e4en"));
    jub.setPreferredSize(new Dimension(300, 432));
    TB_jub.setModel(new DefaultTableModel(
      new Object [][]
      {
        {null, null, null},
        },
        new String []
        {
          "Datum", "Name", "Jahre"
        })
      {
        boolean[] canEdit = new boolean []
        {
            false, false, false
        };

        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
          return canEdit [columnIndex];
        }
      });
    jScrollPane2.setViewportView(TB_jub);

    jub.add(jScrollPane2, BorderLayout.CENTER);

    jPanel2.add(jub);

    getContentPane().add(jPanel2, BorderLayout.CENTER);

    pack();
  }//GEN-END:initComponents
  
  /** Hide the window */
  private void exitForm(WindowEvent evt)
  {//GEN-FIRST:event_exitForm
    // Closing only hides the window, so the same frame can be shown again and refreshed with
    // update.
    hide();
  }//GEN-LAST:event_exitForm
  
  /**
   * Fills both tables with active members whose date falls in last week, this week or next week
   * (weeks from Sunday to Saturday). The year of the date is ignored: each date counts on its
   * anniversary within these three weeks.
   */
  public void update(sqlControl dbcon)
  {
    Calendar c= Calendar.getInstance();
    c.setTimeInMillis(System.currentTimeMillis());
    // The three weeks run from the Sunday a week before this week's Sunday to the Saturday after
    // next, 21 days. For Thursday 17.12.2026 that is 6.12.2026 to 26.12.2026.
    c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY-c.get(Calendar.DAY_OF_WEEK)-7);
    String von= new java.sql.Date(c.getTimeInMillis()).toString();
    c.add(Calendar.DAY_OF_MONTH, 20);
    String bis= new java.sql.Date(c.getTimeInMillis()).toString();

    // The years from the date to its first anniversary on or after von, so the anniversary is the
    // date plus these years. For a date of 3.1.1990 and von 27.12.2026 this is 37 (3.1.2027).
    String jahre= "("+von.substring(0, 4)+"-YEAR(%1$s)+(DATE_FORMAT(%1$s, '%%m-%%d')<'"+von.substring(5)+"'))";

    // A new tableData is bound to the table on every call, so repeated updates reload from the
    // database.
    TD_geb= new tableData(TB_geb, dbcon);
    TD_geb.setKey("id");
    // The last column is the age reached on the anniversary shown.
    TD_geb.setQuery("SELECT id, date_Format(geburtstag, '%d.%m.%Y'),"+
                    " CONCAT(vorname, ' ', name), "+String.format(jahre, "geburtstag")+
                    " FROM  v_kontakte WHERE mitglied='1' AND "+
                    "geburtstag + INTERVAL "+String.format(jahre, "geburtstag")+" YEAR<='"+bis+"'");
    TD_geb.update();

    TD_jub= new tableData(TB_jub, dbcon);
    TD_jub.setKey("id");
    TD_jub.setQuery("SELECT id, date_Format(eintrittsdatum, '%d.%m.%Y'),"+
                    " CONCAT(vorname, ' ', name), "+String.format(jahre, "eintrittsdatum")+
                    " FROM  v_kontakte WHERE mitglied='1' AND "+
                    "eintrittsdatum + INTERVAL "+String.format(jahre, "eintrittsdatum")+" YEAR<='"+bis+"'");
    TD_jub.update();
  }
  

  public static void main(String args[])
  {
    new termine().show();
  }
  
  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JTable TB_geb;
  private JTable TB_jub;
  private JPanel geb;
  private JPanel jPanel2;
  private JScrollPane jScrollPane1;
  private JScrollPane jScrollPane2;
  private JPanel jub;
  // End of variables declaration//GEN-END:variables
  
}

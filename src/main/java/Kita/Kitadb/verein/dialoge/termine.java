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
   * Fills both tables with active members whose date falls in last week, this week or next week.
   * The year of the date is ignored, so dates from any year match.
   */
  public void update(sqlControl dbcon)
  {
    Calendar c= Calendar.getInstance();
    c.setTimeInMillis(System.currentTimeMillis());
    // Wochen zählen wie MySQL week(): ab Sonntag, Woche 1 beginnt mit dem ersten Sonntag
    c.setFirstDayOfWeek(Calendar.SUNDAY);
    c.setMinimalDaysInFirstWeek(7);

    int kw2= c.get(Calendar.WEEK_OF_YEAR);
    // The year is read before the calendar is shifted, so ages always count from the current year.
    int jahr= c.get(Calendar.YEAR);

    // The calendar is lenient, so a day below 1 rolls back into the previous month. For example,
    // day 3 minus 7 gives the 27th when the previous month has 30 days.
    c.set(Calendar.DAY_OF_MONTH,c.get(Calendar.DAY_OF_MONTH)-7);
    int kw1= c.get(Calendar.WEEK_OF_YEAR);

    // The calendar already sits a week back, so adding 14 lands one week after today.
    c.set(Calendar.DAY_OF_MONTH,c.get(Calendar.DAY_OF_MONTH)+14);
    int kw3= c.get(Calendar.WEEK_OF_YEAR);

    // A new tableData is bound to the table on every call, so repeated updates reload from the
    // database.
    TD_geb= new tableData(TB_geb, dbcon);
    TD_geb.setKey("id");
    // The last column is the current year minus the birth year. This is the age reached this year,
    // whether or not the birthday has passed yet.
    TD_geb.setQuery("SELECT id, date_Format(geburtstag, '%d.%m.%Y'),"+
                    " CONCAT(vorname, ' ', name), "+jahr+"-YEAR(geburtstag)"+
                    " FROM  v_kontakte WHERE mitglied='1' AND ("+
                    "week(geburtstag)='"+kw1+"' OR week(geburtstag)='"+kw2+"' "+
                    "OR week(geburtstag)='"+kw3+"')");
    TD_geb.update();

    TD_jub= new tableData(TB_jub, dbcon);
    TD_jub.setKey("id");
    TD_jub.setQuery("SELECT id, date_Format(eintrittsdatum, '%d.%m.%Y'),"+
                    " CONCAT(vorname, ' ', name), "+jahr+"-YEAR(eintrittsdatum)"+
                    " FROM  v_kontakte WHERE mitglied='1' AND ("+
                    "week(eintrittsdatum)='"+kw1+"' OR week(eintrittsdatum)='"+kw2+"' "+
                    "OR week(eintrittsdatum)='"+kw3+"')");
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

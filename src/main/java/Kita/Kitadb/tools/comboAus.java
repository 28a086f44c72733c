/*
 * Loads id and bezeichnung pairs from one table into comdatas and fills a JComboBox with the texts
 * in the same order, so combo index i matches comdatas element i. getKey and setCombo translate
 * between index and id through that order, and lastindex keeps the selection across refills. Call
 * updateData before writeToCombo, and both before getKey or setCombo.
 */
package Kita.Kitadb.tools;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Liest die Werte einer ComboBox aus der Datenbank ein.
 */

public class comboAus
{
  
  private sqlControl connection;
  private Vector comdatas;
  private sqlConstructor sql;
  private cDataFeld dat;
  private String feld = "*";
  private String tabele;
  private int lastindex = -1;
 
  /**
   * Leaves connection null and selects every column, so setDbConnection must come before
   * updateData, and the table needs columns named id and bezeichnung.
   */
  public comboAus(String table)
  { 
    tabele = table;
    sql = new sqlConstructor();
    sql.newQuery("SELECT * FROM " + table,true);
    comdatas = new Vector();
  }
  
  public comboAus(String table,sqlControl dbcon)
  { 
    connection = dbcon;
    tabele = table;
    sql = new sqlConstructor();
    sql.newQuery("SELECT bezeichnung,id FROM " + tabele,true);
    comdatas = new Vector();
  }
  
  public void updateData()
  {
    comdatas.removeAllElements();
    connection.execSQL(sql);
    while(connection.cursorNext())
    {
      dat = new cDataFeld();
      dat.ID = connection.getResult("id");
      dat.DATA = connection.getResult("bezeichnung");
      comdatas.add(dat);
    }
  } 
  
  public void setDataChannge(javax.swing.JComboBox cbox)
  { 
    lastindex = cbox.getSelectedIndex();
  }
  
  public void setDbConnection(sqlControl dbcon)
  {
    connection = dbcon;
  }
  
  public Vector getDatas()
  {
    return comdatas;
  }
  public void setCombo(int key,JComboBox combo)
  {
    int i = 0;
    for (java.util.Iterator dataIterator = comdatas.iterator(); dataIterator.hasNext();)
    {
      cDataFeld dat = (cDataFeld)dataIterator.next();
      // Each id is parsed as int, and a non-numeric id throws NumberFormatException. If no id
      // equals key, the selection stays as it was.
      int equ = Integer.parseInt(dat.ID);
      if (key == equ) 
     {
       combo.setSelectedIndex(i);  
       break;
     }
      i++;
    }
    lastindex = combo.getSelectedIndex();
  }
  
  public void writeToCombo(javax.swing.JComboBox cbox)
  {
    cbox.removeAllItems();
    DefaultComboBoxModel model = (DefaultComboBoxModel)cbox.getModel();
    for (java.util.Iterator dataIterator = comdatas.iterator(); dataIterator.hasNext();)
    {
      cDataFeld dat = (cDataFeld)dataIterator.next();
      model.addElement(dat.DATA);
    }
    try
    {
      // An index past the new item count throws and is ignored. For example, lastindex 5 with 3
      // items keeps the first item, which addElement selected, and lastindex becomes 0.
      if (lastindex >= 0) cbox.setSelectedIndex(lastindex);
    } 
    catch (IllegalArgumentException iae) 
    {
      //OK nichts zu tun ?
    }
    lastindex = cbox.getSelectedIndex();
  }
  
  public String getKey(JComboBox cbox)
  {
    int i = 0;
    DefaultComboBoxModel model = (DefaultComboBoxModel)cbox.getModel();
    // getIndexOf returns the first equal text, so duplicate bezeichnung values map to the first
    // one's id. With nothing selected it is -1, and "-1" is returned.
    int indexof = model.getIndexOf(model.getSelectedItem());
    for (java.util.Iterator dataIterator = comdatas.iterator(); dataIterator.hasNext();)
    {
      cDataFeld dat = (cDataFeld)dataIterator.next();
      if (i == indexof) return dat.ID;
      i++;
    }
    return "-1";
  }
  
  public void setField(String feld)
  {
    this.feld = feld;
    // Resets the query and discards text added by setWehre. feld is shown as bezeichnung, next to
    // the id.
    sql.newQuery("SELECT " + feld + " AS bezeichnung,id FROM "  + tabele,true);
  }
  
  public void setWehre(String where)
  {
    // Appends the text as is to the current query, so it must bring its own leading space and
    // WHERE. A second call appends again.
    sql.newQuery(sql.getQuery() + where,true);
  }
  
}

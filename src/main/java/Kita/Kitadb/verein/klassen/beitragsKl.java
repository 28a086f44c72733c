/*
 * Writes one row of v_beitragsklassen from the public fields: saveToDb first looks up the row by
 * id, then builds either an UPDATE or an INSERT with sqlConstructor and runs it on the same dbcon.
 */
package Kita.Kitadb.verein.klassen;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;

public class beitragsKl
{
  public int id;
  public String bezeichnung= new String();
  public float betrag;
  public int zahlung;

  public beitragsKl()
  {
  }

  public void saveToDb(sqlControl dbcon)
  {
    //prüfen, ob DB eintrag schon besteht
    dbcon.setQuery("SELECT id FROM v_beitragsklassen WHERE id='"+id+"'");
    dbcon.execSQL();
    
    sqlConstructor sql= new sqlConstructor();
    if (dbcon.cursorNext()) //wenn es eine id im cursor gibt,
    {
      //dann update durchführen,
      sql.prepUpdate("v_beitragsklassen");
      sql.addValuesUpdate("bezeichnung", sql.dbString(bezeichnung));
      // betrag and zahlung go through dbString as text, like bezeichnung.
      sql.addValuesUpdate("betrag", sql.dbString(""+betrag));
      sql.addValuesUpdate("zahlung", sql.dbString(""+zahlung));
      sql.endUpdate("id="+id);
    }
    else  //ansonsten insert
    {
      // The insert leaves out id, so the id field is not written for a new row.
      sql.prepInsert("v_beitragsklassen");
      sql.addValues("bezeichnung", sql.dbString(bezeichnung));
      sql.addValues("betrag", sql.dbString(""+betrag));
      sql.addValues("zahlung", sql.dbString(""+zahlung));
      sql.endInsert();
    }
    dbcon.execSQL(sql);
  }//public void saveToDb
}

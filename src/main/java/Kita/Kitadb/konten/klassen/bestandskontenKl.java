/*
 * Holds one k_bestandskonten row in public fields. saveToDb first asks the table whether the id
 * exists, then builds an update or an insert with sqlConstructor and runs it on the same
 * sqlControl.
 */
package Kita.Kitadb.konten.klassen;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;

public class bestandskontenKl
{
    public int id;
    public int kontonr;
    public String bezeichnung = new String();
    public float startstand;

    public void saveToDb(sqlControl dbcon)
    {
    dbcon.setQuery("SELECT id FROM k_bestandskonten WHERE id='" + id +"'");
    dbcon.execSQL();
    sqlConstructor sql = new sqlConstructor();
    if (dbcon.cursorNext())
    {
      sql.prepUpdate("k_bestandskonten");
      sql.addValuesUpdate("kontonr", sql.dbString("" + kontonr));
      sql.addValuesUpdate("bezeichnung", sql.dbString(bezeichnung));
      // startstand is written in its string form, so 12.5f goes in as "12.5".
      sql.addValuesUpdate("startstand", sql.dbString("" + startstand));
      sql.endUpdate("id='" + id + "'");
    }
    else
    {
      // The insert names only the three data columns, so no id from this object is stored.
      sql.prepInsert("k_bestandskonten");
      sql.addValues("kontonr", sql.dbString("" + kontonr));
      sql.addValues("bezeichnung", sql.dbString(bezeichnung));
      sql.addValues("startstand", sql.dbString("" + startstand));
      sql.endInsert();
    }
    dbcon.execSQL(sql);
    }
}

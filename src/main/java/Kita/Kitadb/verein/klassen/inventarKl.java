/*
 * Holds one inventory item as public fields and writes it to i_inventar through the given
 * sqlControl. setLeer prefills a new item, and saveToDb probes for the current id, then updates or
 * inserts; after an insert it adopts the generated key as id.
 */
package Kita.Kitadb.verein.klassen;

import Kita.Kitadb.dbacces.sqlControl;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Eine Zeile aus i_inventar. Ein neuer Gegenstand hat id 0 und wird beim Speichern angelegt.
 */
public class inventarKl
{
  public int id;
  public int inventarnr;
  public int anzahl;
  public int inventargruppe;
  public int anschaffungsart;
  public int standort;
  public float anschaffungspreis;
  public String bezeichnung = new String();
  public String hersteller = new String();
  public String seriennr = new String();
  public String bemerkungen = new String();
  public Date anschaffungsdatum;
  public Date inventurdatum;
  public Date wartungsdatum;
  public Date naechstewartung;

  /**
   * Vorbesetzung: die nächste freie Inventarnummer und Anzahl 1.
   */
  public void setLeer(sqlControl dbcon)
  {
    // The new number is one past the highest in use, e.g. a highest of 41 gives 42, so gaps left
    // by deleted rows are not filled.
    dbcon.setQuery("SELECT MAX(inventarnr) AS nr FROM i_inventar");
    dbcon.execSQL();
    if (dbcon.cursorNext())
      inventarnr = dbcon.getResultInt("nr") + 1;
    anzahl = 1;
  }

  /**
   * Gibt es eine Zeile mit dieser id, wird sie geändert, sonst wird eine neue ohne id angelegt;
   * id ist danach die ihre.
   */
  public void saveToDb(sqlControl dbcon)
  {
    boolean vorhanden = dbAccess.vorhanden(dbcon, "SELECT id FROM i_inventar WHERE id=?", id);
    // Both statements share the same fourteen SET placeholders in this order; only the update adds
    // a WHERE id placeholder, bound as index 15 below.
    String sql = (vorhanden ? "UPDATE" : "INSERT INTO") + " i_inventar SET inventarnr=?, bezeichnung=?, hersteller=?, seriennr=?, "
        + "anzahl=?, anschaffungspreis=?, anschaffungsdatum=?, inventurdatum=?, wartungsdatum=?, naechstewartung=?, "
        + "bemerkungen=?, inventargruppe=?, anschaffungsart=?, standort=?" + (vorhanden ? " WHERE id=?" : "");
    try
    {
      PreparedStatement ps = dbcon.prep(sql, inventarnr, bezeichnung, hersteller, seriennr, anzahl, anschaffungspreis,
          anschaffungsdatum, inventurdatum, wartungsdatum, naechstewartung, bemerkungen, inventargruppe, anschaffungsart, standort);
      try
      {
        if (vorhanden)
          ps.setInt(15, id);
        ps.executeUpdate();
        ResultSet rs = ps.getGeneratedKeys();
        // Only an insert adopts the generated key; an update keeps id as it was.
        if (!vorhanden && rs.next())
          id = rs.getInt(1);
      }
      finally
      {
        ps.close();
      }
    }
    catch (SQLException e)
    {
      // Errors are only printed with the statement, so the caller cannot tell that a save failed.
      System.err.println("SQL-Fehler: " + e.getMessage() + "\n" + sql);
    }
  }
}

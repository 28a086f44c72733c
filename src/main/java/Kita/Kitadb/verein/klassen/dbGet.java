/*
 * Loads the association module's lookup tables, contacts, fee classes and inventory items from the
 * database. comboboxUpdate fills a combo box and returns a list of comboKl in the same order, so a
 * box index is also a list index. dbAccess.comboboxUpdateDel and gt.selCombo rely on that pairing.
 * The row readers log SQL errors to standard error. getKontaktById and getBeitragsKlasse then
 * return null, while getInventarById returns an empty item.
 */
package Kita.Kitadb.verein.klassen;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

import javax.swing.JComboBox;

/**
 * Lesezugriffe des Vereins-Moduls; Konstanten und Schreibzugriffe erbt es von dbAccess.
 */
public class dbGet extends dbAccess
{
  /**
   * Ein Eintrag einer Combobox; der Index in der Liste ist der Index in der Box.
   */
  public static class comboKl
  {
    /**
     * The only payload of a box entry; the visible text lives in the combo box itself.
     */
    public int id;
  }

  /**
   * Füllt cb mit den Bezeichnungen aus table und gibt die comboKl in derselben Reihenfolge
   * zurück. mode 1 (Konten) sortiert nach Kontonummer, sonst nach Bezeichnung.
   */
  public static LinkedList comboboxUpdate(sqlControl dbcon, String table, JComboBox cb, int mode)
  {
    // With mode 0 the query ends in "ORDER BY bezeichnung"; with mode 1 it ends in "ORDER BY
    // kontonr, bezeichnung", so accounts appear by number.
    dbcon.setQuery("SELECT id, bezeichnung FROM " + table + " ORDER BY " + (mode == 1 ? "kontonr, " : "") + "bezeichnung");
    dbcon.execSQL();
    LinkedList list = new LinkedList();
    // The box is emptied before the loop so its items line up one-to-one with the fresh list built
    // below.
    cb.removeAllItems();
    while (dbcon.cursorNext())
    {
      comboKl c = new comboKl();
      c.id = dbcon.getResultInt("id");
      list.add(c);
      cb.addItem(dbcon.getResult("bezeichnung"));
    }
    // Leaves nothing selected after a reload, so getSelectedIndex returns -1 until the user picks
    // an entry; comboboxUpdateDel then deletes nothing.
    cb.setSelectedIndex(-1);
    return list;
  }

  /**
   * Legt input als neuen Eintrag an (null bei Abbruch legt nichts an), lädt die Box neu und wählt
   * den neuen Eintrag, wenn selectNew.
   */
  public static LinkedList comboboxUpdateAdd(sqlControl dbcon, String input, String table, JComboBox cb, boolean selectNew)
  {
    // Stays 0 when input is null or no id comes back; that 0 is still passed to gt.selCombo when
    // selectNew is set.
    int id = 0;
    if (input != null)
    {
      dbcon.update("INSERT INTO " + table + " SET bezeichnung=?", input);
      // MySQL's LAST_INSERT_ID reports the id generated by the insert just run on this connection.
      dbcon.setQuery("SELECT LAST_INSERT_ID() AS id");
      dbcon.execSQL();
      // The new id is read here, before comboboxUpdate sets its own query on the same dbcon.
      if (dbcon.cursorNext())
        id = dbcon.getResultInt("id");
    }
    // Always reloads with mode 0, so even an account table comes back sorted by bezeichnung.
    LinkedList list = comboboxUpdate(dbcon, table, cb, 0);
    if (selectNew)
      gt.selCombo(list, cb, id);
    return list;
  }

  /**
   * Der Kontakt mit allen Feldern, die kontaktKl.saveToDb schreibt, oder null.
   */
  public kontaktKl getKontaktById(sqlControl dbcon, int id)
  {
    try
    {
      PreparedStatement ps = dbcon.prep("SELECT * FROM v_kontakte WHERE id=?", id);
      try
      {
        ResultSet rs = ps.executeQuery();
        // An unknown id yields null rather than an empty contact; getDTAUSlist skips such ids.
        if (!rs.next())
          return null;
        kontaktKl k = new kontaktKl();
        k.id = rs.getInt("id");
        k.mitglied = rs.getInt("mitglied");
        k.allgemein = rs.getInt("allgemein");
        k.spender = rs.getInt("spender");
        k.kontaktnr = sqlControl.text(rs, "kontaktnr");
        k.firma = sqlControl.text(rs, "firma");
        k.anrede = rs.getInt("idanrede");
        k.funktion = rs.getInt("idfunktion");
        k.vorname = sqlControl.text(rs, "vorname");
        k.name = sqlControl.text(rs, "name");
        k.strasse = sqlControl.text(rs, "strasse");
        k.plz = sqlControl.text(rs, "plz");
        k.ort = sqlControl.text(rs, "ort");
        k.tel = sqlControl.text(rs, "tel");
        k.fax = sqlControl.text(rs, "fax");
        k.handy = sqlControl.text(rs, "handy");
        k.mail = sqlControl.text(rs, "mail");
        k.homepage = sqlControl.text(rs, "homepage");
        k.geburtstag = sqlControl.datum(rs, "geburtstag");
        k.eintrittsdatum = sqlControl.datum(rs, "eintrittsdatum");
        k.anredeText = sqlControl.text(rs, "anredetext");
        k.konto = sqlControl.text(rs, "konto");
        k.blz = sqlControl.text(rs, "blz");
        k.bank = sqlControl.text(rs, "bank");
        k.iban = sqlControl.text(rs, "iban");
        k.bic = sqlControl.text(rs, "bic");
        k.inhaber = sqlControl.text(rs, "inhaber");
        k.vertragsbeginn = sqlControl.datum(rs, "vertragsbeginn");
        k.vertragsende = sqlControl.datum(rs, "vertragsende");
        k.vertragsnr = sqlControl.text(rs, "vertragsnr");
        // Read from the contact row; getDTAUSlist replaces it with the amount from its own query.
        k.beitrag = rs.getFloat("beitrag");
        k.aufnahmegebuehr = rs.getFloat("aufnahmegebuehr");
        k.zahlungsart = rs.getInt("idzahlungsart");
        k.bemerkung = sqlControl.text(rs, "bemerkung");
        k.foto = sqlControl.text(rs, "foto");
        k.beitragsklasse = rs.getInt("beitragsklasse");
        k.kategorie = rs.getInt("kategorie");
        k.zusatz1 = sqlControl.text(rs, "zusatz1");
        k.zusatz2 = sqlControl.text(rs, "zusatz2");
        k.zusatz3 = sqlControl.text(rs, "zusatz3");
        k.zusatz4 = sqlControl.text(rs, "zusatz4");
        k.datumAustritt = sqlControl.datum(rs, "datum_austritt");
        // saveToDb schreibt eine fehlende Referenz als Text "null"
        k.mandatReferenz = sqlControl.text(rs, "mandatReferenz");
        if (k.mandatReferenz.equals("null"))
          k.mandatReferenz = null;
        k.mandatDatum = sqlControl.datum(rs, "mandatDatum");
        return k;
      }
      finally
      {
        ps.close();
      }
    }
    catch (SQLException e)
    {
      System.err.println("SQL-Fehler: " + e.getMessage());
      return null;
    }
  }

  /**
   * Führt query aus (erste Spalte die Kontakt-id, letzte der Beitrag der Klasse) und lädt jeden
   * Kontakt; als beitrag gilt der Betrag aus der letzten Spalte, wie ihn die Liste zeigt.
   */
  public LinkedList<kontaktKl> getDTAUSlist(sqlControl dbcon, String query)
  {
    LinkedList<Integer> ids = new LinkedList<Integer>();
    LinkedList<Float> betraege = new LinkedList<Float>();
    try
    {
      PreparedStatement ps = dbcon.prep(query);
      try
      {
        ResultSet rs = ps.executeQuery();
        // The column count doubles as the index of the last column; a five-column query reads the
        // amount with getFloat(5).
        int n = rs.getMetaData().getColumnCount();
        while (rs.next())
        {
          // ids and betraege grow together, so index i in both lists belongs to the same result
          // row.
          ids.add(rs.getInt(1));
          betraege.add(rs.getFloat(n));
        }
      }
      finally
      {
        ps.close();
      }
    }
    catch (SQLException e)
    {
      // Rows read before the failure stay in the lists and are still loaded below, so the result
      // can be partial.
      System.err.println("SQL-Fehler: " + e.getMessage() + "\n" + query);
    }
    LinkedList<kontaktKl> list = new LinkedList<kontaktKl>();
    // Contacts are loaded only after the statement above is closed, each through its own query.
    for (int i = 0; i < ids.size(); i++)
    {
      kontaktKl k = getKontaktById(dbcon, ids.get(i));
      // A contact whose row no longer exists drops out, so the list can be shorter than the query
      // result.
      if (k != null)
      {
        k.beitrag = betraege.get(i);
        list.add(k);
      }
    }
    return list;
  }

  /**
   * Returns the fee class with the given id, or null if no row matches or a SQL error occurs.
   */
  public beitragsKl getBeitragsKlasse(sqlControl dbcon, int id)
  {
    try
    {
      PreparedStatement ps = dbcon.prep("SELECT * FROM " + BEITRAGSKLASSE + " WHERE id=?", id);
      try
      {
        ResultSet rs = ps.executeQuery();
        if (!rs.next())
          return null;
        beitragsKl b = new beitragsKl();
        b.id = rs.getInt("id");
        b.bezeichnung = sqlControl.text(rs, "bezeichnung");
        b.betrag = rs.getFloat("betrag");
        b.zahlung = rs.getInt("zahlung");
        return b;
      }
      finally
      {
        ps.close();
      }
    }
    catch (SQLException e)
    {
      System.err.println("SQL-Fehler: " + e.getMessage());
      return null;
    }
  }

  /**
   * Legt für jedes Mitglied ohne Zeile in v_beitraege für jahr eine an (alle Monate 0).
   */
  public void prepareBezahltTable(sqlControl dbcon, int jahr)
  {
    // The subquery excludes members that already have a row for jahr, so a second call for the
    // same year inserts nothing. jahr fills both placeholders.
    dbcon.update("INSERT INTO v_beitraege (mitgliedsid, jahr) SELECT id, ? FROM v_kontakte WHERE mitglied='1' "
        + "AND id NOT IN (SELECT mitgliedsid FROM v_beitraege WHERE jahr=?)", jahr, jahr);
  }

  /**
   * Der Inventargegenstand; fehlt die Zeile, ein leerer.
   */
  public inventarKl getInventarById(sqlControl dbcon, int id)
  {
    // Created before the query so that a missing row or a SQL error still returns an object, with
    // every field left at its Java default.
    inventarKl i = new inventarKl();
    try
    {
      PreparedStatement ps = dbcon.prep("SELECT * FROM " + INVENTAR + " WHERE id=?", id);
      try
      {
        ResultSet rs = ps.executeQuery();
        if (rs.next())
        {
          i.id = rs.getInt("id");
          i.inventarnr = rs.getInt("inventarnr");
          i.bezeichnung = sqlControl.text(rs, "bezeichnung");
          i.hersteller = sqlControl.text(rs, "hersteller");
          i.seriennr = sqlControl.text(rs, "seriennr");
          i.anzahl = rs.getInt("anzahl");
          i.anschaffungspreis = rs.getFloat("anschaffungspreis");
          i.anschaffungsdatum = sqlControl.datum(rs, "anschaffungsdatum");
          i.inventurdatum = sqlControl.datum(rs, "inventurdatum");
          i.wartungsdatum = sqlControl.datum(rs, "wartungsdatum");
          i.naechstewartung = sqlControl.datum(rs, "naechstewartung");
          i.bemerkungen = sqlControl.text(rs, "bemerkungen");
          i.inventargruppe = rs.getInt("inventargruppe");
          i.anschaffungsart = rs.getInt("anschaffungsart");
          i.standort = rs.getInt("standort");
        }
      }
      finally
      {
        ps.close();
      }
    }
    catch (SQLException e)
    {
      System.err.println("SQL-Fehler: " + e.getMessage());
    }
    // Callers cannot tell a missing item from a real one except by fields such as id staying 0.
    return i;
  }
}

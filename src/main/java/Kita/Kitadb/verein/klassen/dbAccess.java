package Kita.Kitadb.verein.klassen;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gdb;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.tools.tableData;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.LinkedList;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;

/**
 * Schreibzugriffe und Tabellennamen des Vereins-Moduls. Die Nachschlagetabellen haben die
 * Spalten id und bezeichnung.
 */
public class dbAccess
{
  public static String BEITRAGSKLASSE = "v_beitragsklassen";
  public static String INVENTAR = "i_inventar";
  public static String STANDORT = "i_c_standort";
  public static String ANSCHAFFUNGSART = "i_c_anschaffungsart";
  public static String INVENTARGRUPPE = "i_c_inventargruppe";
  public static String BUCHUNGSKONTEN = "k_buchungskonten";
  public static String BESTANDSKONTEN = "k_bestandskonten";
  public static String ANREDE = "anrede";
  public static String FUNKTION = "funktionp";

  static boolean vorhanden(sqlControl dbcon, String sql, Object... werte)
  {
    try
    {
      PreparedStatement ps = dbcon.prep(sql, werte);
      try
      {
        return ps.executeQuery().next();
      }
      finally
      {
        ps.close();
      }
    }
    catch (SQLException e)
    {
      System.err.println("SQL-Fehler: " + e.getMessage() + "\n" + sql);
      return false;
    }
  }

  public static void delFromDB(sqlControl dbcon, int id, String table)
  {
    gdb.deleteById(dbcon, table, id);
  }

  /**
   * Löscht nach Rückfrage die in tab gewählte Zeile (Schlüssel id). Gibt 1 zurück, wenn gelöscht
   * wurde, sonst 0.
   */
  public static int delFromTable(sqlControl dbcon, JTable tab, tableData td, String table)
  {
    int sel = tab.getSelectedRow();
    if (sel < 0)
    {
      JOptionPane.showMessageDialog(null, "Kein Datensatz ausgewählt");
      return 0;
    }
    if (!gt.messageYesNo(null, "Datensatz wirklich löschen?"))
      return 0;
    delFromDB(dbcon, gt.stringToInt(td.getKey(sel)), table);
    return 1;
  }

  public static void saveDTAUSconfig(sqlControl dbcon, String name, String konto, String blz, String verwendung,
      String iban, String bic, String ident, String ref, boolean sepaDefault)
  {
    String spalten = " SET dtausname=?, dtauskonto=?, dtausblz=?, dtausverwendung=?, sepa_iban=?, sepa_bic=?, sepa_ident=?, sepa_ref=?, sepa_default=?";
    // v_config hat eine Zeile; fehlt sie, wird sie angelegt.
    dbcon.update((vorhanden(dbcon, "SELECT id FROM v_config") ? "UPDATE v_config" : "INSERT INTO v_config") + spalten,
        name, konto, blz, verwendung, iban, bic, ident, ref, sepaDefault ? 1 : 0);
  }

  /**
   * Ein Klick auf einen unbezahlten Monat trägt den Betrag der Beitragsklasse des Mitglieds ein,
   * ein Klick auf einen bezahlten setzt ihn wieder auf 0.
   */
  public static void setBeitragBezahlt(sqlControl dbcon, int beitragId, int monat)
  {
    String spalte = "bez.b" + monat;
    dbcon.update("UPDATE v_beitraege bez, v_kontakte mgl, v_beitragsklassen bkl SET " + spalte + "=IF(" + spalte + "=0, bkl.betrag, 0) "
        + "WHERE bez.id=? AND mgl.id=bez.mitgliedsid AND bkl.id=mgl.beitragsklasse", beitragId);
  }

  public static void setInventurdatumGlobal(sqlControl dbcon, Date d)
  {
    dbcon.update("UPDATE " + INVENTAR + " SET inventurdatum=?", d);
  }

  /**
   * Löscht nach Rückfrage den in cb gewählten Eintrag (seine id steht in list am selben Index)
   * und lädt die Box neu.
   */
  public static LinkedList comboboxUpdateDel(sqlControl dbcon, JComboBox cb, LinkedList list, String table, int mode)
  {
    int sel = cb.getSelectedIndex();
    if (sel >= 0 && gt.messageYesNo(null, "Eintrag '" + cb.getSelectedItem() + "' wirklich löschen?"))
      delFromDB(dbcon, ((dbGet.comboKl) list.get(sel)).id, table);
    return dbGet.comboboxUpdate(dbcon, table, cb, mode);
  }

  /**
   * Die Bezeichnung zur id, "" wenn es keine gibt.
   */
  public static String getComboBezeichnung(sqlControl dbcon, int id, String table)
  {
    String s = gdb.getComboValueFromDb(dbcon, table, id);
    return s == null ? "" : s;
  }
}

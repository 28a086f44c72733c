package Kita.Kitadb.konten.klassen;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;

import java.sql.Date;

/**
 * Eine Buchung in k_buchungen: Betrag brutto auf ein Buchungskonto (k_buchungskonten) und ein
 * Bestandskonto (k_bestandskonten).
 */
public class buchungKl
{
    public float brutto;
    public int buchungskonto;
    public int bestandskonto;
    public String an = new String();
    public String text = new String();
    public Date datum;

    /**
     * Vorbesetzung einer neuen Buchung: das heutige Datum.
     */
    public void setLeer(sqlControl dbcon)
    {
    datum = gt.getAktuellesSqlDatum();
    }

    /**
     * Legt die Buchung als neue Zeile an.
     */
    public void saveToDb(sqlControl dbcon)
    {
    dbcon.update("INSERT INTO k_buchungen (buchungskonto, bestandskonto, an, text, datum, brutto) VALUES (?, ?, ?, ?, ?, ?)",
        buchungskonto, bestandskonto, an, text, datum, brutto);
    }
}

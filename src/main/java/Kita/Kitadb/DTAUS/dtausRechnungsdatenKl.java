/*
 * Loads every row of the dtaus_liste table, in date order, into plain data objects that
 * makeDTAUSrechnung in dtaus2Kl reads directly.
 */
package Kita.Kitadb.DTAUS;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;

import java.sql.Date;
import java.util.LinkedList;

//** Klasse dtausRechnungsdatenKl - fuer DTAUS-Liste für Mitgliedsbeitraege
public class dtausRechnungsdatenKl{
    /**
     * The fields are package-private so that dtaus2Kl in the same package can read them.
     */
    int id;
    String name = new String();
    String konto = new String();
    String blz = new String();
    String bank = new String();
    String rechnungsnr = new String();
    float betrag;
    Date datum;
    
    //** Erzeuge DTAUS-Liste fuer Jahresbeitrage
    public static LinkedList getRechnungsdatenList(sqlControl dbcon){
        // The rows come back in datum order, which is also the order of the C records in the file.
        dbcon.setQuery("SELECT * FROM dtaus_liste ORDER BY datum");
        dbcon.execSQL();
        LinkedList retList = new LinkedList();
        while(dbcon.cursorNext()){
            dtausRechnungsdatenKl d = new dtausRechnungsdatenKl();
            d.id = dbcon.getResultInt("id");
            d.name= dbcon.getResult("name");
            d.konto= dbcon.getResult("konto");
            d.blz= dbcon.getResult("blz");
            d.bank= dbcon.getResult("bank");
            d.rechnungsnr= dbcon.getResult("rechnungsnr");
            d.datum = gt.getDate(dbcon.getResult("datum"));
            // The amount is read as text and converted to a float; makeDTAUSrechnung later rounds
            // it to cents.
            d.betrag = gt.stringToFloat(dbcon.getResult("betrag"));
            retList.add(d);
        }
        return retList;
    }
}

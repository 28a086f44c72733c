/*
 * Holds one row of the a_adress table as public fields and writes it back through sqlControl. The
 * constructor gives every String field an empty value, the int codes start at 0 or -1, and the
 * dates stay null until a setter parses SQL-formatted text into them. setLeer prepares a new
 * record by stamping aufnahmedatum and deriving kontaktnr from the highest stored orderkontaktnr
 * of one type. saveToDb then updates the row with the same id or inserts a new one, and it writes
 * orderkontaktnr derived from kontaktnr so that later setLeer calls find it.
 */
package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.dbacces.sqlControl;

import java.sql.Date;

public class adressKl
{
    /**
     * setLeer looks for rows where one of kunde, lieferant, service or allgemein equals '1', and
     * both import routines set allgemein to 1 before saving.
     */
    public int id,kunde,lieferant,service,allgemein;

    public String kontaktnr,firma,abteilung,position,bic,iban,
            steuernr,vorname,name,strasse,nr,land,plz,ort,tel,fax,handy,mail,
            homepage,bank,konto,blz,bemerkung,logo, anredeText;

    /**
     * gesform, branche, anrede and titel start at -1 instead of Java's default 0, and saveToDb
     * writes them unchanged, so a record saved without setting them stores -1.
     */
    public int gesform=-1,zahlungsverhalten,branche=-1,anrede=-1,titel=-1,sprache,suchMarker;

    /**
     * These dates stay null until a setter or setLeer assigns them, and saveToDb passes them to
     * the update call as they are, null included.
     */
    public Date geburtstag,firmengruendung,aufnahmedatum,letzterkontakt,naechsterkontakt;

    //Lieferadresse
    public String liefer_name,liefer_strasse,liefer_nr,liefer_plz,liefer_land,liefer_ort;

    //Rechnungsadresse
    public String rechnung_name,rechnung_strasse,rechnung_nr,rechnung_plz,
            rechnung_land,rechnung_ort;

    /**
     * naechsterkontakt is overwritten even when parsing fails, so a failed parse clears any
     * earlier date; the result is true exactly when the parse gave a non-null Date.
     */
    public boolean setNaechsterkontakt(String sqlDatum)
    {
        Date d = staticFkt.parseDate(sqlDatum);
        naechsterkontakt=d;
        if(d==null)
            return false;
        else
            return true;
    }

    /**
     * Every String field gets a non-null empty value, so callers can read it without a null check;
     * importOutlookExpress, for example, calls name.length() on a fresh object.
     */
    public adressKl()
    {
        kontaktnr=new String();
        firma=new String();
        abteilung=new String();
        position=new String();
        bic=new String();
        iban=new String();
        steuernr=new String();
        vorname=new String();
        name=new String();
        strasse=new String();
        nr=new String();
        land=new String();
        plz=new String();
        ort=new String();
        tel=new String();
        fax=new String();
        handy=new String();
        mail=new String();
        homepage=new String();
        bank=new String();
        konto=new String();
        blz=new String();
        bemerkung=new String();
        anredeText=new String();
        logo=new String();

        //Lieferadresse
        liefer_name=new String();
        liefer_strasse=new String();
        liefer_nr=new String();
        liefer_plz=new String();
        liefer_land=new String();
        liefer_ort=new String();

        //Rechnungsadresse
        rechnung_name=new String();
        rechnung_strasse=new String();
        rechnung_nr=new String();
        rechnung_plz=new String();
        rechnung_land=new String();
        rechnung_ort=new String();


    }

    /**
     * These values equal the flag column names used in saveToDb, which is why setLeer can place
     * one of them directly into its WHERE clause.
     */
    public static String ALLGEMEIN ="allgemein",KUNDE ="kunde",LIEFERANT ="lieferant",SERVICE ="service";

    /**
     * typ must name one of the flag columns, normally one of the constants above. The query sorts
     * orderkontaktnr descending, so the first row holds the highest number for that type, and
     * getLeerNr builds kontaktnr from it. When no row matches, kontaktnr keeps its current value,
     * which is the empty string on a fresh object. aufnahmedatum is set before the query whatever
     * its outcome.
     */
    public void setLeer(sqlControl dbcon, String typ)
    {
        aufnahmedatum=staticFkt.getAktuellesSqlDatum();
        dbcon.setQuery("SELECT orderkontaktnr FROM a_adress WHERE "+typ+"='1' ORDER BY orderkontaktnr DESC");
        dbcon.execSQL();
        if(dbcon.cursorNext())
            kontaktnr = staticFkt.getLeerNr(dbcon.getResult("orderkontaktnr"));
    }

    /**
     * This follows the same pattern as setNaechsterkontakt: letzterkontakt is replaced by the
     * parse result, which is null on failure.
     */
    public boolean setLetzterkontakt(String sqlDatum)
    {
        Date d = staticFkt.parseDate(sqlDatum);
        letzterkontakt=d;
        if(d==null)
            return false;
        else
            return true;
    }

     public boolean setGeburtstag(String sqlDatum)
    {
        // geburtstag is overwritten even on a failed parse, which leaves it null; the return value
        // reports whether the parse produced a date.
        Date d = staticFkt.parseDate(sqlDatum);
        geburtstag=d;

        if(d==null)
            return false;
        else
            return true;
    }
     /**
      * Nimmt einen String im Sql Datumsformat entgegen und wandelt diesen nach Date um
      * @param sqlDatum String
      * @return im Erfolgsfall true, sonst false
      */
     public boolean setAufnahmedatum(String sqlDatum)
    {
        // A failed parse stores null here, which also discards the date that setLeer assigned.
        Date d = staticFkt.parseDate(sqlDatum);
        aufnahmedatum=d;

        if(d==null)
            return false;
        else
            return true;
    }

     /**
      * Nimmt einen String im Sql Datumsformat entgegen und wandelt diesen nach Date um
      * @param sqlDatum String
      * @return im Erfolgsfall true, sonst false
      */
    public boolean setFirmengruendung(String sqlDatum)
    {
        // firmengruendung becomes null when the text cannot be parsed, and that replaces any
        // earlier value.
        Date d = staticFkt.parseDate(sqlDatum);
        firmengruendung=d;
        if(d==null)
            return false;
        else
            return true;

    }

    /**
     * A lookup by id decides between UPDATE and INSERT. A record whose id matches an existing row
     * is updated; otherwise a new row is inserted without an id column. In both statements the
     * argument list must follow the placeholder order exactly. orderkontaktnr is computed from
     * kontaktnr through getOrderNr at save time rather than kept as a field.
     */
    public void saveToDb(sqlControl dbcon)
    {
        //Adresse speichern
        dbcon.setQuery("SELECT id FROM a_adress WHERE id='"+id+"'");
        dbcon.execSQL();
        // The UPDATE sets 53 columns and binds id as the 54th argument for WHERE. The INSERT in
        // the else branch lists the same 53 columns in a different order with 53 placeholders, and
        // its arguments follow that order, so an edit to one statement must be matched in its own
        // argument list and not copied from the other.
        if(dbcon.cursorNext())
            dbcon.update("UPDATE a_adress SET kunde=? , "+
                    "lieferant=? , "+
                    "service=? , "+
                    "allgemein=? , "+
                    "kontaktnr=? , "+
                    "orderkontaktnr=? , "+
                    "firma=? , "+
                    "gesform=? , "+
                    "branche=? , "+
                    "position=? , "+
                    "abteilung=? , "+
                    "anrede=? , "+
                    "titel=? , "+
                    "sprache=? , "+
                    "vorname=? , "+
                    "name=? , "+
                    "strasse=? , "+
                    "nr=? , "+
                    "land=? , "+
                    "plz=? , "+
                    "ort=? , "+
                    "steuernr=? , "+
                    "logo=? , "+
                    "anredeText=? , "+
                    "tel=? , "+
                    "fax=? , "+
                    "handy=? , "+
                    "mail=? , "+
                    "homepage=? , "+
                    "bank=? , "+
                    "konto=? , "+
                    "blz=? , "+
                    "bic=? , "+
                    "iban=? , "+
                    "liefer_name=? , "+
                    "liefer_strasse=? , "+
                    "liefer_nr=? , "+
                    "liefer_land=? , "+
                    "liefer_plz=? , "+
                    "liefer_ort=? , "+
                    "rechnung_name=? , "+
                    "rechnung_strasse=? , "+
                    "rechnung_nr=? , "+
                    "rechnung_plz=? , "+
                    "rechnung_land=? , "+
                    "rechnung_ort=? , "+
                    "geburtstag=? , "+
                    "aufnahmedatum=? , "+
                    "letzterkontakt=? , "+
                    "naechsterkontakt=? , "+
                    "firmengruendung=? , "+
                    "bemerkung=? , "+
                    "zahlungsverhalten=? "+
                    "WHERE id=?",
                    kunde, lieferant, service, allgemein, kontaktnr, staticFkt.getOrderNr(kontaktnr), firma, gesform,
                    branche, position, abteilung, anrede, titel, sprache, vorname, name, strasse, nr, land, plz, ort,
                    steuernr, logo, anredeText, tel, fax, handy, mail, homepage, bank, konto, blz, bic, iban,
                    liefer_name, liefer_strasse, liefer_nr, liefer_land, liefer_plz, liefer_ort, rechnung_name,
                    rechnung_strasse, rechnung_nr, rechnung_plz, rechnung_land, rechnung_ort, geburtstag,
                    aufnahmedatum, letzterkontakt, naechsterkontakt, firmengruendung, bemerkung, zahlungsverhalten, id);
        else
            dbcon.update("INSERT INTO a_adress (kunde, lieferant, service, allgemein, kontaktnr, orderkontaktnr, " +
                    "firma, gesform, branche, anrede, titel, sprache, vorname, name, strasse, nr, position, abteilung, " +
                    "land, plz, ort, tel, fax, handy, mail, homepage, bank, konto, blz, bic, iban, logo, anredeText, " +
                    "geburtstag, aufnahmedatum, firmengruendung, letzterkontakt, naechsterkontakt, liefer_name, " +
                    "liefer_strasse, liefer_nr, liefer_land, liefer_plz, liefer_ort, rechnung_name, rechnung_strasse, " +
                    "rechnung_nr, rechnung_land, rechnung_plz, rechnung_ort, steuernr, zahlungsverhalten, bemerkung)  " +
                    "VALUES (? , ? , ? , ? , ? , "+
                    "? , ? , ? , ? , ? , ? , "+
                    "? , ? , ? , ? , ? , ? , ? , "+
                    "? , ? , ? , ? , ? , ? , ? , ? , "+
                    "? , ? , ? , ? , ? , ? , ? , ? , "+
                    "? , ? , ? , ? , ? , "+
                    "? , ? , ? , ? , ? , "+
                    "? , ? , ? , ? , ? , "+
                    "? , ? , ? , ?)",
                    kunde, lieferant, service, allgemein, kontaktnr, staticFkt.getOrderNr(kontaktnr), firma, gesform,
                    branche, anrede, titel, sprache, vorname, name, strasse, nr, position, abteilung, land, plz, ort,
                    tel, fax, handy, mail, homepage, bank, konto, blz, bic, iban, logo, anredeText, geburtstag,
                    aufnahmedatum, firmengruendung, letzterkontakt, naechsterkontakt, liefer_name, liefer_strasse,
                    liefer_nr, liefer_land, liefer_plz, liefer_ort, rechnung_name, rechnung_strasse, rechnung_nr,
                    rechnung_land, rechnung_plz, rechnung_ort, steuernr, zahlungsverhalten, bemerkung);
    }

}

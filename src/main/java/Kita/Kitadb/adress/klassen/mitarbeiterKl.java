/*
 * Holds one row of the a_mitarbeiter table as public fields and writes it back through an
 * sqlConstructor. The constructor sets each String field to an empty string while the dates stay
 * null, and setGeburtstag parses SQL-formatted text into geburtstag. saveToDb checks whether a row
 * with this id exists and builds either an UPDATE or an INSERT on the constructor object. Only
 * after that does it hand the statement to dbcon.execSQL, so the builder calls run in the order
 * prepare, add values, end, execute.
 */
package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;

import java.sql.Date;

public class mitarbeiterKl
{
    /**
     * saveToDb turns these ints into text through ""+value before dbString; urlaub 30, for
     * example, is passed as "30".
     */
    public int id,abteilung,urlaub,soll,suchMarker,fuehrerschein,pkw;
    public Date geburtstag,eintritt,austritt;
    public String bezeichnung,qualifizierung,soznr,familienstand,position,
    kinder,strasse,bemerkung,name,vorname,bank,konto,blz,nr,land,plz,ort,tel,fax,handy,mail;

    /**
     * All 21 String fields start empty rather than null, so saveToDb passes an empty string for
     * anything left unset.
     */
    public mitarbeiterKl()
    {
        bezeichnung=new String();
        name=new String();
        vorname=new String();
        position=new String();
        strasse=new String();
        nr=new String();
        land=new String();
        plz=new String();
        ort=new String();
        tel=new String();
        fax=new String();
        handy=new String();
        mail=new String();
        bank=new String();
        konto=new String();
        blz=new String();
        qualifizierung=new String();
        soznr=new String();
        familienstand=new String();
        kinder=new String();
        bemerkung=new String();

    }

     public boolean setGeburtstag(String sqlDatum)
    {
        // geburtstag is replaced by the parse result, which is null when the text cannot be
        // parsed; the method returns true only when a date was produced.
        Date d = staticFkt.parseDate(sqlDatum);
        geburtstag=d;
        if(d==null)
            return false;
        else
            return true;
    }

    /**
     * The SELECT by id chooses the branch: an existing row is updated, with endUpdate limiting the
     * change to that id, and otherwise a new row is inserted without an id column. Dates go
     * through ""+value, so an unset date becomes the text "null" before dbString receives it. In
     * both branches the field bemerkung is written to the column bemerkungen.
     */
    public void saveToDb(sqlControl dbcon)
    {
        sqlConstructor sql = new sqlConstructor();
        dbcon.setQuery("SELECT id FROM a_mitarbeiter WHERE id='"+id+"'");
        dbcon.execSQL();
        // The UPDATE and INSERT branches add the same columns in the same order, so a new column
        // has to be added to both.
        if(dbcon.cursorNext())
        {
           sql.prepUpdate("a_mitarbeiter");
           sql.addValuesUpdate("bezeichnung", sql.dbString(bezeichnung));
           sql.addValuesUpdate("name", sql.dbString(name));
           sql.addValuesUpdate("vorname", sql.dbString(vorname));
           sql.addValuesUpdate("strasse", sql.dbString(strasse));
           sql.addValuesUpdate("plz", sql.dbString(plz));
           sql.addValuesUpdate("ort", sql.dbString(ort));
           sql.addValuesUpdate("tel", sql.dbString(tel));
           sql.addValuesUpdate("fax", sql.dbString(fax));
           sql.addValuesUpdate("handy", sql.dbString(handy));
           sql.addValuesUpdate("mail", sql.dbString(mail));
           sql.addValuesUpdate("position", sql.dbString(position));
           sql.addValuesUpdate("abteilung", sql.dbString(""+abteilung));
           sql.addValuesUpdate("eintritt", sql.dbString(""+eintritt));
           sql.addValuesUpdate("austritt", sql.dbString(""+austritt));
           sql.addValuesUpdate("soll", sql.dbString(""+soll));
           sql.addValuesUpdate("urlaub", sql.dbString(""+urlaub));
           sql.addValuesUpdate("qualifizierung", sql.dbString(qualifizierung));
           sql.addValuesUpdate("soznr", sql.dbString(soznr));
           sql.addValuesUpdate("geburtstag", sql.dbString(""+geburtstag));
           sql.addValuesUpdate("familienstand", sql.dbString(""+familienstand));
           sql.addValuesUpdate("kinder", sql.dbString(kinder));
           sql.addValuesUpdate("bank", sql.dbString(bank));
           sql.addValuesUpdate("blz", sql.dbString(blz));
           sql.addValuesUpdate("konto", sql.dbString(konto));
           sql.addValuesUpdate("fuehrerschein", sql.dbString(""+fuehrerschein));
           sql.addValuesUpdate("pkw", sql.dbString(""+pkw));
           sql.addValuesUpdate("bemerkungen", sql.dbString(bemerkung));
           sql.endUpdate("id="+id);

        }
        else
        {
            sql.prepInsert("a_mitarbeiter");
            sql.addValues("bezeichnung", sql.dbString(bezeichnung));
            sql.addValues("name", sql.dbString(name));
            sql.addValues("vorname", sql.dbString(vorname));
            sql.addValues("strasse", sql.dbString(strasse));
            sql.addValues("plz", sql.dbString(plz));
            sql.addValues("ort", sql.dbString(ort));
            sql.addValues("tel", sql.dbString(tel));
            sql.addValues("fax", sql.dbString(fax));
            sql.addValues("handy", sql.dbString(handy));
            sql.addValues("mail", sql.dbString(mail));
            sql.addValues("position", sql.dbString(position));
            sql.addValues("abteilung", sql.dbString(""+abteilung));
            sql.addValues("eintritt", sql.dbString(""+eintritt));
            sql.addValues("austritt", sql.dbString(""+austritt));
            sql.addValues("soll", sql.dbString(""+soll));
            sql.addValues("urlaub", sql.dbString(""+urlaub));
            sql.addValues("qualifizierung", sql.dbString(qualifizierung));
            sql.addValues("soznr", sql.dbString(soznr));
            sql.addValues("geburtstag", sql.dbString(""+geburtstag));
            sql.addValues("familienstand", sql.dbString(""+familienstand));
            sql.addValues("kinder", sql.dbString(kinder));
            sql.addValues("bank", sql.dbString(bank));
            sql.addValues("blz", sql.dbString(blz));
            sql.addValues("konto", sql.dbString(konto));
            sql.addValues("fuehrerschein", sql.dbString(""+fuehrerschein));
            sql.addValues("pkw", sql.dbString(""+pkw));
            sql.addValues("bemerkungen", sql.dbString(bemerkung));
            sql.endInsert();
        }

        // Runs whichever statement the branch built, through the execSQL overload that takes the
        // sqlConstructor; the argument-less execSQL above ran only the existence query.
        dbcon.execSQL(sql);
    }


}

/*
 * Holds one contact of the club (general contact, member or donor) in public fields and mirrors it
 * to a row of v_kontakte. Callers fill the fields and then call saveToDb, which looks up the row
 * by id and builds either an UPDATE or an INSERT through sqlConstructor covering the same columns.
 * setLeer proposes the next free contact number, and for members the next contract number, from
 * the highest stored value. That sort works only because every save also writes orderkontaktnr,
 * the space-padded form from tools.getOrderNr. The remaining methods turn stored ids and codes
 * into display text such as an address block, a name line or labels.
 */
package Kita.Kitadb.verein.klassen;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.kitamain;

import java.sql.Date;

public class kontaktKl
        {
        
        /**
         * ALLGEMEIN, MITGLIED and SPENDER are column names: setLeer pastes the chosen one directly
         * into its WHERE clause, so a value must match a column of v_kontakte.
         */
        public static String ALLGEMEIN = "allgemein";
        public static String MITGLIED = "mitglied";
        public static String SPENDER = "spender";
        
        /**
         * Row key. saveToDb updates when a row with this id exists and inserts otherwise; the id
         * of an inserted row is not read back into this field.
         */
        public int id;
        /**
         * Group flags saved as text; setLeer selects rows where the chosen flag column equals '1',
         * so 1 marks a contact as belonging to that group.
         */
        public int mitglied;
        public int allgemein;
        public int spender;
        /**
         * Free text saved to column anredetext, separate from the numeric anrede id that
         * getAnredeString and getAnschrift resolve.
         */
        public String anredeText = new String();

        //Basisdaten
        public String kontaktnr = new String();
        public String firma = new String();
        /**
         * anrede and funktion are lookup ids; -1 marks "not chosen" until a caller sets them, and
         * is saved as "-1".
         */
        public int anrede = -1;
        public int funktion = -1;
        public String bic = new String();
        public String iban = new String();
        public String vorname = new String();
        public String name = new String();
        public String strasse = new String();
        public String plz = new String();
        public String ort = new String();
        public String tel = new String();
        public String fax = new String();
        public String handy = new String();
        public String mail = new String();
        public String homepage = new String();
        public String bank = new String();
        public String konto = new String();
        public String blz = new String();
        public String inhaber = new String();
        /**
         * Date fields are saved as "" + value, so a null date is written as the text "null" and a
         * set date as java.sql.Date.toString() in yyyy-mm-dd form.
         */
        public Date geburtstag;
        public Date vertragsbeginn;
        public Date vertragsende;
        public Date eintrittsdatum;
        public String vertragsnr = new String();
        public String bemerkung = new String();
        /**
         * beitrag and aufnahmegebuehr are saved via "" + float, so they use Java's decimal point,
         * not the comma that tools.floatToString produces for display.
         */
        public float beitrag;
        public float aufnahmegebuehr;
        /**
         * Payment code; getZahlungsartString maps 1 to 4 to labels, and the default 0 yields an
         * empty label.
         */
        public int zahlungsart;
        public String foto = new String();
        public String typ = new String();
        public int beitragsklasse;
        public int kategorie;
        public String zusatz1 = new String();
        public String zusatz2 = new String();
        public String zusatz3 = new String();
        public String zusatz4 = new String();
        public Date datumAustritt;
        /**
         * Unlike the other String fields this has no initial value, so until set it is null and
         * saveToDb writes the text "null".
         */
        public String mandatReferenz;
        public Date mandatDatum;

        //Vorbesetzung Kontakt / vertragsnr
        public void setLeer(sqlControl dbcon, String typ)
                {
                // orderkontaktnr holds kontaktnr left-padded to 20 characters, so sorting it as
                // text descending puts the numerically highest number first; if the highest is
                // "41", kontaktnr becomes "42".
                dbcon.setQuery("SELECT kontaktnr FROM v_kontakte WHERE "
                               + typ + "='1' ORDER BY " + "orderkontaktnr DESC"); //Orderby wg. Speicherweise
                dbcon.execSQL();
                // No row of this type yet gives "1"; a highest number that is not an integer makes
                // getNextAutonumNr return "", so kontaktnr becomes empty.
                if (dbcon.cursorNext())
                        kontaktnr = tools.getNextAutonumNr(dbcon.getResult("kontaktnr"));
                else
                        kontaktnr = "1";
                // Only members get a proposed contract number. If no member row exists, vertragsnr
                // keeps whatever value it already had. The numbers are ordered by value, so 10
                // comes before 9.
                if (typ == MITGLIED)
                        {
                        // The +0 makes the database compare vertragsnr as a number rather than as
                        // text.
                        dbcon.setQuery("SELECT vertragsnr FROM v_kontakte WHERE " + typ + "='1' ORDER BY " + "vertragsnr+0 DESC");
                        dbcon.execSQL();
                        if (dbcon.cursorNext())
                                vertragsnr = tools.getNextAutonumNr(dbcon.getResult("vertragsnr"));
                        }
                }

        public void saveToDb(sqlControl dbcon)
                {
                // The existence check decides between update and insert, so saveToDb works both
                // for new objects and for ones loaded earlier.
                dbcon.setQuery("SELECT id FROM v_kontakte WHERE id='" + id + "'");
                dbcon.execSQL();
                sqlConstructor sql = new sqlConstructor();
                if (dbcon.cursorNext())
                        {
                        // Update branch: every column is rewritten from the fields, so a field
                        // left at its initial value overwrites what is stored.
                        sql.prepUpdate("v_kontakte");
                        sql.addValuesUpdate("mitglied", sql.dbString("" + mitglied));
                        sql.addValuesUpdate("allgemein", sql.dbString("" + allgemein));
                        sql.addValuesUpdate("spender", sql.dbString("" + spender));
                        sql.addValuesUpdate("kontaktnr", sql.dbString(kontaktnr));
                        // orderkontaktnr is recomputed from kontaktnr on every save, which keeps
                        // the sort in setLeer consistent after a number is edited.
                        sql.addValuesUpdate("orderkontaktnr", sql.dbString(tools.getOrderNr(kontaktnr)));
                        sql.addValuesUpdate("firma", sql.dbString(firma));
                        sql.addValuesUpdate("idanrede", sql.dbString("" + anrede));
                        sql.addValuesUpdate("vorname", sql.dbString("" + vorname));
                        sql.addValuesUpdate("name", sql.dbString("" + name));
                        sql.addValuesUpdate("idfunktion", sql.dbString("" + funktion));
                        sql.addValuesUpdate("strasse", sql.dbString("" + strasse));
                        sql.addValuesUpdate("plz", sql.dbString("" + plz));
                        sql.addValuesUpdate("ort", sql.dbString("" + ort));
                        sql.addValuesUpdate("tel", sql.dbString(tel));
                        sql.addValuesUpdate("fax", sql.dbString(fax));
                        sql.addValuesUpdate("handy", sql.dbString(handy));
                        sql.addValuesUpdate("mail", sql.dbString(mail));
                        sql.addValuesUpdate("homepage", sql.dbString(homepage));
                        sql.addValuesUpdate("geburtstag", sql.dbString("" + geburtstag));
                        sql.addValuesUpdate("eintrittsdatum", sql.dbString("" + eintrittsdatum));
                        sql.addValuesUpdate("anredetext", sql.dbString(anredeText));
                        sql.addValuesUpdate("konto", sql.dbString(konto));
                        sql.addValuesUpdate("blz", sql.dbString(blz));
                        sql.addValuesUpdate("bank", sql.dbString(bank));
                        sql.addValuesUpdate("iban", sql.dbString(iban));
                        sql.addValuesUpdate("bic", sql.dbString(bic));
                        sql.addValuesUpdate("inhaber", sql.dbString(inhaber));
                        sql.addValuesUpdate("vertragsbeginn", sql.dbString("" + vertragsbeginn));
                        sql.addValuesUpdate("vertragsende", sql.dbString("" + vertragsende));
                        sql.addValuesUpdate("vertragsnr", sql.dbString(vertragsnr));
                        sql.addValuesUpdate("beitrag", sql.dbString("" + beitrag));
                        sql.addValuesUpdate("aufnahmegebuehr", sql.dbString("" + aufnahmegebuehr));
                        sql.addValuesUpdate("idzahlungsart", sql.dbString("" + zahlungsart));
                        sql.addValuesUpdate("bemerkung", sql.dbString(bemerkung));
                        sql.addValuesUpdate("foto", sql.dbString(foto));
                        sql.addValuesUpdate("beitragsklasse", sql.dbString("" + beitragsklasse));
                        sql.addValuesUpdate("kategorie", sql.dbString("" + kategorie));
                        sql.addValuesUpdate("zusatz1", sql.dbString("" + zusatz1));
                        sql.addValuesUpdate("zusatz2", sql.dbString("" + zusatz2));
                        sql.addValuesUpdate("zusatz3", sql.dbString("" + zusatz3));
                        sql.addValuesUpdate("zusatz4", sql.dbString("" + zusatz4));
                        sql.addValuesUpdate("datum_austritt", sql.dbString("" + datumAustritt));
                        sql.addValuesUpdate("mandatReferenz", sql.dbString("" + mandatReferenz));
                        sql.addValuesUpdate("mandatDatum", sql.dbString("" + mandatDatum));
                        // The WHERE condition uses the same id as the existence check above, so
                        // exactly the row found there is updated.
                        sql.endUpdate("id=" + id);
                        }
                else
                        {
                        // Insert branch with the same column list as the update branch; a new
                        // column must be added to both or the two paths will store different data.
                        sql.prepInsert("v_kontakte");
                        sql.addValues("mitglied", sql.dbString("" + mitglied));
                        sql.addValues("allgemein", sql.dbString("" + allgemein));
                        sql.addValues("spender", sql.dbString("" + spender));
                        sql.addValues("kontaktnr", sql.dbString(kontaktnr));
                        sql.addValues("orderkontaktnr", sql.dbString(tools.getOrderNr(kontaktnr)));
                        sql.addValues("firma", sql.dbString(firma));
                        sql.addValues("idanrede", sql.dbString("" + anrede));
                        sql.addValues("vorname", sql.dbString("" + vorname));
                        sql.addValues("name", sql.dbString("" + name));
                        sql.addValues("idfunktion", sql.dbString("" + funktion));
                        sql.addValues("strasse", sql.dbString("" + strasse));
                        sql.addValues("plz", sql.dbString("" + plz));
                        sql.addValues("ort", sql.dbString("" + ort));
                        sql.addValues("tel", sql.dbString(tel));
                        sql.addValues("fax", sql.dbString(fax));
                        sql.addValues("handy", sql.dbString(handy));
                        sql.addValues("mail", sql.dbString(mail));
                        sql.addValues("homepage", sql.dbString(homepage));
                        sql.addValues("geburtstag", sql.dbString("" + geburtstag));
                        sql.addValues("eintrittsdatum", sql.dbString("" + eintrittsdatum));
                        sql.addValues("anredetext", sql.dbString(anredeText));
                        sql.addValues("konto", sql.dbString(konto));
                        sql.addValues("blz", sql.dbString(blz));
                        sql.addValues("bank", sql.dbString(bank));
                        sql.addValues("iban", sql.dbString(iban));
                        sql.addValues("bic", sql.dbString(bic));
                        sql.addValues("inhaber", sql.dbString(inhaber));
                        sql.addValues("vertragsbeginn", sql.dbString("" + vertragsbeginn));
                        sql.addValues("vertragsende", sql.dbString("" + vertragsende));
                        sql.addValues("vertragsnr", sql.dbString(vertragsnr));
                        sql.addValues("beitrag", sql.dbString("" + beitrag));
                        sql.addValues("aufnahmegebuehr", sql.dbString("" + aufnahmegebuehr));
                        sql.addValues("idzahlungsart", sql.dbString("" + zahlungsart));
                        sql.addValues("bemerkung", sql.dbString(bemerkung));
                        sql.addValues("foto", sql.dbString(foto));
                        sql.addValues("beitragsklasse", sql.dbString("" + beitragsklasse));
                        sql.addValues("kategorie", sql.dbString("" + kategorie));
                        sql.addValues("zusatz1", sql.dbString("" + zusatz1));
                        sql.addValues("zusatz2", sql.dbString("" + zusatz2));
                        sql.addValues("zusatz3", sql.dbString("" + zusatz3));
                        sql.addValues("zusatz4", sql.dbString("" + zusatz4));
                        sql.addValues("datum_austritt", sql.dbString("" + datumAustritt));
                        sql.addValues("mandatReferenz", sql.dbString("" + mandatReferenz));
                        sql.addValues("mandatDatum", sql.dbString("" + mandatDatum));
                        sql.endInsert();
                        }
                // Runs the statement built in either branch.
                dbcon.execSQL(sql);
                }

        public String getAnredeString()
                {
                // Uses the program-wide connection from kitamain, whereas getAnschrift resolves
                // the same id through the connection passed in.
                return dbAccess.getComboBezeichnung(kitamain.getDBCon(), anrede, dbAccess.ANREDE);
                }

        /**
         * Builds a multi-line postal address block. The company line and the salutation, first
         * name and last name parts appear only when non-empty. The street line and the
         * postcode/city line are always emitted. Example: empty firma, salutation S, vorname V,
         * name N, strasse X, plz P, ort O gives "S V N\nX\nP O\n".
         */
        public String getAnschrift(sqlControl dbcon)
                {
                String ret = new String();
                // tools.getString reads the length of its middle argument, so firma, vorname, name
                // and the resolved salutation must not be null here.
                ret = ret + tools.getString("", firma, "\n");
                ret = ret + tools.getString("", dbAccess.getComboBezeichnung(dbcon, anrede, dbAccess.ANREDE), " ");
                ret = ret + tools.getString("", vorname, " ");
                ret = ret + tools.getString("", name, "\n");
                ret = ret + strasse + "\n";
                ret = ret + plz + " " + ort + "\n";
                return ret;
                }
        /**
         * One-line display name as "firma name, vorname" followed by a line break. Example: F, N,
         * V gives "F N, V\n". If vorname is empty, both the comma and the final line break are
         * dropped.
         */
        public String getName()
          {
          String ret = new String();
          ret = ret + tools.getString("", firma, " ");
          ret = ret + tools.getString("", name, "");
          ret = ret + tools.getString(", ", vorname, "\n");
          return ret;
          }

        /**
         * Looks up the label of the kategorie id in v_mtgl_kategorie and returns null when no row
         * has that id, so callers must handle null.
         */
        public String getKategorieString(sqlControl dbcon)
                {
                dbcon.setQuery("SELECT bezeichnung FROM v_mtgl_kategorie WHERE Id=" + kategorie);
                dbcon.execSQL();
                if (dbcon.cursorNext())
                        {
                        System.out.println(dbcon.getResult("bezeichnung"));
                        return dbcon.getResult("bezeichnung");
                        }
                return null;
                }

        public String getFunktionString(sqlControl dbcon)
                {
                // Resolves the funktion id to its label through the lookup helper, using the
                // caller's connection.
                return dbGet.getComboBezeichnung(dbcon, funktion, dbGet.FUNKTION);
                }

        public String getZahlungsartString()
                {
                if (zahlungsart == 1)
                        return "Lastschrift";
                if (zahlungsart == 2)
                        return "Bar";
                if (zahlungsart == 3)
                        return "Überweisung";
                if (zahlungsart == 4)
                        return "DTAUS";
                // Any code outside 1 to 4, including the default 0, gives an empty label rather
                // than null.
                return new String();
                }

        }

/*
 * Moves address records between semicolon-separated text files and the a_adress table. Both import
 * methods read the first row as a header and map each recognized column title to an adressKl field
 * for every data row. They then set allgemein to 1 and save the record through saveToDb; the two
 * differ in the titles they recognize. exportCSV writes the header constant followed by one row
 * per adressKl, and it quotes fields through csv in the double-quote style the importers parse.
 * Each method returns a row count, or a negative code on failure, and closes its file in finally.
 */
package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.dbacces.sqlControl;

import au.com.bytecode.opencsv.CSVParser;
import au.com.bytecode.opencsv.CSVReader;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.LinkedList;

public class im_export
{

    /**
     * The same titles, separated by ';', head the export file, and importCSV matches them
     * case-insensitively, so a file from exportCSV can be imported again. The Straße column holds
     * strasse and nr joined by a space, and on import that whole text lands in strasse.
     */
    public static String header="Nr.;Firma;Name;Vorname;Abteilung;Position;Straße;Land;PLZ;Ort;Tel.;Fax;Handy;e-mail;Homepage;Bank;BLZ;Konto;BIC;IBAN;Bemerkungen";
    
    /**
     * Returns the number of data rows processed, or -1 if the file cannot be read, has no header
     * row (h is then null and h.length throws), or any exception escapes the loop. Rows saved
     * before a failure stay in the database.
     */
    public static int importCSV(sqlControl dbcon, File f)
    {
        FileReader fr = null;
        try
        {
            fr = new FileReader(f);
            // Felder in Anführungszeichen dürfen Trennzeichen und Zeilenumbrüche enthalten
            CSVReader leser = new CSVReader(fr, ';', '"', CSVParser.NULL_CHARACTER);
            int counter=0;

            //Hilfsvariabeln
            String s[];

            //Die Trennstriche in der Kopfzeile identifizieren
            String h[] = leser.readNext();

            //die Daten zeilenweise einlesen
            while((s=leser.readNext())!=null)
            {
                //Adresse erstellen
                adressKl a=new adressKl();
                // Columns are matched by their position in the header. For h = {"Firma","PLZ"} and
                // the row {"Alpha","12345"}, firma gets "Alpha" and plz gets "12345". Unknown
                // titles are skipped, and if a title repeats, the later column wins.
                for(int i=0;i<h.length;i++)
                {
                    // A row shorter than the header throws ArrayIndexOutOfBoundsException here.
                    // The exception is swallowed per column, so the missing fields keep their
                    // empty-string defaults and the row is still saved.
                    try
                    {
                        if(h[i].compareToIgnoreCase("Nr.")==0)
                            a.kontaktnr=s[i];
                        else if(h[i].compareToIgnoreCase("Firma")==0)
                            a.firma=s[i];
                        else if(h[i].compareToIgnoreCase("Name")==0)
                            a.name=s[i];
                        else if(h[i].compareToIgnoreCase("Vorname")==0)
                            a.vorname=s[i];
                        else if(h[i].compareToIgnoreCase("Abteilung")==0)
                            a.abteilung=s[i];
                        else if(h[i].compareToIgnoreCase("Position")==0)
                            a.position=s[i];
                        else if(h[i].compareToIgnoreCase("Straße")==0)
                            a.strasse=s[i];
                        else if(h[i].compareToIgnoreCase("Land")==0)
                            a.land=s[i];
                        else if(h[i].compareToIgnoreCase("PLZ")==0)
                            a.plz=s[i];
                        else if(h[i].compareToIgnoreCase("Ort")==0)
                            a.ort=s[i];
                        else if(h[i].compareToIgnoreCase("Tel.")==0)
                            a.tel=s[i];
                        else if(h[i].compareToIgnoreCase("Fax")==0)
                            a.fax=s[i];
                        else if(h[i].compareToIgnoreCase("Handy")==0)
                            a.handy=s[i];
                        else if(h[i].compareToIgnoreCase("e-mail")==0)
                            a.mail=s[i];
                        else if(h[i].compareToIgnoreCase("Homepage")==0)
                            a.homepage=s[i];
                        else if(h[i].compareToIgnoreCase("Bank")==0)
                            a.bank=s[i];
                        else if(h[i].compareToIgnoreCase("BLZ")==0)
                            a.blz=s[i];
                        else if(h[i].compareToIgnoreCase("Konto")==0)
                            a.konto=s[i];
                        else if(h[i].compareToIgnoreCase("BIC")==0)
                            a.bic=s[i];
                        else if(h[i].compareToIgnoreCase("IBAN")==0)
                            a.iban=s[i];
                        else if(h[i].compareToIgnoreCase("Bemerkungen")==0)
                            a.bemerkung=s[i];

                    }
                    catch(Exception e)
                    {}
                }

                //Die Adresse auf in die DB speichern
                counter++;
                // Every imported address is put into the allgemein group, which is the one
                // setLeer(ALLGEMEIN) queries.
                a.allgemein=1;
                a.saveToDb(dbcon);

            }

            return counter;
        }
        catch(Exception e)
        {
            System.out.println("Fehler beim Import");
            return -1;
        }
        finally
        {
            //Schließe die Dateien
            try { if(fr!=null) fr.close(); } catch(Exception e) {}
        }

    }

    /**
     * Returns -2 for a null list, -1 if writing fails or an element is not an adressKl, and
     * otherwise the number of rows written. An empty list yields a file holding only the header
     * and returns 0. On failure the partly written file is still closed and left on disk.
     */
    public static int exportCSV(LinkedList list, File f)
    {
        if(list==null)
            return -2;
        
        FileWriter fw = null;
        try
        {
            fw = new FileWriter(f);
            
            //Kopfzeilen erstellen
            fw.write(header);
            
            int counter=0;            
           
            for(int i=0;i<list.size();i++)
            {
                adressKl a = (adressKl) list.get(i);
                // Each row is prefixed with "\r\n" rather than ended by it, so the header stays on
                // the first line and the file has no trailing line break. The field order must
                // match header, because importCSV maps values by those titles.
                fw.write("\r\n"+
                        csv(a.kontaktnr)+";"+
                        csv(a.firma)+";"+
                        csv(a.name)+";"+
                        csv(a.vorname)+";"+
                        csv(a.abteilung)+";"+
                        csv(a.position)+";"+
                        csv(a.strasse+" "+a.nr)+";"+
                        csv(a.land)+";"+
                        csv(a.plz)+";"+
                        csv(a.ort)+";"+
                        csv(a.tel)+";"+
                        csv(a.fax)+";"+
                        csv(a.handy)+";"+
                        csv(a.mail)+";"+
                        csv(a.homepage)+";"+
                        csv(a.bank)+";"+
                        csv(a.blz)+";"+
                        csv(a.konto)+";"+
                        csv(a.bic)+";"+
                        csv(a.iban)+";"+
                        csv(a.bemerkung));
                counter++;
            }

            fw.flush();

            return counter;
        }
        catch(Exception e)
        {
            return -1;
        }
        finally
        {
            try { if(fw!=null) fw.close(); } catch(Exception e) {}
        }

    }
    
    
    
    // ein Feld der Exportdatei, in Anführungszeichen, wenn es Trennzeichen, Anführungszeichen oder Zeilenumbrüche enthält
    private static String csv(String s)
    {
        // String.valueOf turns a null field into the text "null", which is then written as is.
        s=String.valueOf(s);
        // Plain values are returned untouched; only ';', '"', CR or LF force quoting. For example,
        // a"b;c becomes "a""b;c": the inner quote is doubled and the whole value is wrapped in
        // quotes.
        if(s.indexOf(';')<0&&s.indexOf('"')<0&&s.indexOf('\n')<0&&s.indexOf('\r')<0)
            return s;
        return "\""+s.replace("\"","\"\"")+"\"";
    }

    /**
     * Same flow and return codes as importCSV, but this method recognizes the column titles of
     * another contact export layout, such as "Nachname", "E-Mail-Adresse" and the "(privat)"
     * address columns. It maps them onto the same adressKl fields.
     */
    public static int importOutlookExpress(sqlControl dbcon, File f)
    {
        FileReader fr = null;
        try
        {
            fr = new FileReader(f);
            // Felder in Anführungszeichen dürfen Trennzeichen und Zeilenumbrüche enthalten
            CSVReader leser = new CSVReader(fr, ';', '"', CSVParser.NULL_CHARACTER);
            int counter=0;
            
            //Hilfsvariabeln
            String s[];
            
            //Die Trennstriche in der Kopfzeile identifizieren
            String h[] = leser.readNext();
           
            //die Daten zeilenweise einlesen
            while((s=leser.readNext())!=null)
            {
                //Adresse erstellen
                adressKl a=new adressKl();
                
                for(int i=0;i<h.length;i++)
                {
                   try
                   {
                   // The Name column fills a.name only while a.name is shorter than two
                   // characters, so a Nachname read earlier in the row takes precedence. With
                   // Nachname "Li", Name is ignored; with "X", Name replaces it. If Name comes
                   // before Nachname, Nachname overwrites it.
                   if(h[i].compareToIgnoreCase("Vorname")==0)
                        a.vorname=s[i];
                   else if(h[i].compareToIgnoreCase("Nachname")==0)
                       a.name=s[i];
                   else if(h[i].compareToIgnoreCase("E-Mail-Adresse")==0)
                       a.mail=s[i];
                   else if(h[i].compareToIgnoreCase("Straße (privat)")==0)
                       a.strasse=s[i];
                   else if(h[i].compareToIgnoreCase("Ort (privat)")==0)
                       a.ort=s[i];
                   else if(h[i].compareToIgnoreCase("Postleitzahl (privat)")==0)
                       a.plz=s[i];
                   else if(h[i].compareToIgnoreCase("Land/Region (privat)")==0)
                       a.land=s[i];
                   else if(h[i].compareToIgnoreCase("Rufnummer (privat)")==0)
                       a.tel=s[i];
                   else if(h[i].compareToIgnoreCase("Position")==0)
                       a.position=s[i];
                   else if(h[i].compareToIgnoreCase("Mobiltelefon")==0)
                       a.handy=s[i];
                   else if(h[i].compareToIgnoreCase("Fax (privat)")==0)
                       a.fax=s[i];
                   else if(h[i].compareToIgnoreCase("Abteilung")==0)
                       a.abteilung=s[i];
                   else if(h[i].compareToIgnoreCase("Webseite (privat)")==0)
                       a.homepage=s[i];
                   else if(h[i].compareToIgnoreCase("Firma")==0)
                       a.firma=s[i];
                   else if(h[i].compareToIgnoreCase("Kommentare")==0)
                       a.bemerkung=s[i];
                   else if(h[i].compareToIgnoreCase("Name")==0&&a.name.length()<2)
                       a.name=s[i];
                   }
                   catch(Exception e)
                   {}
                       
                }
                
                //Die Adresse auf in die DB speichern
                    counter++;
                    
                    a.allgemein=1;
                    a.saveToDb(dbcon);

            }
            
            return counter;
        }
        catch(Exception e)
        {
            System.out.println("Fehler beim Import");
            return -1;
        }
        finally
        {
            //Schließe die Dateien
            try { if(fr!=null) fr.close(); } catch(Exception e) {}
        }
        
    }
}

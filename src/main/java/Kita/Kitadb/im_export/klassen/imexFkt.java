package Kita.Kitadb.im_export.klassen;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.verein.klassen.dbGet;
import Kita.Kitadb.verein.klassen.kontaktKl;
import Kita.Kitadb.verein.klassen.tools;

import NewClasses.Personal;

import au.com.bytecode.opencsv.CSVReader;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 *imexFkt Enthält die Definition für Funktionen rund um den Import und Export von
 * Daten(Dateien).
 */
public class imexFkt {
    dbGet get=new dbGet();
    /**
     * Öffnet eine csv-Datei und gibt die Daten als <code>imexKl</code> zurück
     * @param f Die Java-Datei-Repräsentation der zu öffnenden Datei
     * @param trennzeichen das Trennzeichen welches zum Trennen der einzelnen Spalten verwendet wird.
     * @param textmarker das Markierungszeichen mit welchem Texteinträge markiert sind
     * @param firstlineheader gibt an, ob die erste Zeile der CSV-Datei Headerinformationen beinhaltet
     * @return als imexKl gespeicherte csv-Datei
     */
    public static imexKl getImex(File f,String trennzeichen, String textmarker,boolean firstlineheader){
        // Always returned, never null. On any exception, fehler is set and fehlerbeschreibung
        // holds the message.
        imexKl ie=new imexKl();
        // Only the first character of trennzeichen and textmarker is used. An empty trennzeichen
        // throws and ends up as fehler. An empty textmarker selects the reader without a quote
        // character.
        try{

            //Übergabewerte vorbereiten
            char charTrenn=trennzeichen.charAt(0);
            CSVReader reader=null;
            //Reader für bestimmte Stringlängen instanzieren
            if (textmarker.length()>0){
                char charMarker=textmarker.charAt(0);
                    reader=new CSVReader(new FileReader(f), charTrenn, charMarker);
            }else{
                    reader=new CSVReader(new FileReader(f), charTrenn);
            }
            // csv-Datei 'im Speicher' ablegen

            List cvsDatei= reader.readAll();
            reader.close();
            // This holds the highest field index seen, not the count. Rows of 3 and 5 fields give
            // 4, and the loop below then makes "Spalte 1" to "Spalte 5".
            int maxFelder=0; //ermittelt die maximale Anzahl der Felder je Zeile
            if (cvsDatei!=null) {
                for( int i=0; i< cvsDatei.size(); i++){

                String[] zeile= (String[]) cvsDatei.get(i);
                Vector row=new Vector();
                    for (int j=0;j<zeile.length;j++){
                        row.add(zeile[j]);
                        if (j>maxFelder){
                            maxFelder=j;
                        }
                    }
                    // With a header line, the first row becomes header and is not imported. Its
                    // width may differ from the data rows.
                    if (firstlineheader && i==0){
                        ie.header=row;
                    }else{
                        ie.rowList.add(row);
                    }
                }
            }else{
                System.out.println("null");
            }
            // Without a header line, generated names cover the widest row. Even for a file with no
            // rows, one column "Spalte 1" is added.
            if (firstlineheader==false){
                for (int i=0;i<=maxFelder;i++){
                    ie.header.add("Spalte "+(i+1));
                }
            }


        }catch (Exception e){
                ie.fehler=true;
                ie.fehlerbeschreibung=e.getMessage();
            
        }
        return ie;
    }
    /**
     * Importiert Daten in die angegebene Datenbank
     * @param dbcon Die Verbindung zur SQL-Datenbank
     * @param daten Die DefaultTableModel mit allen darstellbaren Daten
     * @param connect Umwandlungstabelle für alle zu importierenden Spalten = CSV-Spalten, Spalten Importziel
     * @param typ Angabe welche Daten eingepsiehert werden:Mitglieder,Kontakt,Personal
     * @param autonum gibt an ob nach einer DB eigenen logik die Kontaktnummern vergeben werden sollen
     * @return  Anzahl der eingefügten Sätze
     */
    public static int writeToDb(sqlControl dbcon, DefaultTableModel daten,DefaultTableModel connect,String typ, boolean autonum){
        int counter=0;
        // Contact types are compared ignoring case. Any typ other than these three and "Personal"
        // writes nothing and returns 0.
        if (typ.equalsIgnoreCase("Mitglieder") || typ.equalsIgnoreCase("allgemeine Kontakte") || typ.equalsIgnoreCase("Spender")){
            for (int z=0;z<daten.getRowCount();z++){
                kontaktKl k=new kontaktKl();
                    if (typ.equalsIgnoreCase("Mitglieder")){ //Typaussagefähiges Objekt erzeugen
                        k.setLeer(dbcon, kontaktKl.MITGLIED);
                        k.mitglied=1;
                    }else if (typ.equalsIgnoreCase("allgemeine Kontakte")){
                        k.setLeer(dbcon, kontaktKl.ALLGEMEIN);
                        k.allgemein=1;
                    }else if (typ.equalsIgnoreCase("Spender")){
                        k.setLeer(dbcon, kontaktKl.SPENDER);
                        k.spender=1;
                    }
                    // The number is blanked before the columns are mapped, so a CSV column mapped
                    // to "Nr." still sets it.
                    if (autonum==false){//automatische vergabe?
                        k.kontaktnr="";
                    }
                    // Column s of daten is paired with row s of connect, whose column 1 holds the
                    // target field name. connect therefore needs at least as many rows as daten
                    // has columns.
                    for (int s=0;s<daten.getColumnCount();s++){
                        String feldinhalt=(String)daten.getValueAt(z, s);
                        String feldname=(String)connect.getValueAt(s, 1);
                        k=connectKontakt(feldinhalt, feldname, k);
                    }
                    // The row is counted before saving, so the result is rows processed, not rows
                    // confirmed by the database.
                    counter++;
                    k.saveToDb(dbcon);//kontakt in die DB schreiben
            }
        }else if (typ.equalsIgnoreCase("Personal")){
            for (int z=0;z<daten.getRowCount();z++){
                Personal p=new Personal();
                for (int s=0;s<daten.getColumnCount();s++){
                        String feldinhalt=(String)daten.getValueAt(z, s);
                        String feldname=(String)connect.getValueAt(s, 1);
                        p=connectPersonal(feldinhalt, feldname, p);
                }
                counter++;
                p.insertIntoDb(dbcon);//Objekt in die DB schreiben
            }
        }
        return counter;
    }
   /**
    * Copies one CSV value into the Personal field named by feld, ignoring case. A null value or
    * name, or an unknown name such as "-", leaves p unchanged. Names must match the strings in
    * importZiel.setSpaltenPersonal. Geburtsdatum goes through tools.parseDate, as in connectKontakt.
    */
   private static Personal connectPersonal(String inhalt,String feld,Personal p){
    if (inhalt !=null && feld!=null){
            if (feld.equalsIgnoreCase("Personalnummer")){
            p.personalnummer=inhalt;
        }
        if (feld.equalsIgnoreCase("Name")){
            p.name=inhalt;
        }
        if (feld.equalsIgnoreCase("Vorname")){
            p.vorname=inhalt;
        }
        if (feld.equalsIgnoreCase("Geburtsdatum")){
            p.geburtsdatum=""+tools.parseDate(inhalt);
        }
        if (feld.equalsIgnoreCase("Handy geschäftlich")){
            p.funk1=inhalt;
        }
        if (feld.equalsIgnoreCase("Straße")){
            p.strasse=inhalt;
        }
        if (feld.equalsIgnoreCase("Postleitzahl")){
            p.plz=inhalt;
        }
        if (feld.equalsIgnoreCase("Wohnort")){
            p.ort=inhalt;
        }
        if (feld.equalsIgnoreCase("Telefon privat")){
            p.telefon=inhalt;
        }
        if (feld.equalsIgnoreCase("Telefon geschäftlich")){
            p.telefon1=inhalt;
        }
        if (feld.equalsIgnoreCase("Fax privat")){
            p.fax=inhalt;
        }
        if (feld.equalsIgnoreCase("Fax geschäftlich")){
            p.fax1=inhalt;
        }
        if (feld.equalsIgnoreCase("Handy privat")){
            p.funk=inhalt;
        }
        if (feld.equalsIgnoreCase("Handy geschäftlich")){
            p.funk1=inhalt;
        }
        if (feld.equalsIgnoreCase("eMail-Adresse privat")){
            p.mail=inhalt;
        }
        if (feld.equalsIgnoreCase("eMail-Adresse geschäftlich")){
            p.mail1=inhalt;
        }
        if (feld.equalsIgnoreCase("Beruf")){
            p.beruf=inhalt;
        }
        if (feld.equalsIgnoreCase("Firmenname")){
            p.firmenname=inhalt;
        }
        if (feld.equalsIgnoreCase("Firmenadresse")){
            p.adresse=inhalt;
        }
        if (feld.equalsIgnoreCase("Eintrittsdatum")){
            p.eintritt=inhalt;
        }
        if (feld.equalsIgnoreCase("Austrittsdatum")){
            p.austritt=inhalt;
        }
        if (feld.equalsIgnoreCase("Führerscheinklasse")){
            p.führerschein=inhalt;
        }
        if (feld.equalsIgnoreCase("Funktion")){
            p.funktion=inhalt;
        }
        if (feld.equalsIgnoreCase("Dienstgrad")){
            p.dienstgrad=inhalt;
        }
        if (feld.equalsIgnoreCase("Bemerkungen")){
            p.personbemerkung=inhalt;
        }
    }
        return p;
    }
    /**
     * Definiert die Umwandlung einer Importspalte in das dazu passende Feld mit eigenem Format
     * @param inhalt Der Wert des Feldes
     * @param feld Der Name des Feldes
     * @param k Das Objekt der Datenbankanwendung ohne Automatische Daten
     * @return Rückgabe des ergänzten
     */
    private static kontaktKl connectKontakt(String inhalt, String feld, kontaktKl k){
        // A null value or name, or a name with no branch (including "-"), leaves k unchanged. Date
        // columns go through tools.parseDate. The other names must match
        // importZiel.setSpaltenKontakt, ignoring case.
        if (inhalt !=null && feld!=null){
            if (feld.equalsIgnoreCase("Nr.")){
            k.kontaktnr=inhalt;
        }else if (feld.equalsIgnoreCase("Name")){
            k.name=inhalt;
        }else if (feld.equalsIgnoreCase("Vorname")){
            k.vorname=inhalt;
        }else if (feld.equalsIgnoreCase("Firma")){
            k.firma=inhalt;
        }else if (feld.equalsIgnoreCase("Straße")){
            k.strasse=inhalt;
        }else if (feld.equalsIgnoreCase("Ort")){
            k.ort=inhalt;
        }else if (feld.equalsIgnoreCase("PLZ")){
            k.plz=inhalt;
        }else if (feld.equalsIgnoreCase("Telefon")){
            k.tel=inhalt;
        }else if (feld.equalsIgnoreCase("e-mail")){
            k.mail=inhalt;
        }else if (feld.equalsIgnoreCase("Homepage")){
            k.homepage=inhalt;
        }else if (feld.equalsIgnoreCase("Fax")){
            k.fax=inhalt;
        }else if (feld.equalsIgnoreCase("Handy")){
            k.handy=inhalt;
        }else if (feld.equalsIgnoreCase("Geburtstag")){
            k.geburtstag=tools.parseDate(inhalt);
        }else if (feld.equalsIgnoreCase("Eintrittsdatum")){
            k.eintrittsdatum=tools.parseDate(inhalt);
        }else if (feld.equalsIgnoreCase("Kontonr.")){
            k.konto=inhalt;
        }else if (feld.equalsIgnoreCase("BLZ")){
            k.blz=inhalt;
        }else if (feld.equalsIgnoreCase("Bank")){
            k.bank=inhalt;
        }else if (feld.equalsIgnoreCase("BIC")){
            k.bic=inhalt;
        }else if (feld.equalsIgnoreCase("IBAN")){
            k.iban=inhalt;
        }else if (feld.equalsIgnoreCase("Bemerkungen")){
            k.bemerkung=inhalt;
        }
    }
        return k;
    }

    /**
     * Schreibt eine CSV-Datei aus den Datenbankangaben
     * @param dbcon Die Verbindung zur SQL-Datenbank
     * @param f  Die Java-Datei-Repräsentation für die zu schreibende Textdatei
     * @param typ die gewünschte Dateiart (Mitglieder,Personal,...)
     * @param trenner das Zeichen welches als Spaltentrennzeichen dienen soll
     * @param kennzeichner das Kennzeichen welches Texeinträge einfasst
     * @param header soll die Erste zeile der CSV-Datei als Header gespeichert werden
     * @return  Anzahl der exportierten Sätze, -1 nach einem Fehler
     */
    public int saveExportFile(sqlControl dbcon,File f,String typ,String trenner,String kennzeichner,boolean header){
        int counter=0;    
        FileWriter fw=null;
        try{
            
           // For example, kennzeichner " and trenner ; put ";" between fields. A line then reads
           // "1";"Meier";... with the marker also written once at the start and once at the end.
           // A marker inside a value is doubled, so "a "b" c" is written as "a ""b"" c".
           String trenn=kennzeichner+trenner+kennzeichner;
           String doppelt=kennzeichner+kennzeichner;
           fw=new FileWriter(f);
           // Header and data columns are written in the same order, so both lists must be kept in
           // step. Every line ends with CR LF.
           if (typ.equalsIgnoreCase("Mitglieder") ||  typ.equalsIgnoreCase("allgemeine Kontakte") || typ.equalsIgnoreCase("Spender")){
            
            //EVTL. Header schreiben
            if(header){
                String h=new String();
              //spaltenliste erzeugen
             
                     h=h+kennzeichner;
                     h=h+"Nr."+trenn;
                    h=h+"Name"+trenn;
                    h=h+"Vorname"+trenn;
                    h=h+"Firma"+trenn;
                    h=h+"Straße"+trenn;
                    h=h+"PLZ"+trenn;
                    h=h+"Ort"+trenn;
                        h=h+"Telefon"+trenn;
                        h=h+"Fax"+trenn;
                    h=h+"e-mail"+trenn;
                    h=h+"Homepage"+trenn;
                    h=h+"Geburtstag"+trenn;
                    h=h+"Eintrittsdatum"+trenn;
                        h=h+"Kontonr."+trenn;
                        h=h+"BLZ"+trenn;
                        h=h+"Bank"+trenn;
                        h=h+"BIC"+trenn;
                        h=h+"IBAN"+trenn;
                        h=h+"Bemerkungen"+kennzeichner+"\r\n";
                fw.write(h);
            }
            //Datensätze schreiben
            String where=new String();
            if (typ.equals("Mitglieder")){
                where="WHERE mitglied='1'";
            }else if (typ.equals("allgemeine Kontakte")){
                where="WHERE allgemein='1'";
            }else if (typ.equals("Spender")){
                where="WHERE spender='1'";
            }
            
            // The where clause and the order column are inserted into the SQL text as given.
            LinkedList idList=getIdList(dbcon, "v_kontakte", where, "orderkontaktnr");
            
                for (int i=0;i<idList.size();i++){
                   String idS=(String)idList.get(i);
                    int id=tools.stringToInt(idS);
               
                    kontaktKl k=get.getKontaktById(dbcon, id);
                 
                    // Ids without a contact are skipped and not counted.
                    if (k!=null){
                        String line=new String();
                        line=line+kennzeichner;
                        line=line+k.kontaktnr.replace(kennzeichner,doppelt)+trenn;
                        line=line+k.name.replace(kennzeichner,doppelt)+trenn;
                        line=line+k.vorname.replace(kennzeichner,doppelt)+trenn;
                        line=line+k.firma.replace(kennzeichner,doppelt)+trenn;
                        line=line+k.strasse.replace(kennzeichner,doppelt)+trenn;
                        line=line+k.plz.replace(kennzeichner,doppelt)+trenn;
                        line=line+k.ort.replace(kennzeichner,doppelt)+trenn;
                            line=line+k.tel.replace(kennzeichner,doppelt)+trenn;
                            line=line+k.fax.replace(kennzeichner,doppelt)+trenn;
                            line=line+k.mail.replace(kennzeichner,doppelt)+trenn;
                            line=line+k.homepage.replace(kennzeichner,doppelt)+trenn;
                            line=line+tools.sqldateToString(k.geburtstag)+trenn;
                            line=line+tools.sqldateToString(k.eintrittsdatum)+trenn;
                            line=line+k.konto.replace(kennzeichner,doppelt)+trenn;
                            line=line+k.blz.replace(kennzeichner,doppelt)+trenn;
                            line=line+k.bank.replace(kennzeichner,doppelt)+trenn;
                            line=line+k.bic.replace(kennzeichner,doppelt)+trenn;
                            line=line+k.iban.replace(kennzeichner,doppelt)+trenn;                   
                            line=line+k.bemerkung.replace(kennzeichner,doppelt);
                    line=line+kennzeichner+"\r\n";
                    counter++;
                    fw.write(line);
                    }
                }
            }
            
        // Any exception ends the export and returns -1, so the caller can report the failure.
        fw.flush();
        }catch (Exception e){
            counter=-1;
        }finally{
            try{
                if(fw!=null)fw.close();
            }catch (Exception e){
                counter=-1;
            }
        }
        return counter;
    }

     /**
      * Builds "SELECT id FROM <db> <where> ORDER BY <order>". With an empty order, no ORDER BY is
      * added. Ids are returned as strings in cursor order.
      */
     private static LinkedList getIdList(sqlControl dbcon,String db,String where,String order){
         if (order.length()>0){
             order=" ORDER BY "+order;
         }
        dbcon.setQuery("SELECT id FROM "+db+" "+where+" "+order);
        dbcon.execSQL();
        LinkedList retList=new LinkedList();
            while(dbcon.cursorNext()){
                retList.add(dbcon.getResult("id"));
            }
        return retList;
    } 
    
}

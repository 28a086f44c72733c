/*
 * Builds a DTAUS direct-debit or credit file as one fixed-width text: a 128-character A record,
 * one C record per valid entry, and a 128-character E record with counts and checksums. The caller
 * first sets the sender fields, dates, verwendungszweck and dtausList, then calls makeDTAUS for
 * kontaktKl entries or makeDTAUSrechnung for dtausRechnungsdatenKl entries. Each record is built
 * in dtausString through the add helpers, which pad or truncate each field to its width.
 * finalString is filled only when no error() was counted. The totals, okList, dtausString and the
 * shared extension list are not reset at the start, so a second call on the same instance adds to
 * the first run.
 */
package Kita.Kitadb.DTAUS;

import Kita.Kitadb.verein.klassen.kontaktKl;

import java.sql.Date;
import java.util.LinkedList;

//** DTAUS-Export-Klasse
public class dtaus2Kl{
    /**
     * Stays empty when errorcount is non-zero at the end of a run; otherwise it holds the
     * upper-cased, character-converted file contents.
     */
    public String finalString = new String();
    private String dtausString = new String();
    /**
     * Entries that produced a C record; its size becomes the record count in the E record.
     */
    public LinkedList okList = new LinkedList();
    /**
     * Sum of all account numbers written, used as a checksum in the E record (17 digits).
     */
    public long sumKonto = 0;
    public long sumBlz = 0;
    /**
     * Total amount in cents; sumBetragDouble holds the same total in euros.
     */
    public long sumBetrag = 0;
    public double sumBetragDouble = 0.0;
    /**
     * Entries to export: kontaktKl for makeDTAUS, dtausRechnungsdatenKl for makeDTAUSrechnung; the
     * elements are cast to these types, and null is treated as empty.
     */
    public LinkedList dtausList;
    //Absenderdaten
    public String kontoinhaberAbs = new String();
    public String kontonrAbs = new String();
    public String blzAbs = new String();
    public Date erstelldatum;
    public Date ausfuehrdatum;
    public String verwendungszweck = new String();
    //Kunden-Lastschrift-Kennzeichen: "True" - LK, "False"- GK
    public boolean lk = true;
    /**
     * Extension parts for the current C record, each a two-character type ("02" purpose text, "03"
     * alternative account holder) followed by up to 27 characters.
     */
    private LinkedList erweiterungsList = new LinkedList();
    //Fehler, sofern aufgetreten
    public int errorcount = 0;
    public String errormsg = new String();
    
    //** DTAUS-Export-Methode fuer Vereinsbeitraege, Kindergarten etc.
    public void makeDTAUS(){
    	
    	// Line breaks would break the fixed-width layout, so they are turned into spaces or
    	// removed.
    	verwendungszweck = verwendungszweck.replaceAll("\n", " ");
    	verwendungszweck = verwendungszweck.replaceAll("\r", "");
    	
        // The A record adds up to 128 characters: 5+2+8+8+27+6+4+10+10+15+8+24+1.
        add("0128A");
        if(lk){
            dtausString += "LK";
        }else{
            dtausString += "GK";
        }
        this.addNum(blzAbs, 8);
        addZeichen("0", 8);
        addAlpha(kontoinhaberAbs, 27);
        addDatum(erstelldatum);
        addZeichen(" ", 4);
        this.addNum(kontonrAbs, 10);
        addZeichen("0", 10);
        addZeichen(" ", 15);
        addDatumJahrlang(ausfuehrdatum);
        addZeichen(" ", 24);
        add("1");
        String satzA = dtausString;
        String satzC = new String();
        if(dtausList == null){
            dtausList = new LinkedList();
        }
        for(int i = 0; i<dtausList.size(); i++){
            dtausString = new String();
            kontaktKl k = (kontaktKl)dtausList.get(i);
            // The purpose text plus the payer's name gives the first 27 characters for the main
            // field; erweiterung puts the text from character 27 on into extensions.
            String erweiterungsString = verwendungszweck + " " + k.vorname + " " + k.name;
            erweiterungsString = erweiterungsString.trim();
            erweiterung(erweiterungsString);
            // A BLZ or account number that cannot be parsed becomes 0, which skips the entry
            // below.
            long blz = stringToLong(k.blz);
            long konto = stringToLong(k.konto);
            double betragTmp = k.beitrag;
            betragTmp *= 100;
            // Amounts are rounded to whole cents, e.g. 12.5 becomes 1250.
            betragTmp = Math.round(betragTmp);
            long betrag = (long)betragTmp;
            if(blz > 0 && konto > 0 && betrag > 0){
                add("C");
                addNum(blzAbs, 8);
                // A BLZ longer than 8 digits makes addNum call error(), which blocks finalString;
                // errorHinweis then names the entry.
                boolean blzOk = this.addNum(blz, 8);
                if( !blzOk ) {
                	errorHinweis("BLZ bei " + k.vorname + " " + k.name + "\n" + blz);
                }
                boolean ktoOk = this.addNum(konto, 10);
                if( !ktoOk ) {
                	errorHinweis("Konto-Nr. bei " + k.vorname + " " + k.name + "\n" + konto);
                }
                addZeichen("0", 13);
                // Text key 05 for Lastschrift, 51 for Gutschrift, matching LK or GK in the A record.
                add(lk ? "05000 " : "51000 ");
                addZeichen("0", 11);
                addNum(blzAbs, 8);
                addNum(kontonrAbs, 10);
                this.addNum(betrag, 11);
                addZeichen(" ", 3);
                // The account holder's name, if set, replaces the name and firm; otherwise the
                // firm, if set, is put in front of "name vorname".
                String name = k.name + " " + k.vorname;
                if(k.firma.length()>0){
                    name = k.firma + " " + name;
                }
                if(k.inhaber.length()>0){
                    name = k.inhaber;
                }
                addAlpha(name, 27);
                addZeichen(" ", 8);
                // Amounts that are not whole euros are only printed to the console; they are still
                // exported.
                if( (betrag % 100) != 0) {
                	System.out.println("Betrag " + betrag);	
                }
                sumBetrag += betrag;
                sumBlz += blz;
                sumKonto += konto;
                okList.add(k);
                addAlpha(kontoinhaberAbs, 27);
                addAlpha(erweiterungsString, 27);
                add("1");
                addZeichen(" ", 2);
                // Up to 183 characters have been written for the fixed part of the C record; each
                // extension adds 29.
                long anzahlErweiterungen = erweiterungsList.size();
                int laengeC = 0;
                addNum(anzahlErweiterungen, 2);
                if(anzahlErweiterungen > 0){
                    if(erweiterungsList.get(0) != null){
                        addAlpha((String)erweiterungsList.get(0), 29);
                    }
                    if((anzahlErweiterungen) > 1){
                        if(erweiterungsList.get(1) != null){
                            addAlpha((String)erweiterungsList.get(1), 29);
                        }
                    }
                    if((anzahlErweiterungen) > 2){
                        // The spaces fill the first 128-character block after two extensions;
                        // laengeC subtracts them so the stated length counts only data.
                        addZeichen(" ", 11);
                        laengeC -= 11;
                    }
                    for(int j = 2; j<anzahlErweiterungen; j++){
                        // Each further 128 block holds four extensions and 12 spaces.
                        if(j > 2 && (j-2) % 4 == 0){
                            addZeichen(" ", 12);
                            laengeC -= 12;
                        }
                        addAlpha((String)erweiterungsList.get(j), 29);
                    }
                }
                // The 4 covers the length prefix itself. With no extensions this gives 183+4=187;
                // with three extensions 183+58+11+29+4-11=274.
                laengeC += dtausString.length()+4;
                // The length field is four digits, so a leading zero is added below 1000, e.g.
                // "0187".
                if(laengeC < 1000){
                    satzC += "0";
                }
                satzC += (laengeC+dtausString);
                // Each C record is padded with spaces to the next multiple of 128 characters, e.g.
                // 187 to 256.
                while(satzC.length() % 128 != 0){
                    satzC += " ";
                }
            } else {
            	// Entries with a zero BLZ, account or amount are left out of the file and of every
            	// total.
            	System.out.println(k.getName() + "€=" + betrag + " K=" + konto + " B=" + blz);
            }
        }
        dtausString = new String();
        // The E record also adds up to 128 characters: 5+5+7+13+17+17+13+51.
        add("0128E");
        addZeichen(" ", 5);
        long anzahl = okList.size();
        addNum(anzahl, 7);
        addZeichen("0", 13);
        addNum(sumKonto, 17);
        addNum(sumBlz, 17);
        addNum(sumBetrag, 13);
        addZeichen(" ", 51);
        String satzE = dtausString;
        if(errorcount==0){
            finalString = (satzA+satzC+satzE);
            finalString = konvertString(finalString);
        }
        sumBetragDouble = sumBetrag;
        sumBetragDouble = sumBetragDouble/100;
    }
    
    /**
     * Same layout as makeDTAUS, but always a debit (LK, key 05), and every C record uses the same
     * extensions built once from verwendungszweck.
     */
    public void makeDTAUSrechnung(){
    	
    	verwendungszweck = verwendungszweck.replaceAll("\n", " ");
    	verwendungszweck = verwendungszweck.replaceAll("\r", "");
    	
        add("0128A");
        dtausString += "LK";
        this.addNum(blzAbs, 8);
        addZeichen("0", 8);
        addAlpha(kontoinhaberAbs, 27);
        addDatum(erstelldatum);
        addZeichen(" ", 4);
        this.addNum(kontonrAbs, 10);
        addZeichen("0", 10);
        addZeichen(" ", 15);
        addDatumJahrlang(ausfuehrdatum);
        addZeichen(" ", 24);
        add("1");
        String satzA = dtausString;
        String satzC = new String();
        if(dtausList == null){
            dtausList = new LinkedList();
        }
        erweiterung();
        for(int i = 0; i<dtausList.size(); i++){
            dtausString = new String();
            dtausRechnungsdatenKl dtr = (dtausRechnungsdatenKl)dtausList.get(i);
            long blz = stringToLong(dtr.blz);
            long konto = stringToLong(dtr.konto);
            // Amounts are rounded to cents as in makeDTAUS; an amount that does not fit in 11
            // digits makes addNum call error().
            long betrag = Math.round(dtr.betrag*100);
            if(blz > 0 && konto > 0 && betrag > 0){
                add("C");
                addNum(blzAbs, 8);
                addNum(blz, 8);
                addNum(konto, 10);
                addZeichen("0", 13);
                add("05000 ");
                addZeichen("0", 11);
                addNum(blzAbs, 8);
                addNum(kontonrAbs, 10);
                addNum(betrag, 11);
                addZeichen(" ", 3);
                addAlpha(dtr.name, 27);
                addZeichen(" ", 8);
                sumBetrag += betrag;
                sumBlz += blz;
                sumKonto += konto;
                okList.add(dtr);
                addAlpha(kontoinhaberAbs, 27);
                // The main purpose field holds the invoice number, so all of verwendungszweck goes
                // into extensions.
                addAlpha("Rechnungsnr. "+dtr.rechnungsnr, 27);
                add("1");
                addZeichen(" ", 2);
                long anzahlErweiterungen = erweiterungsList.size();
                int laengeC = 0;
                addNum(anzahlErweiterungen, 2);
                if(anzahlErweiterungen > 0){
                    if(erweiterungsList.get(0) != null){
                        addAlpha((String)erweiterungsList.get(0), 29);
                    }
                    if((anzahlErweiterungen) > 1){
                        if(erweiterungsList.get(1) != null){
                            addAlpha((String)erweiterungsList.get(1), 29);
                        }
                    }
                    if((anzahlErweiterungen) > 2){
                        addZeichen(" ", 11);
                        laengeC -= 11;
                    }
                    for(int j = 2; j<anzahlErweiterungen; j++){
                        // Each further 128 block holds four extensions and 12 spaces.
                        if(j > 2 && (j-2) % 4 == 0){
                            addZeichen(" ", 12);
                            laengeC -= 12;
                        }
                        addAlpha((String)erweiterungsList.get(j), 29);
                    }
                }
                laengeC += dtausString.length()+4;
                if(laengeC < 1000){
                    satzC += "0";
                }
                satzC += (laengeC+dtausString);
                while(satzC.length() % 128 != 0){
                    satzC += " ";
                }
            }
        }
        dtausString = new String();
        add("0128E");
        addZeichen(" ", 5);
        long anzahl = okList.size();
        addNum(anzahl, 7);
        addZeichen("0", 13);
        addNum(sumKonto, 17);
        addNum(sumBlz, 17);
        addNum(sumBetrag, 13);
        addZeichen(" ", 51);
        String satzE = dtausString;
        if(errorcount==0){
            finalString = (satzA+satzC+satzE);
            finalString = konvertString(finalString);
        }
        sumBetragDouble = sumBetrag;
        sumBetragDouble = sumBetragDouble/100;
    }
    
    //** String-Konversion zum Import in Banken-Online-Banking
    public String konvertString(String s){
        String retcase = new String();
        for(int i = 0; i < s.length(); i++){
            char c = s.charAt(i);
            //Umlaute etc.
            if(c=='ä'||c=='Ä'){
                c = '[';
            }else if(c=='ö'||c=='Ö'){
                c = '\\';
            }else if(c=='ü'||c=='Ü'){
                c = ']';
            }else if(c=='ß'){
                c = '~';
            }else if(c=='É'||c=='é'){
                c = 'E';
            }else if(c=='È'||c=='è'){
                c = 'E';
            }else{
                String tmp = ""+c;
                tmp = tmp.toUpperCase();
                // Upper-casing can yield more than one character; only the last one is kept, so
                // the length stays one per input character.
                c = tmp.charAt(tmp.length()-1);
            }
            retcase += c;
        }
        return retcase;
    }
    
    //** Erweiterungsmethoden fuer DTAUS-Daten
    public void erweiterung(){
        //Verwendungszweck; the main field holds the invoice number, so the text starts at part 0
        for(int i = 0; splitString(verwendungszweck, i)!=null&&i<13; i++){
            erweiterungsList.add("02"+splitString(verwendungszweck, i));
        }
        //alternativer Kontoinhaber
        if(kontoinhaberAbs.length()>27){
            // A sender name longer than 27 characters carries part 1, characters 27 to 54, as a
            // type 03 extension.
            erweiterungsList.add("03"+splitString(kontoinhaberAbs, 1));
        }
    }
    public void erweiterung(String verwendungszwecksIndividuell){
        //Verwendungszweck
        erweiterungsList = new LinkedList();
        // Clears the list first, then adds parts 1 to 13; the loop stops at the first null part.
        for(int i = 1; splitString(verwendungszwecksIndividuell, i)!=null&&i<=13; i++){
            erweiterungsList.add("02"+splitString(verwendungszwecksIndividuell, i));
        }
        //alternativer Kontoinhaber
        if(kontoinhaberAbs.length()>27){
            erweiterungsList.add("03"+splitString(kontoinhaberAbs, 1));
        }
    }
    /**
     * Part n returns characters 27*n to 27*(n+1); makeDTAUS puts part 0 in the main field. For example,
     * with 60 characters part 1 is 27 to 54, part 2 is 54 to 60, and part 3 is null.
     */
    public String splitString(String s, int part){
        if(s.length()<=(27*(part-1))){
            return null;
        }else if(s.length()>(27*(part+1))){
            String ss = s.substring((part)*27, (part+1)*27);
            return ss;
        }else if(s.length()>(27*(part))){
            String ss = s.substring((part)*27);
            return ss;
        }
        return null;
    }
    
    public long stringToLong(String s){
        try{
        	// Spaces are removed before parsing, so "1234 5678" gives 12345678; any other
        	// non-digit gives 0.
        	return Long.parseLong(s.replaceAll(" ", "").trim());
        }catch(NumberFormatException e){
            return 0;
        }
    }
    
    //Groessenkontrolle von Zeichenketten (Sections A-E)
    public void add(String s){
        dtausString = dtausString+s;
    }
    public void addZeichen(String s, int anzahl){
        for(int i = 0; i < anzahl; i++){
            dtausString = dtausString+s;
        }
    }
    /**
     * Pads with spaces or truncates to exactly the field width.
     */
    public void addAlpha(String s, int feldlaenge){
        if(s.length()>feldlaenge){
            s = s.substring(0, feldlaenge);
        }
        while(s.length()<feldlaenge){
            s += " ";
        }
        dtausString = dtausString+s;
    }
    /**
     * Numbers are padded with leading zeros; one that is too long is left out entirely and counted
     * as an error, which shifts every later field.
     */
    public boolean addNum(String s, int feldlaenge){
        if(s.length()>feldlaenge){
            error("Zahl zu lang");
            return false;
        }
        while(s.length()<feldlaenge){
            s = "0"+s;
        }
        dtausString = dtausString+s;
        return true;
    }
    public boolean addNum(long l, int feldlaenge){
        String s = ""+l;
        return addNum(s, feldlaenge);
    }
    public void error(String s){
    	errorcount++;
    	errormsg += s + "\n";
    }
    public void errorHinweis(String s){
    	errormsg += s + "\n";
    }
    /**
     * A null date counts as an error and writes nothing, so later fields in the record shift.
     */
    public void addDatum(Date d){
        if(d==null){
            error("Datum null");
            return;
        }
        // java.sql.Date prints as yyyy-mm-dd; the substrings rearrange it into DDMMYY.
        String s = ""+d;
        String ret = new String();
        ret += s.substring(8, 10);
        ret += s.substring(5, 7);
        ret += s.substring(2, 4);
        dtausString = dtausString+ret;
    }
    /**
     * Like addDatum, but with a four-digit year, giving DDMMYYYY (8 characters).
     */
    public void addDatumJahrlang(Date d){
        if(d==null){
            error("Datum null");
            return;
        }
        String s = ""+d;
        String ret = new String();
        ret += s.substring(8, 10);
        ret += s.substring(5, 7);
        ret += s.substring(0, 4);
        dtausString = dtausString+ret;
    }
}

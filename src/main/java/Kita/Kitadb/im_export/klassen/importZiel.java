/*
 * Supplies the list of target field names offered when CSV columns are mapped for import, one list
 * for contacts and one for staff. Each name except the leading "-" matches, ignoring case, a field
 * name that imexFkt.connectKontakt or connectPersonal copies into the record. "-" matches nothing,
 * so a column mapped to it is skipped.
 */
package Kita.Kitadb.im_export.klassen;

import java.util.LinkedList;

/**
 * importZiel beinhaltet alle Spalten, welche als Importziel genutzt werden können
 */
public class importZiel {
    /**
     * Stays empty for the no-argument constructor or an unknown type; otherwise it is filled once
     * by the constructor.
     */
    public LinkedList spaltenList=new LinkedList();
    
    /** Creates a new instance of importZiel */
    public importZiel() {
    }
    /**
     * Erzeugt die importzielspaltenILList für den angegebenen DB-Anwendungstyp
     * @param typ die Art der Anwendung (Kontakt/Personal)
     */
    public importZiel(String typ){
        // The comparison is case-sensitive, so "kontakte" or "Kontakt" produce an empty list.
        if (typ.equals("Kontakte")){
            setSpaltenKontakt();
        }
        if (typ.equals("Personal")){
            setSpaltenPersonal();
        }
    }
    
    /**
     * Index 0 is "-"; the order here is only the order in which the names are offered, because
     * matching is by name.
     */
    private void setSpaltenPersonal(){
         //Spaltenliste erzeugen
               
                    spaltenList.add("-");   
                    spaltenList.add("Personalnummer");   
                    spaltenList.add("Name");   
                    spaltenList.add("Vorname");
                    // Parsed with tools.parseDate on import, while Eintrittsdatum and
                    // Austrittsdatum are copied as plain text.
                    spaltenList.add("Geburtsdatum");
                        spaltenList.add("Funktion");
                        spaltenList.add("Dienstgrad");
                        spaltenList.add("Straße");
                        spaltenList.add("Postleitzahl");
                        spaltenList.add("Wohnort");
                        spaltenList.add("Telefon privat");
                        spaltenList.add("Telefon geschäftlich");
                        spaltenList.add("Fax privat");
                        spaltenList.add("Fax geschäftlich");
                        spaltenList.add("Handy privat");
                        spaltenList.add("Handy geschäftlich");
                        spaltenList.add("eMail-Adresse privat");
                        spaltenList.add("eMail-Adresse geschäftlich");
                        spaltenList.add("Beruf");
                        spaltenList.add("Firmenname");
                        spaltenList.add("Firmenadresse");
                        spaltenList.add("Eintrittsdatum");
                        spaltenList.add("Austrittsdatum");
                        spaltenList.add("Führerscheinklasse");
                  
                    spaltenList.add("Bemerkungen");
    }
    
     private void setSpaltenKontakt(){
         //Spaltenliste erzeugen
               
                    spaltenList.add("-");   
                    spaltenList.add("Nr.");   
                    spaltenList.add("Name");   
                    spaltenList.add("Vorname");
                    spaltenList.add("Firma");
                        spaltenList.add("Straße");
                        spaltenList.add("PLZ");
                        spaltenList.add("Ort");
                        spaltenList.add("Telefon");
                        spaltenList.add("Fax");
                        spaltenList.add("Handy");
                        spaltenList.add("e-mail");
                        spaltenList.add("Homepage");
                        // Geburtstag and Eintrittsdatum are both run through tools.parseDate in
                        // connectKontakt; every other contact field is copied as text.
                        spaltenList.add("Geburtstag");
                        spaltenList.add("Eintrittsdatum");
                        spaltenList.add("Kontonr.");
                        spaltenList.add("BLZ");
                        spaltenList.add("Bank");
                        // IBAN comes before BIC here but after it in the export header; this is
                        // harmless because import matches fields by name, not by position.
                        spaltenList.add("IBAN");
                        spaltenList.add("BIC");
                    spaltenList.add("Bemerkungen");
    }
}

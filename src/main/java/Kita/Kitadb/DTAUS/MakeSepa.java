/*
 * Maps each contact to one SEPA payment on the given TCSepa, then writes the XML file to a path
 * the user picks and shows the result in a dialog. Payments that TCSepa accepts may write bank
 * data back to the contact's database row. The file is written only after every contact has been
 * processed.
 */
package Kita.Kitadb.DTAUS;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.mainFrame;
import Kita.Kitadb.verein.klassen.kontaktKl;
import Kita.Kitadb.verein.klassen.tools;

import Tools.JavaExtensions.Message;
import Tools.TC.TCFile;
import Tools.TC.TCSepa;
import Tools.TC.TCString;

import java.io.File;
import java.util.LinkedList;

public class MakeSepa {
	
	// Klasse nur zum Erstellen der SEPA-Datei mit speziellen Informationen aus den Kitadb-Klassen

	public static void makeSepa(sqlControl dbcon, TCSepa sepa, LinkedList<kontaktKl> kontakte, String verwend){
		
		if( kontakte == null ) return;
		
		// Erzeuge Liste von SepaZahlungen
		for( kontaktKl k : kontakte) {
			
			TCSepa.SepaZahlung z = sepa.getNeueZahlung();
			
			z.setBetrag( k.beitrag);
			z.bic = k.bic;
			z.blz = k.blz;
			z.iban = k.iban;
			z.inhaber = k.inhaber;
			z.konto = k.konto;
			z.name = k.getName();
			
			// The mandate reference falls back to the contract number, then to the contact number,
			// whenever the earlier value is empty.
			z.mandatsReferenz = k.mandatReferenz;
			if( TCString.isEmpty(z.mandatsReferenz)) z.mandatsReferenz = k.vertragsnr;
			if( TCString.isEmpty(z.mandatsReferenz)) z.mandatsReferenz = k.kontaktnr;
			
			// setDatumMandat reports whether it took the date; the contract start and then the
			// entry date are tried next, and the payment is added even if all three fail.
			boolean datumOk = z.setDatumMandat(k.mandatDatum);
			if( !datumOk ) {
				datumOk = z.setDatumMandat(k.vertragsbeginn);
			}
			if( !datumOk ) {
				datumOk = z.setDatumMandat(k.eintrittsdatum);
			}
	
			z.verwendungszweck = verwend;
			
			boolean added = sepa.addZahlung(z);
			
			if( added ) {
				// Only a contact missing its BIC or IBAN is saved, taking both values as they now
				// stand on the payment.
				if( TCString.isEmpty(k.bic) || TCString.isEmpty(k.iban)) {
					k.bic = z.bic;
					k.iban = z.iban;
					k.saveToDb(dbcon);
				}
			}
		}
		
		String name = "SEPA " + tools.getAktuellesSqlDatum() + ".xml";
		File desktop = new File(System.getProperty("user.home") + "/Desktop");
		File f = TCFile.fileChooserSave("SEPA-Datei erstellen", desktop, name);
		// A null result from the save dialog ends the method before any file is written.
		if( f == null ) return;
		
		boolean ok = sepa.createSepaFile(f);
		
		if( !ok ) {
			Message.error(mainFrame.instance, "SEPA-Datei konnte nicht erstellt werden.\n\n" + sepa.getErrors());
			return;
		}
		
		StringBuilder b = new StringBuilder("SEPA-Datei wurde erstellt");
		// Problems can be reported even when the file was created, so they are added to the
		// success message.
		if( !sepa.getErrors().isEmpty()) {
			b.append("\n\nProbleme:\n" + sepa.getErrors());
		}
		
		Message.info(mainFrame.instance, b.toString());
	}
}

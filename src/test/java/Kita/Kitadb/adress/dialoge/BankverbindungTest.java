/*
 * Tests the bank-details dialog through its buttons. anlegen creates a record with a fixed BLZ,
 * account and BIC under a given bank name and IBAN, and suche runs a search in a chosen mode and
 * returns the bank names shown. The tests cover editing without creating duplicates, deleting
 * after confirmation, substring and sound-alike search, the printed list, and how missing delete
 * rights disable B_löschen.
 */
package Kita.Kitadb.adress.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import Kita.Kitadb.KitaTest;
import Kita.Kitadb.dialoge.mainFrame;
import Kita.Kitadb.global.login.loginDLG;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

import org.junit.Test;

public class BankverbindungTest {

	/**
	 * Each call starts from B_neu, so the saved row is a new record and the table afterwards
	 * contains it.
	 */
	private static void anlegen(bankverbindung b, String bank, String iban) {
		druecke(b, "B_neu");
		setze(b, "E_bank", bank);
		setze(b, "E_blz", "37050198");
		setze(b, "E_kontonummer", "1234567");
		setze(b, "E_iban", iban);
		setze(b, "E_bic", "COLSDE33");
		druecke(b, "B_speichern");
	}

	private static List<String> suche(bankverbindung b, String knopf, String text) {
		waehle(b, knopf, true);
		setze(b, "E_search", text);
		druecke(b, "B_suchen");
		// Column 0 holds the bank name, which the search tests look for.
		return spalte(feld(b, "TB_bank"), 0);
	}

	@Test
	public void anlegenAendernLoeschen() {
		bankverbindung b = dialog(bankverbindung.class);
		anlegen(b, "Kreissparkasse Aenderstadt", "DE00");
		waehleZeile(feld(b, "TB_bank"), 0, "Kreissparkasse Aenderstadt");
		setze(b, "E_iban", "DE89370400440532013000");
		druecke(b, "B_speichern");
		// Saving a selected row updates it, so the count stays at 1 and the IBAN is the new one.
		assertEquals("1 DE89370400440532013000",
				wert("SELECT CONCAT(COUNT(*), ' ', MAX(iban)) FROM bank WHERE bank='Kreissparkasse Aenderstadt'"));
		waehleZeile(feld(b, "TB_bank"), 0, "Kreissparkasse Aenderstadt");
		klick(b, "B_löschen");
		assertEquals("Wollen Sie diesen Datensatz wirklich Löschen ", antworte(null, JOptionPane.OK_OPTION));
		assertNull(wert("SELECT banknr FROM bank WHERE bank='Kreissparkasse Aenderstadt'"));
	}

	@Test
	public void sucheEnthaeltUndUnscharf() {
		bankverbindung b = dialog(bankverbindung.class);
		anlegen(b, "Sparkasse Suchhausen", "DE01");
		anlegen(b, "Volksbank Nord", "DE02");
		// The substring search ignores case and matches across the word boundary in "Sparkasse
		// Suchhausen".
		List<String> treffer = suche(b, "RB_like", "kasse such");
		assertTrue(treffer.contains("Sparkasse Suchhausen"));
		assertFalse(treffer.contains("Volksbank Nord"));
		// The sound-alike search still finds the misspelled "Volksbanck Nord".
		treffer = suche(b, "RB_soundex", "Volksbanck Nord");
		assertTrue(treffer.contains("Volksbank Nord"));
		assertFalse(treffer.contains("Sparkasse Suchhausen"));
	}

	@Test
	public void listeDrucken() throws Exception {
		bankverbindung b = dialog(bankverbindung.class);
		anlegen(b, "Raiffeisenbank Druckdorf", "DE03");
		klick(b, "printList");
		javax.swing.table.TableModel daten = vorschau().getData();
		boolean drin = false;
		for (int r = 0; r < daten.getRowCount(); r++)
			drin |= "Raiffeisenbank Druckdorf".equals(daten.getValueAt(r, 0));
		assertTrue(drin);
	}

	@Test
	public void ohneLoeschrechtKeinLoeschknopf() {
		sql("INSERT INTO usr_accounts (name, passwort) VALUES ('P22 Kassierer', 'p22')");
		String id = wert("SELECT id FROM usr_accounts WHERE name='P22 Kassierer'");
		// The flags 1,1,0 on both modules allow saving but not deleting, which the loop below
		// checks on three dialogs as "true false".
		sql("INSERT INTO usr_rechte VALUES (" + id + ", 'Daten', 1, 1, 0), (" + id + ", 'Verwaltung', 1, 1, 0)");
		try {
			klick(mainFrame.instance, "B_logout");
			loginDLG l = KitaTest.warte(loginDLG.class);
			setze(l, "E_name", "P22 Kassierer");
			setze(l, "E_passwort", "p22");
			druecke(l, "B_ok");
			for (Object d : new Object[] { dialog(bankverbindung.class), dialog(stammdaten.class), dialog(quittung.class) })
				assertEquals(d.getClass().getSimpleName(), "true false",
						edt(() -> ((AbstractButton) feld(d, "B_speichern")).isEnabled() + " " + ((AbstractButton) feld(d, "B_löschen")).isEnabled()));
		} finally {
			sql("DELETE FROM usr_rechte WHERE userid=" + id);
			sql("DELETE FROM usr_accounts WHERE id=" + id);
			klick(mainFrame.instance, "B_logout");
			// No accounts remain after the deletions, so logout shows the no-users message, which
			// must be answered.
			antworte(null, JOptionPane.OK_OPTION);
		}
	}

	@Test
	public void zweimalSpeichernOhneAuswahl() {
		bankverbindung b = dialog(bankverbindung.class);
		anlegen(b, "Postbank Zweimal", "DE04");
		setze(b, "E_iban", "DE05");
		// Saving again right after creating the record, without selecting a row, must update that
		// record instead of inserting a second one.
		druecke(b, "B_speichern");
		assertEquals("1 DE05", wert("SELECT CONCAT(COUNT(*), ' ', MAX(iban)) FROM bank WHERE bank='Postbank Zweimal'"));
	}
}

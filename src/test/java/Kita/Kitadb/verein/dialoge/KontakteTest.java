/*
 * Tests the contacts dialog together with the contribution-class dialog. A member created with a
 * new class must appear in that year's paid list under its changed name, with member flag and
 * payment type stored. Unsaved input in the contact form must survive a save in the other dialog,
 * and the suggested contract number must follow the largest existing one.
 */
package Kita.Kitadb.verein.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import Kita.Kitadb.KitaTest;

import java.util.List;

import javax.swing.JComboBox;

import org.junit.Test;

public class KontakteTest {

	/** Mitglied mit Beitragsklasse anlegen und ändern; es steht dann in Beiträges Liste des Jahres. */
	@Test
	public void mitgliedAnlegenUndAendernErscheintInBeitraegen() {
		beitraege b = dialog(beitraege.class);
		fuelle(b, "B_neu");
		fuelle(b, "e_bezeichnung", "P12 Klasse", "e_betrag", "3", "B_speichern");

		kontakte k = dialog(kontakte.class);
		waehle(k, "CB_typ", "Mitglied");
		druecke(k, "B_neu");
		// The entry date 1.2.2040 places the member in year 2040; "kein Datum" is no date, and
		// after reloading the birthday field is empty.
		fuelle(k, "E_name", "P12Mitglied", "E_vorname", "Max", "E_eintrittsdatum", "1.2.2040", "E_geburtstag", "kein Datum");
		waehle(k, "CB_beitragsklasse", "P12 Klasse");
		waehle(k, "CB_zahlungsart", "DTAUS");
		druecke(k, "B_speichern");
		waehleZeile(feld(k, "TB_kontakte"), 1, "P12Mitglied");
		assertEquals("1.2.2040", text(k, "E_eintrittsdatum"));
		assertEquals("", text(k, "E_geburtstag"));
		fuelle(k, "E_name", "P12Geaendert", "B_speichern");

		// Entering year 2040 and pressing jButton1 shows the paid list for that year.
		fuelle(b, "e_jahr", "2040", "jButton1");
		List<String> namen = spalte(feld(b, "TB_bezahlt"), 1);
		assertTrue(namen.toString(), namen.contains("P12Geaendert"));
		// The old name must be absent, so the list reflects the rename.
		assertFalse(namen.toString(), namen.contains("P12Mitglied"));
		// Member flag and payment type id are read back together as one string.
		assertEquals("1 4", wert("SELECT CONCAT(mitglied, ' ', idzahlungsart) FROM v_kontakte WHERE name='P12Geaendert'"));
	}

	/** Ein Speichern in einem anderen Dialog lässt die Eingaben und die gewählten Einträge des Formulars stehen. */
	@Test
	public void eingabenBleibenNachAktualisierung() {
		sql("INSERT INTO anrede (bezeichnung) VALUES ('P18 Herr')");
		kontakte k = dialog(kontakte.class);
		// updateAll reloads the dialogs so the salutation inserted by SQL is in the combo.
		edt(KitaTest.app()::updateAll);
		waehle(k, "CB_typ", "Mitglied");
		druecke(k, "B_neu");
		fuelle(k, "E_vorname", "Tim", "E_name", "P18Vogel", "E_ort", "Wehrdorf");
		waehle(k, "CB_anrede", "P18 Herr");

		beitraege b = dialog(beitraege.class);
		druecke(b, "B_neu");
		// A class is saved in the other dialog while the contact form still holds unsaved input.
		fuelle(b, "e_bezeichnung", "P18 Jugend", "e_betrag", "2", "B_speichern");

		assertEquals("P18Vogel", text(k, "E_name"));
		// After that save the contact form must still show its name and chosen salutation.
		assertEquals("P18 Herr", edt(() -> ((JComboBox) feld(k, "CB_anrede")).getSelectedItem()));
		// The class saved meanwhile can be chosen, so the class combo has been reloaded without
		// clearing the form.
		waehle(k, "CB_beitragsklasse", "P18 Jugend");
		druecke(k, "B_speichern");
		assertEquals("Tim Wehrdorf P18 Herr P18 Jugend", wert("SELECT CONCAT_WS(' ', k.vorname, k.ort, a.bezeichnung, b.bezeichnung)"
				+ " FROM v_kontakte k JOIN anrede a ON a.id=k.idanrede JOIN v_beitragsklassen b ON b.id=k.beitragsklasse WHERE k.name='P18Vogel'"));
	}

	/** Die vorgeschlagene Vertragsnummer folgt auf die größte, auch wenn sie eine Stelle mehr hat. */
	@Test
	public void naechsteVertragsnummer() {
		// As strings "99999" would rank above "100000"; expecting 100001 shows the numbers are
		// compared by value.
		sql("INSERT INTO v_kontakte (mitglied, name, vertragsnr) VALUES (1, 'P26Neun', '99999'), (1, 'P26Zehn', '100000')");
		kontakte k = dialog(kontakte.class);
		waehle(k, "CB_typ", "Mitglied");
		druecke(k, "B_neu");
		assertEquals("100001", text(k, "E_vertragsnr"));
	}
}

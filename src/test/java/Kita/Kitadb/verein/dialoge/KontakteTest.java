package Kita.Kitadb.verein.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import java.util.List;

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
		fuelle(k, "E_name", "P12Mitglied", "E_vorname", "Max", "E_eintrittsdatum", "1.2.2040", "E_geburtstag", "kein Datum");
		waehle(k, "CB_beitragsklasse", "P12 Klasse");
		waehle(k, "CB_zahlungsart", "DTAUS");
		druecke(k, "B_speichern");
		waehleZeile(feld(k, "TB_kontakte"), 1, "P12Mitglied");
		assertEquals("1.2.2040", text(k, "E_eintrittsdatum"));
		assertEquals("", text(k, "E_geburtstag"));
		fuelle(k, "E_name", "P12Geaendert", "B_speichern");

		fuelle(b, "e_jahr", "2040", "jButton1");
		List<String> namen = spalte(feld(b, "TB_bezahlt"), 1);
		assertTrue(namen.toString(), namen.contains("P12Geaendert"));
		assertFalse(namen.toString(), namen.contains("P12Mitglied"));
		assertEquals("1 4", wert("SELECT CONCAT(mitglied, ' ', idzahlungsart) FROM v_kontakte WHERE name='P12Geaendert'"));
	}
}

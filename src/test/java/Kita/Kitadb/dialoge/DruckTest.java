/*
 * Opens the druck menu with "Drucken" in the personal dialog and checks three of its mail buttons.
 * For each button the generated PDF text must start with the report title on its own line and
 * contain data of the selected person.
 */
package Kita.Kitadb.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import Kita.Kitadb.KitaTest;
import Kita.Kitadb.verein.dialoge.personal;

import org.junit.Test;

/** Die Mail-Knöpfe des Druckmenüs, geöffnet mit "Drucken" im Personal. */
public class DruckTest {

	@Test
	public void listeUndPersonaldatenPerMail() {
		sql("INSERT INTO personal (personalnummer, name, vorname, beruf) VALUES ('P14', 'Druck-P14', 'Dora', 'Schlosser-P14')");
		// updateAll loads the row inserted by SQL into the personal dialog before it is opened.
		edt(KitaTest.app()::updateAll);
		personal p = dialog(personal.class);
		waehleZeile(feld(p, "TB_personal"), 1, "Druck-P14");
		// Each entry holds the button name, the expected first line of the PDF text and a text the
		// PDF must contain.
		String[][] knoepfe = { { "jButton41", "Personaldaten Liste", "Druck-P14" }, { "jButton39", "Personaldaten 2", "Schlosser-P14" },
				{ "jButton40", "Personaldaten 1", "Druck-P14 Dora" } };
		for (String[] k : knoepfe) {
			klick(p, "b_drucken");
			// The menu is opened again for every button; KitaTest.warte yields the druck window,
			// and perMail presses the button there and returns the PDF text.
			String pdf = perMail(KitaTest.warte(druck.class), k[0]);
			assertTrue(pdf, pdf.startsWith(k[1] + "\n") && pdf.contains(k[2]));
		}
	}
}

/*
 * Tests the exercise dialog: recording an exercise with a group, people and vehicles, then
 * editing, searching, printing, mailing and deleting it. A second test picks staff and vehicles by
 * double-click in a selection window and checks that the exercise dialog comes back to the front.
 * Rows inserted by SQL are made visible with updateAll before the dialog uses them. Two saves on a
 * new exercise must leave one row.
 */
package Kita.Kitadb.verein.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import Kita.Kitadb.KitaTest;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jfree.report.JFreeReport;
import org.junit.Test;

public class ÜbungTest {

	@Test
	public void übungAufzeichnen() throws Exception {
		sql("INSERT INTO personal (name, vorname) VALUES ('Übend-P5', 'Ida')");
		sql("INSERT INTO fahrzeuge (bezeichnung, bestand) VALUES ('TLF-P5', '2024-01-01')");
		sql("INSERT INTO funktionp (bezeichnung) VALUES ('Melder-P5')");
		// The group's person and vehicle values begin with a space, and that space reappears in
		// E_person and in the stored text.
		sql("INSERT INTO gruppen (gruppenbezeichnung, person, fahrzeug) VALUES ('Zug-P5', ' Zugführer-P5', ' ELW-P5')");
		übung u = dialog(übung.class);
		edt(KitaTest.app()::updateAll);
		druecke(u, "B_neu");
		setze(u, "E_übungsort", "Wache-P5");
		setze(u, "E_zweck", "Leiterübung");
		// kalender picks a date through the calendar button and returns it; the same text must
		// land in E_datum.
		String datum = kalender(u, "B_openvoncal2");
		assertEquals(datum, text(u, "E_datum"));
		waehle(u, "CB_gruppe", "Zug-P5");
		// jButton4 takes over the chosen group's person and vehicle entries.
		druecke(u, "jButton4");
		assertEquals(" Zugführer-P5", text(u, "E_person"));
		waehle(u, "CB_person", "Übend-P5, Ida");
		waehle(u, "CB_funktion", "Melder-P5");
		// jButton1 adds the chosen person with its function, jButton3 the chosen vehicle; each
		// appears on a new line after the group's entry.
		druecke(u, "jButton1");
		waehle(u, "CB_fahrzeug", "TLF-P5");
		druecke(u, "jButton3");
		druecke(u, "B_speichern");
		// The person text puts four spaces before "Funktion:"; datum, person and fahrzeug are
		// joined with "|".
		assertEquals(datum + "| Zugführer-P5\n Übend-P5, Ida    Funktion: Melder-P5| ELW-P5\n TLF-P5",
				wert("SELECT CONCAT_WS('|', datum, person, fahrzeug) FROM übung WHERE übungsort='Wache-P5'"));

		// Column 0 of TB_übung holds the place, so rows are selected by it.
		waehleZeile(feld(u, "TB_übung"), 0, "Wache-P5");
		setze(u, "E_von", "18:00");
		druecke(u, "B_speichern");
		assertEquals("18:00", wert("SELECT von FROM übung WHERE übungsort='Wache-P5'"));

		// The zweck radio button makes the search look in the purpose; postActionEvent triggers it
		// as Enter would.
		waehle(u, "RB_zweck", true);
		setze(u, "E_suchen", "Leiterübung");
		edt(((JTextField) feld(u, "E_suchen"))::postActionEvent);
		// Exactly one exercise must match the search.
		assertEquals(1, spalte(feld(u, "TB_übung"), 0).size());
		druecke(u, "jButton2");

		druecke(u, "b_drucken");
		JFreeReport r = vorschau();
		assertEquals("Wache-P5", r.getProperty("ort"));
		assertEquals("18:00", r.getProperty("von"));

		druecke(u, "jButton5");
		// jButton5 must bring the groups dialog to the front.
		assertTrue(vorn() instanceof gruppen);

		waehleZeile(feld(u, "TB_übung"), 0, "Wache-P5");
		klick(u, "B_löschen");
		antworte(null, JOptionPane.OK_OPTION);
		assertEquals("0", wert("SELECT COUNT(*) FROM übung WHERE übungsort='Wache-P5'"));
	}

	/** Die Antwort der Auswahl erreicht Übungen: sie holt es vor ein Fenster, das während der Auswahl davor lag. */
	@Test
	public void personalUndFahrzeugPerDoppelklick() {
		sql("INSERT INTO personal (name, vorname) VALUES ('Wahl-P14', 'Eva')");
		sql("INSERT INTO fahrzeuge (bezeichnung, bestand) VALUES ('RW-P14', '2024-01-01')");
		übung u = dialog(übung.class);
		edt(KitaTest.app()::updateAll);
		for (String[] w : new String[][] { { "jButton7", "TB_personal", "1", "Wahl-P14" }, { "jButton6", "TB_fahrzeuge", "0", "RW-P14" } }) {
			druecke(u, w[0]);
			JTable t = feld(vorn(), w[1]);
			// Opening the groups dialog puts another window in front of the exercise dialog before
			// the selection is made.
			dialog(gruppen.class);
			// waehleZeile returns the row index, which is then double-clicked in column 0.
			klickeZelle(t, waehleZeile(t, Integer.parseInt(w[2]), w[3]), 0, 2);
			// The selection's answer must bring the exercise dialog back in front of the groups
			// dialog.
			assertSame(u, vorn());
		}
	}

	@Test
	public void übungPerMail() {
		übung u = dialog(übung.class);
		druecke(u, "B_neu");
		setze(u, "E_übungsort", "P14 Mailort");
		// The mail text starts with the heading line "Übungsdaten" and contains the place typed
		// but not yet saved.
		String pdf = perMail(u, "b_email");
		assertTrue(pdf, pdf.startsWith("Übungsdaten\n") && pdf.contains("P14 Mailort"));
	}

	@Test
	public void neuZweimalSpeichern() {
		übung u = dialog(übung.class);
		druecke(u, "B_neu");
		fuelle(u, "E_übungsort", "P26 Platz", "E_zweck", "Knoten", "B_speichern");
		fuelle(u, "E_zweck", "Knoten und Stiche", "B_speichern");
		// GROUP_CONCAT must yield only the second purpose, so the second save updated the new row.
		assertEquals("Knoten und Stiche", wert("SELECT GROUP_CONCAT(zweck) FROM übung WHERE übungsort='P26 Platz'"));
	}
}

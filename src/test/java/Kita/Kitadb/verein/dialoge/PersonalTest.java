/*
 * Tests the staff dialog: creating, editing and deleting records, filling its sub-tables, and the
 * three reports reached through its print menu. druckmenü clicks the print button, waits for the
 * print-selection dialog, presses one of its buttons and returns the resulting report preview.
 * unterzeile fills a sub-table's input fields in order and adds the row with its "+" button, all
 * on the event thread. The reports are checked through their data row count and the text
 * properties built from the record.
 */
package Kita.Kitadb.verein.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import Kita.Kitadb.KitaTest;
import Kita.Kitadb.dialoge.druck;

import java.awt.Container;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jfree.report.JFreeReport;
import org.junit.Test;

public class PersonalTest {

	/** Öffnet das Druckmenü der Personalliste und klickt darin knopf; liefert die Vorschau. */
	private static JFreeReport druckmenü(personal p, String knopf) throws InterruptedException {
		klick(p, "b_drucken");
		// The print menu is a separate dialog; KitaTest.warte waits for it before its button is
		// pressed.
		druecke(KitaTest.warte(druck.class), knopf);
		return vorschau();
	}

	/** Trägt in einer Untertabelle (Funktionen, Dienstgrade) eine Zeile ein und klickt "+". */
	private static void unterzeile(personal p, String tabelle, String... werte) {
		Container u = feld(p, tabelle);
		edt(() -> {
			// Inputs are filled by position, so the values must follow the column order of that
			// sub-table.
			JTextField[] e = feld(u, "eingabe");
			for (int i = 0; i < werte.length; i++)
				e[i].setText(werte[i]);
			// The first button labelled "+" inside the sub-table adds the row.
			knoepfe(u, "+").get(0).doClick();
		});
	}

	@Test
	public void anlegenÄndernLöschenUndDruckmenü() throws Exception {
		personal p = dialog(personal.class);
		druecke(p, "B_neu");
		setze(p, "E_personalnr", "P5-1");
		setze(p, "E_name", "Brandt-P5");
		setze(p, "E_vorname", "Anna");
		setze(p, "E_geburtsdatum", "5.3.1980");
		setze(p, "E_plz1", "12345");
		setze(p, "E_ort1", "Werkstadt");
		druecke(p, "B_speichern");
		druecke(p, "B_neu");
		setze(p, "E_name", "Löscher-P5");
		setze(p, "E_vorname", "Bert");
		druecke(p, "B_speichern");
		// Both records must be saved, the second with only name and first name.
		assertEquals("2", wert("SELECT COUNT(*) FROM personal WHERE name IN ('Brandt-P5','Löscher-P5')"));

		waehleZeile(feld(p, "TB_personal"), 1, "Brandt-P5");
		// The form shows the birth date as entered, while the database holds it as 1980-03-05.
		assertEquals("5.3.1980", text(p, "E_geburtsdatum"));
		setze(p, "E_strasse", "Wachweg 1");
		druecke(p, "B_speichern");
		assertEquals("Wachweg 1 1980-03-05", wert("SELECT CONCAT_WS(' ',strasse,geburtsdatum) FROM personal WHERE name='Brandt-P5'"));

		// With no row selected, delete must only warn.
		edt(() -> ((JTable) feld(p, "TB_personal")).clearSelection());
		klick(p, "B_löschen");
		assertEquals("Sie haben keinen Datensatz ausgewählt.", antworte(null, JOptionPane.OK_OPTION));
		waehleZeile(feld(p, "TB_personal"), 1, "Löscher-P5");
		klick(p, "B_löschen");
		antworte(null, JOptionPane.OK_OPTION);
		assertEquals("0", wert("SELECT COUNT(*) FROM personal WHERE name='Löscher-P5'"));

		waehleZeile(feld(p, "TB_personal"), 1, "Brandt-P5");
		unterzeile(p, "funktionen", "Gruppenführer", "2001", "Wache 1");
		unterzeile(p, "dienstgrade", "Oberlöschmeister", "2005");
		JFreeReport liste = druckmenü(p, "jButton5");
		// The list report has one data row per row in the staff table.
		assertEquals(spalte(feld(p, "TB_personal"), 0).size(), liste.getData().getRowCount());
		JFreeReport akte = druckmenü(p, "b_druck1");
		// Each sub-table row becomes text joined by spaces; for functions the year comes first, so
		// "Gruppenführer", "2001", "Wache 1" gives "2001 Gruppenführer Wache 1".
		assertEquals("2001 Gruppenführer Wache 1", akte.getProperty("Funktionen"));
		assertEquals("Oberlöschmeister 2005", akte.getProperty("Dienstgrade"));
		// The address starts with the street, a line holding a space and the birth date as
		// dd.MM.yyyy; (?s) lets .* match the remaining lines.
		assertTrue((String) akte.getProperty("Anschrift"), ((String) akte.getProperty("Anschrift")).matches("Wachweg 1\n \n05.03.1980\n(?s).*"));
		JFreeReport blatt2 = druckmenü(p, "b_druck2");
		// Sheet 2 joins name with first name and postcode with town.
		assertEquals("Brandt-P5 Anna", blatt2.getProperty("name"));
		assertEquals("12345 Werkstadt", blatt2.getProperty("plz"));
	}

	@Test
	public void okOhneSenderSchliesst() {
		personal p = dialog(personal.class);
		// With no sender set, OK must simply hide the dialog.
		edt(() -> p.setSender(null));
		druecke(p, "B_ok");
		assertFalse(p.isVisible());
	}

	@Test
	public void lehrgangUndEhrungInDerAkte() throws Exception {
		sql("INSERT INTO personal (name, vorname) VALUES ('Akte-P13', 'Ida')");
		personal p = dialog(personal.class);
		// updateAll loads the record inserted by SQL into the staff table.
		edt(() -> KitaTest.app().updateAll());
		waehleZeile(feld(p, "TB_personal"), 1, "Akte-P13");
		unterzeile(p, "lehrgänge", "Maschinist", "Celle", "2019", "2020", "gut");
		unterzeile(p, "ehrungen", "25", "Silber", "2021", "-");
		JFreeReport akte = druckmenü(p, "b_druck1");
		assertEquals("Maschinist Celle 2019 2020 gut", akte.getProperty("Lehrgänge"));
		assertEquals("25 Silber 2021 -", akte.getProperty("Ehrungen"));
		// Deleting the staff record must also remove its course rows, checked in the lehrgang
		// table.
		klick(p, "B_löschen");
		antworte(null, JOptionPane.OK_OPTION);
		assertEquals("0", wert("SELECT COUNT(*) FROM lehrgang WHERE bezeichnung='Maschinist' AND ort2='Celle'"));
	}
}

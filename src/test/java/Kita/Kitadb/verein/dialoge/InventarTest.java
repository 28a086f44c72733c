/*
 * Drives the inventory dialog through its buttons and fields, then checks the results against
 * database rows and against the main table. mitWerten opens the dialog and, while the site
 * "Gerätehaus" is not yet in the database, creates a group, a site and an acquisition type through
 * the dialog's add buttons, so later tests in the same database reuse them. gegenstand fills in
 * and saves one item with those three values. liste reads column 1 of TB_main, which holds the
 * item names the list shows.
 */
package Kita.Kitadb.verein.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class InventarTest {

	/** Legt die Auswahlwerte über die "+"-Knöpfe an und wählt sie aus. */
	private static inventar mitWerten() {
		inventar inv = dialog(inventar.class);
		// Only the site is looked up because the three values are always created together in this
		// block.
		if (wert("SELECT id FROM i_c_standort WHERE bezeichnung='Gerätehaus'") == null) {
			klick(inv, "b_comboInventargruppe_add");
			// Each add button opens an input prompt; antworte types the value and confirms with
			// OK, and the returned prompt text is compared.
			assertEquals("Geben Sie eine neue Inventargruppe ein!", antworte("Atemschutz", JOptionPane.OK_OPTION));
			klick(inv, "b_comboStandort_add");
			assertEquals("Geben Sie einen neuen Standort ein!", antworte("Gerätehaus", JOptionPane.OK_OPTION));
			klick(inv, "b_comboAnschaffung_add");
			assertEquals("Geben Sie eine neue Anschaffungsart ein!", antworte("Spende", JOptionPane.OK_OPTION));
		}
		return inv;
	}

	private static void gegenstand(inventar inv, String bezeichnung) {
		druecke(inv, "B_neu");
		waehle(inv, "CB_inventargruppe", "Atemschutz");
		waehle(inv, "CB_standort", "Gerätehaus");
		waehle(inv, "CB_anschaffungsart", "Spende");
		setze(inv, "E_bezeichnung", bezeichnung);
		setze(inv, "E_hersteller", "Dräger");
		// The price uses a decimal comma and the date day.month.year; the first test shows these
		// stored as 1234.50 and 2020-04-03.
		setze(inv, "E_anschaffungspreis", "1234,50");
		setze(inv, "E_anschaffungsdatum", "3.4.2020");
		druecke(inv, "B_speichern");
	}

	private static List<String> liste(inventar inv) {
		return spalte(feld(inv, "TB_main"), 1);
	}

	@Test
	public void werteZweiGegenstaendeAendernLoeschen() {
		inventar inv = mitWerten();
		gegenstand(inv, "Atemschutzgerät PA 1");
		gegenstand(inv, "Atemschutzgerät PA 2");
		// CONCAT_WS joins price, date and the site's name with single spaces, so one assertion
		// covers both conversions and the site reference.
		assertEquals("1234.50 2020-04-03 Gerätehaus", wert("SELECT CONCAT_WS(' ', i.anschaffungspreis, i.anschaffungsdatum, s.bezeichnung) "
				+ "FROM i_inventar i, i_c_standort s WHERE s.id=i.standort AND i.bezeichnung='Atemschutzgerät PA 1'"));
		// Selecting the row by its name in column 1 loads the item into the form, so the next save
		// changes this row.
		waehleZeile(feld(inv, "TB_main"), 1, "Atemschutzgerät PA 1");
		setze(inv, "E_bezeichnung", "Atemschutzgerät PA 1 geprüft");
		druecke(inv, "B_speichern");
		assertEquals("Dräger", wert("SELECT hersteller FROM i_inventar WHERE bezeichnung='Atemschutzgerät PA 1 geprüft'"));
		// The old name must be gone, proving the save updated the row instead of adding a second
		// one.
		assertNull(wert("SELECT id FROM i_inventar WHERE bezeichnung='Atemschutzgerät PA 1'"));
		waehleZeile(feld(inv, "TB_main"), 1, "Atemschutzgerät PA 2");
		klick(inv, "B_löschen");
		// Deletion asks for confirmation; only the YES answer removes the row.
		antworte(null, JOptionPane.YES_OPTION);
		assertNull(wert("SELECT id FROM i_inventar WHERE bezeichnung='Atemschutzgerät PA 2'"));
		assertTrue(liste(inv).contains("Atemschutzgerät PA 1 geprüft"));
		assertFalse(liste(inv).contains("Atemschutzgerät PA 2"));
	}

	@Test
	public void suche() {
		inventar inv = mitWerten();
		gegenstand(inv, "Hohlstrahlrohr Suchtest");
		gegenstand(inv, "Schlauch C Suchtest");
		// A key-release event is dispatched after setText, on the event thread, so the field's key
		// listeners run as if the text were typed; upper-case "STRAHL" must still find
		// "Hohlstrahlrohr".
		edt(() -> {
			JTextField e = feld(inv, "e_suchen");
			e.setText("STRAHL");
			e.dispatchEvent(new java.awt.event.KeyEvent(e, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0,
					java.awt.event.KeyEvent.VK_L, 'L'));
		});
		assertTrue(liste(inv).contains("Hohlstrahlrohr Suchtest"));
		assertFalse(liste(inv).contains("Schlauch C Suchtest"));
	}

	@Test
	public void inventurdatumFuerAlle() {
		inventar inv = mitWerten();
		gegenstand(inv, "Kübelspritze Inventur");
		// An unparsable date must be rejected with a message before any confirmation is asked.
		setze(inv, "E_inventurdatumAlle", "abc");
		klick(inv, "setInventurdatum");
		assertEquals("Kein gültiges Datum eingegeben.", antworte(null, JOptionPane.OK_OPTION));
		// The two-digit year 25 becomes 2025: the confirmation shows 1.2.2025 and the database
		// holds 2025-02-01.
		setze(inv, "E_inventurdatumAlle", "1.2.25");
		klick(inv, "setInventurdatum");
		assertEquals("1.2.2025 wirklich als neues Inventurdatum für ALLE Inventargegenstände festlegen?",
				antworte(null, JOptionPane.YES_OPTION));
		// A count of 0 over rows with a NULL or different date shows every item got the date, not
		// just the new one.
		assertEquals("0", wert("SELECT COUNT(*) FROM i_inventar WHERE inventurdatum IS NULL OR inventurdatum<>'2025-02-01'"));
		JTable t = feld(inv, "TB_main");
		// Column 5 of the first table row shows the inventory date as dd.MM.yy.
		assertEquals("01.02.25", edt(() -> t.getValueAt(0, 5)));
	}

	@Test
	public void ohneStandortNichtGespeichert() {
		inventar inv = mitWerten();
		druecke(inv, "B_neu");
		setze(inv, "E_bezeichnung", "Ohne Standort");
		// Index -1 leaves the site combo with no selection while every other field is valid.
		edt(() -> ((JComboBox<?>) feld(inv, "CB_standort")).setSelectedIndex(-1));
		klick(inv, "B_speichern");
		assertEquals("Nicht alle Auswahlfelder enthalten einen gültigen Eintrag!", antworte(null, JOptionPane.OK_OPTION));
		assertNull(wert("SELECT id FROM i_inventar WHERE bezeichnung='Ohne Standort'"));
	}

	@Test
	public void listeDruckenUndPerMail() throws Exception {
		inventar inv = mitWerten();
		gegenstand(inv, "Tragkraftspritze TS 8 Liste");
		klick(inv, "b_drucken");
		javax.swing.table.TableModel daten = vorschau().getData();
		boolean drin = false;
		// Scans column 1 of every preview row; |= keeps the flag true once the name is found.
		for (int r = 0; r < daten.getRowCount(); r++)
			drin |= "Tragkraftspritze TS 8 Liste".equals(daten.getValueAt(r, 1));
		assertTrue(drin);
		// The text returned by perMail for the mail button must also contain the item.
		assertTrue(perMail(inv, "b_email").contains("Tragkraftspritze TS 8 Liste"));
	}

	@Test
	public void standortEntfernen() {
		inventar inv = mitWerten();
		klick(inv, "b_comboStandort_add");
		// The site is created through the add prompt so that it is present in the combo for the
		// delete button.
		antworte("P14-Ort", JOptionPane.OK_OPTION);
		waehle(inv, "CB_standort", "P14-Ort");
		klick(inv, "b_comboStandort_del");
		assertEquals("Eintrag 'P14-Ort' wirklich löschen?", antworte(null, JOptionPane.YES_OPTION));
		assertNull(wert("SELECT id FROM i_c_standort WHERE bezeichnung='P14-Ort'"));
		// getIndexOf returns -1 when the combo's model no longer holds the entry, so the combo was
		// updated after deletion.
		assertEquals(-1, (int) edt(() -> ((javax.swing.DefaultComboBoxModel<?>) ((JComboBox<?>) feld(inv, "CB_standort")).getModel()).getIndexOf("P14-Ort")));
	}

	@Test
	public void auswahlZeigtEigeneAuswahlwerte() {
		// The arrays run in parallel: index i pairs a lookup table with its combo, and each row of
		// werte holds an item name followed by one value for each of the three tables.
		String[] tabelle = { "i_c_inventargruppe", "i_c_standort", "i_c_anschaffungsart" };
		String[] combo = { "CB_inventargruppe", "CB_standort", "CB_anschaffungsart" };
		String[][] werte = { { "P13 Schlauch", "P13-Schläuche", "P13-Süd", "P13-Spende" }, { "P13 Atem", "P13-Atemschutz", "P13-Nord", "P13-Kauf" } };
		for (String[] w : werte) {
			String ids = "";
			for (int i = 0; i < 3; i++) {
				// Each value is inserted straight into its table, and a subselect that resolves
				// its id is appended to the item's column list.
				sql("INSERT INTO " + tabelle[i] + " (bezeichnung) VALUES ('" + w[i + 1] + "')");
				ids += ", (SELECT id FROM " + tabelle[i] + " WHERE bezeichnung='" + w[i + 1] + "')";
			}
			sql("INSERT INTO i_inventar (bezeichnung, inventargruppe, standort, anschaffungsart) VALUES ('" + w[0] + "'" + ids + ")");
		}
		inventar inv = dialog(inventar.class);
		setze(inv, "e_suchen", "");
		// The rows were inserted with SQL, so the search is cleared and updateAll reloads the
		// dialogs before rows are selected.
		edt(() -> Kita.Kitadb.KitaTest.app().updateAll());
		for (String[] w : werte) {
			waehleZeile(feld(inv, "TB_main"), 1, w[0]);
			for (int i = 0; i < 3; i++) {
				String c = combo[i];
				// Every selected item must show its own three values, not those of the row
				// selected before it.
				assertEquals(w[i + 1], edt(() -> ((JComboBox<?>) feld(inv, c)).getSelectedItem()));
			}
		}
	}

	@Test
	public void zweimalAendern() {
		inventar inv = mitWerten();
		gegenstand(inv, "P26 Kübel");
		waehleZeile(feld(inv, "TB_main"), 1, "P26 Kübel");
		// Two saves in a row on the same selected item, each with a new name.
		fuelle(inv, "E_bezeichnung", "P26 Kübel 1", "B_speichern");
		fuelle(inv, "E_bezeichnung", "P26 Kübel 2", "B_speichern");
		// GROUP_CONCAT over every name beginning "P26 Kübel" must give one name only, so the
		// second save also updated the same row.
		assertEquals("P26 Kübel 2", wert("SELECT GROUP_CONCAT(bezeichnung) FROM i_inventar WHERE bezeichnung LIKE 'P26 Kübel%'"));
	}
}

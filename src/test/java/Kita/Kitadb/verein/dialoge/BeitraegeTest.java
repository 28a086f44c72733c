/*
 * Tests the beitraege dialog: fee classes are created, renamed and deleted, and months are marked
 * as paid for a member. klasse saves a quarterly class; klickeMonat clicks a month cell of member
 * P7M and returns columns 7, 8 and 17 of that row as they are after the click.
 */
package Kita.Kitadb.verein.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Test;

public class BeitraegeTest {

	/** Bezeichnung und Betrag, vierteljährlich, Speichern. */
	private static void klasse(beitraege b, String bezeichnung, String betrag) {
		setze(b, "e_bezeichnung", bezeichnung);
		// The amount uses a comma as decimal mark, e.g. "5,5".
		setze(b, "e_betrag", betrag);
		waehle(b, "r_vierteljaehrlich", true);
		druecke(b, "B_speichern");
	}

	/** Linksklick auf die Spalte des Monats in der Zeile des Mitglieds P7M; gibt die Zeile zurück. */
	private static Object[] klickeMonat(JTable tb, int monat) {
		// Month m sits in column m + 4, so March is column 7 and April column 8; the row of P7M is
		// looked up again after the click before the values are read.
		klickeZelle(tb, waehleZeile(tb, 0, "P7M"), monat + 4, 1);
		int z = waehleZeile(tb, 0, "P7M");
		return edt(() -> new Object[] { tb.getValueAt(z, 7), tb.getValueAt(z, 8), tb.getValueAt(z, 17) });
	}

	@Test
	public void beitragsklassenAnlegenAendernLoeschen() {
		beitraege b = dialog(beitraege.class);
		klick(b, "B_neu");
		klasse(b, "P7 Klasse", "5,5");
		JTable tb = feld(b, "TB_main");
		waehleZeile(tb, 0, "P7 Klasse");
		// "5,5" is shown again with two decimals as "5,50".
		assertEquals("5,50", text(b, "e_betrag"));
		klasse(b, "P7 Klasse neu", "6");
		// The rename updated the same row: one class, amount 6.00, and zahlung 2 as stored for the
		// quarterly choice.
		assertEquals("1 6.00 2", wert("SELECT CONCAT(COUNT(*), ' ', MAX(betrag), ' ', MAX(zahlung)) FROM v_beitragsklassen WHERE bezeichnung LIKE 'P7 Klasse%'"));
		waehleZeile(tb, 0, "P7 Klasse neu");
		klick(b, "B_löschen");
		assertEquals("Beitragsklasse wirklich löschen?", antworte(null, JOptionPane.YES_OPTION));
		assertNull(wert("SELECT id FROM v_beitragsklassen WHERE bezeichnung LIKE 'P7 Klasse%'"));
	}

	@Test
	public void monatAnklickenMarkiertIhnBezahlt() {
		beitraege b = dialog(beitraege.class);
		klick(b, "B_neu");
		klasse(b, "P7 Beitrag", "7,25");
		// The member is linked to the new class through the class id found by its name.
		sql("INSERT INTO v_kontakte (mitglied, kontaktnr, name, beitragsklasse) SELECT 1, 'P7M', 'P7Mitglied', id FROM v_beitragsklassen WHERE bezeichnung='P7 Beitrag'");
		setze(b, "e_jahr", "39");
		druecke(b, "jButton1");
		// The two-digit year "39" is expanded to 2039 when jButton1 is pressed.
		assertEquals("2039", text(b, "e_jahr"));
		JTable tb = feld(b, "TB_bezahlt");
		// Column 17 holds the sum of the months: March paid gives 7.25, April added gives 14.50,
		// and clicking March again sets it back to 0.00, leaving 7.25.
		assertArrayEquals(new Object[] { "7.25", "0.00", "7.25" }, klickeMonat(tb, 3));
		assertArrayEquals(new Object[] { "7.25", "7.25", "14.50" }, klickeMonat(tb, 4));
		assertArrayEquals(new Object[] { "0.00", "7.25", "7.25" }, klickeMonat(tb, 3));
		// The stored row for 2039 matches the table: b3 0.00 and b4 7.25.
		assertEquals("0.00 7.25", wert("SELECT CONCAT(bez.b3, ' ', bez.b4) FROM v_beitraege bez, v_kontakte k WHERE k.id=bez.mitgliedsid AND k.kontaktnr='P7M' AND jahr=2039"));

		setze(b, "e_jahr", "abc");
		klick(b, "jButton1");
		// A year that is not a number is refused with a message; a valid year is set again
		// afterwards.
		assertEquals("Geben Sie ein gültiges Jahr ein!", antworte(null, JOptionPane.OK_OPTION));
		setze(b, "e_jahr", "2039");
	}
}

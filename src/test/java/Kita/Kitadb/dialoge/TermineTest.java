/*
 * Exercises the Termine dialog: create, edit, delete, search by column, print preview and mailing
 * a list. Results are read back through termine(), which joins all matching rows, ordered by
 * title, into one comma-separated string.
 */
package Kita.Kitadb.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class TermineTest {

	private static String termine(String like) {
		// DATE_FORMAT '%e.%c.%Y' gives unpadded day and month, so a row for 2031-04-03 with start
		// 18:00 renders as "3.4.2031 P7 Übung 18:00".
		return wert("SELECT GROUP_CONCAT(CONCAT(DATE_FORMAT(Datum,'%e.%c.%Y'),' ',Termin,' ',von) ORDER BY Termin) FROM termine WHERE Termin LIKE '" + like + "'");
	}

	@Test
	public void anlegenAendernLoeschenSuchenDrucken() {
		Termine t = dialog(Termine.class);
		klick(t, "B_neu");
		// The two-digit year "31" must be stored as 2031, as the assertion below shows.
		fuelle(t, "E_datum", "3.4.31", "E_termin", "P7 Übung", "E_bemerkung", "P7 Halle", "E_von", "18:00", "B_speichern");

		// zweiter Termin, Datum aus dem Kalender: zweite Zeile, Spalte Mittwoch
		klick(t, "B_neu");
		// kalender returns the date it picked as text, which goes into the expected string.
		String datum = kalender(t, "B_openvoncal2");
		fuelle(t, "E_termin", "P7 Sitzung", "B_speichern");
		// Ordered by title, "P7 Sitzung" comes first; it has an empty start time, hence the space
		// before the comma.
		assertEquals(datum + " P7 Sitzung ,3.4.2031 P7 Übung 18:00", termine("P7 %"));

		JTable tb = feld(t, "TB_termine");
		// Column 1 of TB_termine holds the title.
		waehleZeile(tb, 1, "P7 Übung");
		assertEquals("P7 Halle", text(t, "E_bemerkung"));
		fuelle(t, "E_datum", "4.4.2031", "E_von", "19:00", "B_speichern");
		assertEquals("4.4.2031 P7 Übung 19:00", termine("P7 Ü%"));
		// The second save runs without re-selecting the row and must update the same record again.
		fuelle(t, "E_von", "20:00", "B_speichern");
		assertEquals("4.4.2031 P7 Übung 20:00", termine("P7 Ü%"));

		edt(tb::clearSelection);
		klick(t, "B_löschen");
		assertEquals("Sie haben keinen Datensatz ausgewählt.", antworte(null, JOptionPane.OK_OPTION));
		waehleZeile(tb, 1, "P7 Sitzung");
		klick(t, "B_löschen");
		antworte(null, JOptionPane.OK_OPTION);
		assertEquals("", termine("P7 S%"));

		JComboBox<?> cb = feld(t, "CB_colname");
		JTextField such = feld(t, "E_search");
		// Selecting "Beschreibung" searches the remark column, where "P7 Hal" matches exactly one
		// row, P7 Übung.
		assertEquals("1 P7 Übung", edt(() -> {
			cb.setSelectedItem("Beschreibung");
			such.setText("P7 Hal");
			such.postActionEvent();
			return tb.getRowCount() + " " + tb.getValueAt(0, 1);
		}));
		// The same text searched in the Termin column finds no row.
		assertEquals(0, (int) edt(() -> {
			cb.setSelectedItem("Termin");
			such.postActionEvent();
			return tb.getRowCount();
		}));

		klick(t, "jButton4");
		// vorschau returns the report shown in the preview; its name identifies the appointment
		// report.
		assertEquals("termin", vorschau().getName());
	}

	@Test
	public void perMailListe() {
		// The row is inserted before the dialog opens, so the dialog loads it on start.
		sql("INSERT INTO termine (Datum, Termin) VALUES ('2031-05-05', 'P14 Mailtermin')");
		Termine t = dialog(Termine.class);
		druecke(t, "jButton2");
		String pdf = perMail(t, "jButton39");
		assertTrue(pdf, pdf.startsWith("Termine\n") && pdf.contains("P14 Mailtermin"));
	}
}

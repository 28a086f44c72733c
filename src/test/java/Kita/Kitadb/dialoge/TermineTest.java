package Kita.Kitadb.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import Kita.Kitadb.KitaTest;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.zubehoer.MailSendModul;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class TermineTest {

	private static String termine(String like) {
		sqlControl db = KitaTest.db();
		db.setQuery("SELECT GROUP_CONCAT(CONCAT(DATE_FORMAT(Datum,'%e.%c.%Y'),' ',Termin,' ',von) ORDER BY Termin) FROM termine WHERE Termin LIKE '" + like + "'");
		db.execSQL();
		db.cursorNext();
		return db.getResult(1);
	}

	/** Setzt die Felder (Name, Text, ...) und drückt Speichern. */
	private static void speichere(Termine t, String... felder) {
		edt(() -> {
			for (int i = 0; i < felder.length; i += 2)
				((JTextComponent) feld(t, felder[i])).setText(felder[i + 1]);
			((JButton) feld(t, "B_speichern")).doClick();
		});
	}

	@Test
	public void anlegenAendernLoeschenSuchenDrucken() {
		Termine t = dialog(Termine.class);
		klick(t, "B_neu");
		speichere(t, "E_datum", "3.4.31", "E_termin", "P7 Übung", "E_bemerkung", "P7 Halle", "E_von", "18:00");

		// zweiter Termin, Datum aus dem Kalender: zweite Zeile, Spalte Mittwoch
		klick(t, "B_neu");
		klick(t, "B_openvoncal2");
		calendarDLG cal = KitaTest.warte(calendarDLG.class);
		JTable monat = feld(cal, "TB_monat");
		edt(() -> {
			Rectangle r = monat.getCellRect(1, 3, true);
			monat.dispatchEvent(new MouseEvent(monat, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, false));
		});
		speichere(t, "E_termin", "P7 Sitzung");
		String datum = edt(() -> ((JTextField) feld(t, "E_datum")).getText());
		assertTrue(datum, datum.matches("\\d+\\.\\d+\\.20\\d\\d"));
		assertEquals(datum + " P7 Sitzung ,3.4.2031 P7 Übung 18:00", termine("P7 %"));

		JTable tb = feld(t, "TB_termine");
		waehleZeile(tb, 1, "P7 Übung");
		assertEquals("P7 Halle", edt(() -> ((JTextComponent) feld(t, "E_bemerkung")).getText()));
		speichere(t, "E_datum", "4.4.2031", "E_von", "19:00");
		assertEquals("4.4.2031 P7 Übung 19:00", termine("P7 Ü%"));

		edt(tb::clearSelection);
		klick(t, "B_löschen");
		assertEquals("Sie haben keinen Datensatz ausgewählt.", antworte(null, JOptionPane.OK_OPTION));
		waehleZeile(tb, 1, "P7 Sitzung");
		klick(t, "B_löschen");
		antworte(null, JOptionPane.OK_OPTION);
		assertEquals("", termine("P7 S%"));

		JComboBox<?> cb = feld(t, "CB_colname");
		JTextField such = feld(t, "E_search");
		assertEquals("1 P7 Übung", edt(() -> {
			cb.setSelectedItem("Beschreibung");
			such.setText("P7 Hal");
			such.postActionEvent();
			return tb.getRowCount() + " " + tb.getValueAt(0, 1);
		}));
		assertEquals(0, (int) edt(() -> {
			cb.setSelectedItem("Termin");
			such.postActionEvent();
			return tb.getRowCount();
		}));

		klick(t, "jButton4");
		assertEquals("termin", vorschau().getName());
	}

	@Test
	public void perMail() {
		Termine t = dialog(Termine.class);
		File pdf = new File(System.getProperty("user.dir"), "tempreport/druck.pdf");
		pdf.delete();
		klick(t, "jButton39");
		MailSendModul m = edt(() -> MailSendModul.findInstance(KitaTest.app()));
		assertTrue(edt(m::isVisible));
		assertEquals("Termine", edt(() -> ((JTextField) feld(m, "E_betreff")).getText()));
		assertEquals(pdf.getAbsolutePath(), new File("" + ((javax.swing.JList<?>) feld(m, "L_anhang")).getModel().getElementAt(0)).getAbsolutePath());
		assertTrue(pdf.length() > 0);
	}
}

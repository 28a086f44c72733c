package Kita.Kitadb.dialoge;

import static Kita.Kitadb.Bedienung.*;
import static org.junit.Assert.*;

import Kita.Kitadb.KitaTest;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.zubehoer.MailSendModul;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jfree.report.modules.gui.base.PreviewFrame;
import org.junit.Test;

public class TermineTest {

	private static String termine(String like) {
		sqlControl db = KitaTest.db();
		db.setQuery("SELECT GROUP_CONCAT(CONCAT(DATE_FORMAT(Datum,'%e.%c.%Y'),' ',Termin,' ',von) ORDER BY Termin) FROM termine WHERE Termin LIKE '" + like + "'");
		db.execSQL();
		db.cursorNext();
		return db.getResult(1);
	}

	@Test
	public void anlegenAendernLoeschenSuchenDrucken() {
		Termine dlg = dialog("Verwaltung", Termine.class);
		klick(dlg, "B_neu");
		setze(dlg, "E_datum", "3.4.31");
		setze(dlg, "E_termin", "P7 Übung");
		setze(dlg, "E_bemerkung", "P7 Halle");
		setze(dlg, "E_von", "18:00");
		klick(dlg, "B_speichern");

		// zweiter Termin, Datum aus dem Kalender: Tag der ersten Woche, Spalte Mittwoch
		klick(dlg, "B_neu");
		klickSpaeter(dlg, "B_openvoncal2");
		calendarDLG cal = KitaTest.warte(calendarDLG.class);
		JTable monat = feld(cal, "TB_monat");
		edt(() -> {
			Rectangle r = monat.getCellRect(1, 3, true);
			monat.dispatchEvent(new MouseEvent(monat, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, false));
		});
		edt(() -> {});
		setze(dlg, "E_termin", "P7 Sitzung");
		klick(dlg, "B_speichern");
		String datum = text(dlg, "E_datum");
		assertTrue(datum, datum.matches("\\d+\\.\\d+\\.20\\d\\d"));
		assertEquals(datum + " P7 Sitzung ,3.4.2031 P7 Übung 18:00", termine("P7 %"));

		JTable tb = feld(dlg, "TB_termine");
		waehleZeile(tb, 1, "P7 Übung");
		assertEquals("P7 Halle", text(dlg, "E_bemerkung"));
		setze(dlg, "E_datum", "4.4.2031");
		setze(dlg, "E_von", "19:00");
		klick(dlg, "B_speichern");
		assertEquals("4.4.2031 P7 Übung 19:00", termine("P7 Ü%"));

		edt(tb::clearSelection);
		assertEquals("Sie haben keinen Datensatz ausgewählt.", klickMitFrage(dlg, "B_löschen", JOptionPane.OK_OPTION));
		waehleZeile(tb, 1, "P7 Sitzung");
		klickMitFrage(dlg, "B_löschen", JOptionPane.OK_OPTION);
		assertEquals("", termine("P7 S%"));

		JComboBox cb = feld(dlg, "CB_colname");
		edt(() -> cb.setSelectedItem("Beschreibung"));
		setze(dlg, "E_search", "P7 Hal");
		edt(() -> ((JTextField) feld(dlg, "E_search")).postActionEvent());
		assertEquals(1, tb.getRowCount());
		assertEquals("P7 Übung", tb.getValueAt(0, 1));
		edt(() -> cb.setSelectedItem("Termin"));
		edt(() -> ((JTextField) feld(dlg, "E_search")).postActionEvent());
		assertEquals(0, tb.getRowCount());

		klick(dlg, "jButton4");
		schliesse(PreviewFrame.class);
	}

	@Test
	public void perMail() {
		Termine dlg = dialog("Verwaltung", Termine.class);
		File pdf = new File(System.getProperty("user.dir"), "tempreport/druck.pdf");
		pdf.delete();
		klick(dlg, "jButton39");
		MailSendModul m = MailSendModul.findInstance(KitaTest.app());
		assertTrue(m.isVisible());
		assertEquals("Termine", ((JTextField) feld(m, "E_betreff")).getText());
		assertEquals(pdf.getPath(), new File("" + ((JList) feld(m, "L_anhang")).getModel().getElementAt(0)).getPath());
		assertTrue(pdf.length() > 0);
	}
}

package Kita.Kitadb.verein.dialoge;

import static Kita.Kitadb.Bedienung.*;
import static org.junit.Assert.*;

import Kita.Kitadb.KitaTest;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import org.junit.Test;

public class BeitraegeTest {

	private static beitraege dlg() {
		return dialog("Verwaltung", beitraege.class);
	}

	private static void klasse(beitraege b, String bezeichnung, String betrag) {
		setze(b, "e_bezeichnung", bezeichnung);
		setze(b, "e_betrag", betrag);
		edt(() -> ((JRadioButton) feld(b, "r_vierteljaehrlich")).setSelected(true));
		klick(b, "B_speichern");
	}

	/** Linksklick auf die Monatsspalte monat der Zeile des Mitglieds. */
	private static void klickeMonat(JTable tb, int zeile, int monat) {
		edt(() -> {
			tb.changeSelection(zeile, monat + 4, false, false);
			Rectangle r = tb.getCellRect(zeile, monat + 4, true);
			tb.dispatchEvent(new MouseEvent(tb, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, r.y + 1, 1, false, MouseEvent.BUTTON1));
		});
	}

	@Test
	public void beitragsklassenAnlegenAendernLoeschen() {
		beitraege b = dlg();
		klick(b, "B_neu");
		klasse(b, "P7 Klasse", "5,5");
		JTable tb = feld(b, "TB_main");
		waehleZeile(tb, 0, "P7 Klasse");
		assertEquals("5,50", text(b, "e_betrag"));
		klasse(b, "P7 Klasse neu", "6");
		assertEquals("1 6.00 2", wert("SELECT CONCAT(COUNT(*), ' ', MAX(betrag), ' ', MAX(zahlung)) FROM v_beitragsklassen WHERE bezeichnung LIKE 'P7 Klasse%'"));
		waehleZeile(tb, 0, "P7 Klasse neu");
		klickMitFrage(b, "B_löschen", JOptionPane.YES_OPTION);
		assertNull(wert("SELECT id FROM v_beitragsklassen WHERE bezeichnung LIKE 'P7 Klasse%'"));
	}

	@Test
	public void monatAnklickenMarktIhnBezahlt() {
		beitraege b = dlg();
		klick(b, "B_neu");
		klasse(b, "P7 Beitrag", "7,25");
		sql("INSERT INTO v_kontakte (mitglied, kontaktnr, name, beitragsklasse) SELECT 1, 'P7M', 'P7Mitglied', id FROM v_beitragsklassen WHERE bezeichnung='P7 Beitrag'");
		setze(b, "e_jahr", "39");
		klick(b, "jButton1");
		assertEquals("2039", text(b, "e_jahr"));
		JTable tb = feld(b, "TB_bezahlt");
		int zeile = -1;
		for (int i = 0; i < tb.getRowCount(); i++)
			if ("P7M".equals(tb.getValueAt(i, 0)))
				zeile = i;
		assertEquals("0.00", tb.getValueAt(zeile, 17));
		klickeMonat(tb, zeile, 3);
		klickeMonat(tb, zeile, 4);
		assertEquals("7.25", tb.getValueAt(zeile, 7));
		assertEquals("14.50", tb.getValueAt(zeile, 17));
		klickeMonat(tb, zeile, 3);
		assertEquals("0.00", tb.getValueAt(zeile, 7));
		assertEquals("7.25", tb.getValueAt(zeile, 17));
		assertEquals("0.00 7.25", wert("SELECT CONCAT(bez.b3, ' ', bez.b4) FROM v_beitraege bez, v_kontakte k WHERE k.id=bez.mitgliedsid AND k.kontaktnr='P7M' AND jahr=2039"));

		setze(b, "e_jahr", "abc");
		assertEquals("Geben Sie ein gültiges Jahr ein!", klickMitFrage(b, "jButton1", JOptionPane.OK_OPTION));
		setze(b, "e_jahr", "2039");
	}
}

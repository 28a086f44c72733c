package Kita.Kitadb.verein.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import Kita.Kitadb.KitaTest;
import Kita.Kitadb.dbacces.sqlControl;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class BeitraegeTest {

	private static String lies(String sql) {
		sqlControl db = KitaTest.db();
		db.setQuery(sql);
		db.execSQL();
		return db.cursorNext() ? db.getResult(1) : null;
	}

	/** Bezeichnung und Betrag, vierteljährlich, Speichern. */
	private static void klasse(beitraege b, String bezeichnung, String betrag) {
		edt(() -> {
			((JTextField) feld(b, "e_bezeichnung")).setText(bezeichnung);
			((JTextField) feld(b, "e_betrag")).setText(betrag);
			((JRadioButton) feld(b, "r_vierteljaehrlich")).setSelected(true);
			((JButton) feld(b, "B_speichern")).doClick();
		});
	}

	/** Linksklick auf die Spalte des Monats in der Zeile des Mitglieds P7M; gibt die Zeile zurück. */
	private static Object[] klickeMonat(JTable tb, int monat) {
		return edt(() -> {
			int z = 0;
			while (!"P7M".equals(tb.getValueAt(z, 0)))
				z++;
			tb.changeSelection(z, monat + 4, false, false);
			Rectangle r = tb.getCellRect(z, monat + 4, true);
			tb.dispatchEvent(new MouseEvent(tb, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, r.y + 1, 1, false, MouseEvent.BUTTON1));
			while (!"P7M".equals(tb.getValueAt(z, 0)))
				z++;
			return new Object[] { tb.getValueAt(z, 7), tb.getValueAt(z, 8), tb.getValueAt(z, 17) };
		});
	}

	@Test
	public void beitragsklassenAnlegenAendernLoeschen() {
		beitraege b = dialog(beitraege.class);
		klick(b, "B_neu");
		klasse(b, "P7 Klasse", "5,5");
		JTable tb = feld(b, "TB_main");
		waehleZeile(tb, 0, "P7 Klasse");
		assertEquals("5,50", edt(() -> ((JTextField) feld(b, "e_betrag")).getText()));
		klasse(b, "P7 Klasse neu", "6");
		assertEquals("1 6.00 2", lies("SELECT CONCAT(COUNT(*), ' ', MAX(betrag), ' ', MAX(zahlung)) FROM v_beitragsklassen WHERE bezeichnung LIKE 'P7 Klasse%'"));
		waehleZeile(tb, 0, "P7 Klasse neu");
		klick(b, "B_löschen");
		assertEquals("Beitragsklasse wirklich löschen?", antworte(null, JOptionPane.YES_OPTION));
		assertNull(lies("SELECT id FROM v_beitragsklassen WHERE bezeichnung LIKE 'P7 Klasse%'"));
	}

	@Test
	public void monatAnklickenMarkiertIhnBezahlt() {
		beitraege b = dialog(beitraege.class);
		klick(b, "B_neu");
		klasse(b, "P7 Beitrag", "7,25");
		sqlControl db = KitaTest.db();
		db.setQuery("INSERT INTO v_kontakte (mitglied, kontaktnr, name, beitragsklasse) SELECT 1, 'P7M', 'P7Mitglied', id FROM v_beitragsklassen WHERE bezeichnung='P7 Beitrag'");
		db.execSQL();
		JTextField jahr = feld(b, "e_jahr");
		edt(() -> {
			jahr.setText("39");
			((JButton) feld(b, "jButton1")).doClick();
		});
		assertEquals("2039", edt(() -> jahr.getText()));
		JTable tb = feld(b, "TB_bezahlt");
		assertArrayEquals(new Object[] { "7.25", "0.00", "7.25" }, klickeMonat(tb, 3));
		assertArrayEquals(new Object[] { "7.25", "7.25", "14.50" }, klickeMonat(tb, 4));
		assertArrayEquals(new Object[] { "0.00", "7.25", "7.25" }, klickeMonat(tb, 3));
		assertEquals("0.00 7.25", lies("SELECT CONCAT(bez.b3, ' ', bez.b4) FROM v_beitraege bez, v_kontakte k WHERE k.id=bez.mitgliedsid AND k.kontaktnr='P7M' AND jahr=2039"));

		edt(() -> jahr.setText("abc"));
		klick(b, "jButton1");
		assertEquals("Geben Sie ein gültiges Jahr ein!", antworte(null, JOptionPane.OK_OPTION));
		edt(() -> jahr.setText("2039"));
	}
}

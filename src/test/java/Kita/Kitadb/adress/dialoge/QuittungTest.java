package Kita.Kitadb.adress.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import Kita.Kitadb.KitaTest;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.konten.dialoge.konten;
import Kita.Kitadb.verein.dialoge.kontakte;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Test;

public class QuittungTest {

	private static String lies(String sql) {
		sqlControl db = KitaTest.db();
		db.setQuery(sql);
		db.execSQL();
		return db.cursorNext() ? db.getResult(1) : null;
	}

	/** Setzt die Felder (Name, Text, ...), ein Knopfname am Ende wird gedrückt. */
	private static void fuelle(Object d, String... felder) {
		edt(() -> {
			for (int i = 0; i < felder.length; i += 2)
				if (i + 1 < felder.length)
					((JTextComponent) feld(d, felder[i])).setText(felder[i + 1]);
				else
					((AbstractButton) feld(d, felder[i])).doClick();
		});
	}

	private static String text(Object d, String name) {
		return edt(() -> ((JTextComponent) feld(d, name)).getText());
	}

	/** Der n-te Knopf mit der Aufschrift (die Knöpfe der neuen Dialoge sind keine Felder). */
	private static AbstractButton knopf(Container c, String text, int[] n) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()) && n[0]-- == 0)
				return (AbstractButton) k;
			AbstractButton b = k instanceof Container ? knopf((Container) k, text, n) : null;
			if (b != null)
				return b;
		}
		return null;
	}

	@Test
	public void quittungMitKopfEmpfaengerAutonummerFilterUndDruck() {
		sqlControl db = KitaTest.db();
		db.setQuery("INSERT INTO vereinsdaten (name1, strasse, plz, ort) VALUES ('P7 Löschzug', 'Wachweg 1', '12345', 'Brandstadt')");
		db.execSQL();
		db.setQuery("INSERT INTO v_kontakte (kontaktnr, name, vorname, strasse, plz, ort) VALUES ('P7', 'P7Empfänger', 'Eva', 'Weg 2', '54321', 'Dorf')");
		db.execSQL();
		edt(KitaTest.app()::updateAll);
		quittung q = dialog(quittung.class);

		edt(() -> ((JCheckBox) feld(q, "ch_autonum")).setSelected(true));
		fuelle(q, "ta_standardtext", "P7 Standardtext", "B_speichern1");
		assertEquals("P7 Standardtext 1", lies("SELECT CONCAT(quittungstext, ' ', qautonum) FROM a_config"));
		fuelle(q, "B_neu");
		assertEquals("P7 Standardtext", text(q, "ta_text2"));

		klick(q, "b_stammdaten");
		stammdaten st = dialog(stammdaten.class);
		waehleZeile(feld(st, "TB_vereinsdaten"), 0, "P7 Löschzug");
		fuelle(st, "B_ok");
		assertTrue(text(q, "E_kopf"), text(q, "E_kopf").startsWith("P7 Löschzug\nWachweg 1\n12345 Brandstadt\n"));
		klick(q, "b_empfaenger");
		kontakte k = dialog(kontakte.class);
		waehleZeile(feld(k, "TB_kontakte"), 1, "P7Empfänger");
		edt(() -> knopf(k, "OK", new int[1]).doClick());
		assertFalse(edt(k::isVisible));
		assertTrue(text(q, "E_empfänger"), text(q, "E_empfänger").contains("Eva P7Empfänger"));
		fuelle(q, "ta_text", "P7 Spende", "E_rechnungsnummer", "999999999", "E_rechnungsdatum", "15.2.2041", "E_betrag", "12,50", "B_speichern");
		assertEquals("P7 Löschzug 2041-02-15 12.50 P7 Spende", lies("SELECT CONCAT(SUBSTRING_INDEX(absender, '\\n', 1), ' ', datum, ' ', brutto, ' ', text) FROM a_quittung WHERE quittungsnr='999999999'"));

		// Autonummer: die höchste Nummer plus 1, auch wenn die vorige eine Stelle weniger hat
		fuelle(q, "B_neu");
		assertEquals("1000000000", text(q, "E_rechnungsnummer"));
		fuelle(q, "E_rechnungsdatum", "1.3.2041", "E_betrag", "5", "B_speichern");
		fuelle(q, "B_neu");
		assertEquals("1000000001", text(q, "E_rechnungsnummer"));

		JTable tb = feld(q, "TB_ausgangsrechnung");
		waehleZeile(tb, 0, "999999999");
		assertEquals("12,50", text(q, "E_betrag"));
		fuelle(q, "E_betrag", "15", "B_speichern");
		assertEquals("1 15.00", lies("SELECT CONCAT(COUNT(*), ' ', MAX(brutto)) FROM a_quittung WHERE quittungsnr='999999999'"));

		fuelle(q, "e_filter_von", "1.2.2041", "e_filter_bis", "28.2.2041", "b_filter");
		assertEquals("1 999999999", edt(() -> tb.getRowCount() + " " + tb.getValueAt(0, 0)));
		fuelle(q, "e_filter_von", "", "e_filter_bis", "", "e_filtername", "p7empf", "b_filter");
		assertEquals("1 999999999", edt(() -> tb.getRowCount() + " " + tb.getValueAt(0, 0)));
		fuelle(q, "e_filtername", "", "b_filter");

		waehleZeile(tb, 0, "999999999");
		klick(q, "b_druck");
		assertEquals("quittung2", vorschau().getName());
		klick(q, "b_druckList");
		assertEquals("quittungListe", vorschau().getName());

		waehleZeile(tb, 0, "1000000000");
		klick(q, "B_löschen");
		antworte(null, JOptionPane.YES_OPTION);
		assertNull(lies("SELECT id FROM a_quittung WHERE quittungsnr='1000000000'"));
	}

	@Test
	public void buchenSchreibtDieQuittungInDieGewaehltenKonten() {
		quittung q = dialog(quittung.class);
		fuelle(q, "B_neu");
		fuelle(q, "E_empfänger", "P7 Bucher\nWeg 1", "ta_text", "Spende", "E_rechnungsnummer", "P7-B", "E_rechnungsdatum", "2.2.2042", "E_betrag", "33,30", "b_buchen");
		assertFalse(edt(q::isVisible));
		konten ko = dialog(konten.class);
		assertEquals("P7-B P7 Bucher", text(ko, "E_nr") + " " + text(ko, "E_an"));

		SwingUtilities.invokeLater(() -> knopf(ko, "+", new int[] { 0 }).doClick());
		antworte("P7 Spenden", JOptionPane.OK_OPTION);
		SwingUtilities.invokeLater(() -> knopf(ko, "+", new int[] { 1 }).doClick());
		antworte("P7 Kasse", JOptionPane.OK_OPTION);
		fuelle(ko, "b_buchen");
		assertFalse(edt(ko::isVisible));
		assertEquals("33.30 P7 Spenden P7 Kasse P7 Bucher 2042-02-02 Quittung P7-B Spende",
				lies("SELECT CONCAT(b.brutto, ' ', k.bezeichnung, ' ', s.bezeichnung, ' ', b.an, ' ', b.datum, ' ', b.text) FROM k_buchungen b, k_buchungskonten k, k_bestandskonten s"
						+ " WHERE k.id=b.buchungskonto AND s.id=b.bestandskonto AND b.text LIKE 'Quittung P7-B%'"));
	}
}

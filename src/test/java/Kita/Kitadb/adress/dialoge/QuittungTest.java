package Kita.Kitadb.adress.dialoge;

import static Kita.Kitadb.Bedienung.*;
import static org.junit.Assert.*;

import Kita.Kitadb.KitaTest;
import Kita.Kitadb.konten.dialoge.konten;
import Kita.Kitadb.verein.dialoge.kontakte;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.jfree.report.modules.gui.base.PreviewFrame;
import org.junit.Test;

public class QuittungTest {

	private static quittung quittung() {
		return dialog("Verwaltung", quittung.class);
	}

	private static void ausfuellen(quittung q, String nr, String datum, String betrag) {
		setze(q, "E_rechnungsnummer", nr);
		setze(q, "E_rechnungsdatum", datum);
		setze(q, "E_betrag", betrag);
		klick(q, "B_speichern");
	}

	@Test
	public void quittungenMitKopfEmpfaengerFilterUndDruck() {
		sql("INSERT INTO vereinsdaten (name1, strasse, plz, ort) VALUES ('P7 Löschzug', 'Wachweg 1', '12345', 'Brandstadt')");
		sql("INSERT INTO v_kontakte (kontaktnr, name, vorname, strasse, plz, ort) VALUES ('P7', 'P7Empfänger', 'Eva', 'Weg 2', '54321', 'Dorf')");
		edt(KitaTest.app()::updateAll);
		quittung q = quittung();

		setze(q, "ta_standardtext", "P7 Standardtext");
		edt(() -> ((JCheckBox) feld(q, "ch_autonum")).setSelected(true));
		klick(q, "B_speichern1");
		assertEquals("P7 Standardtext 1", wert("SELECT CONCAT(quittungstext, ' ', qautonum) FROM a_config"));

		klick(q, "B_neu");
		assertEquals("P7 Standardtext", text(q, "ta_text2"));
		klick(q, "b_stammdaten");
		stammdaten st = dialog("Daten", stammdaten.class);
		waehleZeile(feld(st, "TB_vereinsdaten"), 0, "P7 Löschzug");
		klick(st, "B_ok");
		assertTrue(text(q, "E_kopf"), text(q, "E_kopf").startsWith("P7 Löschzug\nWachweg 1\n12345 Brandstadt\n"));
		klick(q, "b_empfaenger");
		kontakte k = dialog("Verwaltung", kontakte.class);
		assertTrue(k.isVisible());
		waehleZeile(feld(k, "TB_kontakte"), 1, "P7Empfänger");
		edt(() -> knoepfe(k, "OK").get(0).doClick());
		assertFalse(k.isVisible());
		assertTrue(text(q, "E_empfänger"), text(q, "E_empfänger").contains("Eva P7Empfänger"));
		setze(q, "ta_text", "P7 Spende");
		ausfuellen(q, "999999999", "15.2.2041", "12,50");
		assertEquals("P7 Löschzug 2041-02-15 12.50 P7 Spende", wert("SELECT CONCAT(SUBSTRING_INDEX(absender, '\\n', 1), ' ', datum, ' ', brutto, ' ', text) FROM a_quittung WHERE quittungsnr='999999999'"));

		// Autonummer: die höchste Nummer plus 1, auch wenn die nächste eine Stelle mehr hat
		klick(q, "B_neu");
		assertEquals("1000000000", text(q, "E_rechnungsnummer"));
		ausfuellen(q, "1000000000", "1.3.2041", "5");
		klick(q, "B_neu");
		assertEquals("1000000001", text(q, "E_rechnungsnummer"));

		JTable tb = feld(q, "TB_ausgangsrechnung");
		waehleZeile(tb, 0, "999999999");
		assertEquals("12,50", text(q, "E_betrag"));
		ausfuellen(q, "999999999", "15.2.2041", "15");
		assertEquals("1 15.00", wert("SELECT CONCAT(COUNT(*), ' ', MAX(brutto)) FROM a_quittung WHERE quittungsnr='999999999'"));

		setze(q, "e_filter_von", "1.2.2041");
		setze(q, "e_filter_bis", "28.2.2041");
		klick(q, "b_filter");
		assertEquals(1, tb.getRowCount());
		assertEquals("999999999", tb.getValueAt(0, 0));
		setze(q, "e_filter_von", "");
		setze(q, "e_filter_bis", "");
		setze(q, "e_filtername", "p7empf");
		klick(q, "b_filter");
		assertEquals(1, tb.getRowCount());
		setze(q, "e_filtername", "");
		klick(q, "b_filter");

		waehleZeile(tb, 0, "999999999");
		klick(q, "b_druck");
		schliesse(PreviewFrame.class);
		klick(q, "b_druckList");
		schliesse(PreviewFrame.class);

		waehleZeile(tb, 0, "1000000000");
		klickMitFrage(q, "B_löschen", JOptionPane.YES_OPTION);
		assertNull(wert("SELECT id FROM a_quittung WHERE quittungsnr='1000000000'"));
	}

	@Test
	public void buchenSchreibtDieQuittungInDieGewaehltenKonten() {
		quittung q = quittung();
		klick(q, "B_neu");
		setze(q, "E_empfänger", "P7 Bucher\nWeg 1");
		setze(q, "ta_text", "Spende");
		setze(q, "E_rechnungsnummer", "P7-B");
		setze(q, "E_rechnungsdatum", "2.2.2042");
		setze(q, "E_betrag", "33,30");
		klick(q, "b_buchen");
		assertFalse(q.isVisible());
		konten ko = dialog("Verwaltung", konten.class);
		assertTrue(ko.isVisible());
		assertEquals("P7-B", text(ko, "E_nr"));
		assertEquals("P7 Bucher", text(ko, "E_an"));

		List<AbstractButton> plus = knoepfe(ko, "+");
		SwingUtilities.invokeLater(plus.get(0)::doClick);
		antworte("P7 Spenden");
		SwingUtilities.invokeLater(plus.get(1)::doClick);
		antworte("P7 Kasse");
		klick(ko, "b_buchen");
		assertFalse(ko.isVisible());
		assertEquals("33.30 P7 Spenden P7 Kasse P7 Bucher 2042-02-02 Quittung P7-B Spende",
				wert("SELECT CONCAT(b.brutto, ' ', k.bezeichnung, ' ', s.bezeichnung, ' ', b.an, ' ', b.datum, ' ', b.text) FROM k_buchungen b, k_buchungskonten k, k_bestandskonten s"
						+ " WHERE k.id=b.buchungskonto AND s.id=b.bestandskonto AND b.text LIKE 'Quittung P7-B%'"));
	}
}

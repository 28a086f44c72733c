/*
 * Tests the receipt dialog: header and recipient taken from the master-data and contact pickers,
 * numbering with the stored standard text, saving, editing, filtering, printing, mailing and
 * deleting. It also covers handing a receipt on to the accounts dialog, which books it. The tests
 * enter German dates and amounts and check the database rows in ISO date and decimal-point form.
 */
package Kita.Kitadb.adress.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import Kita.Kitadb.KitaTest;
import Kita.Kitadb.konten.dialoge.konten;
import Kita.Kitadb.verein.dialoge.kontakte;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class QuittungTest {

	@Test
	public void quittungMitKopfEmpfaengerAutonummerFilterUndDruck() {
		sql("INSERT INTO vereinsdaten (name1, strasse, plz, ort) VALUES ('P7 Löschzug', 'Wachweg 1', '12345', 'Brandstadt')");
		sql("INSERT INTO v_kontakte (kontaktnr, name, vorname, strasse, plz, ort) VALUES ('P7', 'P7Empfänger', 'Eva', 'Weg 2', '54321', 'Dorf')");
		edt(KitaTest.app()::updateAll);
		quittung q = dialog(quittung.class);

		waehle(q, "ch_autonum", true);
		fuelle(q, "ta_standardtext", "P7 Standardtext", "B_speichern1");
		// The standard text and the autonumber flag are stored together in a_config.
		assertEquals("P7 Standardtext 1", wert("SELECT CONCAT(quittungstext, ' ', qautonum) FROM a_config"));
		fuelle(q, "B_neu");
		// A new receipt starts with the stored standard text.
		assertEquals("P7 Standardtext", text(q, "ta_text2"));

		klick(q, "b_stammdaten");
		stammdaten st = dialog(stammdaten.class);
		waehleZeile(feld(st, "TB_vereinsdaten"), 0, "P7 Löschzug");
		fuelle(st, "B_ok");
		assertTrue(text(q, "E_kopf"), text(q, "E_kopf").startsWith("P7 Löschzug\nWachweg 1\n12345 Brandstadt\n"));
		klick(q, "b_empfaenger");
		kontakte k = dialog(kontakte.class);
		waehleZeile(feld(k, "TB_kontakte"), 1, "P7Empfänger");
		// The contact dialog's OK button is found by its label; pressing it hides the dialog and
		// hands the contact to the receipt.
		edt(() -> knoepfe(k, "OK").get(0).doClick());
		assertFalse(edt(k::isVisible));
		assertTrue(text(q, "E_empfänger"), text(q, "E_empfänger").contains("Eva P7Empfänger"));
		fuelle(q, "ta_text", "P7 Spende", "E_rechnungsnummer", "999999999", "E_rechnungsdatum", "15.2.2041", "E_betrag", "12,50", "B_speichern");
		// 15.2.2041 is stored as 2041-02-15 and 12,50 as 12.50; the sender column keeps the full
		// header, and only its first line is compared.
		assertEquals("P7 Löschzug 2041-02-15 12.50 P7 Spende", wert("SELECT CONCAT(SUBSTRING_INDEX(absender, '\\n', 1), ' ', datum, ' ', brutto, ' ', text) FROM a_quittung WHERE quittungsnr='999999999'"));

		// Autonummer: die höchste Nummer plus 1, auch wenn die vorige eine Stelle weniger hat
		fuelle(q, "B_neu");
		// Example: after 999999999 the next number is 1000000000, although as text "999999999"
		// would sort above it.
		assertEquals("1000000000", text(q, "E_rechnungsnummer"));
		fuelle(q, "E_rechnungsdatum", "1.3.2041", "E_betrag", "5", "B_speichern");
		fuelle(q, "B_neu");
		assertEquals("1000000001", text(q, "E_rechnungsnummer"));

		JTable tb = feld(q, "TB_ausgangsrechnung");
		waehleZeile(tb, 0, "999999999");
		// Selecting a row loads its amount back with a decimal comma.
		assertEquals("12,50", text(q, "E_betrag"));
		fuelle(q, "E_betrag", "15", "B_speichern");
		// Saving a loaded receipt updates it instead of adding a row, so the count stays 1.
		assertEquals("1 15.00", wert("SELECT CONCAT(COUNT(*), ' ', MAX(brutto)) FROM a_quittung WHERE quittungsnr='999999999'"));

		fuelle(q, "e_filter_von", "1.2.2041", "e_filter_bis", "28.2.2041", "b_filter");
		assertEquals("1 999999999", edt(() -> tb.getRowCount() + " " + tb.getValueAt(0, 0)));
		// The name filter ignores case: "p7empf" finds the recipient P7Empfänger.
		fuelle(q, "e_filter_von", "", "e_filter_bis", "", "e_filtername", "p7empf", "b_filter");
		assertEquals("1 999999999", edt(() -> tb.getRowCount() + " " + tb.getValueAt(0, 0)));
		fuelle(q, "e_filtername", "", "b_filter");

		waehleZeile(tb, 0, "999999999");
		klick(q, "b_druck");
		// The single print and the list print use the reports named quittung2 and quittungListe.
		assertEquals("quittung2", vorschau().getName());
		klick(q, "b_druckList");
		assertEquals("quittungListe", vorschau().getName());

		waehleZeile(tb, 0, "1000000000");
		klick(q, "B_löschen");
		antworte(null, JOptionPane.YES_OPTION);
		assertNull(wert("SELECT id FROM a_quittung WHERE quittungsnr='1000000000'"));
	}

	@Test
	public void buchenSchreibtDieQuittungInDieGewaehltenKonten() {
		quittung q = dialog(quittung.class);
		fuelle(q, "B_neu");
		fuelle(q, "E_empfänger", "P7 Bucher\nWeg 1", "ta_text", "Spende", "E_rechnungsnummer", "P7-B", "E_rechnungsdatum", "2.2.2042", "E_betrag", "33,30", "b_buchen");
		// Booking hides the receipt dialog and opens the accounts dialog with the receipt number
		// and only the first line of the recipient.
		assertFalse(edt(q::isVisible));
		konten ko = dialog(konten.class);
		assertEquals("P7-B P7 Bucher", text(ko, "E_nr") + " " + text(ko, "E_an"));

		// Each "+" opens an input dialog, so the click is queued and antworte then supplies the
		// new account name: first the booking account, then the inventory account.
		SwingUtilities.invokeLater(knoepfe(ko, "+").get(0)::doClick);
		antworte("P7 Spenden", JOptionPane.OK_OPTION);
		SwingUtilities.invokeLater(knoepfe(ko, "+").get(1)::doClick);
		antworte("P7 Kasse", JOptionPane.OK_OPTION);
		fuelle(ko, "b_buchen");
		assertFalse(edt(ko::isVisible));
		// The booking text is "Quittung", the number and the receipt text.
		assertEquals("33.30 P7 Spenden P7 Kasse P7 Bucher 2042-02-02 Quittung P7-B Spende",
				wert("SELECT CONCAT(b.brutto, ' ', k.bezeichnung, ' ', s.bezeichnung, ' ', b.an, ' ', b.datum, ' ', b.text) FROM k_buchungen b, k_buchungskonten k, k_bestandskonten s"
						+ " WHERE k.id=b.buchungskonto AND s.id=b.bestandskonto AND b.text LIKE 'Quittung P7-B%'"));
	}

	@Test
	public void perMailQuittungUndListe() {
		quittung q = dialog(quittung.class);
		fuelle(q, "B_neu");
		fuelle(q, "E_empfänger", "P14 Mailer", "ta_text", "Spende", "E_rechnungsnummer", "P14-M", "E_rechnungsdatum", "3.3.2043", "E_betrag", "7", "B_speichern");
		// perMail returns the text of the mailed PDF, which must contain the recipient and the
		// number.
		String pdf = perMail(q, "b_mail");
		assertTrue(pdf, pdf.contains("P14 Mailer") && pdf.contains("P14-M"));
		pdf = perMail(q, "b_mailList");
		assertTrue(pdf, pdf.contains("P14-M"));
	}

	@Test
	public void festesLogoDesAbsenders() throws Exception {
		StammdatenTest.mitFestemLogo("P22 Quittungswache");
		quittung q = dialog(quittung.class);
		fuelle(q, "B_neu");
		klick(q, "b_stammdaten");
		stammdaten st = dialog(stammdaten.class);
		waehleZeile(feld(st, "TB_vereinsdaten"), 0, "P22 Quittungswache");
		fuelle(st, "B_ok");
		fuelle(q, "E_empfänger", "P22 Empfänger", "E_rechnungsnummer", "P22-Q", "E_rechnungsdatum", "4.4.2044", "E_betrag", "1", "B_speichern");
		Icon bild = edt(() -> ((JLabel) feld(q, "L_foto")).getIcon());
		// The fixed logo has an aspect ratio of about 4:1, within 0.2.
		assertEquals(4.0, (double) bild.getIconWidth() / bild.getIconHeight(), 0.2);
	}
}

/*
 * Drives the payment-file dialog through its buttons against the test database. daten() inserts
 * one fee class, two members with different bank data and one booking account, then fills in the
 * creditor fields that later tests rely on. Each test toggles switches on the one static dialog
 * and writes DTAUS, SEPA or invoice files into temporary directories. It then checks the file
 * text, the follow-up message and the rows written back to the database. Because the dialog is
 * shared, tests reset the switches they change in finally blocks, for example turning ch_buchen
 * off or reselecting rbDTAUS and rad_last.
 */
package Kita.Kitadb.DTAUS;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import Kita.Kitadb.KitaTest;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

public class DtausTest {

	/**
	 * Created once in daten() and reused by every test, so any field value or radio selection left
	 * by one test is what the next test starts with.
	 */
	static dtaus d;

	@BeforeClass
	public static void daten() throws Exception {
		d = dialog(dtaus.class);
		// The class is looked up again by its name, so both members below share its 12.5 amount,
		// which reappears as 12,50 in the protocol and as 12.50 in the bookings.
		sql("INSERT INTO v_beitragsklassen (bezeichnung, betrag, zahlung) VALUES ('P8 halbjährlich', 12.5, 3)");
		String klasse = wert("SELECT id FROM v_beitragsklassen WHERE bezeichnung='P8 halbjährlich'");
		// Member 8801 has an old account and BLZ, an empty IBAN and BIC, and no mandate fields, so
		// SEPA output must generate IBAN and BIC and take the mandate from kontaktnr and
		// eintrittsdatum.
		sql("INSERT INTO v_kontakte (mitglied, kontaktnr, name, vorname, konto, blz, iban, bic, idzahlungsart, beitragsklasse, eintrittsdatum)"
				+ " VALUES (1, '8801', 'Özdemir', 'Ali', '1234567', '37040044', '', '', 4, " + klasse + ", '2019-03-01')");
		// Member 8802 brings its own IBAN, BIC, mandate reference and mandate date, which the SEPA
		// file uses as given.
		sql("INSERT INTO v_kontakte (mitglied, kontaktnr, name, vorname, konto, blz, iban, bic, idzahlungsart, beitragsklasse, mandatReferenz, mandatDatum)"
				+ " VALUES (1, '8802', 'Becker', 'Eva', '7654321', '50010517', 'DE02100100100006820101', 'PBNKDEFF', 4, " + klasse + ", 'MR-8802', '2021-05-05')");
		// The booking tests select this account by name in c_konten, so it has to exist before the
		// filter press below reloads the account list.
		sql("INSERT INTO k_buchungskonten (kontonr, bezeichnung) VALUES (8801, 'P8 Beiträge')");
		// Filter "halbjährlich" lädt die Liste und die Konten neu
		druecke(d, "r_halbjaehrlich");
		// These creditor values feed the DTAUS header, the cover sheet and IBAN generation;
		// einstellungenBleibenFuerDenNaechstenStart also expects e_kontoinhaber to survive a
		// reload.
		setze(d, "e_kontoinhaber", "Feuerwehrverein Musterstadt");
		setze(d, "e_kontonr", "532013000");
		setze(d, "e_blz", "37040044");
		setze(d, "e_verwendung", "Beitrag 2024");
	}

	/** Drückt den Knopf, beantwortet den Speichern-Dialog mit datei (null: kein Dialog) und gibt die folgende Meldung zurück. */
	static String erstelle(String knopf, File datei) {
		// klick is paired with waehleDatei and antworte because the button goes on to open dialogs
		// that this method then answers in turn.
		klick(d, knopf);
		// A null file means no file chooser is expected, as when validation fails before a target
		// is asked for.
		if (datei != null)
			waehleDatei(datei);
		return antworte(null, JOptionPane.OK_OPTION);
	}

	/**
	 * Joins column s with ';' plus a trailing ';', for example "8801;8802;", so contains checks
	 * match whole cells and the result compares directly with the preview string built the same
	 * way.
	 */
	static String zeilen(String tabelle, int s) {
		return String.join(";", spalte(feld(d, tabelle), s)) + ";";
	}

	@Test
	public void mitgliederlisteFilternSortierenDrucken() throws Exception {
		druecke(d, "r_halbjaehrlich");
		druecke(d, "rad_s_name");
		// Descending name order must put Özdemir ahead of Becker; the second condition makes sure
		// Becker is listed at all.
		druecke(d, "rad_s_ab");
		String namen = zeilen("TB_ausgangsrechnung", 1);
		assertTrue(namen, namen.indexOf("Özdemir") < namen.indexOf("Becker") && namen.indexOf("Becker") >= 0);
		druecke(d, "r_monatlich");
		// The monthly filter must drop both half-yearly P8 members.
		assertFalse(zeilen("TB_ausgangsrechnung", 1).contains("Özdemir"));
		druecke(d, "r_halbjaehrlich");
		druecke(d, "rad_s_nr");
		druecke(d, "rad_s_auf");
		// Ascending number order lists the two members as 8801 then 8802.
		assertTrue(zeilen("TB_ausgangsrechnung", 0).contains("8801;8802;"));
		klick(d, "b_druckList");
		// The print preview must list column 1 in exactly the order the table shows after the last
		// sort, using the same ';' separators as zeilen.
		javax.swing.table.TableModel m = vorschau().getData();
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < m.getRowCount(); i++)
			b.append(m.getValueAt(i, 1)).append(';');
		assertEquals(zeilen("TB_ausgangsrechnung", 1), b.toString());
	}

	@Test
	public void dtausDateiMitBegleitzettelProtokollUndBuchungen() throws Exception {
		File dir = Files.createTempDirectory("dtaus").toFile();
		waehle(d, "rbDTAUS", true);
		waehle(d, "ch_buchen", true);
		// Automatic booking goes to the account inserted in daten().
		waehle(d, "c_konten", "P8 Beiträge");
		try {
			String msg = erstelle("b_erstellen", new File(dir, "DTAUS0.txt"));
			assertTrue(msg, msg.startsWith("Datei wurde geschrieben ("));
		} finally {
			// Reset even if writing fails, since later tests would otherwise also create bookings.
			waehle(d, "ch_buchen", false);
		}
		String datei = Files.readString(new File(dir, "DTAUS0.txt").toPath());
		// The header carries the BLZ 37040044 from e_blz and the account holder in upper case.
		assertTrue(datei.startsWith("0128ALK3704004400000000FEUERWEHRVEREIN MUSTERSTADT"));
		// Account 1234567 of member 8801 is left-padded with zeros to ten digits.
		assertTrue(datei.contains("0001234567"));
		// Names are written in upper case, and the Ö of Özdemir appears as a backslash.
		assertTrue(datei.contains("\\ZDEMIR ALI"));
		// The cover sheet and the protocol are named after the data file, with the prefixes
		// Begleitzettel_ and Protokoll_; the protocol writes amounts with a decimal comma.
		assertTrue(Files.readString(new File(dir, "Begleitzettel_DTAUS0.txt").toPath()).contains("Kontonummer: 532013000"));
		assertTrue(Files.readString(new File(dir, "Protokoll_DTAUS0.txt").toPath()).contains("Becker, Eva\t\t12,50 Euro\t\t(7654321 / 50010517)"));
		// The booking stores 12.5 as 12.50, names the counterpart as "Mtgl.Nr. kontaktnr / vorname
		// name" and takes its text from e_verwendung.
		assertEquals("12.50", wert("SELECT b.brutto FROM k_buchungen b, k_buchungskonten k WHERE b.buchungskonto=k.id"
				+ " AND k.bezeichnung='P8 Beiträge' AND b.an='Mtgl.Nr. 8801 / Ali Özdemir' AND b.text='Beitrag 2024'"));
	}

	@Test
	public void gutschriftMitTextschluessel51() throws Exception {
		File dir = Files.createTempDirectory("dtausgk").toFile();
		waehle(d, "rbDTAUS", true);
		waehle(d, "rad_gut", true);
		try {
			String msg = erstelle("b_erstellen", new File(dir, "DTAUS0.txt"));
			assertTrue(msg, msg.startsWith("Datei wurde geschrieben ("));
		} finally {
			// Debit mode is restored in finally, so later DTAUS tests again produce debit files.
			waehle(d, "rad_last", true);
		}
		String datei = Files.readString(new File(dir, "DTAUS0.txt").toPath());
		// The credit file's header shows GK where the debit file in
		// dtausDateiMitBegleitzettelProtokollUndBuchungen shows LK.
		assertTrue(datei.startsWith("0128AGK"));
		// After the padded account 0001234567, each record carries the key 51000, and no 05000 key
		// may remain.
		assertTrue(datei, datei.contains("0001234567000000000000051000 "));
		assertFalse(datei.contains("05000 "));
	}

	@Test
	public void ohneAusfuehrungsdatumKeineDatei() {
		waehle(d, "rbDTAUS", true);
		setze(d, "e_ausfuehrdatum", "");
		try {
			// Validation stops before any file chooser opens, so the file argument is null; the
			// message counts the errors and names the failing field.
			assertEquals("1 Fehler aufgetreten:\nDatum null\n", erstelle("b_erstellen", null));
		} finally {
			// Restored from the creation date so that later tests still have an execution date.
			setze(d, "e_ausfuehrdatum", text(d, "e_erstelldatum"));
		}
	}

	@Test
	public void sepaDateiMitGenerierterIbanUndProblemen() throws Exception {
		File xml = File.createTempFile("sepa", ".xml");
		waehle(d, "rbSEPA", true);
		// The creditor IBAN "DE12" has an invalid length; the file must still be written, with the
		// problem reported in the message.
		setze(d, "eIban", "DE12");
		setze(d, "eBic", "COBADEFFXXX");
		setze(d, "eIdent", "DE98ZZZ09999999999");
		setze(d, "eReferenz", "Beitrag");
		try {
			String msg = erstelle("b_erstellen", xml);
			assertTrue(msg, msg.startsWith("SEPA-Datei wurde erstellt\n\nProbleme:\n"));
			assertTrue(msg, msg.contains("Fehler in den Auftraggeber-Daten:\nIBAN hat ungültige Länge"));
		} finally {
			waehle(d, "rbDTAUS", true);
		}
		String s = Files.readString(xml.toPath());
		assertTrue(s.contains("</CtrlSum><PmtTpInf><SvcLvl><Cd>SEPA</Cd></SvcLvl><LclInstrm><Cd>CORE</Cd></LclInstrm><SeqTp>FRST</SeqTp></PmtTpInf><ReqdColltnDt>"));
		// With no end-to-end id, each payment falls back to NOTPROVIDED.
		assertTrue(s.contains("<PmtId><EndToEndId>NOTPROVIDED</EndToEndId></PmtId>"));
		// 8801 has no mandate fields, so its kontaktnr 8801 and eintrittsdatum 2019-03-01 stand in
		// for the mandate id and date.
		assertTrue(s.contains("<MndtId>8801</MndtId><DtOfSgntr>2019-03-01</DtOfSgntr>"));
		// The debtor name is written as "name, vorname" with Ö transliterated to OE; the BIC is
		// the one derived from BLZ 37040044, as in eigeneIbanUndBicGenerieren.
		assertTrue(s.contains("<BIC>COBADEFFXXX</BIC></FinInstnId></DbtrAgt><Dbtr><Nm>OEzdemir, Ali</Nm>"));
		// The generated IBAN combines BLZ 37040044 with the account padded to 0001234567.
		assertTrue(s.contains("<IBAN>DE33370400440001234567</IBAN>"));
		assertTrue(s.contains("<MndtId>MR-8802</MndtId><DtOfSgntr>2021-05-05</DtOfSgntr>"));
		// The generated IBAN and BIC are also written back to member 8801's row.
		assertEquals("DE33370400440001234567 COBADEFFXXX", wert("SELECT CONCAT(iban, ' ', bic) FROM v_kontakte WHERE kontaktnr='8801'"));
	}

	@Test
	public void eigeneIbanUndBicGenerieren() {
		setze(d, "e_kontonr", "532013000");
		setze(d, "e_blz", "37040044");
		druecke(d, "bBicIbanGenerieren");
		// BLZ 37040044 plus account 532013000, padded to 0532013000, give this IBAN.
		assertEquals("DE89370400440532013000", text(d, "eIban"));
		assertEquals("COBADEFFXXX", text(d, "eBic"));
		// A letter in the BLZ makes generation fail and leaves eIban empty; the valid BLZ is then
		// restored for later tests.
		setze(d, "e_blz", "37040a44");
		druecke(d, "bBicIbanGenerieren");
		assertEquals("", text(d, "eIban"));
		setze(d, "e_blz", "37040044");
	}

	@Test
	public void einstellungenBleibenFuerDenNaechstenStart() throws Exception {
		setze(d, "eIdent", "DE98ZZZ09999999999");
		setze(d, "eReferenz", "P8-Ref");
		waehle(d, "rbSEPA", true);
		druecke(d, "bSpeichern");
		// The values are changed after saving, so the assertions after the reload can only pass if
		// they came from storage.
		setze(d, "eReferenz", "");
		waehle(d, "rbDTAUS", true);
		// beim Start liest der Dialog v_config in setDBConnection
		edt(() -> d.setDBConnection(KitaTest.db()));
		assertEquals("P8-Ref", text(d, "eReferenz"));
		// The account holder set in daten() is also saved by bSpeichern.
		assertEquals("Feuerwehrverein Musterstadt", text(d, "e_kontoinhaber"));
		assertTrue(((AbstractButton) feld(d, "rbSEPA")).isSelected());
		// DTAUS is reselected because the reload restored SEPA, and the other tests expect DTAUS.
		waehle(d, "rbDTAUS", true);
	}

	@Test
	public void zieldateiMitHochkommaBleibtFuerDenNaechstenStart() throws Exception {
		// The directory name contains a single quote, so the stored target path holds one too.
		File dir = new File(Files.createTempDirectory("dtaus").toFile(), "P23 O'Brien");
		dir.mkdir();
		String pfad = new File(dir, "DTAUS0.txt").getPath();
		// so füllt setDBConnection das Feld, wenn das Home-Verzeichnis ein Hochkomma enthält
		setze(d, "e_zieldatei", pfad);
		waehle(d, "rbDTAUS", true);
		String msg = erstelle("b_erstellen", new File(pfad));
		assertTrue(msg, msg.startsWith("Datei wurde geschrieben ("));
		edt(() -> d.setDBConnection(KitaTest.db()));
		// Writing a file stores its path, and the reload must bring the path back unchanged, quote
		// included.
		assertEquals(pfad, text(d, "e_zieldatei"));
	}

	@Test
	public void rechnungslisteDateiUndLoeschen() throws Exception {
		sql("INSERT INTO dtaus_liste (mitgliedsnr, name, konto, blz, rechnungsnr, betrag, datum) VALUES ('8801', 'Rechnung Eins', '1234567', '37040044', 'R1', 9.9, '2024-01-02')");
		sql("INSERT INTO dtaus_liste (mitgliedsnr, name, konto, blz, rechnungsnr, betrag, datum) VALUES ('8802', 'Rechnung Zwei', '7654321', '50010517', 'R2', 30, '2024-01-03')");
		// Pressing the filter reloads the dialog's data after the direct inserts above.
		druecke(d, "r_halbjaehrlich");
		File dir = Files.createTempDirectory("dtausr").toFile();
		// The count in the message equals the two inserted invoices.
		assertEquals("Datei wurde geschrieben (2 Datensätze)", erstelle("b_erstellen_rechnung", new File(dir, "DTAUS0.txt")));
		String datei = Files.readString(new File(dir, "DTAUS0.txt").toPath());
		// The amount 9.9 appears as 990, padded with zeros and followed by the upper-cased name.
		assertTrue(datei, datei.contains("00000000990   RECHNUNG EINS"));
		// Hauptfeld trägt die Rechnungsnummer, der Verwendungszweck folgt als Erweiterung
		assertTrue(datei, datei.contains("RECHNUNGSNR. R1            1  0102BEITRAG 2024"));
		// The closing E record carries 0000002, matching the two invoices.
		assertTrue(datei.contains("0128E     0000002"));

		// Row 0 is Rechnung Eins, so after deleting it only Rechnung Zwei remains in the table.
		edt(() -> ((JTable) feld(d, "TB_rechnung")).setRowSelectionInterval(0, 0));
		klick(d, "b_eintrag_loeschen");
		antworte(null, JOptionPane.YES_OPTION);
		assertEquals("Rechnung Zwei;", zeilen("TB_rechnung", 1));
		klick(d, "b_liste_loeschen");
		// Deleting the whole list asks for confirmation first and then empties dtaus_liste.
		assertEquals("Liste wirklich löschen?", antworte(null, JOptionPane.YES_OPTION));
		assertEquals("0", wert("SELECT COUNT(*) FROM dtaus_liste"));
	}

	@Test
	public void sepaFehlerlisteUndIbanRegeln() {
		// Blanks in "500 10517" are removed, and " 8" is padded to the account 0000000008.
		assertEquals("DE05500105170000000008", Tools.TC.TCIbanBic.getIban("DE", "500 10517", " 8"));
		Tools.TC.TCSepa s = new Tools.TC.TCSepa();
		Tools.TC.TCSepa.SepaZahlung z = s.getNeueZahlung();
		z.name = "Keine Bank";
		z.blz = "12a";
		z.konto = "1";
		z.setBetrag(0f);
		// addZahlung rejects this payment: the letters in the BLZ prevent both IBAN and BIC, and
		// the amount 0 is invalid, which gives three messages.
		assertFalse(s.addZahlung(z));
		Tools.TC.TCSepa.SepaZahlung u = s.getNeueZahlung();
		u.name = "Unbekannt";
		u.blz = "12345678";
		u.konto = "1";
		u.setBetrag(1f);
		// An all-digit BLZ that maps to no bank still leaves the BIC missing, so this payment is
		// rejected with a single message.
		assertFalse(s.addZahlung(u));
		// getErrors prefixes each rejected payment with "Fehler in Datensatz: " and its name,
		// separates messages with newlines and ends without a trailing newline.
		assertEquals("Fehler in Datensatz: Keine Bank IBAN fehlt und konnte nicht generiert werden\nBIC fehlt und konnte nicht ermittelt werden\n"
				+ "Betrag fehlt oder ist ungültig\nFehler in Datensatz: Unbekannt BIC fehlt und konnte nicht ermittelt werden", s.getErrors());
	}

	@Test
	public void rechnungMitNummerImZweckUndAutomatischGebucht() throws Exception {
		sql("INSERT INTO dtaus_liste (mitgliedsnr, name, konto, blz, rechnungsnr, betrag, datum) VALUES ('8813', 'Rechnung Dreizehn', '1234567', '37040044', 'R-1308', 49.9, '2024-02-01')");
		File dir = Files.createTempDirectory("dtaus13").toFile();
		waehle(d, "ch_buchen", true);
		try {
			klick(d, "b_erstellen_rechnung");
			waehleDatei(new File(dir, "DTAUS0.txt"));
			assertEquals("Datei wurde geschrieben (1 Datensätze)", antworte(null, JOptionPane.OK_OPTION));
		} finally {
			waehle(d, "ch_buchen", false);
			// The invoice row is removed in finally, so other invoice tests count only their own
			// rows.
			sql("DELETE FROM dtaus_liste WHERE rechnungsnr='R-1308'");
		}
		assertTrue(Files.readString(new File(dir, "DTAUS0.txt").toPath()).contains("RECHNUNGSNR. R-1308"));
		// Invoice bookings name the counterpart as "Rechnungsnr. nr / name", and 49.9 is stored as
		// 49.90.
		assertEquals("49.90", wert("SELECT brutto FROM k_buchungen WHERE an='Rechnungsnr. R-1308 / Rechnung Dreizehn'"));
	}
}

package Tools.TC;

import static org.junit.Assert.*;

import Kita.Kitadb.kitamain;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

public class TCSepaTest {

	@BeforeClass
	public static void installation() {
		kitamain.basedir = new File(System.getProperty("kita.app")).getAbsolutePath() + "/";
	}

	private static TCSepa sepa() {
		TCSepa s = new TCSepa();
		s.AUFTRAGGEBER = "Feuerwehrverein";
		s.AUFTRAGGEBER_IBAN = "DE89370400440532013000";
		s.AUFTRAGGEBER_BIC = "COBADEFFXXX";
		s.AUFTRAGGEBER_IDENTIFIER = "DE98ZZZ09999999999";
		s.AUFTRAGGEBER_REFERENZ = "Beitrag";
		return s;
	}

	@Test
	public void ibanAusKontoUndBlz() {
		assertEquals("DE89370400440532013000", TCIbanBic.getIban("DE", "37040044", "532013000"));
	}

	@Test
	public void pain008MitZweiZahlungen() throws Exception {
		TCSepa s = sepa();
		TCSepa.SepaZahlung a = s.getNeueZahlung();
		a.name = "Müller";
		a.blz = "37040044";
		a.konto = "532013000";
		a.setBetrag(10.5f);
		a.mandatsReferenz = "M1";
		a.setDatumMandat(java.sql.Date.valueOf("2020-01-15"));
		assertTrue(a.getErrors(), s.addZahlung(a));
		TCSepa.SepaZahlung b = s.getNeueZahlung();
		b.name = "Meier";
		b.iban = "DE02100100100006820101";
		b.bic = "PBNKDEFF";
		b.setBetrag(4.25f);
		b.mandatsReferenz = "M2";
		assertTrue(b.getErrors(), s.addZahlung(b));

		File f = File.createTempFile("sepa", ".xml");
		f.deleteOnExit();
		assertTrue(s.createSepaFile(f));
		assertEquals("", s.getErrors());
		String xml = Files.readString(f.toPath());
		assertTrue(xml.contains("urn:iso:std:iso:20022:tech:xsd:pain.008.002.02"));
		assertTrue(xml.contains("<NbOfTxs>2</NbOfTxs><CtrlSum>14.75</CtrlSum>"));
		assertTrue(xml.contains("<BIC>COBADEFFXXX</BIC></FinInstnId></DbtrAgt><Dbtr><Nm>Mueller</Nm>"));
		assertTrue(xml.contains("<DtOfSgntr>2020-01-15</DtOfSgntr>"));
		assertTrue(xml.matches("(?s).*<CreDtTm>\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:00\\.000</CreDtTm>.*"));
		assertTrue(xml.matches("(?s).*<ReqdColltnDt>\\d{4}-\\d\\d-\\d\\d</ReqdColltnDt>.*"));
	}

	@Test
	public void zahlungOhneNameWirdAbgelehnt() {
		TCSepa s = sepa();
		TCSepa.SepaZahlung z = s.getNeueZahlung();
		z.iban = "DE02100100100006820101";
		z.bic = "PBNKDEFF";
		z.setBetrag(5f);
		assertFalse(s.addZahlung(z));
		assertTrue(s.getErrors().contains("Name bzw. Konto-Inhaber fehlt"));
	}
}

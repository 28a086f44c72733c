/*
 * Builds a SEPA direct debit file in the ISO 20022 pain.008.002.02 XML format. A caller sets the
 * public creditor fields, gets payments from getNeueZahlung, fills them and passes each to
 * addZahlung, which checks and completes it and keeps only those that pass. createSepaFile then
 * normalises the creditor data, builds one DOM with a header and a single payment block holding
 * all kept payments, and writes it to the given file. Problems from both steps pile up in
 * errorString, which getErrors returns.
 */
package Tools.TC;

import java.io.File;
import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TCSepa {

	/**
	 * Each createSepaFile call creates this anew; the add helpers build on it, so they work only
	 * during that call.
	 */
	private Document doc;

	public String AUFTRAGGEBER_IDENTIFIER;
	public String AUFTRAGGEBER;
	public String AUFTRAGGEBER_IBAN;
	public String AUFTRAGGEBER_BIC;
	private String WAEHRUNG = "EUR";

	public String AUFTRAGGEBER_REFERENZ;
	/**
	 * Private and never reassigned here, so every file goes out with this sequence type in SeqTp.
	 */
	private String RECURRING_STATUS = "FRST";

	/**
	 * Taken when the object is created and not changed here, so ReqdColltnDt is the creation day.
	 */
	private Calendar ausfuerung = Calendar.getInstance();
	private ArrayList<SepaZahlung> zahlungList = new ArrayList<SepaZahlung>();
	private String messageId;
	private TCString errorString = new TCString();

	public TCSepa() {
		// Fixed per instance, so repeated createSepaFile calls on one object reuse the same MsgId.
		messageId = "Ref-" + getTimestamp();
	}

	/**
	 * A non-static inner class, so a payment can only be made through an existing TCSepa, as
	 * getNeueZahlung does.
	 */
	public class SepaZahlung {
		public String name;
		public String inhaber;
		public String konto;
		public String blz;
		public String countryCode = "DE";
		public String iban;
		public String bic;
		public BigDecimal betrag;
		public String referenz;

		public String mandatsReferenz;
		public Calendar mandatDatumUnterschrieben;

		public boolean mandatVeraendert = false;// False=Erstmandat
		public String verwendungszweck;
		public String zahlungErrors;

		/**
		 * new BigDecimal(float) takes the float's exact binary value, so rounding to cents is
		 * needed: 19.9f is about 19.8999996 and becomes 19.90.
		 */
		public void setBetrag(float f) {
			this.betrag = new BigDecimal(f).setScale(2, BigDecimal.ROUND_HALF_UP);
		}

		private void completeData() {
			
		}
		
		/**
		 * Changes the payment as it checks it: umlauts in the text fields are spelled out, a
		 * missing holder falls back to name, and a missing IBAN or BIC is derived from blz and
		 * konto. It returns true only when no message was collected.
		 */
		protected boolean isValid() {
			zahlungErrors = new String();
			TCString tmpErrors = new TCString();

			this.name=TCSepa.filter(this.name);
			this.inhaber=TCSepa.filter(this.inhaber);
			this.verwendungszweck=TCSepa.filter(this.verwendungszweck);
			this.referenz=TCSepa.filter(this.referenz);
			
			// Name des Kontoinhabers
			if (TCString.isEmpty(inhaber)) {
				// Dann versuche mal den Namen zu nehmen
				inhaber = name;
				if (TCString.isEmpty(inhaber)) {
					inhaber = name;
					if (TCString.isEmpty(inhaber)) {
						tmpErrors.addLn("Name bzw. Konto-Inhaber fehlt");
					}
				}
			}

			// IBAN
			iban = TCString.removeWhitespaces(iban);

			// Length is checked only on a generated IBAN; a supplied one is only stripped of
			// whitespace.
			if (TCString.isEmpty(iban)) {
				// getIban returns null for a null country code, a missing bank code or account, or
				// non-digit input.
				iban = TCIbanBic.getIban(countryCode, blz, konto);
				if (iban != null) {
					if (!TCString.checkLenght(iban, 15, 31)) {
						tmpErrors.addLn("IBAN hat die falsche Länge");
					}
				} else {
					tmpErrors.addLn("IBAN fehlt und konnte nicht generiert werden");
				}
			}

			// BIC
			bic = TCString.removeWhitespaces(bic);

			if (TCString.isEmpty(bic)) {
				bic = TCIbanBic.getBic(blz);
				if (bic != null) {
					if (!TCString.checkLenght(bic, 8, 11)) {
						tmpErrors.add("BIC hat die falsche Länge");
					}
				} else {
					tmpErrors.addLn("BIC fehlt und konnte nicht ermittelt werden");
				}
			}

			// Betrag
			if (betrag == null || betrag.signum() == 0
					|| betrag.signum() == -1) {
				tmpErrors.addLn("Betrag fehlt oder ist ungültig");
			}

			zahlungErrors = tmpErrors.toString();

			if (TCString.isEmpty(zahlungErrors)) {
				return true;
			} else {
				return false;
			}
		}

		/**
		 * Empty before isValid has run; after that, it holds the messages of the last check.
		 */
		public String getErrors() {
			if (zahlungErrors == null) {
				return new String();
			} else {
				return zahlungErrors.toString();
			}
		}

		/**
		 * Converts through epoch milliseconds; null or a year before 1900 returns false and keeps
		 * the earlier date.
		 */
		public boolean setDatumMandat(java.sql.Date d) {
			if (d == null) {
				return false;
			}
			Calendar tmpCal = Calendar.getInstance();
			tmpCal.setTimeInMillis(d.getTime());
			if (tmpCal.get(Calendar.YEAR) < 1900) {
				return false;
			} else {
				mandatDatumUnterschrieben = tmpCal;
				return true;
			}
		}

		@Override
		public String toString() {
			final TCString s = new TCString();
			s.addLn("Name", name);
			s.addLn("IBAN", iban);
			s.addLn("Betrag", "" + betrag);
			return s.toString();
		}
	}

	/**
	 * Eine Zahlung zum Datensatz hinzufügen
	 */
	public boolean addZahlung(SepaZahlung z) {
		// A null payment is refused without adding an error message.
		if (z == null) {
			return false;
		}
		if (z.isValid()) {
			zahlungList.add(z);
			return true;
		} else {
			// Rejected payments never reach the file; their messages are kept under the payment's
			// name.
			errorString.add("\nFehler in Datensatz: " + z.name + " "
					+ z.getErrors());
			return false;
		}
	}

	/**
	 * Das XML-File wird erzeugt und kann nach true als File ausgelesen werden
	 */
	public boolean createSepaFile(File outfile) {
		// Strips and spells out the creditor fields before they are written, and records any
		// problems in errorString for getErrors.
		isAuftraggeberValid();
		// This property is JVM-wide: it picks the JDK's internal Xerces parser for every later
		// DocumentBuilderFactory.newInstance call in the process.
		System.setProperty("javax.xml.parsers.DocumentBuilderFactory",
				"com.sun.org.apache.xerces.internal.jaxp.DocumentBuilderFactoryImpl");

		final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
				.newInstance();
		DocumentBuilder documentBuilder;
		try {
			documentBuilder = documentBuilderFactory.newDocumentBuilder();
			doc = documentBuilder.newDocument();
			doc.setXmlStandalone(true);

			final Element root = doc.createElement("Document");
			root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns",
					"urn:iso:std:iso:20022:tech:xsd:pain.008.002.02");
			root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:xsi",
					"http://www.w3.org/2001/XMLSchema-instance");
			root.setAttribute("xsi:schemaLocation",
					"urn:iso:std:iso:20022:tech:xsd:pain.008.002.02 pain.008.002.02.xsd");
			doc.appendChild(root);

			final Element nCstmrDbInit = doc
					.createElement("CstmrDrctDbtInitn");
			root.appendChild(nCstmrDbInit);

			final Element header = doc.createElement("GrpHdr");
			nCstmrDbInit.appendChild(header);

			add(header, "MsgId", messageId);
			add(header, "CreDtTm", getTimestamp());
			// Counts only the payments addZahlung accepted; the same count appears again in
			// PmtInf.
			add(header, "NbOfTxs", String.valueOf(zahlungList.size())); // Anzahl
																		// der
																		// SEPA
																		// Datensätze
			final Element party = doc.createElement("InitgPty");
			header.appendChild(party);
			add(party, "Nm", getAuftraggeber());

			final Element nPaymentInfo = doc.createElement("PmtInf");
			nCstmrDbInit.appendChild(nPaymentInfo);

			final Element nPmtInfId = doc.createElement("PmtInfId");
			nPaymentInfo.appendChild(nPmtInfId);
			nPmtInfId.appendChild(doc.createTextNode(AUFTRAGGEBER_REFERENZ)); // Freie
																				// Bezeichnung

			add(nPaymentInfo, "PmtMtd", "DD");
			add(nPaymentInfo, "BtchBookg", "true");
			add(nPaymentInfo, "NbOfTxs", String.valueOf(zahlungList.size()));
			add(nPaymentInfo, "CtrlSum", getCtrlSum());

			final Element nPmtTpInf = add(nPaymentInfo, "PmtTpInf");
			final Element nSvcLvl = add(nPmtTpInf, "SvcLvl", null);
			add(nSvcLvl, "Cd", "SEPA");

			final Element nLclInstrm = add(nPmtTpInf, "LclInstrm", null);
			add(nLclInstrm, "Cd", "CORE");

			add(nPmtTpInf, "SeqTp", RECURRING_STATUS);

			add(nPaymentInfo, "ReqdColltnDt", TCCal.toStringSQLDate(ausfuerung)); // Fälligkeitstag

			final Element nCdtr = add(nPaymentInfo, "Cdtr", null);
			add(nCdtr, "Nm", AUFTRAGGEBER);

			final Element nCdtrAcct = add(nPaymentInfo, "CdtrAcct");
			final Element nId = add(nCdtrAcct, "Id");
			add(nId, "IBAN", AUFTRAGGEBER_IBAN);

			final Element nCdtrAgt = add(nPaymentInfo, "CdtrAgt");
			final Element nFinInstnId = add(nCdtrAgt, "FinInstnId");
			add(nFinInstnId, "BIC", AUFTRAGGEBER_BIC);

			add(nPaymentInfo, "ChrgBr", "SLEV");

			final Element nCdtrSchmeId = add(nPaymentInfo, "CdtrSchmeId");
			final Element nCdtrSchmeId_Id = add(nCdtrSchmeId, "Id");
			final Element nPrvtId = add(nCdtrSchmeId_Id, "PrvtId");
			final Element nOthr = add(nPrvtId, "Othr");
			add(nOthr, "Id", AUFTRAGGEBER_IDENTIFIER);
			final Element nSchmeNm = add(nOthr, "SchmeNm");
			add(nSchmeNm, "Prtry", "SEPA");

			// Die Zahlungen
			for (final SepaZahlung z : zahlungList) {
				addZahlungToXML(nPaymentInfo, z);
			}

			// Und jetzt ausgeben
			final TransformerFactory transformerFactory = TransformerFactory
					.newInstance();
			// The default identity transformer copies the DOM to the file as it is.
			final Transformer transformer = transformerFactory.newTransformer();
			final DOMSource source = new DOMSource(doc);
			final StreamResult result = new StreamResult(outfile);
			transformer.transform(source, result);

			return true;
		} catch (final Exception e) {
			e.printStackTrace();
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The bounds handed to TCString.checkLenght are IBAN 15 to 31, BIC 8 to 11 and creditor
	 * identifier 10 to 50. Returns true only if no problem was found; otherwise the messages go to
	 * errorString under a heading.
	 */
	private boolean isAuftraggeberValid() {
		AUFTRAGGEBER=filter(AUFTRAGGEBER);
		AUFTRAGGEBER_REFERENZ=filter(AUFTRAGGEBER_REFERENZ);
		
		final TCString errTmp = new TCString();

		// Auftraggeber-name
		if (TCString.isEmpty(AUFTRAGGEBER)) {
			errTmp.addLn("Name fehlt");
		}

		// Auftraggeber-iban
		AUFTRAGGEBER_IBAN = TCString.removeWhitespaces(AUFTRAGGEBER_IBAN);
		if (TCString.isEmpty(AUFTRAGGEBER_IBAN)) {
			errTmp.addLn("IBAN fehlt");
		} else {
			if (!TCString.checkLenght(AUFTRAGGEBER_IBAN, 15, 31)) {
				errTmp.addLn("IBAN hat ungültige Länge");
			}
		}

		// Auftraggeber-bic
		AUFTRAGGEBER_BIC = TCString.removeWhitespaces(AUFTRAGGEBER_BIC);
		if (TCString.isEmpty(AUFTRAGGEBER_BIC)) {
			errTmp.addLn("BIC fehlt");
		} else {
			if (!TCString.checkLenght(AUFTRAGGEBER_BIC, 8, 11)) {
				errTmp.addLn("BIC hat ungültige Länge");
			}
		}

		// AUFTRAGGEBER_IDENTIFIER
		AUFTRAGGEBER_IDENTIFIER = TCString.removeWhitespaces(AUFTRAGGEBER_IDENTIFIER);
		if (TCString.isEmpty(AUFTRAGGEBER_IDENTIFIER)) {
			errTmp.addLn("Auftraggeber-Identifikation fehlt");
		} else {
			if (!TCString.checkLenght(AUFTRAGGEBER_IDENTIFIER, 10, 50)) {
				errTmp.addLn("Auftraggeber-Identifikation hat ungültige Länge");
			}
		}

		if (TCString.isEmpty(errTmp.toString())) {
			return true;
		} else {
			errorString.addLn("\n\nFehler in den Auftraggeber-Daten:");
			errorString.addLn(errTmp.toString());
			return false;
		}
	}

	private void addZahlungToXML(Element basis, SepaZahlung z) {
		final Element nDrctDbtTxInf = add(basis, "DrctDbtTxInf");
		final Element nPmtId = add(nDrctDbtTxInf, "PmtId");
		// Without a reference the scheme asks for NOTPROVIDED; an empty element fails the schema.
		add(nPmtId, "EndToEndId", TCString.isEmpty(z.referenz) ? "NOTPROVIDED" : z.referenz); // Freie Bezeichnung

		// getBetrag renders the amount with two decimals, or 0 if none was set.
		final Element nInstdAmt = add(nDrctDbtTxInf, "InstdAmt",getBetrag(z.betrag));
		nInstdAmt.setAttribute("Ccy", WAEHRUNG);

		final Element nDrctDbtTx = add(nDrctDbtTxInf, "DrctDbtTx");
		final Element nMndtRltdInf = add(nDrctDbtTx, "MndtRltdInf");
		add(nMndtRltdInf, "MndtId", z.mandatsReferenz); // Mandatsreferenz

		// Comes from setDatumMandat; the payment's validity check does not require it.
		final String signDate = TCCal.toStringSQLDate(z.mandatDatumUnterschrieben);
		add(nMndtRltdInf, "DtOfSgntr", signDate);
		add(nMndtRltdInf, "AmdmntInd", String.valueOf(z.mandatVeraendert)); // Erstmandat
																					// ->
																					// false,
																					// verändert
																					// ->
																					// true

		final Element nDbtrAgt = add(nDrctDbtTxInf, "DbtrAgt");
		final Element nFinInstnId = add(nDbtrAgt, "FinInstnId");
		add(nFinInstnId, "BIC", z.bic);

		final Element nDbtr = add(nDrctDbtTxInf, "Dbtr");
		add(nDbtr, "Nm", TCString.cutLength(z.inhaber, 70)); // max 70 Zeichen

		final Element nDbtrAcct = add(nDrctDbtTxInf, "DbtrAcct");
		final Element nId = add(nDbtrAcct, "Id");
		add(nId, "IBAN", z.iban);

		final Element nRmtInf = add(nDrctDbtTxInf, "RmtInf");
		add(nRmtInf, "Ustrd", TCString.cutLength(z.verwendungszweck, 70));
	}

	private Element add(Element root, String ident) {
		return add(root, ident, null);
	}

	/**
	 * Creates ident under root and returns it for nesting; a null val leaves it without text so it
	 * can hold children.
	 */
	private Element add(Element root, String ident, String val) {
		final Element neu = doc.createElement(ident);
		root.appendChild(neu);
		if (val != null) {
			neu.appendChild(doc.createTextNode(val));
		}
		return neu;
	}

	/**
	 * An ISO-style date-time: the SQL date, a T, the time from TCCal, and fixed seconds and
	 * milliseconds :00.000.
	 */
	private String getTimestamp() {
		final Calendar cal = Calendar.getInstance();
		final StringBuilder b = new StringBuilder(TCCal.toStringSQLDate(cal));
		b.append("T");
		b.append(TCCal.toStringZeit(cal));
		b.append(":00.000");
		return b.toString();
	}

	/**
	 * Payments with no amount add nothing; amounts 10.00 and 5.50 give "15.50".
	 */
	private String getCtrlSum() {
		BigDecimal sum = new BigDecimal(0);
		for (final SepaZahlung z : zahlungList) {
			if (z.betrag != null) {
				sum = sum.add(z.betrag);
			}
		}
		return getBetrag(sum);
	}

	/**
	 * Always two decimals, rounding half up: 7.5 gives "7.50" and 0.005 gives "0.01"; null gives
	 * "0".
	 */
	private static String getBetrag(BigDecimal betrag){
		if(betrag==null){
			return "0";
		}
		return betrag.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
	}
	
	private String getAuftraggeber() {
		return TCString.cutLength(AUFTRAGGEBER, 70);
	}

	/**
	 * Returns a blank payment; it is not part of the batch until addZahlung accepts it.
	 */
	public SepaZahlung getNeueZahlung() {
		return new SepaZahlung();
	}

	public String getErrors() {
		if (errorString == null) {
			return null;
		} else {
			return errorString.toString();
		}
	}

	/**
	 * Spells out German umlauts and ß in both cases; for example, "Müller" becomes "Mueller" and
	 * "Äpfel" becomes "Aepfel". Null passes through.
	 */
	private static String filter(String s){
		if(s==null) return null;
		
		s=filterIntern(s,"ä","ae");
		s=filterIntern(s,"ö","oe");
		s=filterIntern(s,"ü","ue");
		s=filterIntern(s,"ß","ss");
		
		return s;
	}
	private static String filterIntern(String text,String umlaut, String ersatz){
		 // replaceAll takes umlaut as a regex, which works here because the umlauts contain no
		 // metacharacters.
		 text=text.replaceAll(umlaut.toLowerCase(),ersatz.toLowerCase());
		// For ß the upper-case pass is a no-op: "ß".toUpperCase() is "SS", which is replaced by
		// itself.
		return text.replaceAll(umlaut.toUpperCase(),ersatz.toUpperCase());		 
	}
	
}

/*
 * Tests CSV import and export of the imex dialog and the parser imexFkt.getImex. Import tests
 * write a temp file, load it through lade, import it and check the rows in v_kontakte or personal.
 * Export tests choose separator and text qualifier, write a file and read it back, including a
 * round trip through getImex. Message boxes are answered with antworte, whose returned text is the
 * message checked.
 */
package Kita.Kitadb.im_export.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import Kita.Kitadb.im_export.klassen.imexFkt;
import Kita.Kitadb.im_export.klassen.imexKl;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Test;

public class ImexTest {

	private static File datei(String name, String inhalt) throws Exception {
		// Each file gets its own temp directory so the given file name is kept as it is.
		File f = new File(Files.createTempDirectory("imex").toFile(), name);
		Files.write(f.toPath(), inhalt.getBytes(Charset.defaultCharset()));
		return f;
	}

	/** Wählt die Datei über "Durchsuchen" und das Ziel und ordnet automatisch zu. */
	private static void lade(imex x, File f, String ziel) {
		// klick is used because a file chooser follows, which waehleDatei answers.
		klick(x, "b_filechooser_import");
		waehleDatei(f);
		waehle(x, "c_ziel", ziel);
		druecke(x, "b_autoconnect");
	}

	private static String importiere(imex x) {
		// The import ends with a message box; its text, such as "2 Datensätze wurden importiert",
		// is returned.
		klick(x, "b_import");
		return antworte(null, JOptionPane.OK_OPTION);
	}

	@Test
	public void importMitgliederMitAutomatischerZuordnung() throws Exception {
		imex x = dialog(imex.class);
		// The lowercase header "vorname" and the column "Unbekannt" test the automatic mapping;
		// the second row has an empty birthday.
		File f = datei("mitglieder.csv", "Name;vorname;PLZ;Ort;Geburtstag;Unbekannt\r\n"
				+ "Importmann;Anna;12345;Altdorf;01.02.1990;x\r\nImportfrau;Berta;54321;Neudorf;;y\r\n");
		lade(x, f, "Mitglieder");
		assertEquals("2 Datensätze wurden importiert", importiere(x));
		// Two data rows and six columns: the header line is not counted as a row.
		assertEquals("2 6", text(x, "e_row_count") + " " + text(x, "e_col_count"));
		// Column 1 of TB_connect shows the target per source column: "vorname" maps to Vorname
		// despite case, and the unknown column gets "-".
		assertEquals("[Name, Vorname, PLZ, Ort, Geburtstag, -]", "" + spalte(feld(x, "TB_connect"), 1));
		// The birthday 01.02.1990 is stored as 1990-02-01, and each imported contact gets mitglied
		// 1.
		assertEquals("1 Anna 12345 Altdorf 1990-02-01",
				wert("SELECT CONCAT_WS(' ', mitglied, vorname, plz, ort, geburtstag) FROM v_kontakte WHERE name='Importmann'"));
		assertEquals("1 Berta", wert("SELECT CONCAT_WS(' ', mitglied, vorname) FROM v_kontakte WHERE name='Importfrau'"));
	}

	@Test
	public void importPersonalMitFunktionUndDienstgrad() throws Exception {
		imex x = dialog(imex.class);
		// Tel2 and FS have no automatic target, so the loop below maps them by hand.
		File f = datei("personal.csv", "Name;Vorname;Funktion;Dienstgrad;Tel2;FS\r\n"
				+ "Personalmann;Paul;Geraetewart;Oberfeuerwehrmann;0711-2;CE\r\n");
		lade(x, f, "Personal");
		JTable zuordnung = feld(x, "TB_connect");
		String[] ziel = { "Telefon geschäftlich", "Führerscheinklasse" };
		for (int z = 0; z < 2; z++) {
			// Copied into a local variable so the lambda can capture the value of this pass.
			String wahl = ziel[z];
			edt(() -> ((JList<?>) feld(x, "list_zielspalten")).setSelectedValue(wahl, false));
			// Source rows 4 and 5 are Tel2 and FS; the target selected in list_zielspalten is
			// assigned by clicking column 0 of that row.
			klickeZelle(zuordnung, z + 4, 0, 1);
		}
		assertEquals("1 Datensätze wurden importiert", importiere(x));
		// The hand mapping puts Tel2 into telefon1 and FS into führerschein.
		assertEquals("0711-2 CE", wert("SELECT CONCAT_WS(' ', telefon1, führerschein) FROM personal WHERE name='Personalmann'"));
		String nr = wert("SELECT personalnr FROM personal WHERE name='Personalmann' AND vorname='Paul'");
		// Funktion and Dienstgrad land in separate tables keyed by the person's personalnr.
		assertEquals("Geraetewart", wert("SELECT funktion FROM funktiona WHERE nummer=" + nr));
		assertEquals("Oberfeuerwehrmann", wert("SELECT dienstgrad FROM dienstgrad WHERE nummer=" + nr));
	}

	@Test
	public void exportMitgliederMitTrennzeichenUndKennzeichner() throws Exception {
		imex x = dialog(imex.class);
		sql("INSERT INTO v_kontakte (mitglied, kontaktnr, orderkontaktnr, name, vorname, strasse, plz, ort, "
				+ "geburtstag, bemerkung) VALUES (1, 'X7', 'X7', 'Exportfrau', 'Erika', 'Weg 2', '12345', 'Altdorf', '1990-02-01', 'neu')");
		// The remark holds both quotes and a comma, so it needs the text qualifier and escaped
		// quotes on export.
		sql("INSERT INTO v_kontakte (mitglied, kontaktnr, name, bemerkung) VALUES (1, 'X8', 'Zitatfrau', 'sagt \"Hallo\", bleibt')");
		File f = new File(Files.createTempDirectory("export").toFile(), "mitglieder.csv");
		klick(x, "b_filechooser_export");
		waehleDatei(f);
		waehle(x, "rad_komma1", true);
		waehle(x, "rad_anfuehr1", true);
		klick(x, "b_export");
		String meldung = antworte(null, JOptionPane.OK_OPTION);
		List<String> zeilen = Files.readAllLines(f.toPath(), Charset.defaultCharset());
		// The count in the message must equal both the members in the database and the file lines
		// minus the header line.
		assertEquals(wert("SELECT COUNT(*) FROM v_kontakte WHERE mitglied=1") + " Datensätze exportiert", meldung);
		assertEquals(zeilen.size() - 1 + " Datensätze exportiert", meldung);
		assertTrue(zeilen.get(0).startsWith("\"Nr.\",\"Name\",\"Vorname\","));
		// Empty fields are written as "" and the birthday in unpadded form, 1.2.1990.
		assertTrue(zeilen.contains("\"X7\",\"Exportfrau\",\"Erika\",\"\",\"Weg 2\",\"12345\",\"Altdorf\",\"\",\"\",\"\",\"\","
				+ "\"1.2.1990\",\"\",\"\",\"\",\"\",\"\",\"\",\"neu\""));
		// ein Kennzeichner im Text kommt beim erneuten Einlesen unverändert zurück
		String bemerkung = null;
		// The file is read back with comma, double quote and a header line; in each row column 1
		// holds the name and column 18 the remark.
		for (Object z : imexFkt.getImex(f, ",", "\"", true).rowList)
			if ("Zitatfrau".equals(((List<?>) z).get(1)))
				bemerkung = "" + ((List<?>) z).get(18);
		assertEquals("sagt \"Hallo\", bleibt", bemerkung);
	}

	@Test
	public void exportInEinenOrdnerMeldetFehler() throws Exception {
		imex x = dialog(imex.class);
		// A directory as export target makes writing fail, which must end in the error message.
		setze(x, "e_exportdatei", Files.createTempDirectory("export").toString());
		klick(x, "b_export");
		assertEquals("Beim Export ist ein Fehler aufgetreten!", antworte(null, JOptionPane.OK_OPTION));
	}

	@Test
	public void abgelehntesTrennzeichenBehaeltDieGeladenenDaten() throws Exception {
		imex x = dialog(imex.class);
		lade(x, datei("behalten.csv", "Name;Vorname\r\nBehaltmann;Bernd\r\n"), "Mitglieder");
		// A user-defined separator with an empty field is refused with a message.
		setze(x, "e_trennz", "");
		klick(x, "rad_benutzer");
		assertEquals("Geben Sie ein Trennzeichen an!", antworte(null, JOptionPane.OK_OPTION));
		waehle(x, "rad_semikolon", true);
		// The data loaded before the refusal is still there, and the semicolon import succeeds.
		assertEquals("1 Datensätze wurden importiert", importiere(x));
		assertEquals("Bernd", wert("SELECT vorname FROM v_kontakte WHERE name='Behaltmann'"));
	}

	@Test
	public void exportOhneEigenesTrennzeichen() {
		imex x = dialog(imex.class);
		// The same refusal on the export side, where the separator controls end in "1".
		waehle(x, "rad_benutzer1", true);
		setze(x, "e_trennz1", "");
		klick(x, "b_export");
		assertEquals("Geben Sie ein Trennzeichen an!", antworte(null, JOptionPane.OK_OPTION));
		waehle(x, "rad_semikolon1", true);
	}

	@Test
	public void csvMitTextkennzeichnerOhneKopfzeileUndFehler() throws Exception {
		// Separator '|', qualifier ' and no header: the parser names the columns "Spalte 1" to
		// "Spalte 3" from the first row and reads two rows.
		imexKl ie = imexFkt.getImex(datei("b.csv", "'a|b'|c|d\ne\n"), "|", "'", false);
		assertEquals("[Spalte 1, Spalte 2, Spalte 3] 2", ie.header + " " + ie.getRowCount());
		// The qualified field keeps its '|' as text and is not split.
		assertEquals("a|b", ((List<?>) ie.rowList.get(0)).get(0));
		// A file that does not exist sets the fehler flag in the result.
		assertTrue(imexFkt.getImex(new File("/gibt/es/nicht.csv"), ";", "", true).fehler);
	}

	@Test
	public void importPersonalGeburtsdatum() throws Exception {
		imex x = dialog(imex.class);
		lade(x, datei("geb.csv", "Name;Geburtsdatum\r\nGebmann-P13;12.03.1980\r\n"), "Personal");
		assertEquals("1 Datensätze wurden importiert", importiere(x));
		// 12.03.1980 from the file is stored as 1980-03-12.
		assertEquals("1980-03-12", wert("SELECT geburtsdatum FROM personal WHERE name='Gebmann-P13'"));
	}
}

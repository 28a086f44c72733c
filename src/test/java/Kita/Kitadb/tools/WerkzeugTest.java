package Kita.Kitadb.tools;

import static org.junit.Assert.*;

import Kita.Kitadb.KitaTest;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.verein.klassen.tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.Inflater;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/** Regeln der Werkzeuge, auf denen die Dialoge ruhen. */
public class WerkzeugTest {

	/** Der Text der Seiten einer PDF-Datei, gepackte Ströme entpackt. */
	public static String pdfText(byte[] pdf) throws Exception {
		String s = new String(pdf, StandardCharsets.ISO_8859_1);
		StringBuilder text = new StringBuilder(s);
		for (int i = s.indexOf("stream"); i >= 0; i = s.indexOf("stream", i + 1)) {
			int a = s.indexOf('\n', i) + 1, e = s.indexOf("endstream", a);
			if (a <= 0 || e < 0)
				break;
			Inflater inf = new Inflater();
			inf.setInput(pdf, a, e - a);
			byte[] puffer = new byte[65536];
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				while (!inf.finished() && !inf.needsInput())
					out.write(puffer, 0, inf.inflate(puffer));
			} catch (Exception ex) {
			}
			text.append(out.toString(StandardCharsets.ISO_8859_1));
			i = e;
		}
		return text.toString();
	}

	@Test
	public void getKeyNachNeuemLaden() {
		sqlControl db = KitaTest.db();
		db.setQuery("INSERT INTO modell (bezeichnung) VALUES ('P4W-1'), ('P4W-2')");
		db.execSQL();
		JTable t = new JTable(new DefaultTableModel(new Object[] { "Bezeichnung" }, 0));
		tableData td = new tableData(t, db);
		td.setKey("id");
		td.setQuery("SELECT id, bezeichnung FROM modell WHERE bezeichnung LIKE 'P4W-%' ORDER BY bezeichnung");
		td.update();
		String k1 = td.getKey(0), k2 = td.getKey(1);
		assertEquals("P4W-2", t.getValueAt(1, 0));
		td.setQuery("SELECT id, bezeichnung FROM modell WHERE bezeichnung LIKE 'P4W-%' ORDER BY bezeichnung DESC");
		td.update();
		assertEquals(2, t.getRowCount());
		assertEquals(k2, td.getKey(0));
		assertEquals(k1, td.getKey(1));
		assertEquals("P4W-1", t.getValueAt(1, 0));
	}

	private static int treffer(String where) {
		sqlControl db = KitaTest.db();
		db.setQuery("SELECT COUNT(*) FROM termine" + where);
		db.execSQL();
		assertTrue(where, db.cursorNext());
		return db.getResultInt(1);
	}

	@Test
	public void searchConstructorWhere() {
		sqlControl db = KitaTest.db();
		db.setQuery("INSERT INTO termine (Termin, Beschreibung) VALUES ('P4 Übung', 'bei O''Brien'), ('P4 Übung', 'Meier')");
		db.execSQL();
		searchConstructor s = new searchConstructor("   ");
		s.addToColTrans("Termin", "Termin");
		s.addToColTrans("Beschreibung", "Bemerkungen");
		s.newWhere(" Termin='P4 Übung' ");
		s.addVerknuepfung("AND");
		s.addLike("Bemerkungen", "O'Br");
		s.addVerknuepfung("order by Datum");
		assertEquals(1, treffer(s.getWhere()));
		s.newWhere(" Termin='P4 Übung' ");
		s.addVerknuepfung("AND");
		s.addSoundex("Bemerkungen", "Maier");
		assertEquals(1, treffer(s.getWhere()));
		s.newWhere("  ");
		s.addLike("Termin", "P4 Üb");
		assertEquals(2, treffer(s.getWhere()));
	}

	@Test
	public void datum() {
		assertEquals("5.3.2024", new Datum().parse("2024-03-05", 2).toString(1));
		assertEquals("0.0.0", new Datum().parse("0000-00-00", 2).toString(1));
		assertEquals("0.0.0", new Datum().parse("", 2).toString(1));
		assertEquals("2024-03-05", "" + tools.parseDate("5.3.2024"));
	}

	@Test
	public void fahrzeugVorlage() throws Exception {
		PrintNeu.bootReport();
		String[] namen = { "vname", "vstrasse", "vort", "typ", "hersteller", "modellreihe", "modell", "kennzeichen", "bezeichnung",
				"bestand", "ez", "km", "ps", "tüv", "asu", "wartung", "bemerkungen" };
		PrintNeu p = new PrintNeu(null);
		for (int i = 0; i < namen.length; i++)
			p.setValue(namen[i], "Wert" + i + "x");
		File pdf = File.createTempFile("p4fahrzeug", ".pdf");
		assertTrue(p.savePDF(new JTable(), "/Kita/reportvorlagen/fahrzeug.xml", pdf.getPath()));
		String text = pdfText(Files.readAllBytes(pdf.toPath()));
		for (int i = 0; i < namen.length; i++)
			assertTrue(namen[i], text.contains("Wert" + i + "x"));
	}
}

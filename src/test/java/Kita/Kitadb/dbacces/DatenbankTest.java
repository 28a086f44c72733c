package Kita.Kitadb.dbacces;

import static org.junit.Assert.*;

import Kita.Kitadb.KitaTest;
import Kita.Kitadb.global.tableUpdateKl;
import Kita.Kitadb.konten.klassen.bestandskontenKl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;

import org.junit.Test;

public class DatenbankTest {

	private static String lies(sqlControl db, String query) {
		db.setQuery(query);
		db.execSQL();
		assertTrue(query, db.cursorNext());
		return db.getResult(1);
	}

	private static String updateIds(sqlControl db) {
		db.setQuery("SELECT id FROM global_update ORDER BY id");
		db.execSQL();
		ArrayList<Integer> ids = new ArrayList<Integer>();
		while (db.cursorNext())
			ids.add(db.getResultInt("ID"));
		return "" + ids;
	}

	@Test
	public void verbindetWieDBConnector() {
		assertEquals("kita", lies(KitaTest.db(), "SELECT DATABASE()"));
	}

	@Test
	public void fehlerLaesstKeinErgebnisUndDanachGehtEsWeiter() {
		sqlControl db = KitaTest.db();
		db.setQuery("SELECT id FROM global_update");
		db.execSQL();
		db.setQuery("SELECT gibtsnicht FROM global_update");
		db.execSQL();
		assertNull(db.getResultSet());
		assertFalse(db.cursorNext());
		assertEquals("1", lies(db, "SELECT id FROM global_update WHERE id=1"));
	}

	@Test
	public void tableUpdateAufFrischemSchema() {
		sqlControl db = KitaTest.db();
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log));
		try {
			tableUpdateKl.update(db, false);
		} finally {
			System.setErr(err);
		}
		assertFalse(log.toString(), log.toString().contains("SQL-Fehler"));
		assertEquals("[1, 2]", updateIds(db));
		tableUpdateKl.update(db, true);
		assertEquals("[1, 2]", updateIds(db));
	}

	@Test
	public void sqlConstructorMitHochkommaUndBackslash() {
		sqlControl db = KitaTest.db();
		String wert = "O'Brien \\ Weg";
		sqlConstructor sql = new sqlConstructor();
		sql.prepInsert("Termine");
		sql.addValues("Termin", sql.dbString(wert));
		sql.addValues("Beschreibung", sql.dbString("neu"));
		sql.endInsert();
		db.execSQL(sql);
		assertEquals(wert, lies(db, "SELECT Termin FROM termine WHERE Beschreibung='neu'"));
		sql.prepUpdate("Termine");
		sql.addValuesUpdate("Beschreibung", sql.dbString(wert));
		sql.endUpdate("Beschreibung='neu'");
		db.execSQL(sql);
		assertEquals(wert, lies(db, "SELECT Beschreibung FROM termine WHERE Termin=" + sql.dbString(wert)));
	}

	@Test
	public void bestandskontoEinfuegenUndAendern() {
		sqlControl db = KitaTest.db();
		bestandskontenKl k = new bestandskontenKl();
		k.kontonr = 4711;
		k.bezeichnung = "Kasse";
		k.startstand = 12.5f;
		k.saveToDb(db);
		k.id = Integer.parseInt(lies(db, "SELECT id FROM k_bestandskonten WHERE kontonr=4711"));
		k.bezeichnung = "Bank";
		k.saveToDb(db);
		assertEquals("1 Bank 12.50", lies(db,
				"SELECT CONCAT_WS(' ', COUNT(*), MAX(bezeichnung), MAX(startstand)) FROM k_bestandskonten WHERE kontonr=4711"));
	}
}

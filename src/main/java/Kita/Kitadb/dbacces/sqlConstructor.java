package Kita.Kitadb.dbacces;

import java.util.ArrayList;

/**
 * Baut den Text eines SQL-Befehls. Die Werte sind fertige SQL-Literale (siehe dbString).
 */
public class sqlConstructor {

	private String query;
	private String table;
	private ArrayList<String> spalten = new ArrayList<String>();
	private ArrayList<String> werte = new ArrayList<String>();

	/**
	 * isSelect sagt, ob der Befehl Zeilen liefert; execSQL erkennt das selbst.
	 */
	public void newQuery(String sql, boolean isSelect) {
		query = sql;
	}

	public String getQuery() {
		return query;
	}

	public void prepInsert(String table) {
		this.table = table;
		spalten.clear();
		werte.clear();
	}

	public void prepUpdate(String table) {
		prepInsert(table);
	}

	/**
	 * Insert und Update teilen sich die Liste, so wirkt addValues auch in einem Update.
	 */
	public void addValues(String col, String wert) {
		spalten.add(col);
		werte.add(wert);
	}

	public void addValues(String col, boolean wert) {
		addValues(col, wert ? "1" : "0");
	}

	public void addValuesUpdate(String col, String wert) {
		addValues(col, wert);
	}

	public void addValuesUpdate(String col, boolean wert) {
		addValues(col, wert);
	}

	public void endInsert() {
		String s = "", w = "";
		for (int i = 0; i < spalten.size(); i++) {
			s += (i > 0 ? "," : "") + spalten.get(i);
			w += (i > 0 ? "," : "") + werte.get(i);
		}
		query = "INSERT INTO " + table + " (" + s + ") VALUES (" + w + ")";
	}

	/**
	 * @param bedingung die Bedingung ohne WHERE
	 */
	public void endUpdate(String bedingung) {
		StringBuilder b = new StringBuilder("UPDATE " + table + " SET ");
		for (int i = 0; i < spalten.size(); i++) {
			b.append(i > 0 ? "," : "").append(spalten.get(i)).append("=").append(werte.get(i));
		}
		query = b + " WHERE " + bedingung;
	}

	/**
	 * Der Text als SQL-Literal in Hochkommas; null wird zum Text 'null'.
	 */
	public String dbString(String s) {
		return "'" + String.valueOf(s).replace("\\", "\\\\").replace("'", "\\'") + "'";
	}
}

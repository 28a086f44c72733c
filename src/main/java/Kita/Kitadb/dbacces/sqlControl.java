package Kita.Kitadb.dbacces;

import Kita.Kitadb.global.gt;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Eine Verbindung zur Datenbank mit einem aktuellen Ergebnis. Fehler werden nur nach stderr
 * geschrieben.
 */
public class sqlControl {

	/**
	 * Zweites Statement für Aufrufer, die während einer Cursor-Schleife selbst Befehle absetzen;
	 * execSQL benutzt es nicht.
	 */
	public Statement sqlStm;
	private Statement stm;
	private Connection con;
	private ResultSet rs;
	private String driver;
	private String dbName;
	private String url;
	private String user;
	private String pwd;
	private String query;

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public void setDBName(String dbName) {
		this.dbName = dbName;
	}

	public void setURL(String url) {
		this.url = url;
	}

	public void setLogin(String user, String pwd) {
		this.user = user;
		this.pwd = pwd;
	}

	/**
	 * Wartet bis zu 10 Sekunden auf einen eben gestarteten Server.
	 */
	public boolean startConnection() {
		long ende = System.currentTimeMillis() + 10000;
		while (true) {
			try {
				Class.forName(driver);
				con = DriverManager.getConnection(url + "/" + dbName
						+ "?useUnicode=true&characterEncoding=UTF-8&noDatetimeStringSync=true&jdbcCompliantTruncation=false&useSSL=false", user, pwd);
				stm = con.createStatement();
				sqlStm = con.createStatement();
				return true;
			} catch (Exception e) {
				if (System.currentTimeMillis() > ende) {
					System.err.println("Keine Verbindung zur DB: " + e.getMessage());
					return false;
				}
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
		}
	}

	public void closeConnection() {
		try {
			con.close();
		} catch (Exception e) {
		}
	}

	public void setQuery(String query) {
		this.query = query;
	}

	/**
	 * Führt den zuletzt gesetzten Befehl aus. Nur ein Befehl, der Zeilen liefert, hinterlässt ein
	 * Ergebnis; nach einem Fehler ist getResultSet() null.
	 */
	public void execSQL() {
		rs = null;
		try {
			if (stm.execute(query)) {
				rs = stm.getResultSet();
			}
		} catch (Exception e) {
			System.err.println("SQL-Fehler: " + e.getMessage() + "\n" + query);
		}
	}

	// ein Befehl mit werte als Parametern; der Aufrufer schließt ihn
	public PreparedStatement prep(String sql, Object... werte) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		for (int i = 0; i < werte.length; i++)
			ps.setObject(i + 1, werte[i]);
		return ps;
	}

	// ein Befehl ohne Ergebnis mit werte als Parametern; false nach einem Fehler, der nach stderr geht
	public boolean update(String sql, Object... werte) {
		try {
			PreparedStatement ps = prep(sql, werte);
			try {
				ps.executeUpdate();
			} finally {
				ps.close();
			}
			return true;
		} catch (SQLException e) {
			System.err.println("SQL-Fehler: " + e.getMessage() + "\n" + sql);
			return false;
		}
	}

	// NULL gibt ""
	public static String text(ResultSet rs, String col) throws SQLException {
		String s = rs.getString(col);
		return s == null ? "" : s;
	}

	// NULL und das Nulldatum 0000-00-00 geben null
	public static Date datum(ResultSet rs, String col) throws SQLException {
		String s = rs.getString(col);
		return s == null || s.startsWith("0000") ? null : gt.getDate(s);
	}

	public void execSQL(sqlConstructor sql) {
		setQuery(sql.getQuery());
		execSQL();
	}

	public ResultSet getResultSet() {
		return rs;
	}

	public boolean cursorNext() {
		try {
			return rs != null && rs.next();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Spaltennamen ohne Rücksicht auf Groß-/Kleinschreibung; NULL gibt "".
	 */
	public String getResult(String col) {
		try {
			return getResult(rs.findColumn(col));
		} catch (Exception e) {
			System.err.println("Spalte " + col + ": " + e.getMessage());
			return "";
		}
	}

	public String getResult(int col) {
		try {
			String s = rs.getString(col);
			return s == null ? "" : s;
		} catch (Exception e) {
			System.err.println("Spalte " + col + ": " + e.getMessage());
			return "";
		}
	}

	public int getResultInt(String col) {
		try {
			return getResultInt(rs.findColumn(col));
		} catch (Exception e) {
			System.err.println("Spalte " + col + ": " + e.getMessage());
			return 0;
		}
	}

	public int getResultInt(int col) {
		try {
			return rs.getInt(col);
		} catch (Exception e) {
			System.err.println("Spalte " + col + ": " + e.getMessage());
			return 0;
		}
	}

	public boolean getResultBoolean(String col) {
		try {
			return rs.getBoolean(col);
		} catch (Exception e) {
			System.err.println("Spalte " + col + ": " + e.getMessage());
			return false;
		}
	}
}

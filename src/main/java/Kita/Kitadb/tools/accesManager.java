/*
 * Each public getter passes a fixed column name to getRecht. On every call, getRecht first counts
 * usr_accounts and only then looks up this user's row for the module.
 */
package Kita.Kitadb.tools;

import Kita.Kitadb.dbacces.sqlControl;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Zugriffsrechte je Benutzer und Modul aus usr_rechte. Ohne Benutzerkonten ist jedes Modul frei;
 * sonst hat der Benutzer genau die gespeicherten Rechte.
 */
public class accesManager {

	public int userId;
	private sqlControl dbcon;

	public accesManager(sqlControl dbcon, int userId) {
		this.dbcon = dbcon;
		this.userId = userId;
	}

	public boolean getReadStatus(String modul) {
		return getRecht(modul, "lesen");
	}

	public boolean getWriteStatus(String modul) {
		return getRecht(modul, "schreiben");
	}

	public boolean getDeleteStatus(String modul) {
		return getRecht(modul, "loeschen");
	}

	private boolean getRecht(String modul, String recht) {
		dbcon.setQuery("SELECT COUNT(*) AS anzahl FROM usr_accounts");
		dbcon.execSQL();
		// If the count query returns no row, the check goes on to usr_rechte.
		if (dbcon.cursorNext() && dbcon.getResultInt("anzahl") == 0)
			return true;
		try {
			PreparedStatement ps = dbcon.prep("SELECT " + recht + " FROM usr_rechte WHERE userid = ? AND modul = ?", userId, modul);
			ResultSet rs = ps.executeQuery();
			// No row for this user and module denies the right; a row returns the stored column
			// value.
			boolean erlaubt = rs.next() && rs.getBoolean(1);
			ps.close();
			return erlaubt;
		} catch (Exception e) {
			System.err.println(e);
			return false;
		}
	}
}

package Kita.Kitadb.global;

import Kita.Kitadb.dbacces.sqlControl;

/**
 * Freischaltung des Programms
 */
public class versionControl {

	/**
	 * true nur für eine Seriennummer, die die Lizenzprüfung angenommen hat. Die Prüfung
	 * (Trial.SerialInput) nimmt keine an, also bleibt die Version nicht freigeschaltet.
	 */
	public static boolean checkSerial(sqlControl dbcon) {
		return false;
	}
}

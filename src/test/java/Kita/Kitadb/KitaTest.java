package Kita.Kitadb;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.splashDLG;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Gemeinsame Grundlage der Tests: startet einmal je JVM den Server wie das Programm, mit einem
 * frischen Datenverzeichnis im Build-Ordner; der Exit-Hook von DBConnector beendet ihn.
 */
public class KitaTest {

	private static sqlControl dbc;

	public static synchronized sqlControl db() {
		if (dbc == null) {
			File app = new File(System.getProperty("kita.app")).getAbsoluteFile();
			kitamain.basedir = app.getPath() + "/";
			try {
				File daten = Files.createTempDirectory(app.getParentFile().toPath(), "testdb").toFile();
				Files.writeString(new File(app, "start.ini").toPath(), "datadir=" + daten + "\n");
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			dbc = DBConnector.connect(kitamain.basedir, new splashDLG());
		}
		return dbc;
	}
}

package Kita.Kitadb;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.mainFrame;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import Trial.SerialInput;

/**
 * Gemeinsame Grundlage der Tests: startet einmal je JVM das ganze Programm wie der Start-Befehl
 * (Arbeitsverzeichnis = Installationsordner, frisches Datenverzeichnis im Build-Ordner über start.ini), schließt
 * den Lizenzdialog wie ein Benutzer; der Exit-Hook von DBConnector beendet den Server.
 */
public class KitaTest {

	public static synchronized workSpaceControler app() {
		if (mainFrame.instance == null) {
			File ini = new File(System.getProperty("user.dir"), "start.ini");
			try {
				File daten = Files.createTempDirectory(ini.getAbsoluteFile().getParentFile().getParentFile().toPath(), "testdb").toFile();
				Files.writeString(ini.toPath(), "datadir=" + daten + "\n");
				Thread schliesser = new Thread(() -> {
					Window w = warte(SerialInput.class);
					SwingUtilities.invokeLater(w::dispose);
				});
				schliesser.start();
				kitamain.main(new String[0]);
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				ini.delete();
			}
		}
		return mainFrame.instance.getManager();
	}

	public static sqlControl db() {
		app();
		return kitamain.getDBCon();
	}

	/** Wartet bis zu 60 s auf ein sichtbares Fenster der Klasse. */
	@SuppressWarnings("unchecked")
	public static <T extends Window> T warte(Class<T> klasse) {
		for (int i = 0; i < 600; i++) {
			for (Window w : Window.getWindows()) {
				if (klasse.isInstance(w) && w.isShowing()) {
					return (T) w;
				}
			}
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("kein Fenster " + klasse.getName());
	}
}

/*
 * Starts the application in a fixed order: it reads the debug switch, sends stderr to a log file,
 * applies the skin and shows a splash dialog. It then starts and connects the database through
 * DBConnector, updates tables and opens the main window. After that it runs the licence check, the
 * login and the payment-method seeding before building the access manager and the button bar. The
 * connection is kept in the static dbc that getDBCon hands out. basedir must be set before
 * DBConnector.connect, because DBConnector reads start.ini relative to it.
 */
package Kita.Kitadb;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.mainFrame;
import Kita.Kitadb.dialoge.splashDLG;
import Kita.Kitadb.global.login.loginDLG;
import Kita.Kitadb.global.tableUpdateKl;
import Kita.Kitadb.global.versionControl;
import Kita.Kitadb.tools.PrintNeu;
import Kita.Kitadb.tools.accesManager;

import Trial.SerialInput;

import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

import java.awt.Toolkit;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public class kitamain {
	public static final String titel = "Feuerwehr Management";
	public static String identifier = "FeuerwehrManagement";
	private static sqlControl dbc;
	public static accesManager accesmanager;
	public static String[] args;
	/**
	 * Stays null until main sets it; DBConnector.getDBPfadFromIniFile builds the start.ini path
	 * from it.
	 */
	public static String basedir = null;
	public static String kitaid = "1";
	public static workSpaceControler Manager;

	public static void main(String[] arg) {
		// Debugmodus?
		boolean debug = false;
		for (int i = 0; i < arg.length; i++)
			if (arg[i].equalsIgnoreCase("debug"))
				debug = true;

		// Erzeugen der Start-Objekte
		basedir = System.getProperty("user.dir") + "/";
		if (!debug) {
			try {
				File file = new File(basedir + "error.log");
				file.createNewFile();
				// The stream is opened with append false, so each start overwrites the previous
				// log; in debug mode stderr stays on the console, and if the file cannot be
				// created the exception is ignored and stderr is left unchanged.
				System.setErr(new PrintStream(new FileOutputStream(file, false)));
			} catch (IOException e) {

			}
		}
		kitamain kita = new kitamain();

		// Einbindung des Look and Feel
		// ------------------------------------------------------------------------
		try {
			lfManager.loadaktuellLF(basedir + "lookandfeel/aktuellesLF.alf");
			lfManager.setLFPath(basedir + "lookandfeel/");
			SkinLookAndFeel
					.setSkin(SkinLookAndFeel.loadThemePack(lfManager.getLFPath() + lfManager.getaktuellLF()));
			SkinLookAndFeel.enable();

		} catch (Exception e) {
			System.err.println("Fehler L&F:" + e);
		}

		// Splash Fenster
		splashDLG splash = new splashDLG();
		int x = Toolkit.getDefaultToolkit().getScreenSize().width;
		int y = Toolkit.getDefaultToolkit().getScreenSize().height;
		// Offsets of 160 and 100 centre a 320 by 200 area: on a 1920 by 1080 screen x becomes 800
		// and y 440, and both values are reused later for the licence and login dialogs.
		x = x / 2 - 160;
		y = y / 2 - 100;
		splash.setLocation(x, y);
		splash.setVisible(true);
		splash.getOutLabel().setText("Starten der Datenbank");
		PrintNeu.bootReport();

		// Initialise DB
		dbc = DBConnector.connect(basedir, splash);

		// Table Update
		tableUpdateKl.update(dbc, false);

		// Starten des Hauptfensters
		mainFrame desktop = new mainFrame(dbc, splash, kita);
		desktop.setSize(Toolkit.getDefaultToolkit().getScreenSize().width,
				Toolkit.getDefaultToolkit().getScreenSize().height - 30);
		desktop.setVisible(true);

		splash.dispose();
		splash = null;
		System.gc();

		// Lizenz-Check
		boolean versionFreigeschaltet = versionControl.checkSerial(dbc);
		if (!versionFreigeschaltet && !debug) {
			SerialInput serial = new SerialInput( desktop, true, dbc);
			// Uses half the splash y, so 220 on a 1080-pixel-high screen.
			serial.setLocation(x, y / 2);
			serial.setVisible(true);
		}

		// Login, wenn Accounts vorhanden sind
		int anzahl = 0;
		dbc.setQuery("SELECT COUNT(*) AS anzahl FROM usr_accounts");
		dbc.execSQL();
		if (dbc.cursorNext()) {
			anzahl = dbc.getResultInt("anzahl");
		}
		int userId = 0;
		if (anzahl > 0) {
			loginDLG dlg = new loginDLG(desktop, true);
			dlg.setDBConnection(dbc);
			dlg.setLocation(x, y);
			dlg.setVisible(true);
			// Without accounts the login is skipped and userId stays 0, which is the value
			// accesManager then receives.
			userId = dlg.userId;
		}

		// Zahlungsweisen neu anlegen, wenn nicht alle vorhanden sind
		dbc.setQuery("SELECT COUNT(*) AS anzahl FROM c_zahlungsweise");
		dbc.execSQL();
		anzahl = 0;
		if (dbc.cursorNext()) {
			anzahl = dbc.getResultInt("anzahl");
		}
		// Any count below 4 wipes the table and reinserts all four rows with ids 1 to 4, so a
		// partial set is replaced rather than completed.
		if (anzahl < 4) {
			
			String[] bez = new String[] { "monatlich", "vierteljährlich", "halbjährlich", "jährlich" };
			dbc.setQuery("Delete FROM c_zahlungsweise");
			dbc.execSQL();
			for (int i = 0; i < bez.length; i++) {
				dbc.setQuery(
						"INSERT INTO c_zahlungsweise (id,bezeichnung) VALUES (" + (i + 1) + " , '" + bez[i] + "' );");
				dbc.execSQL();
			}
			}

		// accesmanager initialisieren (usrid)
		// accesmanager stays null until this point, after login, and setButtonleiste runs only
		// afterwards.
		accesmanager = new accesManager(dbc, userId);
		desktop.setButtonleiste();

	}


	public static sqlControl getDBCon() {
		return dbc;
	}

	/**
	 * Does nothing; the database is stopped by the shutdown hook that DBConnector.connect
	 * registers.
	 */
	@Deprecated
	public static void stopDB() {

	}

}

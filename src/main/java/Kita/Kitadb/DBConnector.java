package Kita.Kitadb;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.splashDLG;

import Tools.JavaExtensions.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 0. Verbindungsaufbau wird überwacht 1. Erster Versuch erfolgt mit Datenbank im User-Verzeichnis 2. Schlägt fehl, so wird die Datenbank in diese Verzeichnis kopiert 3. Neuer Anlauf
 */
public class DBConnector {

	/**
	 * Cached on the first call of getUserDataDir; later changes to start.ini are not seen while
	 * the program runs.
	 */
	private static String userDataDir = null;
	/**
	 * The server start option and the JDBC URL both use this port, so they always agree.
	 */
	private static final int portNr = 3368;
	private static final String anf = "\"";
	private static sqlControl dbc;
	protected static Process mysqlProzess;
	public static String alternativName;

	public static String getMysqlAppPfad(String baseDir) {
		File f = new File(getMysqlBasedir(baseDir) + "/bin/mysqld-opt.exe");
		return f.getAbsolutePath();
	}

	/**
	 * Das Basisverzeichnis von MySQL
	 * 
	 * @param baseDir
	 * @return
	 */
	public static String getMysqlBasedir(String baseDir) {
		File f = new File(baseDir + "/mysql");
		return f.getAbsolutePath();
	}

	/**
	 * Hier liegen die Originaldaten
	 * 
	 * @param baseDir
	 * @return
	 */
	public static String getInstallDatadir(String baseDir) {
		File f = new File(baseDir + "/mysql/data");
		return f.getAbsolutePath();
	}

	/**
	 * Wohin wird die Datenbank kopiert
	 * 
	 * @return
	 */
	public static String getUserDataDir() {
		if (userDataDir == null) {
			File f = getDBPfadFromIniFile();
			if (!f.isDirectory()) {
				f.mkdirs();
			}
			userDataDir = f.getAbsolutePath();
		}

		return userDataDir;
	}

	/**
	 * Verbindet zur lokalen DB
	 * Stellt ggf. die Datenbank neu her
	 * 
	 * @param baseDir
	 * @param splash
	 * @return
	 */
	public static sqlControl connect(String baseDir, splashDLG splash) {
		return connect(baseDir, splash, false);
	}

	/**
	 * Verbindet zur lokalen DB
	 * Stellt ggf. die Datenbank neu her
	 * 
	 * @param baseDir
	 * @param splash
	 * @return
	 */
	public static sqlControl connect(String baseDir, splashDLG splash, boolean zweiterVersuch) {
		// Registered before the server starts, so the process is destroyed on exit even if
		// connecting fails later.
		addExitHook();

		splash.getOutLabel().setText("Datenbank starten");
		String exe = getMysqlAppPfad(baseDir);
		String dbBasedir = "--basedir=" + anf + getMysqlBasedir(baseDir) + anf;
		String datadir = "--datadir=" + anf + getUserDataDir() + anf;
		String ip = "--bind-address=127.0.0.1";
		String port = "--port=" + portNr;
		String messageFileDir = "--language=" + anf + getMysqlBasedir(baseDir) + "\\share\\english" + anf;

		try {
			ArrayList<String> list = new ArrayList<String>();
			list.add(exe);
			add(list, dbBasedir);
			add(list, datadir);
			add(list, ip);
			add(list, port);
			add(list, messageFileDir);
			ProcessBuilder pb = new ProcessBuilder(list);
			pb.redirectErrorStream(true);
			// Nobody reads the server's output, so it is discarded instead of filling the pipe.
			pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
			// Only for the log: the list text "[a, b]" is printed as "[a b]".
			String cmd = "" + pb.command();
			cmd = cmd.replaceAll(",", "");
			System.err.println("Processbuilder:\n" + cmd);

			mysqlProzess = pb.start();
		} catch (IOException e) {
			String error = "MySQL-Prozess konnte nicht gestartet werden:\n" + e.getMessage();
			e.printStackTrace();
			errorExit(error);
		}
		if (mysqlProzess == null) {
			String error = "MySQL-Prozess konnte nicht gestartet werden";
			errorExit(error);
		}
		System.err.println("MySQL-Prozess wurde gestartet");

		splash.getOutLabel().setText("Verbindung zu Datenbank herstellen");
		dbc = new sqlControl();
		dbc.setDriver("org.gjt.mm.mysql.Driver");
		dbc.setDBName("kita");
		dbc.setURL("jdbc:mysql://" + "127.0.0.1" + ":" + portNr);
		dbc.setLogin("root", "");

		// DB-Verbindung herstellen
		System.err.println("Verbindung zur DB herstellen");
		String pkt = ".";
		boolean connectionOk = false;
		// Up to four attempts with no pause between them. Each failure adds a dot to the splash
		// text, so after three failures it ends in "...".
		for (int i = 0; i < 4; i++) {
			connectionOk = dbc.startConnection();
			if (connectionOk) {
				break;
			}
			System.err.println("Versuch " + i + " fehlgeschlagen");
			splash.getOutLabel().setText("Verbindung zu Datenbank herstellen" + pkt);
			pkt = pkt + ".";
		}

		if (connectionOk) {
			System.err.println("DB-Verbindung hergestellt");
			splash.getOutLabel().setText("Zur Datenbank verbunden, Programm wird gestartet");
			return dbc; // Alles in Ordnung
		}

		// The copy is tried at most once. After a retry, or when the user directory already holds
		// a filled database, a failed connection ends the program.
		if (zweiterVersuch || wurdeSchonKopiert()) {
			errorExit("Datenbank-Verbindung konnte nicht hergerstellt werden");
		}
		System.err.println("DB-Verbindung konnte nicht hergestellt werden");

		// Die Datenbank wird noch in das Userverzeichnis kopiert
		try {
			// The first server is stopped, so it frees the port and the data directory.
			mysqlProzess.destroy();
			mysqlProzess.waitFor();
			File copyTo = new File(getUserDataDir());
			splash.getOutLabel().setText("Datenbank einrichten");
			copyDirectory(new File(getInstallDatadir(baseDir)), copyTo);
		} catch (Exception e) {
			String error = "Kopieren der Datenbank fehlgeschlagen: " + e.getMessage();
			errorExit(error);
		}

		// The retry passes true, so recursion stops after one level. It starts a new server
		// process in place of the stopped one, and mysqlProzess then refers to the new one.
		return connect(baseDir, splash, true); // Nochmalige Verbindung
	}

	private static void errorExit(String error) {
		System.err.println(error);
		Message.error(null, error);
		// Exits with status 0 even on error. The shutdown hook still runs and stops the server.
		System.exit(0);
	}

	private static boolean wurdeSchonKopiert() {
		System.out.println("Test, ob DB schon im Userdir ist");
		File kita = new File(getUserDataDir() + "/kita");
		File mysql = new File(getUserDataDir() + "/mysql");
		if (kita.list() == null || mysql.list() == null) {
			return false;
		}
		// Counting heuristic: more than 100 entries in kita and more than 15 in mysql count as
		// already copied.
		return kita.list().length > 100 && mysql.list().length > 15;
	}

	/**
	 * Kopiert ein Verzeichnis
	 * 
	 * @param srcPath
	 * @param dstPath
	 * @throws IOException
	 */
	private static void copyDirectory(File srcPath, File dstPath) throws IOException {

		if (srcPath.isDirectory()) {
			if (!dstPath.exists()) {
				dstPath.mkdir();
			}

			String files[] = srcPath.list();
			for (int i = 0; i < files.length; i++) {
				copyDirectory(new File(srcPath, files[i]), new File(dstPath, files[i]));
			}
		} else {
			// A missing source file ends the whole program, not just the copy.
			if (!srcPath.exists()) {
				System.out.println("File or directory does not exist.");
				System.exit(0);
			} else {
				// Existing target files are never overwritten, so a second copy keeps data already
				// in the user directory.
				if (!dstPath.isFile()) {
					InputStream in = new FileInputStream(srcPath);
					OutputStream out = new FileOutputStream(dstPath);

					// Transfer bytes from in to out
					byte[] buf = new byte[1024];
					int len;
					while ((len = in.read(buf)) > 0) {
						out.write(buf, 0, len);
					}
					in.close();
					out.close();
				}
			}
		}
	}

	/**
	 * Sucht die Datenbank-Daten in der Datei "start.ini"
	 * Wir keine Datei gefunden, so wird der Standartpfad verwendet
	 * 
	 * @return
	 */
	public static File getDBPfadFromIniFile() {
		// Needs kitamain.basedir to be set first; otherwise the path starts with "null".
		File ini = new File(kitamain.basedir + "/start.ini");
		HashMap<String, String> hm = readIniFile(ini);
		if (hm != null) {
			alternativName = hm.get("name");
			String db = hm.get("datadir");
			if (db != null) {
				String userHome = System.getProperty("user.home");
				// For example, "<user.home>/kita" becomes the home directory followed by "/kita".
				db = db.replace("<user.home>", userHome);
				return new File(db);
			}
		}
		// With this fallback, the copy source and the user directory are the same folder.
		return new File(getInstallDatadir(kitamain.basedir));
	}

	/**
	 * Liest eine Ini-Datei ein
	 * 
	 * @param f
	 * @return
	 */
	public static HashMap<String, String> readIniFile(File f) {
		if (f == null) {
			return null;
		}
		if (!f.isFile()) {
			return null;
		}
		try {
			FileInputStream fis = new FileInputStream(f);
			BufferedReader in = new BufferedReader(new InputStreamReader(fis));
			String line = null;
			HashMap<String, String> hm = new HashMap<String, String>();
			while ((line = in.readLine()) != null) {
				// Only lines with exactly one key and one value count. "a=b=c" and "key=" both
				// give a length other than 2 and are skipped.
				String[] strings = line.split("=");
				if (strings == null || strings.length != 2) {
					continue;
				}
				hm.put(strings[0].trim(), strings[1].trim());
			}
			in.close();
			return hm;
		} catch (Exception e) {
		}
		return null;
	}

	private static void stopDB() {
		if (dbc != null) {
			dbc.closeConnection();
		}
		if (mysqlProzess != null) {
			mysqlProzess.destroy();
		}
	}

	public static void addExitHook() {
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
			public void run() {
				System.err.println("exit");
				stopDB();
			}
		}));
	}

	/**
	 * Splits on single spaces, so an option that contains a space becomes several separate
	 * arguments.
	 */
	private static void add(ArrayList<String> list, String s) {
		for (String p : s.split(" ")) {
			list.add(p);
		}
	}

}

package Kita.Kitadb;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Vector;

/**
 * Look and Feel: das Verzeichnis der Theme Packs (zip) und das aktuelle Theme, dessen Dateiname in
 * der ersten Zeile von aktuellesLF.alf steht.
 */
public class lfManager {

	private static String lfPath;
	private static String aktuellLF;
	private Vector files = new Vector();

	/**
	 * Listet die Theme Packs des Verzeichnisses dir; fehlt es (auch dir null), bleibt die Liste
	 * leer.
	 */
	public lfManager(String dir) {
		if (dir == null)
			return;
		String[] liste = new File(dir).list();
		if (liste == null)
			return;
		Arrays.sort(liste);
		for (int i = 0; i < liste.length; i++) {
			if (liste[i].toLowerCase().endsWith(".zip"))
				files.addElement(liste[i]);
		}
	}

	public int getFileCount() {
		return files.size();
	}

	public String getFile(int i) {
		return (String) files.elementAt(i);
	}

	public static void loadaktuellLF(String file) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
		aktuellLF = in.readLine().trim();
		in.close();
	}

	public void saveaktuellLF(String file) throws IOException {
		Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		out.write(aktuellLF + "\n");
		out.close();
	}

	public static void setLFPath(String path) {
		lfPath = path;
	}

	public static String getLFPath() {
		return lfPath;
	}

	public static String getaktuellLF() {
		return aktuellLF;
	}

	public static void setaktuellLF(String lf) {
		aktuellLF = lf;
	}
}

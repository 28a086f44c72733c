package Tools.TC;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import org.apache.commons.io.FileUtils;

public class TCFile {

	/**
	 * Die ganze Datei als Text, null wenn sie nicht gelesen werden kann. encoding null = Standard.
	 */
	public static String readTextFile(File f, String encoding) {
		try {
			return FileUtils.readFileToString(f, encoding);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Speichern-Dialog im Verzeichnis dir mit dem Vorschlag name; null bei Abbruch.
	 */
	public static File fileChooserSave(String titel, File dir, String name) {
		JFileChooser fc = new JFileChooser(dir);
		fc.setDialogTitle(titel);
		fc.setSelectedFile(new File(dir, name));
		if (fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
			return fc.getSelectedFile();
		}
		return null;
	}
}

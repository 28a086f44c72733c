/*
 * Wraps JOptionPane message dialogs, which block the caller until dismissed, titled and iconed as
 * information or as an error.
 */
package Tools.JavaExtensions;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Modale Meldungen
 */
public class Message {

	public static void info(Component parent, String text) {
		JOptionPane.showMessageDialog(parent, text, "Information", JOptionPane.INFORMATION_MESSAGE);
	}

	public static void error(Component parent, String text) {
		JOptionPane.showMessageDialog(parent, text, "Fehler", JOptionPane.ERROR_MESSAGE);
	}
}

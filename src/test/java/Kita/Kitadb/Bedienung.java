package Kita.Kitadb;

import java.awt.Window;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Bedient einen vorgeladenen Dialog wie ein Benutzer: Felder lesen und setzen, Knöpfe drücken,
 * Rückfragen (JOptionPane) beantworten.
 */
public class Bedienung {

	public interface Aktion {
		void tun() throws Exception;
	}

	/** Der Dialog der Klasse aus dem Modul, wie ihn das Programm vorbereitet hat. */
	@SuppressWarnings("unchecked")
	public static <T> T dialog(String modul, Class<T> klasse) {
		return (T) KitaTest.app().cpl.getObject(modul, klasse.getName());
	}

	@SuppressWarnings("unchecked")
	public static <T> T feld(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static void edt(Aktion a) {
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					a.tun();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void setze(Object dlg, String feld, String text) {
		edt(() -> ((JTextComponent) feld(dlg, feld)).setText(text));
	}

	public static String text(Object dlg, String feld) {
		String[] s = new String[1];
		edt(() -> s[0] = ((JTextComponent) feld(dlg, feld)).getText());
		return s[0];
	}

	public static void klick(Object dlg, String knopf) {
		edt(() -> ((AbstractButton) feld(dlg, knopf)).doClick());
	}

	/**
	 * Drückt den Knopf, beantwortet die folgende Rückfrage mit antwort (z.B. JOptionPane.OK_OPTION)
	 * und gibt deren Text zurück.
	 */
	public static String klickMitFrage(Object dlg, String knopf, int antwort) {
		SwingUtilities.invokeLater(() -> ((AbstractButton) feld(dlg, knopf)).doClick());
		JDialog d = KitaTest.warte(JDialog.class);
		JOptionPane p = (JOptionPane) d.getContentPane().getComponent(0);
		String msg = "" + p.getMessage();
		edt(() -> p.setValue(antwort));
		edt(() -> {});
		return msg;
	}

	/** Schließt das sichtbare Fenster der Klasse. */
	public static <T extends Window> T schliesse(Class<T> klasse) {
		T w = KitaTest.warte(klasse);
		edt(w::dispose);
		return w;
	}
}

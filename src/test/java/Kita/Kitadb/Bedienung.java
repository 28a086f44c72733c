package Kita.Kitadb;

import Kita.Kitadb.dbacces.sqlControl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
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

	/** Drückt den Knopf, ohne auf ein modales Fenster zu warten, das er öffnet. */
	public static void klickSpaeter(Object dlg, String knopf) {
		SwingUtilities.invokeLater(() -> ((AbstractButton) feld(dlg, knopf)).doClick());
	}

	/**
	 * Drückt den Knopf, beantwortet die folgende Rückfrage mit antwort (z.B. JOptionPane.OK_OPTION)
	 * und gibt deren Text zurück.
	 */
	public static String klickMitFrage(Object dlg, String knopf, int antwort) {
		klickSpaeter(dlg, knopf);
		return antworte(antwort);
	}

	/** Beantwortet die offene Rückfrage; ein Text wird eingegeben und mit OK bestätigt. */
	public static String antworte(Object antwort) {
		JDialog d = KitaTest.warte(JDialog.class);
		JOptionPane p = (JOptionPane) d.getContentPane().getComponent(0);
		String msg = "" + p.getMessage();
		edt(() -> {
			if (antwort instanceof String)
				p.setInputValue(antwort);
			p.setValue(antwort instanceof String ? JOptionPane.OK_OPTION : antwort);
		});
		edt(() -> {});
		return msg;
	}

	/** Die Knöpfe mit dieser Aufschrift im Fenster, in ihrer Reihenfolge. */
	public static List<AbstractButton> knoepfe(Container c, String text) {
		List<AbstractButton> l = new ArrayList<AbstractButton>();
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText()))
				l.add((AbstractButton) k);
			if (k instanceof Container)
				l.addAll(knoepfe((Container) k, text));
		}
		return l;
	}

	public static void sql(String sql) {
		KitaTest.db().setQuery(sql);
		KitaTest.db().execSQL();
	}

	/** Ein Wert aus der Datenbank, null wenn es keine Zeile gibt. */
	public static String wert(String sql) {
		sqlControl db = KitaTest.db();
		db.setQuery(sql);
		db.execSQL();
		return db.cursorNext() ? db.getResult(1) : null;
	}

	/** Wählt die Zeile der Tabelle, deren Spalte spalte wert zeigt. */
	public static void waehleZeile(JTable tb, int spalte, String wert) {
		edt(() -> {
			for (int i = 0; i < tb.getRowCount(); i++)
				if (wert.equals(tb.getValueAt(i, spalte)))
					tb.setRowSelectionInterval(i, i);
		});
	}

	/** Schließt das sichtbare Fenster der Klasse. */
	public static <T extends Window> T schliesse(Class<T> klasse) {
		T w = KitaTest.warte(klasse);
		edt(w::dispose);
		return w;
	}
}

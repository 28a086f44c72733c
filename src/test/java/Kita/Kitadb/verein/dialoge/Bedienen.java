package Kita.Kitadb.verein.dialoge;

import static org.junit.Assert.*;

import Kita.Kitadb.KitaTest;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.CellObject;
import Kita.Kitadb.dialoge.calendarDLG;
import Kita.Kitadb.workSpaceControler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jfree.report.JFreeReport;
import org.jfree.report.modules.gui.base.PreviewFrame;
import org.jfree.report.modules.gui.base.ReportPane;

/** Bedient die vorgeladenen Dialoge wie ein Benutzer: Felder, Knöpfe, Tabellen, Rückfragen. */
class Bedienen {

	interface Schritt {
		void tun() throws Exception;
	}

	static void edt(Schritt s) {
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					s.tun();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Der Dialog der Klasse, wie das Programm ihn vorgeladen hat. */
	static <T> T dialog(Class<T> k) {
		workSpaceControler m = KitaTest.app();
		for (int i = 0; i < m.cpl.getModulcount(); i++)
			for (int o = 0; o < m.cpl.getObjectcount(i); o++)
				if (k.isInstance(m.cpl.getObject(i, o)))
					return k.cast(m.cpl.getObject(i, o));
		throw new AssertionError("nicht geladen: " + k.getName());
	}

	@SuppressWarnings("unchecked")
	static <T> T feld(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void klick(Object dlg, String knopf) {
		edt(() -> ((AbstractButton) feld(dlg, knopf)).doClick());
	}

	/** Klickt ohne zu warten, für Knöpfe, die einen modalen Dialog öffnen. */
	static void klickSpäter(Object dlg, String knopf) {
		SwingUtilities.invokeLater(() -> ((AbstractButton) feld(dlg, knopf)).doClick());
	}

	static void setze(Object dlg, String feld, String text) {
		edt(() -> ((JTextComponent) feld(dlg, feld)).setText(text));
	}

	static String text(Object dlg, String feld) {
		String[] t = new String[1];
		edt(() -> t[0] = ((JTextComponent) feld(dlg, feld)).getText());
		return t[0];
	}

	static void wähle(Object dlg, String combo, String eintrag) {
		edt(() -> ((JComboBox) feld(dlg, combo)).setSelectedItem(eintrag));
	}

	/** Wählt in der Tabelle die Zeile, deren Spalte spalte den Text wert zeigt. */
	static void zeile(Object dlg, String tabelle, int spalte, String wert) {
		edt(() -> {
			JTable t = feld(dlg, tabelle);
			for (int i = 0; i < t.getRowCount(); i++)
				if (wert.equals(String.valueOf(t.getValueAt(i, spalte)))) {
					t.setRowSelectionInterval(i, i);
					return;
				}
			fail(wert + " fehlt in " + tabelle);
		});
	}

	static int zeilen(Object dlg, String tabelle) {
		int[] n = new int[1];
		edt(() -> n[0] = ((JTable) feld(dlg, tabelle)).getRowCount());
		return n[0];
	}

	/** Doppelklick auf die gewählte Zeile. */
	static void doppelklick(Object dlg, String tabelle) {
		edt(() -> {
			JTable t = feld(dlg, tabelle);
			Rectangle r = t.getCellRect(t.getSelectedRow(), 0, true);
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, r.y + 1, 2, false));
		});
	}

	/** Öffnet mit knopf den Kalender und klickt darin einen Tag; liefert ihn als T.M.JJJJ. */
	static String kalender(Object dlg, String knopf) {
		klickSpäter(dlg, knopf);
		calendarDLG c = KitaTest.warte(calendarDLG.class);
		String[] tag = new String[1];
		edt(() -> {
			JTable t = feld(c, "TB_monat");
			CellObject co = (CellObject) t.getValueAt(2, 3);
			tag[0] = Integer.parseInt(co.day) + "." + Integer.parseInt(co.month) + "." + co.year;
			Rectangle r = t.getCellRect(2, 3, true);
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, r.y + 1, 1, false));
		});
		return tag[0];
	}

	/**
	 * Beantwortet die nächste Rückfrage (JOptionPane) mit wert; liefert ihren Text.
	 */
	static CompletableFuture<String> antworte(int wert) {
		return CompletableFuture.supplyAsync(() -> {
			for (int i = 0; i < 300; i++) {
				for (Window w : Window.getWindows()) {
					JOptionPane p = w instanceof JDialog && w.isShowing() ? finde((JDialog) w, JOptionPane.class) : null;
					if (p != null) {
						SwingUtilities.invokeLater(() -> p.setValue(wert));
						return String.valueOf(p.getMessage());
					}
				}
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
			}
			throw new AssertionError("keine Rückfrage");
		});
	}

	static <T> T finde(Container c, Class<T> k) {
		for (Component x : c.getComponents()) {
			if (k.isInstance(x))
				return k.cast(x);
			if (x instanceof Container) {
				T t = finde((Container) x, k);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	/** Der Report der Vorschau, die gerade erscheint; nach dem Umbruch wird sie geschlossen. */
	static JFreeReport vorschau() throws InterruptedException {
		PreviewFrame f = KitaTest.warte(PreviewFrame.class);
		ReportPane p = f.getBase().getReportPane();
		for (int i = 0; i < 300 && !p.isPaginated() && !p.hasError(); i++)
			Thread.sleep(100);
		assertTrue(p.isPaginated());
		edt(f::dispose);
		return p.getReport();
	}

	static String lies(String query) {
		sqlControl db = KitaTest.db();
		db.setQuery(query);
		db.execSQL();
		return db.cursorNext() ? db.getResult(1) : null;
	}

	static void warteBis(Window w, boolean sichtbar) throws InterruptedException {
		for (int i = 0; i < 300 && w.isShowing() != sichtbar; i++)
			Thread.sleep(100);
		assertEquals(sichtbar, w.isShowing());
	}
}

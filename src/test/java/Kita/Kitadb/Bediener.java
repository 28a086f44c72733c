package Kita.Kitadb;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.jfree.report.JFreeReport;
import org.jfree.report.modules.gui.base.PreviewFrame;
import org.jfree.report.modules.gui.base.ReportPane;

/**
 * Bedient die vorgeladenen Dialoge in Tests wie ein Benutzer: Felder, Knöpfe, Rückfragen und
 * Dateiauswahl.
 */
public class Bediener {

	/** Der vom Manager vorbereitete Dialog der Klasse, auf dem Desktop angezeigt. */
	public static <T> T dialog(Class<T> klasse) {
		workSpaceControler m = KitaTest.app();
		for (int i = 0; i < m.cpl.getModulcount(); i++)
			for (int o = 0; o < m.cpl.getObjectcount(i); o++)
				if (klasse.isInstance(m.cpl.getObject(i, o))) {
					T dlg = klasse.cast(m.cpl.getObject(i, o));
					edt(() -> m.openFrame((JInternalFrame) dlg));
					return dlg;
				}
		throw new AssertionError("nicht geladen: " + klasse.getName());
	}

	/** Ein Bedienelement (Feld) des Dialogs. */
	@SuppressWarnings("unchecked")
	public static <T> T feld(Object dlg, String name) {
		try {
			Field f = dlg.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(dlg);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static void edt(Runnable r) {
		edt(() -> {
			r.run();
			return null;
		});
	}

	public static <T> T edt(Callable<T> c) {
		Object[] erg = new Object[1];
		try {
			SwingUtilities.invokeAndWait(() -> {
				try {
					erg[0] = c.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		@SuppressWarnings("unchecked")
		T t = (T) erg[0];
		return t;
	}

	/** Klickt den Knopf, ohne auf ein modales Fenster zu warten, das er öffnet. */
	public static void klick(Object dlg, String knopf) {
		AbstractButton b = feld(dlg, knopf);
		SwingUtilities.invokeLater(b::doClick);
	}

	/** Wählt die Zeile der Tabelle, deren Spalte spalte den Wert wert zeigt. */
	public static void waehleZeile(JTable t, int spalte, String wert) {
		edt(() -> {
			for (int r = 0; r < t.getRowCount(); r++)
				if (wert.equals(t.getValueAt(r, spalte))) {
					t.setRowSelectionInterval(r, r);
					return;
				}
			throw new AssertionError("keine Zeile " + wert);
		});
	}

	/**
	 * Wartet auf eine Rückfrage (JOptionPane), antwortet mit eingabe (bei Eingabefeldern) und der
	 * Option und gibt ihren Text zurück.
	 */
	public static String antworte(Object eingabe, int option) {
		JOptionPane p = suche(JOptionPane.class);
		String text = "" + p.getMessage();
		edt(() -> {
			if (eingabe != null)
				p.setInputValue(eingabe);
			p.setValue(option);
		});
		edt(() -> {
		});
		return text;
	}

	/** Der Report der erscheinenden Vorschau; nach dem Umbruch wird sie geschlossen. */
	public static JFreeReport vorschau() {
		PreviewFrame f = KitaTest.warte(PreviewFrame.class);
		ReportPane p = f.getBase().getReportPane();
		for (int i = 0; i < 300 && !p.isPaginated() && !p.hasError(); i++)
			schlafe();
		if (!p.isPaginated())
			throw new AssertionError("kein Umbruch");
		edt(f::dispose);
		return p.getReport();
	}

	/** Wartet auf den Dateidialog und wählt die Datei. */
	public static void waehleDatei(File f) {
		JFileChooser fc = suche(JFileChooser.class);
		edt(() -> {
			fc.setSelectedFile(f);
			fc.approveSelection();
		});
		edt(() -> {
		});
	}

	private static <T extends Component> T suche(Class<T> klasse) {
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					T c = finde(((JDialog) w).getContentPane(), klasse);
					if (c != null)
						return c;
				}
			schlafe();
		}
		throw new AssertionError("kein " + klasse.getSimpleName());
	}

	private static void schlafe() {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	private static <T extends Component> T finde(Container c, Class<T> klasse) {
		if (klasse.isInstance(c))
			return klasse.cast(c);
		for (Component k : c.getComponents())
			if (k instanceof Container) {
				T t = finde((Container) k, klasse);
				if (t != null)
					return t;
			}
		return null;
	}
}

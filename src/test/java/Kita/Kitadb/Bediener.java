package Kita.Kitadb;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.CellObject;
import Kita.Kitadb.dialoge.calendarDLG;
import Kita.Kitadb.dialoge.zubehoer.MailSendModul;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.Inflater;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.jfree.report.JFreeReport;
import org.jfree.report.modules.gui.base.PreviewFrame;
import org.jfree.report.modules.gui.base.ReportPane;

/**
 * Bedient die vorgeladenen Dialoge in Tests wie ein Benutzer: Felder, Knöpfe, Tabellen, Kalender,
 * Rückfragen, Dateiauswahl, Vorschau und Mail-Fenster; dazu SQL für Testdaten und Prüfungen.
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

	/** Das vorderste sichtbare Fenster des Desktops. */
	public static JInternalFrame vorn() {
		return edt(() -> {
			for (JInternalFrame f : KitaTest.app().getDesktop().getAllFrames())
				if (f.isVisible())
					return f;
			return null;
		});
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

	public static void setze(Object dlg, String feld, String text) {
		edt(() -> ((JTextComponent) feld(dlg, feld)).setText(text));
	}

	public static String text(Object dlg, String feld) {
		return edt(() -> ((JTextComponent) feld(dlg, feld)).getText());
	}

	/** Setzt die Felder (Name, Text, Name, Text, ...); ein Knopfname am Ende wird gedrückt. */
	public static void fuelle(Object dlg, String... felder) {
		edt(() -> {
			for (int i = 0; i < felder.length; i += 2)
				if (i + 1 < felder.length)
					((JTextComponent) feld(dlg, felder[i])).setText(felder[i + 1]);
				else
					((AbstractButton) feld(dlg, felder[i])).doClick();
		});
	}

	/** Wählt in der Auswahlliste den Eintrag, bei einem Knopf (Radio, Häkchen) wert true/false. */
	public static void waehle(Object dlg, String feld, Object wert) {
		edt(() -> {
			Object f = feld(dlg, feld);
			if (f instanceof JComboBox)
				((JComboBox<?>) f).setSelectedItem(wert);
			else
				((AbstractButton) f).setSelected((Boolean) wert);
		});
	}

	/** Klickt den Knopf und wartet, bis sein Ereignis verarbeitet ist. */
	public static void druecke(Object dlg, String knopf) {
		edt(() -> ((AbstractButton) feld(dlg, knopf)).doClick());
	}

	/** Klickt den Knopf, ohne auf ein modales Fenster zu warten, das er öffnet. */
	public static void klick(Object dlg, String knopf) {
		AbstractButton b = feld(dlg, knopf);
		SwingUtilities.invokeLater(b::doClick);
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

	/** Wählt die Zeile der Tabelle, deren Spalte spalte den Wert wert zeigt, und gibt sie zurück. */
	public static int waehleZeile(JTable t, int spalte, String wert) {
		return edt(() -> {
			for (int r = 0; r < t.getRowCount(); r++)
				if (wert.equals("" + t.getValueAt(r, spalte))) {
					t.setRowSelectionInterval(r, r);
					return r;
				}
			throw new AssertionError("keine Zeile " + wert);
		});
	}

	/** Die Werte einer Spalte der Tabelle als Text. */
	public static List<String> spalte(JTable t, int spalte) {
		return edt(() -> {
			List<String> l = new ArrayList<String>();
			for (int r = 0; r < t.getRowCount(); r++)
				l.add("" + t.getValueAt(r, spalte));
			return l;
		});
	}

	/** Wählt die Zelle und klickt sie klicks-mal mit der linken Maustaste an. */
	public static void klickeZelle(JTable t, int zeile, int spalte, int klicks) {
		edt(() -> {
			t.changeSelection(zeile, spalte, false, false);
			Rectangle r = t.getCellRect(zeile, spalte, true);
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, klicks, false, MouseEvent.BUTTON1));
		});
	}

	/** Öffnet mit dem Knopf den Kalender und klickt darin einen Tag an; gibt ihn als T.M.JJJJ zurück. */
	public static String kalender(Object dlg, String knopf) {
		klick(dlg, knopf);
		JTable t = feld(KitaTest.warte(calendarDLG.class), "TB_monat");
		CellObject tag = edt(() -> (CellObject) t.getValueAt(1, 3));
		klickeZelle(t, 1, 3, 1);
		edt(() -> {
		});
		return Integer.parseInt(tag.day) + "." + Integer.parseInt(tag.month) + "." + Integer.parseInt(tag.year);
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

	/**
	 * Drückt den Mail-Knopf des Dialogs; das Mail-Fenster muss tempreport/druck.pdf angehängt
	 * zeigen. Schließt es und gibt Betreff, Zeilenumbruch und den Text des PDF zurück.
	 */
	public static String perMail(Object dlg, String knopf) {
		String pdf = kitamain.basedir + "/tempreport/druck.pdf";
		new File(pdf).delete();
		druecke(dlg, knopf);
		MailSendModul m = MailSendModul.findInstance(KitaTest.app());
		String betreff = edt(() -> {
			if (!m.isVisible() || !((DefaultListModel<?>) feld(m, "anhaenge")).contains(pdf))
				throw new AssertionError("kein Mail-Fenster mit " + pdf);
			m.setVisible(false);
			return ((JTextComponent) feld(m, "E_betreff")).getText();
		});
		try {
			return betreff + "\n" + pdfText(Files.readAllBytes(new File(pdf).toPath()));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Der Text der Seiten einer PDF-Datei, gepackte Ströme entpackt. */
	public static String pdfText(byte[] pdf) {
		String s = new String(pdf, StandardCharsets.ISO_8859_1);
		StringBuilder text = new StringBuilder(s);
		for (int i = s.indexOf("stream"); i >= 0; i = s.indexOf("stream", i + 1)) {
			int a = s.indexOf('\n', i) + 1, e = s.indexOf("endstream", a);
			if (a <= 0 || e < 0)
				break;
			Inflater inf = new Inflater();
			inf.setInput(pdf, a, e - a);
			byte[] puffer = new byte[65536];
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				while (!inf.finished() && !inf.needsInput())
					out.write(puffer, 0, inf.inflate(puffer));
			} catch (Exception ex) {
			}
			text.append(out.toString(StandardCharsets.ISO_8859_1));
			i = e;
		}
		return text.toString();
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

	/**
	 * Legt den Absender NAME Wache (mit Logo) und den Kontakt Eva NAMEEmpfänger an und wählt beide
	 * über die Knöpfe des Dialogs: den Absender per Doppelklick in den Stammdaten, den Empfänger mit
	 * OK in den Kontakten.
	 */
	public static void absenderUndEmpfaenger(Object dlg, String kopfKnopf, String empfKnopf, String name) throws Exception {
		File logo = new File(Files.createTempDirectory("logo").toFile(), "logo.jpg");
		ImageIO.write(new BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB), "jpg", logo);
		sql("INSERT INTO vereinsdaten (name1, strasse, plz, ort, telefon, fax, mail, Foto, hauptdatensatz) VALUES ('" + name
				+ " Wache', 'Wachweg 9', '12345', 'Brandstadt', '0123', '0456', 'wache@p9.test', '" + logo.getPath().replace('/', '*') + "', 0)");
		sql("INSERT INTO v_kontakte (kontaktnr, name, vorname, strasse, plz, ort) VALUES ('" + name + "', '" + name
				+ "Empfänger', 'Eva', 'Weg 2', '54321', 'Dorf')");
		edt(KitaTest.app()::updateAll);
		druecke(dlg, kopfKnopf);
		JTable t = feld(vorn(), "TB_vereinsdaten");
		klickeZelle(t, waehleZeile(t, 0, name + " Wache"), 0, 2);
		druecke(dlg, empfKnopf);
		JInternalFrame k = vorn();
		waehleZeile(feld(k, "TB_kontakte"), 1, name + "Empfänger");
		edt(() -> knoepfe(k, "OK").get(0).doClick());
	}

	public static void sql(String sql) {
		KitaTest.db().setQuery(sql);
		KitaTest.db().execSQL();
	}

	/** Der erste Wert der Abfrage, null wenn es keine Zeile gibt. */
	public static String wert(String sql) {
		sqlControl db = KitaTest.db();
		db.setQuery(sql);
		db.execSQL();
		return db.cursorNext() ? db.getResult(1) : null;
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

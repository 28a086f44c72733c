/*
 * Checks the running application after KitaTest.app() has started it. Covered are the module bar
 * on the main window, login and logout against usr_accounts and usr_rechte, reloading all dialogs
 * even when one fails, and the upcoming-dates window. Also covered are the browser buttons, the
 * setup dialog's memory display and theme switch, the database update in the backup dialog, and
 * how dialogs hide on cancel and OK. Rows inserted here carry a "P3" prefix and are deleted in
 * finally blocks, and the local spalte keeps only "P3 " values, so rows from other tests do not
 * disturb the assertions.
 */
package Kita.Kitadb;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import Kita.Kitadb.adress.dialoge.quittung;
import Kita.Kitadb.adress.dialoge.stammdaten;
import Kita.Kitadb.dialoge.Termine;
import Kita.Kitadb.dialoge.envSetupDLG;
import Kita.Kitadb.dialoge.mainFrame;
import Kita.Kitadb.global.backup;
import Kita.Kitadb.global.login.loginDLG;
import Kita.Kitadb.global.versionControl;
import Kita.Kitadb.verein.dialoge.einsatz;
import Kita.Kitadb.verein.dialoge.fahrzeuge;
import Kita.Kitadb.verein.dialoge.gruppen;
import Kita.Kitadb.verein.dialoge.kontakte;
import Kita.Kitadb.verein.dialoge.personal;
import Kita.Kitadb.verein.dialoge.termine;
import Kita.Kitadb.verein.dialoge.übung;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTable;

import org.junit.Test;

import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

/** Start, Anmeldung, Werkzeugleiste, Setup und Backup (Issue 3). */
public class StartTest {

	/**
	 * The module titles expected in the bar whenever no user accounts exist.
	 */
	private static final List<String> MODULE = Arrays.asList("Grunddaten", "Daten", "Verwaltung", "Dokumente", "Einstellungen");

	/** Die Titel der Modulleiste links. */
	private static List<String> leiste() {
		// Only JButton children count; the module panels between the buttons are skipped.
		return edt(() -> {
			List<String> l = new ArrayList<String>();
			for (Component c : ((Container) feld(mainFrame.instance, "buttonleiste")).getComponents())
				if (c instanceof JButton)
					l.add(((JButton) c).getText());
			return l;
		});
	}

	private static void warteLeiste(List<String> soll) throws InterruptedException {
		// The bar is rebuilt after login in the background, so this polls up to 100 times 100 ms,
		// that is 10 s, before the final assertEquals reports any difference.
		for (int i = 0; i < 100 && !leiste().equals(soll); i++)
			Thread.sleep(100);
		assertEquals(soll, leiste());
	}

	/** Die Werte einer Spalte, die mit P3 beginnen. */
	private static List<String> spalte(Object dlg, String tabelle, int s) {
		return Bediener.spalte(feld(dlg, tabelle), s).stream().filter(v -> v.startsWith("P3 ")).collect(Collectors.toList());
	}

	private static String log() throws Exception {
		// Read as ISO-8859-1, so any byte decodes and substring checks cannot fail on encoding.
		return new String(Files.readAllBytes(new File(kitamain.basedir, "error.log").toPath()), StandardCharsets.ISO_8859_1);
	}

	@Test
	public void startMitLizenzdialogUndModulleiste() {
		workSpaceControler m = KitaTest.app();
		mainFrame f = mainFrame.instance;
		assertTrue(f.isShowing());
		assertEquals("Feuerwehr Management", f.getTitle());
		// Startup must have recorded the update rows with ids 1 and 2.
		assertEquals("2", wert("SELECT COUNT(*) FROM global_update WHERE id IN (1,2)"));
		// nicht freigeschaltet: der Start hat den Lizenzdialog gezeigt (KitaTest schließt ihn)
		assertFalse(versionControl.checkSerial(KitaTest.db()));

		// ohne Konten alle Module; je Modul eine Leiste mit einem Knopf je Dialog der Definition
		assertEquals(MODULE, leiste());
		Container bar = feld(f, "buttonleiste");
		for (int i = 0; i < MODULE.size(); i++) {
			int klassen = ((modulDefinitionloader) m.mdl.getModules().elementAt(i)).getClasses().size();
			assertEquals(MODULE.get(i), klassen, m.cpl.getObjectcount(i));
			// The bar alternates buttons and panels, so module i's panel sits at index 2*i+1, for
			// example index 3 for "Daten".
			assertEquals(klassen, ((Container) bar.getComponent(2 * i + 1)).getComponentCount());
		}
	}

	@Test
	public void anmeldenUndAbmelden() throws Exception {
		KitaTest.app();
		envSetupDLG setup = dialog(envSetupDLG.class);
		sql("INSERT INTO usr_accounts (name, passwort) VALUES ('P3 Wart', 'p3geheim')");
		String id = wert("SELECT id FROM usr_accounts WHERE name='P3 Wart'");
		// The flags give "Daten" 1,0,0 and "Dokumente" 0,1,1; after login only "Daten" appears in
		// the bar, so the first flag decides whether a module is shown.
		sql("INSERT INTO usr_rechte VALUES (" + id + ", 'Daten', 1, 0, 0), (" + id + ", 'Dokumente', 0, 1, 1)");
		try {
			// Abbruch: Benutzer 0 hat mit Konten keine Rechte
			klick(mainFrame.instance, "B_logout");
			druecke(KitaTest.warte(loginDLG.class), "B_abbruch");
			edt(() -> {
			});
			// Cancelling the login while accounts exist leaves user 0 with no modules at all.
			assertEquals(Arrays.asList(), leiste());
			klick(mainFrame.instance, "B_logout");
			loginDLG l = KitaTest.warte(loginDLG.class);
			assertFalse(setup.isVisible());
			setze(l, "E_name", "P3 Wart");
			setze(l, "E_passwort", "falsch");
			klick(l, "B_ok");
			assertEquals("Name oder Passwort ist falsch.", antworte(null, JOptionPane.OK_OPTION));
			// A wrong password shows the message and keeps the login dialog open for a second try.
			assertTrue(l.isShowing());
			setze(l, "E_passwort", "p3geheim");
			klick(l, "B_ok");
			warteLeiste(Arrays.asList("Daten"));
		} finally {
			// Leftover login windows are disposed, otherwise a later
			// KitaTest.warte(loginDLG.class) could find a stale one.
			for (Window w : Window.getWindows())
				if (w instanceof loginDLG)
					edt(w::dispose);
			sql("DELETE FROM usr_rechte WHERE userid=" + id);
			sql("DELETE FROM usr_accounts WHERE id=" + id);
		}
		// ohne Konten bleibt die Leiste
		klick(mainFrame.instance, "B_logout");
		// With the accounts deleted again, logout only reports that no users exist and restores
		// all five modules.
		assertEquals("Es sind keine Benutzer angelegt.", antworte(null, JOptionPane.OK_OPTION));
		warteLeiste(MODULE);
	}

	@Test
	public void aktualisierenLaedtAlleDialogeAuchNachEinemFehler() {
		workSpaceControler m = KitaTest.app();
		personal p = (personal) m.cpl.getObject("Grunddaten", personal.class.getName());
		sql("INSERT INTO vereinsdaten (name1, hauptdatensatz) VALUES ('P3 Verein', 0)");
		sql("INSERT INTO v_kontakte (vorname, name) VALUES ('P3', 'P3 Kontakt')");
		try {
			// personal.updateDLG wirft nun, die Dialoge danach werden trotzdem neu geladen
			try {
				// With no connection, personal's update throws; the exception is swallowed here so
				// the test can check that B_update still reloads the other dialogs.
				edt(() -> p.setDBConnection(null));
			} catch (RuntimeException e) {
			}
			druecke(mainFrame.instance, "B_update");
			assertEquals(Arrays.asList("P3 Verein"), spalte(m.cpl.getObject("Daten", stammdaten.class.getName()), "TB_vereinsdaten", 0));
			assertEquals(Arrays.asList("P3 Kontakt"), spalte(m.cpl.getObject("Verwaltung", kontakte.class.getName()), "TB_kontakte", 1));
		} finally {
			// Restores the connection and reloads everything, so later tests see the P3 rows
			// removed.
			edt(() -> p.setDBConnection(KitaTest.db()));
			sql("DELETE FROM vereinsdaten WHERE name1='P3 Verein'");
			sql("DELETE FROM v_kontakte WHERE vorname='P3'");
			edt(m::updateAll);
		}
	}

	@Test
	public void openDialogToSendUnbekannt() throws Exception {
		workSpaceControler m = KitaTest.app();
		edt(() -> m.openDialogToSend("Kita.Kitadb.P3Unbekannt", null));
		// An unknown class name must not fail the call but be logged to error.log.
		assertTrue(log().contains("Dialog nicht geladen: Kita.Kitadb.P3Unbekannt"));
	}

	@Test
	public void aktuelleTermine() {
		KitaTest.app();
		// Sonntage 28 Jahre früher (gleiche Wochentage): je einer in der vorigen, dieser, nächsten und übernächsten Woche
		LocalDate h = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)).minusYears(28);
		// Example: on a Wednesday, h is the previous Sunday minus 28 years, letzte is one week
		// before it, naechste one week after and fern two weeks after, while heute lies a further
		// 28 years back, 56 years before this week's Sunday.
		String letzte = "" + h.minusDays(7), naechste = "" + h.plusDays(7), fern = "" + h.plusDays(14), heute = "" + h.minusYears(28);
		sql("INSERT INTO v_kontakte (mitglied, vorname, name, geburtstag, eintrittsdatum) VALUES "
				+ "(1, 'P3', 'Letzte', '" + letzte + "', NULL), (1, 'P3', 'Heute', '" + heute + "', NULL), "
				+ "(1, 'P3', 'Fern', '" + fern + "', NULL), (0, 'P3', 'Kein', '" + heute + "', NULL), "
				+ "(1, 'P3', 'Eintritt', NULL, '" + naechste + "')");
		try {
			druecke(mainFrame.instance, "b_termine");
			termine t = KitaTest.warte(termine.class);
			List<String> geburtstage = spalte(t, "TB_geb", 1);
			geburtstage.sort(null);
			// Birthdays last week and this week are listed, the one two weeks ahead is not, and
			// "Kein" is left out because mitglied is 0.
			assertEquals(Arrays.asList("P3 Heute", "P3 Letzte"), geburtstage);
			// The entry date next week shows up as an anniversary.
			assertEquals(Arrays.asList("P3 Eintritt"), spalte(t, "TB_jub", 1));
			JTable geb = feld(t, "TB_geb");
			int r = waehleZeile(geb, 1, "P3 Heute");
			// am Sonntag dieser Woche wird P3 Heute 56, auch wenn er noch im alten Jahr liegt
			assertEquals("56", edt(() -> geb.getValueAt(r, 2)));
			edt(t::dispose);
		} finally {
			sql("DELETE FROM v_kontakte WHERE vorname='P3'");
		}
	}

	@Test
	public void shopUndPartnerGehenAnDenBrowser() throws Exception {
		KitaTest.app();
		// The two browser buttons are expected to append one URL each to rundll32.log, which is
		// deleted first so only this test's lines are counted.
		File log = new File(kitamain.basedir, "rundll32.log");
		log.delete();
		druecke(mainFrame.instance, "bShop");
		druecke(mainFrame.instance, "bTouris");
		for (int i = 0; i < 100 && (!log.exists() || Files.readAllLines(log.toPath()).size() < 2); i++)
			Thread.sleep(100);
		List<String> urls = new ArrayList<String>(Files.readAllLines(log.toPath()));
		// Sorting removes any dependence on which button writes its line first.
		urls.sort(null);
		assertEquals(Arrays.asList("http://www.partner-portal.example", "http://www.vendor-home.example"), urls);
		log.delete();
	}

	@Test
	public void setupSpeicherUndTheme() throws Exception {
		envSetupDLG s = dialog(envSetupDLG.class);
		JProgressBar pg = feld(s, "PG_speicher");
		JLabel lb = feld(s, "L_speicher");
		// The bar's maximum is the JVM's maximum heap in KiB.
		assertEquals((int) (Runtime.getRuntime().maxMemory() / 1024), pg.getMaximum());
		// Balken und Text zeigen den belegten Speicher in KiB, jeweils neu gemessen; belegt ist höchstens der Heap, den die JVM schon hat
		assertTrue(edt(() -> {
			((AbstractButton) feld(s, "B_gc")).doClick();
			// The label must read "nK free" within 1024 KiB of the bar value, and the bar can
			// never exceed the heap already allocated.
			return lb.getText().matches("\\d+K free") && Math.abs(Integer.parseInt(lb.getText().replace("K free", "")) - pg.getValue()) < 1024
					&& pg.getValue() <= Runtime.getRuntime().totalMemory() / 1024;
		}));

		File dir = new File(lfManager.getLFPath()), alf = new File(dir, "aktuellesLF.alf");
		File gut = new File(dir, "p3.zip"), kaputt = new File(dir, "p3kaputt.zip");
		Files.copy(new File(dir, "standard.zip").toPath(), gut.toPath());
		Files.writeString(kaputt.toPath(), "kein Theme");
		JComboBox cb = feld(s, "CB_lookandfeel");
		try {
			edt(() -> {
				cb.addItem("p3kaputt.zip");
				cb.setSelectedItem("p3kaputt.zip");
			});
			klick(s, "B_übernehmen");
			assertEquals("Das Theme ist nicht gültig ", antworte(null, JOptionPane.OK_OPTION));
			// A theme that cannot be loaded is refused, and aktuellesLF.alf keeps standard.zip.
			assertEquals("standard.zip\n", Files.readString(alf.toPath()));

			edt(() -> {
				cb.addItem("p3.zip");
				cb.setSelectedItem("p3.zip");
			});
			klick(s, "B_übernehmen");
			// A valid theme is accepted with a message that a restart is needed.
			assertTrue(antworte(null, JOptionPane.OK_OPTION).contains("neu gestartet"));
			// der nächste Start liest das Theme so wie kitamain
			lfManager.loadaktuellLF(lfManager.getLFPath() + "aktuellesLF.alf");
			assertEquals("p3.zip", lfManager.getaktuellLF());
			assertNotNull(SkinLookAndFeel.loadThemePack(lfManager.getLFPath() + lfManager.getaktuellLF()));
		} finally {
			// Rewrites the theme file and the current theme and removes both entries, so later
			// starts and tests use standard.zip again.
			Files.writeString(alf.toPath(), "standard.zip\n");
			lfManager.setaktuellLF("standard.zip");
			edt(() -> {
				cb.removeItem("p3.zip");
				cb.removeItem("p3kaputt.zip");
			});
			gut.delete();
			kaputt.delete();
		}
	}

	@Test
	public void backupAktualisiertDieDatenbank() throws Exception {
		backup b = dialog(backup.class);
		// split with limit -1 keeps trailing empty parts, so the length is the number of
		// occurrences plus one, for example 3 for two "Update done: 2" lines.
		int vorher = log().split("Update done: 2", -1).length;
		klick(b, "jButton1");
		assertEquals("Datenbank wurde aktualisiert", antworte(null, JOptionPane.OK_OPTION));
		assertEquals(vorher + 1, log().split("Update done: 2", -1).length);
	}

	@Test
	public void abbruchUndOkVerbergenDenDialog() {
		for (Class<?> k : Arrays.asList(fahrzeuge.class, gruppen.class, übung.class, einsatz.class, Termine.class, quittung.class))
			for (String knopf : new String[] { "B_abbruch", "B_ok" })
				// OK der Fahrzeuge antwortet einem Aufrufer (GruppenTest)
				if (k != fahrzeuge.class || knopf.equals("B_abbruch")) {
					JInternalFrame d = (JInternalFrame) dialog(k);
					druecke(d, knopf);
					assertFalse(k + knopf, d.isVisible());
				}
	}

	@Test
	public void shopUndPartnerKnoepfeHabenIhreGroesse() {
		KitaTest.app();
		for (String k : Arrays.asList("bShop", "bTouris"))
			assertEquals(k, new java.awt.Dimension(70, 41), edt(() -> ((JButton) feld(mainFrame.instance, k)).getSize()));
	}
}

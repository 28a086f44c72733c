package Kita.Kitadb;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;
import static org.junit.Assume.assumeFalse;

import Kita.Kitadb.adress.dialoge.stammdaten;
import Kita.Kitadb.dialoge.envSetupDLG;
import Kita.Kitadb.dialoge.mainFrame;
import Kita.Kitadb.global.backup;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.global.login.loginDLG;
import Kita.Kitadb.global.versionControl;
import Kita.Kitadb.tools.accesManager;
import Kita.Kitadb.verein.dialoge.kontakte;
import Kita.Kitadb.verein.dialoge.personal;
import Kita.Kitadb.verein.dialoge.termine;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import Trial.SerialInput;

import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

/** Start, Anmeldung, Werkzeugleiste, Setup und Backup (Issue 3). */
public class StartTest {

	private static final List<String> MODULE = Arrays.asList("Grunddaten", "Daten", "Verwaltung", "Dokumente", "Einstellungen");

	/** Die Titel der Modulleiste links. */
	private static List<String> leiste() {
		return edt(() -> {
			List<String> l = new ArrayList<String>();
			for (Component c : ((Container) feld(mainFrame.instance, "buttonleiste")).getComponents())
				if (c instanceof JButton)
					l.add(((JButton) c).getText());
			return l;
		});
	}

	private static void warteLeiste(List<String> soll) throws InterruptedException {
		for (int i = 0; i < 100 && !leiste().equals(soll); i++)
			Thread.sleep(100);
		assertEquals(soll, leiste());
	}

	private static void knopf(String name) {
		edt(() -> ((AbstractButton) feld(mainFrame.instance, name)).doClick());
	}

	/** Die Werte einer Spalte, die mit P3 beginnen. */
	private static List<String> spalte(Object dlg, String tabelle, int s) {
		JTable t = feld(dlg, tabelle);
		return edt(() -> {
			List<String> l = new ArrayList<String>();
			for (int r = 0; r < t.getRowCount(); r++)
				if (("" + t.getValueAt(r, s)).startsWith("P3 "))
					l.add("" + t.getValueAt(r, s));
			return l;
		});
	}

	private static String log() throws Exception {
		return new String(Files.readAllBytes(new File(kitamain.basedir, "error.log").toPath()), StandardCharsets.ISO_8859_1);
	}

	@Test
	public void startMitLizenzdialogUndModulleiste() {
		workSpaceControler m = KitaTest.app();
		mainFrame f = mainFrame.instance;
		assertTrue(f.isShowing());
		assertEquals("Feuerwehr Management", f.getTitle());
		assertEquals("2", Bedienung.wert("SELECT COUNT(*) FROM global_update WHERE id IN (1,2)"));

		// nicht freigeschaltet: der Start zeigt den Lizenzdialog, der jede Seriennummer ablehnt
		assertFalse(versionControl.checkSerial(KitaTest.db()));
		SwingUtilities.invokeLater(() -> new SerialInput(f, true, KitaTest.db()).setVisible(true));
		SerialInput s = KitaTest.warte(SerialInput.class);
		edt(() -> ((JTextField) feld(s, "E_serial")).setText("P3AB-1234-5678"));
		SwingUtilities.invokeLater(Bedienung.knoepfe(s, "Freischalten").get(0)::doClick);
		assertTrue(antworte(null, JOptionPane.OK_OPTION).contains("ungültig"));
		edt(() -> Bedienung.knoepfe(s, "Später").get(0).doClick());
		assertFalse(s.isShowing());
		assertFalse(versionControl.checkSerial(KitaTest.db()));

		// ohne Konten alle Module; je Modul eine Leiste mit einem Knopf je Dialog der Definition
		assertEquals(MODULE, leiste());
		Container bar = feld(f, "buttonleiste");
		for (int i = 0; i < MODULE.size(); i++) {
			int klassen = ((modulDefinitionloader) m.mdl.getModules().elementAt(i)).getClasses().size();
			assertEquals(MODULE.get(i), klassen, m.cpl.getObjectcount(i));
			assertEquals(klassen, ((Container) bar.getComponent(2 * i + 1)).getComponentCount());
		}
	}

	@Test
	public void anmeldenUndAbmelden() throws Exception {
		KitaTest.app();
		envSetupDLG setup = dialog(envSetupDLG.class);
		Bedienung.sql("INSERT INTO usr_accounts (name, passwort) VALUES ('P3 Wart', 'p3geheim')");
		String id = Bedienung.wert("SELECT id FROM usr_accounts WHERE name='P3 Wart'");
		Bedienung.sql("INSERT INTO usr_rechte VALUES (" + id + ", 'Daten', 1, 0, 0), (" + id + ", 'Dokumente', 0, 1, 1)");
		try {
			klick(mainFrame.instance, "B_update1");
			loginDLG l = KitaTest.warte(loginDLG.class);
			assertFalse(setup.isVisible());
			edt(() -> {
				((JTextField) feld(l, "E_name")).setText("P3 Wart");
				((JTextField) feld(l, "E_passwort")).setText("falsch");
			});
			klick(l, "B_ok");
			assertEquals("Name oder Passwort ist falsch.", antworte(null, JOptionPane.OK_OPTION));
			assertTrue(l.isShowing());
			edt(() -> ((JTextField) feld(l, "E_passwort")).setText("p3geheim"));
			klick(l, "B_ok");
			warteLeiste(Arrays.asList("Daten"));
		} finally {
			for (Window w : Window.getWindows())
				if (w instanceof loginDLG)
					edt(w::dispose);
			Bedienung.sql("DELETE FROM usr_rechte WHERE userid=" + id);
			Bedienung.sql("DELETE FROM usr_accounts WHERE id=" + id);
		}
		// ohne Konten bleibt die Leiste
		klick(mainFrame.instance, "B_update1");
		assertEquals("Es sind keine Benutzer angelegt.", antworte(null, JOptionPane.OK_OPTION));
		warteLeiste(MODULE);
	}

	@Test
	public void rechteVonBenutzer0() {
		accesManager a = new accesManager(KitaTest.db(), 0);
		assertTrue(a.getReadStatus("Daten") && a.getWriteStatus("Daten") && a.getDeleteStatus("Daten"));
		Bedienung.sql("INSERT INTO usr_accounts (name, passwort) VALUES ('P3 Null', 'x')");
		try {
			assertFalse(a.getReadStatus("Daten") || a.getWriteStatus("Daten") || a.getDeleteStatus("Daten"));
		} finally {
			Bedienung.sql("DELETE FROM usr_accounts WHERE name='P3 Null'");
		}
	}

	@Test
	public void aktualisierenLaedtAlleDialogeAuchNachEinemFehler() {
		workSpaceControler m = KitaTest.app();
		personal p = (personal) m.cpl.getObject("Grunddaten", personal.class.getName());
		Bedienung.sql("INSERT INTO vereinsdaten (name1, hauptdatensatz) VALUES ('P3 Verein', 0)");
		Bedienung.sql("INSERT INTO v_kontakte (vorname, name) VALUES ('P3', 'P3 Kontakt')");
		try {
			// personal.updateDLG wirft nun, die Dialoge danach werden trotzdem neu geladen
			try {
				edt(() -> p.setDBConnection(null));
			} catch (RuntimeException e) {
			}
			knopf("B_update");
			assertEquals(Arrays.asList("P3 Verein"), spalte(m.cpl.getObject("Daten", stammdaten.class.getName()), "TB_vereinsdaten", 0));
			assertEquals(Arrays.asList("P3 Kontakt"), spalte(m.cpl.getObject("Verwaltung", kontakte.class.getName()), "TB_kontakte", 1));
		} finally {
			edt(() -> p.setDBConnection(KitaTest.db()));
			Bedienung.sql("DELETE FROM vereinsdaten WHERE name1='P3 Verein'");
			Bedienung.sql("DELETE FROM v_kontakte WHERE vorname='P3'");
			edt(m::updateAll);
		}
	}

	@Test
	public void openDialogToSendUnbekannt() throws Exception {
		workSpaceControler m = KitaTest.app();
		edt(() -> m.openDialogToSend("Kita.Kitadb.P3Unbekannt", null));
		assertTrue(log().contains("Dialog nicht geladen: Kita.Kitadb.P3Unbekannt"));
	}

	@Test
	public void aktuelleTermine() {
		KitaTest.app();
		// 28 Jahre früher liegen die Wochentage wie heute
		LocalDate h = LocalDate.now().minusYears(28);
		String letzte = "" + h.minusDays(7), naechste = "" + h.plusDays(7), fern = "" + h.plusDays(14), heute = "" + h.minusYears(28);
		// vor dem ersten Sonntag des Jahres zählt MySQL Woche 0
		assumeFalse("0".equals(Bedienung.wert("SELECT LEAST(week('" + letzte + "'), week('" + naechste + "'), week('" + heute + "'))")));
		Bedienung.sql("INSERT INTO v_kontakte (mitglied, vorname, name, geburtstag, eintrittsdatum) VALUES "
				+ "(1, 'P3', 'Letzte', '" + letzte + "', NULL), (1, 'P3', 'Heute', '" + heute + "', NULL), "
				+ "(1, 'P3', 'Fern', '" + fern + "', NULL), (0, 'P3', 'Kein', '" + heute + "', NULL), "
				+ "(1, 'P3', 'Eintritt', NULL, '" + naechste + "')");
		try {
			knopf("b_termine");
			termine t = KitaTest.warte(termine.class);
			List<String> geburtstage = spalte(t, "TB_geb", 1);
			geburtstage.sort(null);
			assertEquals(Arrays.asList("P3 Heute", "P3 Letzte"), geburtstage);
			assertEquals(Arrays.asList("P3 Eintritt"), spalte(t, "TB_jub", 1));
			JTable geb = feld(t, "TB_geb");
			assertTrue(edt(() -> {
				for (int r = 0; r < geb.getRowCount(); r++)
					if ("P3 Heute".equals(geb.getValueAt(r, 1)))
						return "56".equals(geb.getValueAt(r, 2));
				return false;
			}));
			edt(t::dispose);
		} finally {
			Bedienung.sql("DELETE FROM v_kontakte WHERE vorname='P3'");
		}
	}

	@Test
	public void shopUndPartnerGehenAnDenBrowser() throws Exception {
		KitaTest.app();
		File log = new File(kitamain.basedir, "rundll32.log");
		log.delete();
		knopf("bShop");
		knopf("bTouris");
		for (int i = 0; i < 100 && (!log.exists() || Files.readAllLines(log.toPath()).size() < 2); i++)
			Thread.sleep(100);
		List<String> urls = new ArrayList<String>(Files.readAllLines(log.toPath()));
		urls.sort(null);
		assertEquals(Arrays.asList("http://www.partner-portal.example", "http://www.vendor-home.example"), urls);
		log.delete();
	}

	@Test
	public void setupSpeicherUndTheme() throws Exception {
		envSetupDLG s = dialog(envSetupDLG.class);
		JProgressBar pg = feld(s, "PG_speicher");
		JLabel lb = feld(s, "L_speicher");
		assertEquals((int) (Runtime.getRuntime().maxMemory() / 1024), pg.getMaximum());
		// Balken und Text zeigen den belegten Speicher in KiB, jeweils neu gemessen
		assertTrue(edt(() -> {
			((AbstractButton) feld(s, "B_gc")).doClick();
			return lb.getText().matches("\\d+K free") && Math.abs(Integer.parseInt(lb.getText().replace("K free", "")) - pg.getValue()) < 1024;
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
			assertEquals("standard.zip\n", Files.readString(alf.toPath()));

			edt(() -> {
				cb.addItem("p3.zip");
				cb.setSelectedItem("p3.zip");
			});
			klick(s, "B_übernehmen");
			assertTrue(antworte(null, JOptionPane.OK_OPTION).contains("neu gestartet"));
			// der nächste Start liest das Theme so wie kitamain
			lfManager.loadaktuellLF(lfManager.getLFPath() + "aktuellesLF.alf");
			assertEquals("p3.zip", lfManager.getaktuellLF());
			assertNotNull(SkinLookAndFeel.loadThemePack(lfManager.getLFPath() + lfManager.getaktuellLF()));
		} finally {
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
	public void backupAktualisierenUndSicherung() throws Exception {
		backup b = dialog(backup.class);
		int vorher = log().split("Update done: 2", -1).length;
		klick(b, "jButton1");
		assertEquals("Datenbank wurde aktualisiert", antworte(null, JOptionPane.OK_OPTION));
		assertEquals(vorher + 1, log().split("Update done: 2", -1).length);

		// "Programm beenden und Backup-Funktion starten" ruft gt.run und beendet das Programm: hier
		// nur gt.run mit backup.exe auf einer angehaltenen Kopie
		File daten = Files.createTempDirectory("p3daten").toFile(), ini = new File(kitamain.basedir, "start.ini");
		Files.writeString(new File(daten, "p3.frm").toPath(), "P3");
		Files.writeString(ini.toPath(), "datadir=" + daten + "\n");
		File kopie = null;
		try {
			gt.run(kitamain.basedir + "backup.exe");
			for (int i = 0; i < 100 && kopie == null; i++) {
				Thread.sleep(100);
				File[] ordner = new File(kitamain.basedir, "backup").listFiles();
				for (int k = 0; ordner != null && k < ordner.length; k++)
					if (new File(ordner[k], "p3.frm").exists())
						kopie = ordner[k];
			}
			assertNotNull(kopie);
		} finally {
			ini.delete();
			new File(daten, "p3.frm").delete();
			daten.delete();
			if (kopie != null) {
				new File(kopie, "p3.frm").delete();
				kopie.delete();
			}
		}
	}

	@Test
	public void shopUndPartnerKnoepfeHabenIhreGroesse() {
		KitaTest.app();
		for (String k : Arrays.asList("bShop", "bTouris"))
			assertEquals(k, new java.awt.Dimension(70, 41), edt(() -> ((JButton) feld(mainFrame.instance, k)).getSize()));
	}
}

/*
 * Tests the fahrzeuge dialog, opened once per class through the "Fahrzeuge" button of the main
 * frame and kept in the shared field f. Each test creates its own P4 vehicles, so records of
 * earlier tests stay in the table and checks only look for their own names. The four lookup lists
 * typ, hersteller, modellreihe and modell each get an A and a B entry, and erfasse picks one of
 * them for all four combo boxes. zweimalAendern and auswertungNachBestandSortiert open a dialog of
 * their own, and the mail tests send to a local GreenMail server or to a closed port.
 */
package Kita.Kitadb.verein.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import Kita.Kitadb.KitaTest;
import Kita.Kitadb.dialoge.mainFrame;
import Kita.Kitadb.dialoge.zubehoer.MailSendModul;
import Kita.Kitadb.kitamain;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.jfree.chart.ChartPanel;
import org.jfree.report.JFreeReport;
import org.junit.BeforeClass;
import org.junit.Test;

/** Die Aufgaben des Dialogs Fahrzeuge, geöffnet über den Modulknopf. */
public class FahrzeugeTest {

	/**
	 * Set in oeffnen and used by the helper methods and most tests; the dialog stays open between
	 * tests.
	 */
	static fahrzeuge f;
	/**
	 * Each name is a lookup table, the suffix of the combo box CB_<name> and part of its entries
	 * P4-<name>-A and P4-<name>-B.
	 */
	static final String[] LISTEN = { "typ", "hersteller", "modellreihe", "modell" };

	@BeforeClass
	public static void oeffnen() {
		for (String t : LISTEN)
			sql("INSERT INTO " + t + " (bezeichnung) VALUES ('P4-" + t + "-A'), ('P4-" + t + "-B')");
		edt(() -> {
			// updateAll runs before the button click so the new list entries are in the combo
			// boxes when the dialog opens.
			mainFrame.instance.getManager().updateAll();
			knoepfe(feld(mainFrame.instance, "buttonleiste"), "Fahrzeuge").get(0).doClick();
		});
		// vorn yields the window in front, which must be the dialog the button just opened.
		f = (fahrzeuge) vorn();
	}

	/** Neu, Felder füllen, Auswahllisten A oder B, Speichern. */
	static void erfasse(String bez, String liste, String bestand) {
		// Kilometres and first registration are fixed; only the name, the date bestand and the A
		// or B choice vary.
		druecke(f, "B_neu");
		setze(f, "E_bezeichnung", bez);
		setze(f, "E_km", "100");
		setze(f, "E_ez", "1.2.2010");
		setze(f, "E_bestand", bestand);
		for (String t : LISTEN)
			waehle(f, "CB_" + t, "P4-" + t + "-" + liste);
		druecke(f, "B_speichern");
	}

	static JTable tabelle() {
		return feld(f, "TB_fahrzeuge");
	}

	static List<String> liste() {
		// Column 0 of the table holds the vehicle name.
		return spalte(tabelle(), 0);
	}

	@Test
	public void erfassenUndAendern() {
		erfasse("P4 LF 10", "A", "5.3.2024");
		erfasse("P4 TLF 16", "B", "6.3.2024");
		assertTrue(liste().contains("P4 LF 10"));
		assertTrue(liste().contains("P4 TLF 16"));
		assertEquals("2024-03-05", wert("SELECT bestand FROM fahrzeuge WHERE bezeichnung='P4 LF 10'"));
		// The second vehicle was saved with the B entries, so its model is P4-modell-B.
		assertEquals("P4-modell-B", wert("SELECT modell FROM fahrzeuge WHERE bezeichnung='P4 TLF 16'"));

		waehleZeile(tabelle(), 0, "P4 LF 10");
		// The stored 2024-03-05 is shown again as unpadded 5.3.2024.
		assertEquals("5.3.2024", text(f, "E_bestand"));
		assertEquals("P4-typ-A", edt(() -> ((JComboBox) feld(f, "CB_typ")).getSelectedItem()));
		setze(f, "E_bezeichnung", "P4 LF 10/6");
		setze(f, "E_km", "2345");
		druecke(f, "B_speichern");
		assertTrue(liste().contains("P4 LF 10/6"));
		// The rename replaced the old name instead of adding a row.
		assertFalse(liste().contains("P4 LF 10"));
		assertEquals("2345", wert("SELECT km FROM fahrzeuge WHERE bezeichnung='P4 LF 10/6'"));
	}

	@Test
	public void loeschen() {
		// With no row selected, delete only shows a notice.
		edt(() -> tabelle().clearSelection());
		klick(f, "B_löschen");
		assertEquals("Sie haben keinen Datensatz ausgewählt.", antworte(null, JOptionPane.OK_OPTION));

		erfasse("P4 Löschwagen", "A", "1.1.2020");
		waehleZeile(tabelle(), 0, "P4 Löschwagen");
		klick(f, "B_löschen");
		antworte(null, JOptionPane.OK_OPTION);
		edt(() -> {
		});
		assertNull(wert("SELECT fahrzeugenr FROM fahrzeuge WHERE bezeichnung='P4 Löschwagen'"));
		assertFalse(liste().contains("P4 Löschwagen"));
	}

	@Test
	public void datumAusKalender() {
		// The field is cleared first, so the check passes only if the date picked in the calendar
		// is written into E_ez.
		setze(f, "E_ez", "");
		assertEquals(kalender(f, "B_openvoncal2"), text(f, "E_ez"));
	}

	static double seitenverhaeltnis() {
		Icon i = edt(() -> ((JLabel) feld(f, "L_foto")).getIcon());
		// Width divided by height, e.g. 200 x 20 gives 10.
		return (double) i.getIconWidth() / i.getIconHeight();
	}

	@Test
	public void foto() throws Exception {
		File bild = File.createTempFile("p4auto", ".png");
		ImageIO.write(new BufferedImage(200, 20, BufferedImage.TYPE_INT_RGB), "png", bild);
		erfasse("P4 Ohne Foto", "A", "2.2.2022");
		druecke(f, "B_neu");
		setze(f, "E_bezeichnung", "P4 Foto");
		klick(f, "jButton7");
		waehleDatei(bild);
		// The chosen photo already shows in the form before saving, with ratio 10.
		assertEquals(10.0, seitenverhaeltnis(), 0.5);
		druecke(f, "B_speichern");

		waehleZeile(tabelle(), 0, "P4 Ohne Foto");
		// A vehicle without photo shows a square icon, ratio 1.
		assertEquals(1.0, seitenverhaeltnis(), 0.1);
		waehleZeile(tabelle(), 0, "P4 Foto");
		assertEquals(10.0, seitenverhaeltnis(), 0.5);
	}

	@Test
	public void auswahllisteBearbeiten() {
		klick(f, "jButton20");
		JDialog d = KitaTest.warte(JDialog.class);
		assertEquals("Typ Editor", d.getTitle());
		// The editor panel is the first component of the dialog's content pane.
		Object ce = d.getContentPane().getComponent(0);
		setze(ce, "e_eingabe", "P4-Kran");
		druecke(ce, "b_speichern");
		// umbenennen, danach ist keine Zeile gewählt: der nächste Eintrag kommt hinzu
		waehleZeile(feld(ce, "TB_liste"), 0, "P4-Kran");
		fuelle(ce, "e_eingabe", "P4-Kran 2", "b_speichern");
		fuelle(ce, "e_eingabe", "P4-Bagger", "b_speichern");
		edt(d::dispose);
		// Only the renamed "P4-Kran 2" and the new "P4-Bagger" remain, so the rename did not add a
		// row.
		assertEquals("P4-Bagger,P4-Kran 2", wert("SELECT GROUP_CONCAT(bezeichnung ORDER BY bezeichnung) FROM typ WHERE bezeichnung LIKE 'P4-Kran%' OR bezeichnung='P4-Bagger'"));
		// B_update in the main frame reloads the lists, so the new type appears in CB_typ.
		druecke(mainFrame.instance, "B_update");
		JComboBox cb = feld(f, "CB_typ");
		assertTrue(edt(() -> ((javax.swing.DefaultComboBoxModel) cb.getModel()).getIndexOf("P4-Bagger") >= 0));
	}

	@Test
	public void suchen() {
		erfasse("P4 Such B", "B", "3.3.2023");
		erfasse("P4 Such A", "A", "3.3.2023");
		JTextField e = feld(f, "E_suchen");
		// Parallel arrays: each search column is paired with a term only "P4 Such B" matches.
		String[] knopf = { "RB_bezeichnung", "RB_typ", "RB_hersteller", "RB_modellreihe", "RB_modell" };
		String[] begriff = { "P4 Such B", "P4-typ-B", "P4-hersteller-B", "P4-modellreihe-B", "P4-modell-B" };
		for (int i = 0; i < knopf.length; i++) {
			String k = knopf[i], b = begriff[i];
			waehle(f, k, true);
			edt(() -> {
				e.setText(b);
				e.postActionEvent();
			});
			assertTrue(k, liste().contains("P4 Such B"));
			assertFalse(k, liste().contains("P4 Such A"));
			// E_daten shows the data of the found vehicle, including its model P4-modell-B.
			assertTrue(k, text(f, "E_daten").contains("P4-modell-B"));
		}
		druecke(f, "jButton2");
		// After jButton2 the list holds as many rows as the fahrzeuge table.
		assertEquals(wert("SELECT COUNT(*) FROM fahrzeuge"), "" + liste().size());
	}

	@Test
	public void auswertung() {
		erfasse("P4 Chart", "A", "4.4.2024");
		JTabbedPane tp = feld(f, "jTabbedPane1");
		edt(() -> {
			// Tab 2 is selected by a full mouse press, release and click 5 pixels inside its
			// bounds, as a real click would arrive.
			Rectangle r = tp.getUI().getTabBounds(tp, 2);
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
				tp.dispatchEvent(new MouseEvent(tp, id, System.currentTimeMillis(), 0, r.x + 5, r.y + 5, 1, false, MouseEvent.BUTTON1));
		});
		ChartPanel p = edt(() -> (ChartPanel) ((Container) feld(f, "diaPanel")).getComponent(0));
		int n = Integer.parseInt(wert("SELECT COUNT(*) FROM fahrzeuge"));
		// The dataset has one point per vehicle and the last y value equals their number, so y is
		// the running count.
		assertEquals(n, p.getChart().getXYPlot().getDataset().getItemCount(0));
		assertEquals(n, p.getChart().getXYPlot().getDataset().getYValue(0, n - 1), 0);
		// Tab 0 is selected again because f is shared with later tests.
		edt(() -> tp.setSelectedIndex(0));
	}

	static String briefkopf() {
		// If there is no main record yet, one is inserted, and the name is read again with the
		// same query.
		if (wert("SELECT name1 FROM vereinsdaten WHERE hauptdatensatz='1'") == null)
			sql("INSERT INTO vereinsdaten (name1, strasse, plz, ort) VALUES ('FF P4-Stadt', 'Wachstr. 1', '12345', 'Stadt')");
		return wert("SELECT name1 FROM vereinsdaten WHERE hauptdatensatz='1'");
	}

	@Test
	public void drucken() {
		String verein = briefkopf();
		erfasse("P4 Druckwagen", "B", "5.5.2021");
		waehleZeile(tabelle(), 0, "P4 Druckwagen");
		klick(f, "b_drucken");
		JFreeReport r = vorschau();
		assertEquals("P4 Druckwagen", r.getProperty("bezeichnung"));
		// The report's vname property carries the name of the main record.
		assertEquals(verein, r.getProperty("vname"));
	}

	static MailSendModul mailFenster(String bez) {
		erfasse(bez, "A", "6.6.2021");
		waehleZeile(tabelle(), 0, bez);
		druecke(f, "b_email");
		// findInstance yields the mail window opened by b_email, which must be visible.
		MailSendModul m = MailSendModul.findInstance(KitaTest.app());
		assertTrue(m.isVisible());
		return m;
	}

	static void server(MailSendModul m, int port) {
		setze(m, "E_server", "127.0.0.1");
		setze(m, "E_port", "" + port);
		setze(m, "E_login", "p4@wache.test");
		// Saving stores the server settings, as the check of global_config below shows.
		druecke(m, "B_speichern");
	}

	@Test
	public void perMailVersenden() throws Exception {
		String verein = briefkopf();
		// Port 0 with dynamicPort lets GreenMail pick a free port, read later from
		// getSmtp().getPort().
		GreenMail gm = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
		gm.start();
		try {
			MailSendModul m = mailFenster("P4 Mailwagen");
			assertEquals("Fahrzeugdaten", text(m, "E_betreff"));
			String pdf = kitamain.basedir + "/tempreport/druck.pdf";
			// The first attachment is druck.pdf in tempreport under the program folder.
			assertEquals(pdf, edt(() -> ((JList) feld(m, "L_anhang")).getModel().getElementAt(0)));
			server(m, gm.getSmtp().getPort());
			assertEquals("" + gm.getSmtp().getPort(), wert("SELECT email_smtpport FROM global_config"));
			setze(m, "E_an", "wehr@wache.test");
			klick(m, "B_senden");
			assertEquals("Die E-Mail wurde versendet.", antworte(null, JOptionPane.OK_OPTION));
			// Waits up to 10000 ms for one incoming mail.
			assertTrue(gm.waitForIncomingEmail(10000, 1));
			MimeMessage mail = gm.getReceivedMessages()[0];
			assertEquals("Fahrzeugdaten", mail.getSubject());
			MimeMultipart teile = (MimeMultipart) mail.getContent();
			// Part 1 of the multipart mail is the PDF attachment.
			assertEquals("druck.pdf", teile.getBodyPart(1).getFileName());
			String inhalt = pdfText(teile.getBodyPart(1).getInputStream().readAllBytes());
			assertTrue(inhalt, inhalt.contains("P4 Mailwagen"));
			assertTrue(inhalt, inhalt.contains(verein));
		} finally {
			// The server is stopped even when an assertion fails.
			gm.stop();
		}
	}

	@Test
	public void mailFehler() throws Exception {
		MailSendModul m = mailFenster("P4 Fehlerwagen");
		int frei;
		// The socket is closed when the block ends, so nothing listens on that port when the mail
		// is sent.
		try (ServerSocket s = new ServerSocket(0)) {
			frei = s.getLocalPort();
		}
		server(m, frei);
		setze(m, "E_an", "wehr@wache.test");
		klick(m, "B_senden");
		assertTrue(antworte(null, JOptionPane.OK_OPTION).startsWith("Die E-Mail konnte nicht versendet werden"));
		// After the failure the mail window stays open.
		assertTrue(edt(m::isVisible));
	}

	@Test
	public void zweimalAendern() {
		sql("INSERT INTO fahrzeuge (bezeichnung, bestand) VALUES ('P13 Zweimal', '2020-01-01')");
		fahrzeuge d = dialog(fahrzeuge.class);
		edt(() -> KitaTest.app().updateAll());
		JTable t = feld(d, "TB_fahrzeuge");
		waehleZeile(t, 0, "P13 Zweimal");
		fuelle(d, "E_bezeichnung", "P13 Zweimal 1", "B_speichern");
		fuelle(d, "E_bezeichnung", "P13 Zweimal 2", "B_speichern");
		assertTrue(spalte(t, 0).contains("P13 Zweimal 2"));
		// Two saves without re-selecting must update the same row, so only the last name is left.
		assertEquals("P13 Zweimal 2", wert("SELECT GROUP_CONCAT(bezeichnung) FROM fahrzeuge WHERE bezeichnung LIKE 'P13 Zweimal%'"));
	}

	@Test
	public void auswertungNachBestandSortiert() {
		// Dates far apart, one in the future and one in the past, show whether the chart is
		// ordered by bestand.
		sql("INSERT INTO fahrzeuge (bezeichnung, bestand) VALUES ('P13 Neuwagen', '2099-01-01'), ('P13 Altwagen', '1950-01-01')");
		fahrzeuge d = dialog(fahrzeuge.class);
		JTabbedPane tp = feld(d, "jTabbedPane1");
		edt(() -> tp.dispatchEvent(new MouseEvent(tp, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
		ChartPanel p = edt(() -> (ChartPanel) ((Container) feld(d, "diaPanel")).getComponent(0));
		for (int i = 0; i < p.getChart().getXYPlot().getDataset().getItemCount(0); i++)
			assertEquals(i + 1, p.getChart().getXYPlot().getDataset().getYValue(0, i), 0);
	}

	@Test
	public void aendernNachSuche() {
		sql("INSERT INTO fahrzeuge (bezeichnung, bestand) VALUES ('P26 Gesucht', '2020-01-01')");
		edt(KitaTest.app()::updateAll);
		waehleZeile(tabelle(), 0, "P26 Gesucht");
		// die Suche blendet die geladene Zeile aus, das Formular zeigt sie weiter
		waehle(f, "RB_bezeichnung", true);
		JTextField e = feld(f, "E_suchen");
		edt(() -> {
			e.setText("P26 Anderer");
			e.postActionEvent();
		});
		// The form still holds the record hidden by the search, and saving updates that record.
		fuelle(f, "E_bezeichnung", "P26 Gefunden", "B_speichern");
		druecke(f, "jButton2");
		// Only the new name is left, so the save did not add a second row.
		assertEquals("P26 Gefunden", wert("SELECT GROUP_CONCAT(bezeichnung) FROM fahrzeuge WHERE bezeichnung LIKE 'P26 Ge%'"));
	}
}

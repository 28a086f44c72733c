package Kita.Kitadb.verein.dialoge;

import static Kita.Kitadb.verein.dialoge.Bedienen.*;
import static org.junit.Assert.*;

import Kita.Kitadb.Bediener;
import Kita.Kitadb.KitaTest;
import Kita.Kitadb.dialoge.zubehoer.MailSendModul;

import java.io.File;
import java.nio.file.Files;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.jfree.chart.ChartPanel;
import org.jfree.report.JFreeReport;
import org.junit.Test;

public class EinsatzTest {

	private static einsatz offen() {
		einsatz e = dialog(einsatz.class);
		edt(() -> {
			KitaTest.app().updateAll();
			KitaTest.app().openFrame(e);
		});
		return e;
	}

	private static void kraft(einsatz e, String person, String stunden) {
		wähle(e, "CB_person", person);
		setze(e, "E_stunden", stunden);
		klick(e, "jButton1");
	}

	@Test
	public void einsatzMitKräftenAuswertungUndDruck() throws Exception {
		sql("INSERT INTO personal (name, vorname) VALUES ('Einsatz-P5', 'Olaf'), ('Zweit-P5', 'Uwe')");
		sql("INSERT INTO fahrzeuge (bezeichnung, bestand) VALUES ('RW-P5', '2024-01-01')");
		sql("INSERT INTO funktionp (bezeichnung) VALUES ('Truppführer-P5')");
		einsatz e = offen();
		klick(e, "B_neu");
		setze(e, "E_ereignis", "Brand-P5");
		setze(e, "E_datum", "5.3.2024");
		klick(e, "B_speichern");
		assertEquals("2024-03-05", wert("SELECT datum FROM einsatz WHERE ereignis='Brand-P5'"));

		zeile(e, "TB_einsatz", 0, "Brand-P5");
		klick(e, "B_neu1");
		wähle(e, "CB_fahrzeug", "RW-P5");
		wähle(e, "CB_funktion", "Truppführer-P5");
		edt(() -> {
			((JRadioButton) feld(e, "RB_atem")).setSelected(true);
			((JRadioButton) feld(e, "RB_csa")).setSelected(true);
		});
		kraft(e, "Einsatz-P5, Olaf", "2.5");
		kraft(e, "Zweit-P5, Uwe", "1");
		String nr = wert("SELECT einsatznr FROM einsatz WHERE ereignis='Brand-P5'");
		assertEquals("1 0 1 RW-P5 Truppführer-P5 2.50 2024-03-05", wert("SELECT CONCAT_WS(' ',atem,lang,csa,fahrzeug,funktion,stunden,datum)"
				+ " FROM eperson WHERE person='Einsatz-P5, Olaf' AND nummer=" + nr));
		assertEquals(2, zeilen(e, "TB_eperson"));

		zeile(e, "TB_eperson", 0, "Zweit-P5, Uwe");
		setze(e, "E_stunden", "3");
		klick(e, "jButton1");
		assertEquals("3.00", wert("SELECT stunden FROM eperson WHERE person='Zweit-P5, Uwe'"));
		zeile(e, "TB_eperson", 0, "Zweit-P5, Uwe");
		klickMitFrage(e, "jButton3", JOptionPane.OK_OPTION);
		assertEquals("0", wert("SELECT COUNT(*) FROM eperson WHERE person='Zweit-P5, Uwe'"));

		edt(() -> {
			((JRadioButton) feld(e, "RB_ereignis")).setSelected(true);
			((JTextField) feld(e, "E_suchen")).setText("Brand-P");
			((JTextField) feld(e, "E_suchen")).postActionEvent();
		});
		assertEquals(1, zeilen(e, "TB_einsatz"));
		klick(e, "jButton2");

		zeile(e, "TB_eperson", 0, "Einsatz-P5, Olaf");
		setze(e, "E_von", "1.1.2024");
		setze(e, "E_bis", "31.12.2024");
		klick(e, "jButton37");
		assertEquals("1 2.50", text(e, "E_e") + " " + text(e, "E_s"));
		ChartPanel c = (ChartPanel) ((JPanel) feld(e, "diaPanel")).getComponent(0);
		assertEquals("Anzahl Einsätze im Zeitraum von 1.1.2024 bis 31.12.2024", c.getChart().getTitle().getText());

		klick(e, "b_drucken");
		JFreeReport r = Bediener.vorschau();
		assertEquals("Brand-P5", r.getProperty("ereignis"));
		assertEquals("Einsatz-P5, Olaf", r.getData().getValueAt(0, 0));

		klickSpaeter(e, "jButton21");
		JDialog d = KitaTest.warte(JDialog.class);
		assertEquals("Funktion Editor", d.getTitle());
		edt(() -> {
			JTextField t = feld(d.getContentPane().getComponent(0), "e_eingabe");
			t.setText("Schlauchträger-P5");
			t.postActionEvent();
			d.dispose();
		});
		assertEquals("1", wert("SELECT COUNT(*) FROM funktionp WHERE bezeichnung='Schlauchträger-P5'"));
	}

	@Test
	public void ohneDatumBleibtDasFeldLeer() {
		einsatz e = offen();
		klick(e, "B_neu");
		setze(e, "E_ereignis", "Ohne-P5");
		klick(e, "B_speichern");
		setze(e, "E_datum", "x");
		zeile(e, "TB_einsatz", 0, "Ohne-P5");
		assertEquals("", text(e, "E_datum"));
	}

	@Test
	public void perMailMitPdf() throws Exception {
		einsatz e = offen();
		klick(e, "B_neu");
		setze(e, "E_ereignis", "Mail-P5");
		klick(e, "b_email");
		MailSendModul m = MailSendModul.findInstance(KitaTest.app());
		assertTrue(m.isVisible());
		assertEquals("Einsatzdaten", text(m, "E_betreff"));
		File pdf = new File(((DefaultListModel<String>) feld(m, "anhaenge")).get(0));
		assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
	}
}

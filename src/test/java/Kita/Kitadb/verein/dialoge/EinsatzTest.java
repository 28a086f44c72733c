/*
 * Tests the einsatz dialog: saving an operation, adding and editing its crew with vehicle,
 * function and flags, deleting a crew entry, searching, the evaluation chart, the printed report,
 * mailing and the function editor. offen opens the dialog and runs updateAll, so rows inserted by
 * SQL beforehand appear in its lists.
 */
package Kita.Kitadb.verein.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import Kita.Kitadb.KitaTest;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jfree.chart.ChartPanel;
import org.jfree.report.JFreeReport;
import org.junit.Test;

public class EinsatzTest {

	private static einsatz offen() {
		einsatz e = dialog(einsatz.class);
		edt(KitaTest.app()::updateAll);
		return e;
	}

	/**
	 * Chooses a person, enters the hours and saves the crew entry with jButton1 for the selected
	 * operation.
	 */
	private static void kraft(einsatz e, String person, String stunden) {
		waehle(e, "CB_person", person);
		setze(e, "E_stunden", stunden);
		druecke(e, "jButton1");
	}

	@Test
	public void einsatzMitKräftenAuswertungUndDruck() throws Exception {
		sql("INSERT INTO personal (name, vorname) VALUES ('Einsatz-P5', 'Olaf'), ('Zweit-P5', 'Uwe')");
		sql("INSERT INTO fahrzeuge (bezeichnung, bestand) VALUES ('RW-P5', '2024-01-01')");
		sql("INSERT INTO funktionp (bezeichnung) VALUES ('Truppführer-P5')");
		einsatz e = offen();
		druecke(e, "B_neu");
		setze(e, "E_ereignis", "Brand-P5");
		setze(e, "E_datum", "5.3.2024");
		druecke(e, "B_speichern");
		// The date 5.3.2024 is stored as 2024-03-05.
		assertEquals("2024-03-05", wert("SELECT datum FROM einsatz WHERE ereignis='Brand-P5'"));

		waehleZeile(feld(e, "TB_einsatz"), 0, "Brand-P5");
		// B_neu1 starts a new crew entry for the operation selected above.
		druecke(e, "B_neu1");
		waehle(e, "CB_fahrzeug", "RW-P5");
		waehle(e, "CB_funktion", "Truppführer-P5");
		waehle(e, "RB_atem", true);
		waehle(e, "RB_csa", true);
		// Person entries are shown as "name, vorname".
		kraft(e, "Einsatz-P5, Olaf", "2.5");
		kraft(e, "Zweit-P5, Uwe", "1");
		String nr = wert("SELECT einsatznr FROM einsatz WHERE ereignis='Brand-P5'");
		// atem and csa selected, lang not; the hours "2.5" are stored as 2.50 and the date is
		// copied from the operation.
		assertEquals("1 0 1 RW-P5 Truppführer-P5 2.50 2024-03-05", wert("SELECT CONCAT_WS(' ',atem,lang,csa,fahrzeug,funktion,stunden,datum)"
				+ " FROM eperson WHERE person='Einsatz-P5, Olaf' AND nummer=" + nr));
		assertEquals(2, spalte(feld(e, "TB_eperson"), 0).size());

		waehleZeile(feld(e, "TB_eperson"), 0, "Zweit-P5, Uwe");
		setze(e, "E_stunden", "3");
		druecke(e, "jButton1");
		// Saving a selected crew entry with new hours updates it to 3.00 instead of adding a row.
		assertEquals("3.00", wert("SELECT stunden FROM eperson WHERE person='Zweit-P5, Uwe'"));
		waehleZeile(feld(e, "TB_eperson"), 0, "Zweit-P5, Uwe");
		klick(e, "jButton3");
		antworte(null, JOptionPane.OK_OPTION);
		// After the confirmed delete no row for that person remains.
		assertEquals("0", wert("SELECT COUNT(*) FROM eperson WHERE person='Zweit-P5, Uwe'"));

		waehle(e, "RB_ereignis", true);
		setze(e, "E_suchen", "Brand-P");
		edt(((JTextField) feld(e, "E_suchen"))::postActionEvent);
		// Searching by event with the prefix "Brand-P" finds exactly this operation.
		assertEquals(1, spalte(feld(e, "TB_einsatz"), 0).size());
		druecke(e, "jButton2");

		waehleZeile(feld(e, "TB_eperson"), 0, "Einsatz-P5, Olaf");
		setze(e, "E_von", "1.1.2024");
		setze(e, "E_bis", "31.12.2024");
		druecke(e, "jButton37");
		// For 2024 Olaf has one operation with 2.50 hours; E_e holds the count and E_s the hours.
		assertEquals("1 2.50", text(e, "E_e") + " " + text(e, "E_s"));
		// The chart is placed as the first component of diaPanel.
		ChartPanel c = (ChartPanel) ((JPanel) feld(e, "diaPanel")).getComponent(0);
		assertEquals("Anzahl Einsätze im Zeitraum von 1.1.2024 bis 31.12.2024", c.getChart().getTitle().getText());

		druecke(e, "b_drucken");
		JFreeReport r = vorschau();
		assertEquals("Brand-P5", r.getProperty("ereignis"));
		// The report carries the event as a property and the person in the first data row.
		assertEquals("Einsatz-P5, Olaf", r.getData().getValueAt(0, 0));

		klick(e, "jButton21");
		JDialog d = KitaTest.warte(JDialog.class);
		assertEquals("Funktion Editor", d.getTitle());
		// The editor's input is filled and its action fired on the EDT, then the dialog is closed.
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
		druecke(e, "B_neu");
		setze(e, "E_ereignis", "Ohne-P5");
		druecke(e, "B_speichern");
		setze(e, "E_datum", "x");
		waehleZeile(feld(e, "TB_einsatz"), 0, "Ohne-P5");
		// Loading an operation saved without a date empties the date field, replacing the "x"
		// typed before.
		assertEquals("", text(e, "E_datum"));
	}

	@Test
	public void perMailMitPdf() throws Exception {
		einsatz e = offen();
		druecke(e, "B_neu");
		setze(e, "E_ereignis", "Mail-P5");
		// The mail is built from the unsaved form, and its PDF must still contain the event text.
		String pdf = perMail(e, "b_email");
		assertTrue(pdf, pdf.startsWith("Einsatzdaten\n") && pdf.contains("Mail-P5"));
	}
}

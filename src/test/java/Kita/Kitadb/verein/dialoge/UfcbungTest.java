package Kita.Kitadb.verein.dialoge;

import static Kita.Kitadb.verein.dialoge.Bedienen.*;
import static org.junit.Assert.*;

import Kita.Kitadb.Bediener;
import Kita.Kitadb.KitaTest;

import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.jfree.report.JFreeReport;
import org.junit.Test;

public class UfcbungTest {

	@Test
	public void übungAufzeichnen() throws Exception {
		sql("INSERT INTO personal (name, vorname) VALUES ('Übend-P5', 'Ida')");
		sql("INSERT INTO fahrzeuge (bezeichnung, bestand) VALUES ('TLF-P5', '2024-01-01')");
		sql("INSERT INTO funktionp (bezeichnung) VALUES ('Melder-P5')");
		sql("INSERT INTO gruppen (gruppenbezeichnung, person, fahrzeug) VALUES ('Zug-P5', ' Zugführer-P5', ' ELW-P5')");
		ufcbung u = dialog(ufcbung.class);
		edt(() -> {
			KitaTest.app().updateAll();
			KitaTest.app().openFrame(u);
		});
		klick(u, "B_neu");
		setze(u, "E_übungsort", "Wache-P5");
		setze(u, "E_zweck", "Leiterübung");
		String datum = kalender(u, "B_openvoncal2");
		assertEquals(datum, text(u, "E_datum"));
		wähle(u, "CB_gruppe", "Zug-P5");
		klick(u, "jButton4");
		assertEquals(" Zugführer-P5", text(u, "E_person"));
		wähle(u, "CB_person", "Übend-P5, Ida");
		wähle(u, "CB_funktion", "Melder-P5");
		klick(u, "jButton1");
		wähle(u, "CB_fahrzeug", "TLF-P5");
		klick(u, "jButton3");
		klick(u, "B_speichern");
		assertEquals(datum + "| Zugführer-P5\n Übend-P5, Ida    Funktion: Melder-P5| ELW-P5\n TLF-P5",
				wert("SELECT CONCAT_WS('|', datum, person, fahrzeug) FROM übung WHERE übungsort='Wache-P5'"));

		zeile(u, "TB_übung", 0, "Wache-P5");
		setze(u, "E_von", "18:00");
		klick(u, "B_speichern");
		assertEquals("18:00", wert("SELECT von FROM übung WHERE übungsort='Wache-P5'"));

		edt(() -> {
			((JRadioButton) feld(u, "RB_zweck")).setSelected(true);
			((JTextField) feld(u, "E_suchen")).setText("Leiterübung");
			((JTextField) feld(u, "E_suchen")).postActionEvent();
		});
		assertEquals(1, zeilen(u, "TB_übung"));
		klick(u, "jButton2");

		klick(u, "b_drucken");
		JFreeReport r = Bediener.vorschau();
		assertEquals("Wache-P5", r.getProperty("ort"));
		assertEquals("18:00", r.getProperty("von"));

		klick(u, "jButton5");
		assertTrue(dialog(gruppen.class).isVisible());

		zeile(u, "TB_übung", 0, "Wache-P5");
		klickMitFrage(u, "B_löschen", JOptionPane.OK_OPTION);
		assertEquals("0", wert("SELECT COUNT(*) FROM übung WHERE übungsort='Wache-P5'"));
	}
}

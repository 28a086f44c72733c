package Kita.Kitadb.verein.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class KontakteTest {

	private static void setze(Object dlg, String... feldWert) {
		edt(() -> {
			for (int i = 0; i < feldWert.length; i += 2)
				((JTextField) feld(dlg, feldWert[i])).setText(feldWert[i + 1]);
		});
	}

	private static void druecke(Object dlg, String knopf) {
		edt(() -> ((JButton) feld(dlg, knopf)).doClick());
	}

	/** Mitglied mit Beitragsklasse anlegen und ändern; es steht dann in Beiträges Liste des Jahres. */
	@Test
	public void mitgliedAnlegenUndAendernErscheintInBeitraegen() {
		beitraege b = dialog(beitraege.class);
		druecke(b, "B_neu");
		setze(b, "e_bezeichnung", "P12 Klasse", "e_betrag", "3");
		druecke(b, "B_speichern");

		kontakte k = dialog(kontakte.class);
		edt(() -> ((JComboBox) feld(k, "CB_typ")).setSelectedIndex(0));
		druecke(k, "B_neu");
		assertTrue(edt(() -> ((javax.swing.JCheckBox) feld(k, "CH_mitglied")).isSelected()));
		setze(k, "E_name", "P12Mitglied", "E_vorname", "Max", "E_eintrittsdatum", "1.2.2040", "E_geburtstag", "kein Datum");
		edt(() -> {
			((JComboBox) feld(k, "CB_beitragsklasse")).setSelectedItem("P12 Klasse");
			((JComboBox) feld(k, "CB_zahlungsart")).setSelectedItem("DTAUS");
		});
		druecke(k, "B_speichern");
		JTable tk = feld(k, "TB_kontakte");
		waehleZeile(tk, 1, "P12Mitglied");
		assertEquals("1.2.2040", edt(() -> ((JTextField) feld(k, "E_eintrittsdatum")).getText()));
		assertEquals("", edt(() -> ((JTextField) feld(k, "E_geburtstag")).getText()));
		setze(k, "E_name", "P12Geaendert");
		druecke(k, "B_speichern");

		setze(b, "e_jahr", "2040");
		druecke(b, "jButton1");
		JTable tb = feld(b, "TB_bezahlt");
		List<Object> namen = edt(() -> {
			List<Object> l = new ArrayList<>();
			for (int r = 0; r < tb.getRowCount(); r++)
				for (int c = 0; c < tb.getColumnCount(); c++)
					l.add(tb.getValueAt(r, c));
			return l;
		});
		assertTrue(namen.toString(), namen.contains("P12Geaendert"));
		assertFalse(namen.toString(), namen.contains("P12Mitglied"));
	}
}

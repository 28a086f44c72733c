package Kita.Kitadb.adress.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import Kita.Kitadb.KitaTest;
import Kita.Kitadb.dbacces.sqlControl;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class BankverbindungTest {

	private static String lies(String sql) {
		sqlControl db = KitaTest.db();
		db.setQuery(sql);
		db.execSQL();
		return db.cursorNext() ? db.getResult(1) : null;
	}

	private static void anlegen(bankverbindung b, String bank, String iban) {
		edt(() -> {
			((JButton) feld(b, "B_neu")).doClick();
			((JTextField) feld(b, "E_bank")).setText(bank);
			((JTextField) feld(b, "E_blz")).setText("37050198");
			((JTextField) feld(b, "E_kontonummer")).setText("1234567");
			((JTextField) feld(b, "E_iban")).setText(iban);
			((JTextField) feld(b, "E_bic")).setText("COLSDE33");
			((JButton) feld(b, "B_speichern")).doClick();
		});
	}

	private static List<Object> suche(bankverbindung b, String knopf, String text) {
		return edt(() -> {
			((AbstractButton) feld(b, knopf)).setSelected(true);
			((JTextField) feld(b, "E_search")).setText(text);
			((JButton) feld(b, "B_suchen")).doClick();
			JTable t = feld(b, "TB_bank");
			List<Object> banken = new ArrayList<Object>();
			for (int r = 0; r < t.getRowCount(); r++)
				banken.add(t.getValueAt(r, 0));
			return banken;
		});
	}

	@Test
	public void anlegenAendernLoeschen() {
		bankverbindung b = dialog(bankverbindung.class);
		anlegen(b, "Kreissparkasse Aenderstadt", "DE00");
		waehleZeile(feld(b, "TB_bank"), 0, "Kreissparkasse Aenderstadt");
		edt(() -> {
			((JTextField) feld(b, "E_iban")).setText("DE89370400440532013000");
			((JButton) feld(b, "B_speichern")).doClick();
		});
		assertEquals("1 DE89370400440532013000",
				lies("SELECT CONCAT(COUNT(*), ' ', MAX(iban)) FROM bank WHERE bank='Kreissparkasse Aenderstadt'"));
		waehleZeile(feld(b, "TB_bank"), 0, "Kreissparkasse Aenderstadt");
		klick(b, "B_löschen");
		assertEquals("Wollen Sie diesen Datensatz wirklich Löschen ", antworte(null, JOptionPane.OK_OPTION));
		assertNull(lies("SELECT banknr FROM bank WHERE bank='Kreissparkasse Aenderstadt'"));
	}

	@Test
	public void sucheEnthaeltUndUnscharf() {
		bankverbindung b = dialog(bankverbindung.class);
		anlegen(b, "Sparkasse Suchhausen", "DE01");
		anlegen(b, "Volksbank Nord", "DE02");
		List<Object> treffer = suche(b, "RB_like", "kasse such");
		assertTrue(treffer.contains("Sparkasse Suchhausen"));
		assertFalse(treffer.contains("Volksbank Nord"));
		treffer = suche(b, "RB_soundex", "Volksbanck Nord");
		assertTrue(treffer.contains("Volksbank Nord"));
		assertFalse(treffer.contains("Sparkasse Suchhausen"));
	}

	@Test
	public void listeDrucken() throws Exception {
		bankverbindung b = dialog(bankverbindung.class);
		anlegen(b, "Raiffeisenbank Druckdorf", "DE03");
		klick(b, "printList");
		javax.swing.table.TableModel daten = vorschau().getData();
		boolean drin = false;
		for (int r = 0; r < daten.getRowCount(); r++)
			drin |= "Raiffeisenbank Druckdorf".equals(daten.getValueAt(r, 0));
		assertTrue(drin);
	}
}

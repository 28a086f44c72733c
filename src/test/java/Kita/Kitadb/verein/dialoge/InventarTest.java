package Kita.Kitadb.verein.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import Kita.Kitadb.KitaTest;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.zubehoer.MailSendModul;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class InventarTest {

	private static String lies(String sql) {
		sqlControl db = KitaTest.db();
		db.setQuery(sql);
		db.execSQL();
		return db.cursorNext() ? db.getResult(1) : null;
	}

	/** Legt die Auswahlwerte über die "+"-Knöpfe an und wählt sie aus. */
	private static inventar mitWerten() {
		inventar inv = dialog(inventar.class);
		if (lies("SELECT id FROM i_c_standort WHERE bezeichnung='Gerätehaus'") == null) {
			klick(inv, "b_comboInventargruppe_add");
			assertEquals("Geben Sie eine neue Inventargruppe ein!", antworte("Atemschutz", JOptionPane.OK_OPTION));
			klick(inv, "b_comboStandort_add");
			assertEquals("Geben Sie einen neuen Standort ein!", antworte("Gerätehaus", JOptionPane.OK_OPTION));
			klick(inv, "b_comboAnschaffung_add");
			assertEquals("Geben Sie eine neue Anschaffungsart ein!", antworte("Spende", JOptionPane.OK_OPTION));
		}
		return inv;
	}

	private static void gegenstand(inventar inv, String bezeichnung) {
		edt(() -> {
			((JButton) feld(inv, "B_neu")).doClick();
			((JComboBox<?>) feld(inv, "CB_inventargruppe")).setSelectedItem("Atemschutz");
			((JComboBox<?>) feld(inv, "CB_standort")).setSelectedItem("Gerätehaus");
			((JComboBox<?>) feld(inv, "CB_anschaffungsart")).setSelectedItem("Spende");
			((JTextField) feld(inv, "E_bezeichnung")).setText(bezeichnung);
			((JTextField) feld(inv, "E_hersteller")).setText("Dräger");
			((JTextField) feld(inv, "E_anschaffungspreis")).setText("1234,50");
			((JTextField) feld(inv, "E_anschaffungsdatum")).setText("3.4.2020");
			((JButton) feld(inv, "B_speichern")).doClick();
		});
	}

	private static List<Object> liste(inventar inv) {
		return edt(() -> {
			JTable t = feld(inv, "TB_main");
			List<Object> l = new ArrayList<Object>();
			for (int r = 0; r < t.getRowCount(); r++)
				l.add(t.getValueAt(r, 1));
			return l;
		});
	}

	@Test
	public void werteZweiGegenstaendeAendernLoeschen() {
		inventar inv = mitWerten();
		gegenstand(inv, "Atemschutzgerät PA 1");
		gegenstand(inv, "Atemschutzgerät PA 2");
		assertEquals("1234.50 2020-04-03 Gerätehaus", lies("SELECT CONCAT_WS(' ', i.anschaffungspreis, i.anschaffungsdatum, s.bezeichnung) "
				+ "FROM i_inventar i, i_c_standort s WHERE s.id=i.standort AND i.bezeichnung='Atemschutzgerät PA 1'"));
		waehleZeile(feld(inv, "TB_main"), 1, "Atemschutzgerät PA 1");
		edt(() -> {
			((JTextField) feld(inv, "E_bezeichnung")).setText("Atemschutzgerät PA 1 geprüft");
			((JButton) feld(inv, "B_speichern")).doClick();
		});
		assertEquals("Dräger", lies("SELECT hersteller FROM i_inventar WHERE bezeichnung='Atemschutzgerät PA 1 geprüft'"));
		assertNull(lies("SELECT id FROM i_inventar WHERE bezeichnung='Atemschutzgerät PA 1'"));
		waehleZeile(feld(inv, "TB_main"), 1, "Atemschutzgerät PA 2");
		klick(inv, "B_löschen");
		antworte(null, JOptionPane.YES_OPTION);
		assertNull(lies("SELECT id FROM i_inventar WHERE bezeichnung='Atemschutzgerät PA 2'"));
		assertTrue(liste(inv).contains("Atemschutzgerät PA 1 geprüft"));
		assertFalse(liste(inv).contains("Atemschutzgerät PA 2"));
	}

	@Test
	public void suche() {
		inventar inv = mitWerten();
		gegenstand(inv, "Hohlstrahlrohr Suchtest");
		gegenstand(inv, "Schlauch C Suchtest");
		edt(() -> {
			JTextField e = feld(inv, "e_suchen");
			e.setText("STRAHL");
			e.dispatchEvent(new java.awt.event.KeyEvent(e, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0,
					java.awt.event.KeyEvent.VK_L, 'L'));
		});
		assertTrue(liste(inv).contains("Hohlstrahlrohr Suchtest"));
		assertFalse(liste(inv).contains("Schlauch C Suchtest"));
	}

	@Test
	public void inventurdatumFuerAlle() {
		inventar inv = mitWerten();
		gegenstand(inv, "Kübelspritze Inventur");
		edt(() -> ((JTextField) feld(inv, "E_inventurdatumAlle")).setText("abc"));
		klick(inv, "setInventurdatum");
		assertEquals("Kein gültiges Datum eingegeben.", antworte(null, JOptionPane.OK_OPTION));
		edt(() -> ((JTextField) feld(inv, "E_inventurdatumAlle")).setText("1.2.25"));
		klick(inv, "setInventurdatum");
		assertEquals("1.2.2025 wirklich als neues Inventurdatum für ALLE Inventargegenstände festlegen?",
				antworte(null, JOptionPane.YES_OPTION));
		assertEquals("0", lies("SELECT COUNT(*) FROM i_inventar WHERE inventurdatum IS NULL OR inventurdatum<>'2025-02-01'"));
		JTable t = feld(inv, "TB_main");
		assertEquals("01.02.25", edt(() -> t.getValueAt(0, 5)));
	}

	@Test
	public void ohneStandortNichtGespeichert() {
		inventar inv = mitWerten();
		edt(() -> {
			((JButton) feld(inv, "B_neu")).doClick();
			((JTextField) feld(inv, "E_bezeichnung")).setText("Ohne Standort");
			((JComboBox<?>) feld(inv, "CB_standort")).setSelectedIndex(-1);
		});
		klick(inv, "B_speichern");
		assertEquals("Nicht alle Auswahlfelder enthalten einen gültigen Eintrag!", antworte(null, JOptionPane.OK_OPTION));
		assertNull(lies("SELECT id FROM i_inventar WHERE bezeichnung='Ohne Standort'"));
	}

	@Test
	public void listeDruckenUndPerMail() throws Exception {
		inventar inv = mitWerten();
		gegenstand(inv, "Tragkraftspritze Liste");
		klick(inv, "b_drucken");
		javax.swing.table.TableModel daten = vorschau().getData();
		boolean drin = false;
		for (int r = 0; r < daten.getRowCount(); r++)
			drin |= "Tragkraftspritze Liste".equals(daten.getValueAt(r, 1));
		assertTrue(drin);
		File pdf = new File(System.getProperty("kita.app"), "tempreport/druck.pdf");
		pdf.delete();
		klick(inv, "b_email");
		MailSendModul mail = null;
		for (int i = 0; i < 100 && mail == null; i++) {
			Thread.sleep(100);
			mail = edt(() -> {
				for (javax.swing.JInternalFrame f : KitaTest.app().getDesktop().getAllFrames())
					if (f instanceof MailSendModul && f.isVisible())
						return (MailSendModul) f;
				return null;
			});
		}
		assertNotNull(mail);
		assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
		assertTrue(((javax.swing.DefaultListModel<?>) feld(mail, "anhaenge")).contains(
				Kita.Kitadb.kitamain.basedir + "/tempreport/druck.pdf"));
	}

	@Test
	public void auswahlZeigtEigeneAuswahlwerte() {
		String[] tabelle = { "i_c_inventargruppe", "i_c_standort", "i_c_anschaffungsart" };
		String[] combo = { "CB_inventargruppe", "CB_standort", "CB_anschaffungsart" };
		String[][] werte = { { "P13 Schlauch", "P13-Schläuche", "P13-Süd", "P13-Spende" }, { "P13 Atem", "P13-Atemschutz", "P13-Nord", "P13-Kauf" } };
		for (String[] w : werte) {
			String ids = "";
			for (int i = 0; i < 3; i++) {
				KitaTest.db().setQuery("INSERT INTO " + tabelle[i] + " (bezeichnung) VALUES ('" + w[i + 1] + "')");
				KitaTest.db().execSQL();
				ids += ", (SELECT id FROM " + tabelle[i] + " WHERE bezeichnung='" + w[i + 1] + "')";
			}
			KitaTest.db().setQuery("INSERT INTO i_inventar (bezeichnung, inventargruppe, standort, anschaffungsart) VALUES ('" + w[0] + "'" + ids + ")");
			KitaTest.db().execSQL();
		}
		inventar inv = dialog(inventar.class);
		edt(() -> {
			((JTextField) feld(inv, "e_suchen")).setText("");
			KitaTest.app().updateAll();
		});
		for (String[] w : werte) {
			waehleZeile(feld(inv, "TB_main"), 1, w[0]);
			for (int i = 0; i < 3; i++) {
				String c = combo[i];
				assertEquals(w[i + 1], edt(() -> ((JComboBox<?>) feld(inv, c)).getSelectedItem()));
			}
		}
	}
}

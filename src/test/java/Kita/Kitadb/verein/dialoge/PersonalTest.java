package Kita.Kitadb.verein.dialoge;

import static Kita.Kitadb.verein.dialoge.Bedienen.*;
import static org.junit.Assert.*;

import Kita.Kitadb.Bediener;
import Kita.Kitadb.KitaTest;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.druck;

import java.awt.Container;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jfree.report.JFreeReport;
import org.junit.Test;

public class PersonalTest {

	/** Öffnet das Druckmenü der Personalliste und klickt darin knopf; liefert die Vorschau. */
	private static JFreeReport druckmenü(personal p, String knopf) throws InterruptedException {
		klickSpaeter(p, "b_drucken");
		klick(KitaTest.warte(druck.class), knopf);
		return Bediener.vorschau();
	}

	/** Trägt in einer Untertabelle (Funktionen, Dienstgrade) eine Zeile ein und klickt "+". */
	private static void unterzeile(personal p, String tabelle, String... werte) {
		Container u = feld(p, tabelle);
		edt(() -> {
			JTextField[] e = feld(u, "eingabe");
			for (int i = 0; i < werte.length; i++)
				e[i].setText(werte[i]);
			knoepfe(u, "+").get(0).doClick();
		});
	}

	@Test
	public void anlegenÄndernLöschenUndDruckmenü() throws Exception {
		personal p = dialog(personal.class);
		edt(() -> KitaTest.app().openFrame(p));
		klick(p, "B_neu");
		setze(p, "E_personalnr", "P5-1");
		setze(p, "E_name", "Brandt-P5");
		setze(p, "E_vorname", "Anna");
		setze(p, "E_geburtsdatum", "5.3.1980");
		setze(p, "E_plz1", "12345");
		setze(p, "E_ort1", "Werkstadt");
		klick(p, "B_speichern");
		klick(p, "B_neu");
		setze(p, "E_name", "Löscher-P5");
		setze(p, "E_vorname", "Bert");
		klick(p, "B_speichern");
		assertEquals("2", wert("SELECT COUNT(*) FROM personal WHERE name IN ('Brandt-P5','Löscher-P5')"));

		zeile(p, "TB_personal", 1, "Brandt-P5");
		assertEquals("5.3.1980", text(p, "E_geburtsdatum"));
		setze(p, "E_strasse", "Wachweg 1");
		klick(p, "B_speichern");
		assertEquals("Wachweg 1 1980-03-05", wert("SELECT CONCAT_WS(' ',strasse,geburtsdatum) FROM personal WHERE name='Brandt-P5'"));

		edt(() -> ((JTable) feld(p, "TB_personal")).clearSelection());
		assertEquals("Sie haben keinen Datensatz ausgewählt.", klickMitFrage(p, "B_löschen", JOptionPane.OK_OPTION));
		zeile(p, "TB_personal", 1, "Löscher-P5");
		klickMitFrage(p, "B_löschen", JOptionPane.OK_OPTION);
		assertEquals("0", wert("SELECT COUNT(*) FROM personal WHERE name='Löscher-P5'"));

		zeile(p, "TB_personal", 1, "Brandt-P5");
		unterzeile(p, "funktionen", "Gruppenführer", "2001", "Wache 1");
		unterzeile(p, "dienstgrade", "Oberlöschmeister", "2005");
		JFreeReport liste = druckmenü(p, "jButton5");
		assertEquals(zeilen(p, "TB_personal"), liste.getData().getRowCount());
		JFreeReport akte = druckmenü(p, "b_druck1");
		assertEquals("2001 Gruppenführer Wache 1", akte.getProperty("Funktionen"));
		assertEquals("Oberlöschmeister 2005", akte.getProperty("Dienstgrade"));
		assertTrue((String) akte.getProperty("Anschrift"), ((String) akte.getProperty("Anschrift")).matches("Wachweg 1\n \n05.03.1980\n(?s).*"));
		JFreeReport blatt2 = druckmenü(p, "b_druck2");
		assertEquals("Brandt-P5 Anna", blatt2.getProperty("name"));
		assertEquals("12345 Werkstadt", blatt2.getProperty("plz"));
	}

	@Test
	public void auswahlAntwortetMitDatas() throws Exception {
		sql("INSERT INTO personal (name, vorname) VALUES ('Wahl-P5', 'Eva')");
		String nr = wert("SELECT personalnr FROM personal WHERE name='Wahl-P5'");
		edt(() -> KitaTest.app().updateAll());
		List<String> antwort = new ArrayList<String>();
		comInterf sender = (comInterf) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { comInterf.class },
				(o, m, a) -> {
					if (m.getName().equals("Datas"))
						antwort.add(a[0] + "=" + a[1]);
					return null;
				});
		personal p = dialog(personal.class);
		edt(() -> KitaTest.app().openDialogToSend("Kita.Kitadb.verein.dialoge.personal", sender));
		assertTrue(p.isVisible());
		zeile(p, "TB_personal", 1, "Wahl-P5");
		doppelklick(p, "TB_personal");
		assertEquals("[personal=" + nr + "]", "" + antwort);
		assertFalse(p.isVisible());
		edt(() -> KitaTest.app().openFrame(p));
		doppelklick(p, "TB_personal");
		assertEquals(1, antwort.size());
	}

	@Test
	public void okOhneSenderSchliesst() {
		personal p = Bediener.dialog(personal.class);
		Bediener.edt(() -> {
			p.setSender(null);
			((AbstractButton) Bediener.feld(p, "B_ok")).doClick();
		});
		assertFalse(p.isVisible());
	}

	@Test
	public void lehrgangUndEhrungInDerAkte() throws Exception {
		sqlControl db = KitaTest.db();
		db.setQuery("INSERT INTO personal (name, vorname) VALUES ('Akte-P13', 'Ida')");
		db.execSQL();
		personal p = Bediener.dialog(personal.class);
		Bediener.edt(() -> KitaTest.app().updateAll());
		Bediener.waehleZeile(Bediener.feld(p, "TB_personal"), 1, "Akte-P13");
		for (String[] z : new String[][] { { "lehrgänge", "Maschinist", "Celle", "2019", "2020", "gut" }, { "ehrungen", "25", "Silber", "2021", "-" } })
			Bediener.edt(() -> {
				Container u = Bediener.feld(p, z[0]);
				JTextField[] e = Bediener.feld(u, "eingabe");
				for (int i = 1; i < z.length; i++)
					e[i - 1].setText(z[i]);
				Container n = (Container) u.getComponent(0);
				((AbstractButton) n.getComponent(n.getComponentCount() - 2)).doClick();
			});
		Bediener.klick(p, "b_drucken");
		Bediener.klick(KitaTest.warte(druck.class), "b_druck1");
		JFreeReport akte = Bediener.vorschau();
		assertEquals("Maschinist Celle 2019 2020 gut", akte.getProperty("Lehrgänge"));
		assertEquals("25 Silber 2021 -", akte.getProperty("Ehrungen"));
		Bediener.klick(p, "B_löschen");
		Bediener.antworte(null, JOptionPane.OK_OPTION);
		db.setQuery("SELECT COUNT(*) FROM lehrgang WHERE bezeichnung='Maschinist' AND ort2='Celle'");
		db.execSQL();
		db.cursorNext();
		assertEquals("0", db.getResult(1));
	}
}

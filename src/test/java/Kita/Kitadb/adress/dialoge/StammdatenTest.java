package Kita.Kitadb.adress.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import Kita.Kitadb.KitaTest;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.workSpaceControler;

import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

public class StammdatenTest {

	private static String lies(String sql) {
		sqlControl db = KitaTest.db();
		db.setQuery(sql);
		db.execSQL();
		return db.cursorNext() ? db.getResult(1) : null;
	}

	private static void neu(stammdaten s, String name) {
		edt(() -> {
			((JButton) feld(s, "B_neu")).doClick();
			((JTextField) feld(s, "E_name1")).setText(name);
			((JTextField) feld(s, "E_strasse")).setText("Hauptstr. 1");
			((JTextField) feld(s, "E_plz")).setText("12345");
			((JTextField) feld(s, "E_ort")).setText("Altdorf");
		});
	}

	@Test
	public void eigenerDatensatzMitLogoAendernUndBriefkopf() throws Exception {
		stammdaten s = dialog(stammdaten.class);
		File logo = new File(Files.createTempDirectory("logo").toFile(), "logo.png");
		ImageIO.write(new BufferedImage(40, 10, BufferedImage.TYPE_INT_RGB), "png", logo);
		neu(s, "FF Logostadt");
		klick(s, "jButton7");
		waehleDatei(logo);
		edt(() -> ((JButton) feld(s, "B_speichern")).doClick());
		assertEquals(logo.getPath().replace('/', '*'), lies("SELECT Foto FROM vereinsdaten WHERE name1='FF Logostadt'"));

		waehleZeile(feld(s, "TB_vereinsdaten"), 0, "FF Logostadt");
		Icon bild = edt(() -> ((JLabel) feld(s, "L_foto")).getIcon());
		assertEquals(4.0, (double) bild.getIconWidth() / bild.getIconHeight(), 0.2);
		edt(() -> {
			((JTextField) feld(s, "E_ort")).setText("Neudorf");
			((JButton) feld(s, "B_speichern")).doClick();
		});
		assertEquals("1 Neudorf", lies("SELECT CONCAT(COUNT(*), ' ', MAX(ort)) FROM vereinsdaten WHERE name1='FF Logostadt'"));
		// der Briefkopf der Berichte
		assertEquals("FF Logostadt", lies("SELECT name1 FROM vereinsdaten WHERE hauptdatensatz='1' AND name1='FF Logostadt'"));
	}

	@Test
	public void zweitenLoeschen() {
		stammdaten s = dialog(stammdaten.class);
		neu(s, "FF Zweitsitz");
		edt(() -> ((JButton) feld(s, "B_speichern")).doClick());
		klick(s, "B_löschen");
		assertEquals("Sie haben keinen Datensatz ausgewählt.", antworte(null, JOptionPane.OK_OPTION));
		waehleZeile(feld(s, "TB_vereinsdaten"), 0, "FF Zweitsitz");
		klick(s, "B_löschen");
		antworte(null, JOptionPane.OK_OPTION);
		assertNull(lies("SELECT vereinnr FROM vereinsdaten WHERE name1='FF Zweitsitz'"));
	}

	@Test
	public void anredeHinzufuegenUndEntfernen() {
		stammdaten s = dialog(stammdaten.class);
		JComboBox<?> anrede = feld(s, "c_anrede");
		klick(s, "b_comboAnr_add");
		assertEquals("Geben Sie eine neue Anrede ein!", antworte("Frau Doktor", JOptionPane.OK_OPTION));
		assertEquals("Frau Doktor", edt(() -> anrede.getSelectedItem()));
		assertNotNull(lies("SELECT id FROM anrede WHERE bezeichnung='Frau Doktor'"));
		klick(s, "b_comboAnr_del");
		assertEquals("Anrede 'Frau Doktor' wirklich löschen?", antworte(null, JOptionPane.YES_OPTION));
		assertNull(lies("SELECT id FROM anrede WHERE bezeichnung='Frau Doktor'"));
	}

	@Test
	public void auswahlAntwortetPerDoppelklick() throws Exception {
		workSpaceControler m = KitaTest.app();
		stammdaten s = dialog(stammdaten.class);
		neu(s, "FF Auswahlhausen");
		edt(() -> ((JButton) feld(s, "B_speichern")).doClick());
		String nr = lies("SELECT vereinnr FROM vereinsdaten WHERE name1='FF Auswahlhausen'");
		String[] antwort = new String[2];
		comInterf sender = (comInterf) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { comInterf.class }, (p, meth, args) -> {
					if (meth.getName().equals("Datas")) {
						antwort[0] = (String) args[0];
						antwort[1] = (String) args[1];
					}
					return null;
				});
		edt(() -> m.openDialogToSend(stammdaten.class.getName(), sender));
		JTable t = feld(s, "TB_vereinsdaten");
		waehleZeile(t, 0, "FF Auswahlhausen");
		edt(() -> t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)));
		assertArrayEquals(new String[] { "stammdaten", nr }, antwort);
		assertFalse(edt(() -> s.isVisible()));
	}
}

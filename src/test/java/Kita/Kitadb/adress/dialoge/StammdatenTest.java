/*
 * Drives the stammdaten dialog through the shared Bediener helpers and checks its effect on the
 * vereinsdaten table by reading rows back with wert. Tests create records with neu and
 * B_speichern, select them in TB_vereinsdaten and inspect the form. The logo checks compare the
 * aspect ratio of the L_foto icon with the 40 x 10 source image, so they hold whatever size the
 * label scales to. mitFestemLogo is package-visible so that other tests can seed a fixed record
 * whose logo lies under kitamain.basedir.
 */
package Kita.Kitadb.adress.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import Kita.Kitadb.KitaTest;
import Kita.Kitadb.kitamain;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Test;

public class StammdatenTest {

	/**
	 * Fills only name, street, postal code and town after B_neu and does not save, so the caller
	 * can attach a logo or test deletion before storing.
	 */
	private static void neu(stammdaten s, String name) {
		druecke(s, "B_neu");
		setze(s, "E_name1", name);
		setze(s, "E_strasse", "Hauptstr. 1");
		setze(s, "E_plz", "12345");
		setze(s, "E_ort", "Altdorf");
	}

	@Test
	public void eigenerDatensatzMitLogoAendernUndBriefkopf() throws Exception {
		stammdaten s = dialog(stammdaten.class);
		// A fresh temp directory per run keeps the fixed file name logo.png from clashing.
		File logo = new File(Files.createTempDirectory("logo").toFile(), "logo.png");
		ImageIO.write(new BufferedImage(40, 10, BufferedImage.TYPE_INT_RGB), "png", logo);
		neu(s, "FF Logostadt");
		klick(s, "jButton7");
		waehleDatei(logo);
		druecke(s, "B_speichern");
		// The Foto column holds the chosen path with every '/' written as '*', so the expected
		// value is rebuilt from logo.getPath() the same way.
		assertEquals(logo.getPath().replace('/', '*'), wert("SELECT Foto FROM vereinsdaten WHERE name1='FF Logostadt'"));

		waehleZeile(feld(s, "TB_vereinsdaten"), 0, "FF Logostadt");
		Icon bild = edt(() -> ((JLabel) feld(s, "L_foto")).getIcon());
		// A 40 x 10 image has ratio 4.0; the tolerance of 0.2 absorbs rounding when the icon is
		// scaled.
		assertEquals(4.0, (double) bild.getIconWidth() / bild.getIconHeight(), 0.2);
		setze(s, "E_ort", "Neudorf");
		druecke(s, "B_speichern");
		// "1 Neudorf" proves the second save updated the selected row: COUNT is 1, not 2, and the
		// town is the new one.
		assertEquals("1 Neudorf", wert("SELECT CONCAT(COUNT(*), ' ', MAX(ort)) FROM vereinsdaten WHERE name1='FF Logostadt'"));
		// der Briefkopf der Berichte
		assertEquals("FF Logostadt", wert("SELECT name1 FROM vereinsdaten WHERE hauptdatensatz='1' AND name1='FF Logostadt'"));
	}

	@Test
	public void zweitenLoeschen() {
		stammdaten s = dialog(stammdaten.class);
		neu(s, "FF Zweitsitz");
		druecke(s, "B_speichern");
		// With no row selected, delete only shows a notice; klick is used where a message box
		// follows, and antworte returns that box's text.
		klick(s, "B_löschen");
		assertEquals("Sie haben keinen Datensatz ausgewählt.", antworte(null, JOptionPane.OK_OPTION));
		waehleZeile(feld(s, "TB_vereinsdaten"), 0, "FF Zweitsitz");
		klick(s, "B_löschen");
		antworte(null, JOptionPane.OK_OPTION);
		// After the confirmation the record is gone, so wert yields null.
		assertNull(wert("SELECT vereinnr FROM vereinsdaten WHERE name1='FF Zweitsitz'"));
	}

	@Test
	public void anredeHinzufuegenUndEntfernen() {
		stammdaten s = dialog(stammdaten.class);
		JComboBox<?> anrede = feld(s, "c_anrede");
		klick(s, "b_comboAnr_add");
		// antworte types "Frau Doktor" into the input prompt, confirms it and returns the prompt's
		// message.
		assertEquals("Geben Sie eine neue Anrede ein!", antworte("Frau Doktor", JOptionPane.OK_OPTION));
		assertEquals("Frau Doktor", edt(() -> anrede.getSelectedItem()));
		assertNotNull(wert("SELECT id FROM anrede WHERE bezeichnung='Frau Doktor'"));
		klick(s, "b_comboAnr_del");
		// Removing asks a yes/no question; YES deletes the row from anrede.
		assertEquals("Anrede 'Frau Doktor' wirklich löschen?", antworte(null, JOptionPane.YES_OPTION));
		assertNull(wert("SELECT id FROM anrede WHERE bezeichnung='Frau Doktor'"));
	}

	/** Legt den Datensatz name an, dessen Logo (40 x 10) im Programmordner liegt: fest, Foto "*ordner*logo.png". */
	static void mitFestemLogo(String name) throws Exception {
		// The folder is created inside kitamain.basedir, and Foto stores only "*" + folder name +
		// "*logo.png", a path relative to the program folder with '*' as separator.
		File ordner = Files.createTempDirectory(new File(kitamain.basedir).toPath(), "logo").toFile();
		ImageIO.write(new BufferedImage(40, 10, BufferedImage.TYPE_INT_RGB), "png", new File(ordner, "logo.png"));
		sql("INSERT INTO vereinsdaten (name1, Foto, fest, hauptdatensatz) VALUES ('" + name + "', '*" + ordner.getName() + "*logo.png', 1, 0)");
		// updateAll on the EDT makes open dialogs load the row inserted by SQL.
		edt(KitaTest.app()::updateAll);
	}

	@Test
	public void zweimalSpeichernOhneAuswahl() {
		stammdaten s = dialog(stammdaten.class);
		neu(s, "FF Zweimal");
		druecke(s, "B_speichern");
		setze(s, "E_ort", "Zweitort");
		druecke(s, "B_speichern");
		// The second save runs without re-selecting the row and must still update the same record,
		// so COUNT stays 1.
		assertEquals("1 Zweitort", wert("SELECT CONCAT(COUNT(*), ' ', MAX(ort)) FROM vereinsdaten WHERE name1='FF Zweimal'"));
	}

	@Test
	public void festesLogoNachDemSpeichern() throws Exception {
		mitFestemLogo("FF Festlogo");
		stammdaten s = dialog(stammdaten.class);
		JTable t = feld(s, "TB_vereinsdaten");
		waehleZeile(t, 0, "FF Festlogo");
		druecke(s, "B_speichern");
		// Clearing and re-selecting the row after saving reloads the form, so the icon is built
		// again from the stored relative path and must still have ratio 4.
		edt(t::clearSelection);
		waehleZeile(t, 0, "FF Festlogo");
		Icon bild = edt(() -> ((JLabel) feld(s, "L_foto")).getIcon());
		assertEquals(4.0, (double) bild.getIconWidth() / bild.getIconHeight(), 0.2);
	}
}

/*
 * Tests the image gallery dialog against the database and the gallery folder under
 * kitamain.basedir. It covers creating, renaming and deleting galleries, adding images singly or
 * from a folder, paging the preview strip, editing, deleting, printing and mailing an image, and
 * the layout after opening. Helpers write small test images, create and select a gallery, click
 * preview thumbnails and poll for dialogs by title. The info label reports the visible range as
 * "Bild a bis b von n"; the tests expect five previews per page, with next and previous moving by
 * one image.
 */
package Kita.addon.bildergalerie;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import Kita.Kitadb.KitaTest;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.BildPanel;
import Kita.Kitadb.dialoge.GalleryPanel;
import Kita.Kitadb.dialoge.zubehoer.MailSendModul;

import java.awt.Image;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import org.apache.commons.io.FileUtils;
import org.jfree.report.JFreeReport;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

public class BildergalerieTest {

	private static File bild(File ordner, String name, String format) throws Exception {
		File f = new File(ordner, name);
		// A blank 40x30 RGB image written by ImageIO in the given format; the width 40 is checked
		// again in the print report.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), format, f);
		return f;
	}

	/** Legt die Galerie im Reiter "Galerien verwalten" an und wählt sie. */
	private static String galerie(bildergalerieDlg g, String name) {
		// New then save inserts the gallery; selecting its row in tableGalleries makes it the
		// current one for image actions.
		druecke(g, "btnNewGallery");
		setze(g, "textFieldGalleryName", name);
		setze(g, "textAreaGalleryDescription", "von P9");
		druecke(g, "btnSaveGallery");
		waehleZeile(feld(g, "tableGalleries"), 0, name);
		// Returns the gallery's id as text for use in later SQL.
		return wert("SELECT id FROM bg_galerien WHERE bezeichnung='" + name + "'");
	}

	/** Klickt das i-te Vorschaubild an; ein Doppelklick wartet nicht auf den Dialog, den er öffnet. */
	private static BildPanel vorschaubild(bildergalerieDlg g, int i, int klicks) {
		GalleryPanel p = feld(g, "galleryPanel");
		BildPanel b = edt(() -> (BildPanel) p.getComponent(i));
		// A synthetic left click at (5,5) with the given click count, sent straight to the preview
		// panel.
		Runnable r = () -> b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, klicks, false, MouseEvent.BUTTON1));
		// A single click runs to completion on the event thread; a double click is queued with
		// invokeLater so the test does not wait for the dialog it opens and can go on to use it.
		if (klicks == 1)
			edt(r);
		else
			SwingUtilities.invokeLater(r);
		return b;
	}

	private static JDialog fenster(String titel) throws InterruptedException {
		// Polls all windows up to 300 times at 100 ms, about 30 seconds, for a showing JDialog
		// with this title, then fails with an AssertionError.
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && titel.equals(((JDialog) w).getTitle()))
					return (JDialog) w;
			Thread.sleep(100);
		}
		throw new AssertionError("kein Fenster " + titel);
	}

	private static String info(bildergalerieDlg g) {
		// Reads the info label on the event thread, giving the visible range as text.
		return edt(() -> ((JLabel) feld(g, "labelInfo")).getText());
	}

	@Test
	public void galerieAnlegenUmbenennenLoeschen() throws Exception {
		bildergalerieDlg g = dialog(bildergalerieDlg.class);
		String id = galerie(g, "P9 Alt");
		setze(g, "textFieldGalleryName", "P9 Neu");
		druecke(g, "btnSaveGallery");
		assertEquals("P9 Neu", wert("SELECT bezeichnung FROM bg_galerien WHERE id=" + id));
		// An image row and a real file are added, so deleting the gallery must remove both.
		sql("INSERT INTO bg_bilder (bemerkungen, galerie, pfad) VALUES ('', " + id + ", 'P9 Neu/x.jpg')");
		File x = new File(kitamain.basedir + "Bildergalerie/P9 Neu");
		x.mkdirs();
		x = bild(x, "x.jpg", "jpg");
		klick(g, "btnDeleteGallery");
		antworte(null, JOptionPane.YES_OPTION);
		assertNull(wert("SELECT id FROM bg_galerien WHERE id=" + id));
		assertNull(wert("SELECT id FROM bg_bilder WHERE galerie=" + id));
		// After YES the gallery row, its image rows and the image file must all be gone.
		assertFalse(x.exists());
	}

	@Test
	public void eineAndereGalerieBeginntBeimNeuestenBild() {
		// Two galleries with 8 and 6 images; each image row gets the gallery id through a select
		// on the gallery's name.
		for (String[] gal : new String[][] { { "P27 Gross", "8" }, { "P27 Klein", "6" } }) {
			sql("INSERT INTO bg_galerien (bezeichnung, beschreibung) VALUES ('" + gal[0] + "', '')");
			for (int i = 1; i <= Integer.parseInt(gal[1]); i++)
				sql("INSERT INTO bg_bilder (bemerkungen, galerie, pfad) SELECT '', id, '" + gal[0] + "/b" + i + ".jpg' FROM bg_galerien WHERE bezeichnung='" + gal[0] + "'");
		}
		bildergalerieDlg g = dialog(bildergalerieDlg.class);
		edt(() -> g.updateDLG());
		waehleZeile(feld(g, "tableGalleries"), 0, "P27 Gross");
		// btnLast in the larger gallery shows images 4 to 8 of 8.
		druecke(g, "btnLast");
		assertEquals("Bild 4 bis 8 von 8", info(g));
		waehleZeile(feld(g, "tableGalleries"), 0, "P27 Klein");
		// Switching to the smaller gallery starts at its first page, 1 to 5 of 6, not at a last
		// page of 2 to 6.
		assertEquals("Bild 1 bis 5 von 6", info(g));
	}

	@Test
	public void ohneGalerieordnerWirdKeinBildEingetragen() throws Exception {
		bildergalerieDlg g = dialog(bildergalerieDlg.class);
		String id = galerie(g, "P27 Ohne Ordner");
		File quelle = Files.createTempDirectory("p27bilder").toFile();
		// The gallery root is renamed away so copying into it must fail.
		File wurzel = new File(kitamain.basedir + "Bildergalerie"), weg = new File(kitamain.basedir + "Bildergalerie.weg");
		assertTrue(wurzel.renameTo(weg));
		try {
			klick(g, "btnAddImage");
			// fenster waits for the add-image dialog before its browse button is used.
			fenster("Bild hinzufügen");
			klick(g, "butPhotoBrowse");
			waehleDatei(bild(quelle, "a.jpg", "jpg"));
			klick(g, "butPhotoOK");
			assertEquals("Das Bild konnte nicht kopiert werden.", antworte(null, JOptionPane.OK_OPTION));
			klick(g, "btnAddImagesFromFolder");
			waehleDatei(quelle);
			antworte("Aus dem Ordner", JOptionPane.OK_OPTION);
			// Adding from a folder lists every file that failed, each after a newline.
			assertEquals("Diese Bilder konnten nicht kopiert werden:\na.jpg", antworte(null, JOptionPane.OK_OPTION));
		} finally {
			// finally renames the root back even if an assertion failed, so later tests find it.
			assertTrue(weg.renameTo(wurzel));
		}
		// No image row may remain when copying failed.
		assertNull(wert("SELECT id FROM bg_bilder WHERE galerie=" + id));
	}

	@Test
	public void neueGalerieBehaeltIhreIdWennEinAndererEinfuegt() {
		bildergalerieDlg g = dialog(bildergalerieDlg.class);
		// eine eigene Verbindung wie die des Programms; gleich nach dem Einfügen der Galerie legt ein anderer eine an
		sqlControl db = new sqlControl() {
			String befehl;

			public void setQuery(String query) {
				befehl = query;
				super.setQuery(query);
			}

			public void execSQL() {
				super.execSQL();
				if (befehl.startsWith("INSERT INTO bg_galerien"))
					sql("INSERT INTO bg_galerien (bezeichnung, beschreibung) VALUES ('P23 Fremd', '')");
			}
		};
		db.setDriver("org.gjt.mm.mysql.Driver");
		db.setDBName("kita");
		db.setURL("jdbc:mysql://127.0.0.1:3368");
		db.setLogin("root", "");
		assertTrue(db.startConnection());
		try {
			edt(() -> g.setDBConnection(db));
			druecke(g, "btnNewGallery");
			setze(g, "textFieldGalleryName", "P23 Eigen");
			druecke(g, "btnSaveGallery");
			setze(g, "textFieldGalleryName", "P23 Umbenannt");
			druecke(g, "btnSaveGallery");
			// Ordered by id, the renamed gallery comes first and the foreign one keeps its name,
			// so the rename hit the dialog's own gallery and not the newest row.
			assertEquals("P23 Umbenannt,P23 Fremd", wert("SELECT GROUP_CONCAT(bezeichnung ORDER BY id) FROM bg_galerien WHERE bezeichnung LIKE 'P23 %'"));
		} finally {
			// finally restores the shared connection, closes this one and deletes both rows so
			// other tests do not see them.
			edt(() -> g.setDBConnection(KitaTest.db()));
			db.closeConnection();
			sql("DELETE FROM bg_galerien WHERE bezeichnung LIKE 'P23 %'");
		}
	}

	@Test
	public void bilderHinzufuegenBlaetternAnsehenUndEntfernen() throws Exception {
		bildergalerieDlg g = dialog(bildergalerieDlg.class);
		druecke(g, "btnNewGallery");
		klick(g, "btnAddImage");
		// With no gallery selected, adding an image is refused with a message.
		assertEquals("Wählen Sie vorher eine Galerie aus, der das Bild hinzugefügt werden soll!", antworte(null, JOptionPane.OK_OPTION));
		String id = galerie(g, "P9 Wache");
		// der Installationsordner überdauert den Testlauf
		FileUtils.deleteDirectory(new File(kitamain.basedir + "Bildergalerie/P9 Wache"));
		File quelle = Files.createTempDirectory("p9bilder").toFile();

		klick(g, "btnAddImage");
		fenster("Bild hinzufügen");
		klick(g, "butPhotoBrowse");
		waehleDatei(bild(quelle, "einzeln.jpg", "jpg"));
		setze(g, "txtaBemerkung", "Ein Bild");
		druecke(g, "butPhotoOK");
		// The stored path is relative to the gallery root: gallery name, slash, file name.
		assertEquals("Ein Bild P9 Wache/einzeln.jpg", wert("SELECT CONCAT(bemerkungen, ' ', pfad) FROM bg_bilder WHERE galerie=" + id));
		File ziel = new File(kitamain.basedir + "Bildergalerie/P9 Wache/einzeln.jpg");
		assertTrue(ziel.isFile());

		File leer = new File(quelle, "leer");
		leer.mkdir();
		bild(leer, "nur.png", "png");
		klick(g, "btnAddImagesFromFolder");
		waehleDatei(leer);
		// A folder holding only a PNG counts as having no supported images.
		assertEquals("Der ausgewähle Ordner enthält keine unterstützten Bilder. (JPG/GIF)", antworte(null, JOptionPane.OK_OPTION));

		File ordner = new File(quelle, "ordner");
		ordner.mkdir();
		for (int i = 1; i <= 5; i++)
			bild(ordner, "o" + i + ".jpg", "jpg");
		bild(ordner, "o6.gif", "gif");
		bild(ordner, "o7.png", "png");
		klick(g, "btnAddImagesFromFolder");
		waehleDatei(ordner);
		// The prompt after choosing the folder is answered with text and OK.
		antworte("Aus dem Ordner", JOptionPane.OK_OPTION);
		// 1 single image + 5 JPGs + 1 GIF = 7 rows; the PNG is skipped.
		assertEquals("7", wert("SELECT COUNT(*) FROM bg_bilder WHERE galerie=" + id));
		assertTrue(new File(ziel.getParentFile(), "o6.gif").isFile());
		// Seven images in pages of five: next gives 2 to 6, last gives 3 to 7, where next is
		// disabled.
		assertEquals("Bild 1 bis 5 von 7", info(g));
		druecke(g, "btnNext");
		assertEquals("Bild 2 bis 6 von 7", info(g));
		druecke(g, "btnLast");
		assertEquals("Bild 3 bis 7 von 7", info(g));
		assertFalse(((AbstractButton) feld(g, "btnNext")).isEnabled());
		druecke(g, "btnPrevious");
		assertEquals("Bild 2 bis 6 von 7", info(g));
		druecke(g, "btnFirst");
		assertEquals("Bild 1 bis 5 von 7", info(g));

		// das älteste Bild öffnen und seine Bemerkung ändern
		druecke(g, "btnLast");
		// On the last page, index 4 is the last of the five previews; its remark "Ein Bild" shows
		// it is the first image added.
		BildPanel b = vorschaubild(g, 4, 2);
		fenster("Bild");
		assertEquals("Ein Bild", text(g, "txtaBemerkung"));
		setze(g, "txtaBemerkung", "Geändert");
		druecke(g, "butPhotoOK");
		// getID is the preview's database id, so the changed remark is checked on that row.
		assertEquals("Geändert", wert("SELECT bemerkungen FROM bg_bilder WHERE id=" + b.getID()));

		// A single click on preview 0 selects it for deletion.
		b = vorschaubild(g, 0, 1);
		klick(g, "btnDeleteImage");
		assertEquals("Sind Sie sicher?", antworte(null, JOptionPane.YES_OPTION));
		assertNull(wert("SELECT id FROM bg_bilder WHERE id=" + b.getID()));
		// The file is removed from disk as well, and the count falls from 7 to 6.
		assertFalse(new File(b.getFilename()).exists());
		assertEquals("Bild 1 bis 5 von 6", info(g));
	}

	@Test
	public void bildDruckenUndVerschicken() throws Exception {
		bildergalerieDlg g = dialog(bildergalerieDlg.class);
		String id = galerie(g, "P9 Post");
		File f = new File(kitamain.basedir + "Bildergalerie/P9 Post/post.jpg");
		f.getParentFile().mkdirs();
		bild(f.getParentFile(), "post.jpg", "jpg");
		sql("INSERT INTO bg_bilder (bemerkungen, galerie, pfad) VALUES ('Zum Versand', " + id + ", 'P9 Post/post.jpg')");
		druecke(g, "btnNewGallery");
		waehleZeile(feld(g, "tableGalleries"), 0, "P9 Post");
		klick(g, "btnPrintImage");
		// Printing with no selected preview only warns.
		assertEquals("Makieren Sie zuerst ein Foto!", antworte(null, JOptionPane.OK_OPTION));

		vorschaubild(g, 0, 1);
		klick(g, "btnPrintImage");
		JFreeReport r = vorschau();
		// The report property bild holds the image itself, 40 pixels wide like the written file.
		assertEquals(40, ((Image) r.getProperty("bild")).getWidth(null));

		GreenMail gm = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());
		gm.start();
		try {
			druecke(g, "btnSendImage");
			// Sending opens the application's mail module, prefilled with subject, the image's
			// remark and the image as attachment.
			MailSendModul m = MailSendModul.findInstance(KitaTest.app());
			assertTrue(m.isVisible());
			assertEquals("Foto aus Gallerie P9 Post", text(m, "E_betreff"));
			assertTrue(text(m, "E_text").contains("Zum Versand"));
			// Both paths go through File so their separators compare equal.
			assertEquals(f.getPath(), new File("" + edt(() -> ((JList) feld(m, "L_anhang")).getModel().getElementAt(0))).getPath());
			setze(m, "E_server", "127.0.0.1");
			setze(m, "E_port", "" + gm.getSmtp().getPort());
			setze(m, "E_login", "p9@wache.test");
			setze(m, "E_an", "presse@wache.test");
			klick(m, "B_senden");
			assertEquals("Die E-Mail wurde versendet.", antworte(null, JOptionPane.OK_OPTION));
			// Waits up to 10 seconds for one mail; body part 1 of the multipart must be the
			// attachment named after the file.
			assertTrue(gm.waitForIncomingEmail(10000, 1));
			MimeMessage mail = gm.getReceivedMessages()[0];
			assertEquals("post.jpg", ((MimeMultipart) mail.getContent()).getBodyPart(1).getFileName());
		} finally {
			gm.stop();
		}
	}

	@Test
	public void beimOeffnenSindAlleKnoepfeUndBilderDerSeiteZuSehen() throws Exception {
		// Five images of one gallery, inserted through a JDBC statement on the application's
		// connection, exactly fill one page.
		java.sql.Statement st = KitaTest.db().sqlStm.getConnection().createStatement();
		st.executeUpdate("INSERT INTO bg_galerien (bezeichnung, beschreibung) VALUES ('P13 Seite', '')");
		for (int i = 1; i <= 5; i++) {
			File f = new File(kitamain.basedir + "Bildergalerie/P13 Seite/s" + i + ".jpg");
			f.getParentFile().mkdirs();
			ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", f);
			st.executeUpdate("INSERT INTO bg_bilder (bemerkungen, galerie, pfad) SELECT '', id, 'P13 Seite/s" + i + ".jpg' FROM bg_galerien WHERE bezeichnung='P13 Seite'");
		}
		bildergalerieDlg g = dialog(bildergalerieDlg.class);
		// wie nach dem Start: geschlossen und so groß wie im Konstruktor gepackt
		edt(() -> {
			// Hiding, packing and reloading while hidden set up the start state before the dialog
			// is shown again.
			g.setVisible(false);
			g.pack();
			g.updateDLG();
		});
		dialog(bildergalerieDlg.class);
		waehleZeile(feld(g, "tableGalleries"), 0, "P13 Seite");
		GalleryPanel p = feld(g, "galleryPanel");
		java.util.concurrent.Callable<String> verdeckt = () -> {
			// Collects the preview panels and the eight buttons; 5 previews + 8 buttons = 13,
			// otherwise the result notes that there are not five images.
			java.util.List<java.awt.Component> teile = new java.util.ArrayList<>(java.util.Arrays.asList(p.getComponents()));
			for (String k : new String[] { "btnFirst", "btnPrevious", "btnAddImage", "btnAddImagesFromFolder", "btnDeleteImage", "btnSendImage", "btnNext", "btnLast" })
				teile.add(feld(g, k));
			String v = teile.size() == 13 ? "" : "nicht 5 Bilder";
			for (java.awt.Component c : teile) {
				javax.swing.JComponent j = (javax.swing.JComponent) c;
				// A preview counts as loaded only once its image is ready and it has its preferred
				// size.
				boolean geladen = !(j instanceof BildPanel) || ((BildPanel) j).getImageReady() && j.getSize().equals(j.getPreferredSize());
				// Any part that is not loaded, has zero width or is not fully inside its visible
				// rectangle adds its button text or "Bild" to the result.
				if (!geladen || j.getWidth() == 0 || !j.getVisibleRect().equals(new java.awt.Rectangle(j.getSize())))
					v += (j instanceof AbstractButton ? ((AbstractButton) j).getText() : "Bild") + " ";
			}
			return v;
		};
		String v = edt(verdeckt);
		// Retries every 100 ms, up to 100 times (about 10 seconds), as image loading and layout
		// may finish after the dialog is shown.
		for (int i = 0; i < 100 && !v.isEmpty(); i++) {
			Thread.sleep(100);
			v = edt(verdeckt);
		}
		// An empty result means every button and image is fully visible.
		assertEquals("", v);
	}
}

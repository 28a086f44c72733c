package Kita.Kitadb.adress.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import Kita.Kitadb.Bedienung;
import Kita.Kitadb.KitaTest;
import Kita.Kitadb.verein.dialoge.kontakte;

import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import org.jfree.report.JFreeReport;
import org.junit.Test;

public class EtikettTest {

	/** Absender mit Logo über die Stammdaten, Empfänger über die Kontakte, wie ein Benutzer. */
	public static void waehle(Object dlg, String kopfKnopf, String empfKnopf, String name) throws Exception {
		File logo = new File(Files.createTempDirectory("p9logo").toFile(), "logo.jpg");
		ImageIO.write(new BufferedImage(60, 20, BufferedImage.TYPE_INT_RGB), "jpg", logo);
		Bedienung.sql("INSERT INTO vereinsdaten (name1, strasse, plz, ort, telefon, fax, mail, Foto, hauptdatensatz) VALUES ('" + name
				+ " Wache', 'Wachweg 9', '12345', 'Brandstadt', '0123', '0456', 'wache@p9.test', '" + logo.getPath().replace('/', '*') + "', 0)");
		Bedienung.sql("INSERT INTO v_kontakte (kontaktnr, name, vorname, strasse, plz, ort) VALUES ('" + name + "', '" + name
				+ "Empfänger', 'Eva', 'Weg 2', '54321', 'Dorf')");
		edt(KitaTest.app()::updateAll);
		edt(() -> ((JButton) feld(dlg, kopfKnopf)).doClick());
		stammdaten st = Bedienung.dialog("Daten", stammdaten.class);
		waehleZeile(feld(st, "TB_vereinsdaten"), 0, name + " Wache");
		edt(() -> ((JButton) feld(st, "B_ok")).doClick());
		edt(() -> ((JButton) feld(dlg, empfKnopf)).doClick());
		kontakte k = Bedienung.dialog("Verwaltung", kontakte.class);
		waehleZeile(feld(k, "TB_kontakte"), 1, name + "Empfänger");
		edt(() -> Bedienung.knoepfe(k, "OK").get(0).doClick());
	}

	private static String text(etikett e, String feld) {
		return edt(() -> ((JTextArea) feld(e, feld)).getText());
	}

	private static void maus(etikett e, String slot, int knopf) {
		edt(() -> {
			JComponent c = feld(e, slot);
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, knopf));
		});
	}

	@Test
	public void einzeletikettenMitLogoAbsenderUndEmpfaenger() throws Exception {
		etikett e = dialog(etikett.class);
		waehle(e, "b_stammdaten", "b_empfaenger", "P9E");
		assertTrue(text(e, "E_kopf"), text(e, "E_kopf").startsWith("P9E Wache\nWachweg 9\n12345 Brandstadt\nTel. 0123"));
		assertTrue(text(e, "E_empfänger"), text(e, "E_empfänger").contains("Eva P9EEmpfänger"));
		assertEquals(3.0, edt(() -> {
			JLabel l = feld(e, "L_foto");
			return (double) l.getIcon().getIconWidth() / l.getIcon().getIconHeight();
		}), 0.2);
		for (String knopf : new String[] { "b_druckA6", "b_druckA7", "b_druckA8" }) {
			klick(e, knopf);
			JFreeReport r = vorschau();
			assertEquals(knopf, 60, ((Image) r.getProperty("logo")).getWidth(null));
			assertEquals(text(e, "E_kopf"), r.getProperty("absender"));
			assertEquals(text(e, "E_empfänger"), r.getProperty("empfaenger"));
		}
	}

	@Test
	public void bogenMitZugewiesenenUndGeleertenEtiketten() throws Exception {
		etikett e = dialog(etikett.class);
		waehle(e, "b_stammdaten", "b_empfaenger", "P9B");
		String kopf = text(e, "E_kopf"), an = text(e, "E_empfänger");
		maus(e, "e8_0", MouseEvent.BUTTON1);
		maus(e, "e8_3", MouseEvent.BUTTON1);
		maus(e, "e8_3", MouseEvent.BUTTON3);
		maus(e, "e10_9", MouseEvent.BUTTON1);
		assertEquals(an, text(e, "e8_0"));
		assertEquals("", text(e, "e8_3"));
		// "Neu" leert nur die Eingaben; ohne Logo druckt das Einzeletikett trotzdem
		edt(() -> ((JButton) feld(e, "B_neu")).doClick());
		assertEquals("", text(e, "E_kopf"));
		assertEquals(an, text(e, "e8_0"));
		klick(e, "b_druckA8");
		assertEquals("", vorschau().getProperty("absender"));

		JTabbedPane format = feld(e, "formatTabbedPane");
		edt(() -> format.setSelectedComponent(feld(e, "panel8")));
		klick(e, "b_druckSeite");
		JFreeReport r = vorschau();
		assertEquals(kopf, r.getProperty("e0abs"));
		assertEquals(an, r.getProperty("e0empf"));
		assertTrue(r.getProperty("e0logo") instanceof Image);
		assertEquals("", r.getProperty("e3empf"));
		assertEquals("", r.getProperty("e3logo"));
		edt(() -> format.setSelectedComponent(feld(e, "panel10")));
		klick(e, "b_druckSeite");
		r = vorschau();
		assertEquals(an, r.getProperty("e9empf"));
		assertTrue(r.getProperty("e9logo") instanceof Image);
		assertEquals("", r.getProperty("e0empf"));
	}
}

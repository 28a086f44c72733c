/*
 * Tests the label dialog: single A6, A7 and A8 labels, and whole sheets built from clickable
 * slots. Sender and recipient come from the stammdaten and recipient pickers via
 * absenderUndEmpfaenger. The report properties are checked in the preview, including the logo
 * image and each slot's sender, recipient and logo. maus sends a synthetic click with a chosen
 * mouse button to one slot; left clicks fill a slot with the current recipient and right clicks
 * clear it.
 */
package Kita.Kitadb.adress.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import java.awt.Image;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.jfree.report.JFreeReport;
import org.junit.Test;

public class EtikettTest {

	private static void maus(etikett e, String slot, int knopf) {
		edt(() -> {
			JComponent c = feld(e, slot);
			// The click lands at point 5,5 with a click count of 1, with the given mouse button.
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, knopf));
		});
	}

	@Test
	public void einzeletikettenMitLogoAbsenderUndEmpfaenger() throws Exception {
		etikett e = dialog(etikett.class);
		absenderUndEmpfaenger(e, "b_stammdaten", "b_empfaenger", "P9E");
		assertTrue(text(e, "E_kopf"), text(e, "E_kopf").startsWith("P9E Wache\nWachweg 9\n12345 Brandstadt\nTel. 0123"));
		assertTrue(text(e, "E_empfänger"), text(e, "E_empfänger").contains("Eva P9EEmpfänger"));
		// The sender's logo in L_foto keeps an aspect ratio of about 3:1, within 0.2.
		assertEquals(3.0, edt(() -> {
			JLabel l = feld(e, "L_foto");
			return (double) l.getIcon().getIconWidth() / l.getIcon().getIconHeight();
		}), 0.2);
		for (String knopf : new String[] { "b_druckA6", "b_druckA7", "b_druckA8" }) {
			klick(e, knopf);
			JFreeReport r = vorschau();
			// Each label size receives the logo scaled to 60 pixels wide.
			assertEquals(knopf, 60, ((Image) r.getProperty("logo")).getWidth(null));
			assertEquals(text(e, "E_kopf"), r.getProperty("absender"));
			assertEquals(text(e, "E_empfänger"), r.getProperty("empfaenger"));
		}
	}

	@Test
	public void bogenMitZugewiesenenUndGeleertenEtiketten() throws Exception {
		etikett e = dialog(etikett.class);
		absenderUndEmpfaenger(e, "b_stammdaten", "b_empfaenger", "P9B");
		String kopf = text(e, "E_kopf"), an = text(e, "E_empfänger");
		maus(e, "e8_0", MouseEvent.BUTTON1);
		maus(e, "e8_3", MouseEvent.BUTTON1);
		// A right click clears the slot that the left click just filled.
		maus(e, "e8_3", MouseEvent.BUTTON3);
		maus(e, "e10_9", MouseEvent.BUTTON1);
		assertEquals(an, text(e, "e8_0"));
		assertEquals("", text(e, "e8_3"));
		// "Neu" leert nur die Eingaben; ohne Logo druckt das Einzeletikett trotzdem
		druecke(e, "B_neu");
		assertEquals("", text(e, "E_kopf"));
		assertEquals(an, text(e, "e8_0"));
		klick(e, "b_druckA8");
		// B_neu emptied E_kopf, so the single label prints with an empty sender.
		assertEquals("", vorschau().getProperty("absender"));

		JTabbedPane format = feld(e, "formatTabbedPane");
		edt(() -> format.setSelectedComponent(feld(e, "panel8")));
		klick(e, "b_druckSeite");
		JFreeReport r = vorschau();
		assertEquals(kopf, r.getProperty("e0abs"));
		assertEquals(an, r.getProperty("e0empf"));
		assertTrue(r.getProperty("e0logo") instanceof Image);
		// A cleared slot prints empty strings, even for its logo property.
		assertEquals("", r.getProperty("e3empf"));
		assertEquals("", r.getProperty("e3logo"));
		edt(() -> format.setSelectedComponent(feld(e, "panel10")));
		klick(e, "b_druckSeite");
		r = vorschau();
		assertEquals(an, r.getProperty("e9empf"));
		assertTrue(r.getProperty("e9logo") instanceof Image);
		// Slots belong to their own sheet format, so on the ten-label sheet only e9 is filled and
		// e0 stays empty.
		assertEquals("", r.getProperty("e0empf"));
	}

	@Test
	public void einzeletikettMitFestemLogo() throws Exception {
		StammdatenTest.mitFestemLogo("P22 Festwache");
		etikett e = dialog(etikett.class);
		druecke(e, "b_stammdaten");
		JTable t = feld(vorn(), "TB_vereinsdaten");
		klickeZelle(t, waehleZeile(t, 0, "P22 Festwache"), 0, 2);
		klick(e, "b_druckA8");
		Object logo = vorschau().getProperty("logo");
		// A fixed logo set up through StammdatenTest.mitFestemLogo prints 40 pixels wide instead
		// of 60.
		assertTrue("" + logo, logo instanceof Image && ((Image) logo).getWidth(null) == 40);
	}
}

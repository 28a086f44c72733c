/*
 * Checks that the letter editor builds a letterhead from the sender taken from the stammdaten and
 * a chosen recipient. absenderUndEmpfaenger fills both text areas; uebernehmen presses
 * "Übernehmen" and returns the document of the resulting text pane. The logo of the stammdaten
 * must sit as an icon on the first character, and must be missing once its file is deleted.
 */
package Kita.Kitadb.global.module;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.Test;

public class EditorTest {

	/** "Übernehmen"; das Dokument des neuen Editors. */
	private static StyledDocument uebernehmen(editor ed) {
		druecke(ed, "b_ok");
		JPanel p = feld(ed, "Panel1");
		// Panel1 must hold exactly one component after each call, so a second "Übernehmen"
		// replaces the editor instead of adding another.
		assertEquals(1, (int) edt(() -> p.getComponentCount()));
		return ((JTextPane) feld(p.getComponent(0), "text")).getStyledDocument();
	}

	@Test
	public void briefMitBriefkopfAusAbsenderUndEmpfaenger() throws Exception {
		editor ed = dialog(editor.class);
		absenderUndEmpfaenger(ed, "b_stammdaten", "b_empfaenger", "P9L");
		String abs = text(ed, "e_stammdaten");
		// The sender block lists name, street, postal code and town, an empty line, then phone,
		// fax and mail address.
		assertEquals("P9L Wache\nWachweg 9\n12345 Brandstadt\n\nTel. 0123\nFax. 0456\nwache@p9.test", abs);
		assertTrue(text(ed, "e_empfaenger").contains("Eva P9LEmpfänger"));
		// The extra recipient line is appended on the EDT and must reappear in the letter text.
		edt(() -> ((JTextArea) feld(ed, "e_empfaenger")).append("\nz. Hd. Kommandant"));

		StyledDocument doc = uebernehmen(ed);
		String text = doc.getText(0, doc.getLength());
		assertTrue(text, text.contains(abs) && text.contains("P9LEmpfänger") && text.contains("z. Hd. Kommandant"));
		// das Logo der Stammdaten steht im Briefkopf
		assertNotNull(StyleConstants.getIcon(doc.getCharacterElement(0).getAttributes()));

		// ohne die Logodatei bleibt der Briefkopf ohne Logo
		new File(wert("SELECT Foto FROM vereinsdaten WHERE name1='P9L Wache'").replace('*', '/')).delete();
		// The same sender and recipient are taken over again, now with the logo file missing.
		doc = uebernehmen(ed);
		assertNull(StyleConstants.getIcon(doc.getCharacterElement(0).getAttributes()));
		// Without the logo the document begins directly with the sender's name.
		assertTrue(doc.getText(0, doc.getLength()).startsWith("P9L Wache"));
	}
}

package Kita.Kitadb.global.module;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import Kita.Kitadb.Bedienung;
import Kita.Kitadb.adress.dialoge.EtikettTest;

import java.io.File;
import java.net.URL;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.Test;

import com.scout.scoutedit.ScoutEdit;
import com.scout.scoutedit.templates.BriefKopf;

public class EditorTest {

	private static ScoutEdit uebernehmen(editor ed) {
		edt(() -> ((JButton) feld(ed, "b_ok")).doClick());
		JPanel p = feld(ed, "Panel1");
		assertEquals(1, (int) edt(() -> p.getComponentCount()));
		return (ScoutEdit) p.getComponent(0);
	}

	private static StyledDocument dokument(ScoutEdit se) {
		return ((JTextPane) feld(se, "text")).getStyledDocument();
	}

	@Test
	public void briefMitBriefkopfAusAbsenderUndEmpfaenger() throws Exception {
		editor ed = dialog(editor.class);
		EtikettTest.waehle(ed, "b_stammdaten", "b_empfaenger", "P9L");
		JTextArea abs = feld(ed, "e_stammdaten"), an = feld(ed, "e_empfaenger");
		assertEquals("P9L Wache\nWachweg 9\n12345 Brandstadt\n\nTel. 0123\nFax. 0456\nwache@p9.test", edt(() -> abs.getText()));
		assertTrue(edt(() -> an.getText()), edt(() -> an.getText()).contains("Eva P9LEmpfänger"));
		edt(() -> an.append("\nz. Hd. Kommandant"));

		ScoutEdit se = uebernehmen(ed);
		StyledDocument doc = dokument(se);
		String text = doc.getText(0, doc.getLength());
		assertTrue(text, text.contains(abs.getText()) && text.contains("P9LEmpfänger") && text.contains("z. Hd. Kommandant"));
		assertEquals(80, StyleConstants.getIcon(doc.getCharacterElement(0).getAttributes()).getIconHeight());

		// das Logo geht als URL der Datei an den Editor
		File logo = new File(Bedienung.wert("SELECT Foto FROM vereinsdaten WHERE name1='P9L Wache'").replace('*', '/'));
		Vector<BriefKopf> kopf = feld(se, "templates");
		assertEquals(logo, new File(new URL(kopf.get(0).logo).toURI()));

		// ohne die Logodatei bleibt der Briefkopf ohne Logo
		logo.delete();
		doc = dokument(uebernehmen(ed));
		assertNull(StyleConstants.getIcon(doc.getCharacterElement(0).getAttributes()));
		assertTrue(doc.getText(0, doc.getLength()).startsWith("P9L Wache"));
	}
}

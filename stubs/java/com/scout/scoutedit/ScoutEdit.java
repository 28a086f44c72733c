// Stand-in for the outside letter editor component that Kita.Kitadb.global.module.editor embeds
// (not available): an editable document into which printAllTemplates() writes the letterheads.
package com.scout.scoutedit;

import com.scout.scoutedit.templates.BriefKopf;

import java.awt.Image;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class ScoutEdit extends JScrollPane {

	private JTextPane text = new JTextPane();
	private Vector<BriefKopf> templates = new Vector<BriefKopf>();

	public ScoutEdit(Object owner, String basedir) {
		setViewportView(text);
	}

	public void addTemplate(BriefKopf kopf) {
		templates.add(kopf);
	}

	/**
	 * Schreibt jeden Briefkopf an das Ende des Dokuments: Logo, Absender, Empfänger.
	 */
	public void printAllTemplates() {
		StyledDocument doc = text.getStyledDocument();
		try {
			for (BriefKopf k : templates) {
				if (k.logo != null) {
					Image img = new ImageIcon(new URL(k.logo)).getImage();
					SimpleAttributeSet bild = new SimpleAttributeSet();
					StyleConstants.setIcon(bild, new ImageIcon(img.getScaledInstance(-1, 80, Image.SCALE_SMOOTH)));
					doc.insertString(doc.getLength(), " ", bild);
					doc.insertString(doc.getLength(), "\n", null);
				}
				doc.insertString(doc.getLength(), k.absender + "\n\n\n" + k.empfaenger + "\n\n\n" + k.text, null);
			}
		} catch (BadLocationException | MalformedURLException e) {
		}
	}
}

/*
 * Builds a borderless startup window with the program title centred and, below it, a status label
 * and a progress bar stacked in a two-row grid. The constructor only sizes the window and does not
 * show it. Callers take the label and the bar through the getters and update them while the
 * program starts.
 */
package Kita.Kitadb.dialoge;

import Kita.Kitadb.kitamain;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

/**
 * Startfenster (320 x 200, nicht modal) mit Statuszeile und Fortschrittsbalken
 */
public class splashDLG extends JWindow {

	private JLabel outLabel = new JLabel(" ");
	private JProgressBar outProg = new JProgressBar();

	public splashDLG() {
		JPanel p = new JPanel(new BorderLayout());
		p.setBorder(BorderFactory.createLineBorder(Color.GRAY));
		p.add(new JLabel(kitamain.titel, JLabel.CENTER), BorderLayout.CENTER);
		JPanel unten = new JPanel(new GridLayout(2, 1));
		unten.add(outLabel);
		unten.add(outProg);
		p.add(unten, BorderLayout.SOUTH);
		setContentPane(p);
		setSize(320, 200);
	}

	public JLabel getOutLabel() {
		return outLabel;
	}

	public JProgressBar getOutProg() {
		return outProg;
	}
}

package Kita.Kitadb;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

/**
 * Ordnet die Fenster auf dem Desktop des Hauptfensters.
 */
public class windowManager {

	private JDesktopPane desktop;

	public windowManager(JDesktopPane desk) {
		desktop = desk;
	}

	/**
	 * Setzt ein Fenster in seiner aktuellen Größe mittig auf den Bildschirm; vor dem Anzeigen
	 * aufzurufen.
	 */
	public static void centerFrame(Component c) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		c.setLocation((screen.width - c.getWidth()) / 2, (screen.height - c.getHeight()) / 2);
	}

	/**
	 * Schiebt die Fenster nach einer Größenänderung des Desktops wieder in seinen sichtbaren
	 * Bereich.
	 */
	public void doOrganize() {
		JInternalFrame[] frames = desktop.getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			int x = Math.max(0, Math.min(frames[i].getX(), desktop.getWidth() - frames[i].getWidth()));
			int y = Math.max(0, Math.min(frames[i].getY(), desktop.getHeight() - frames[i].getHeight()));
			frames[i].setLocation(x, y);
		}
	}

	/**
	 * Schließt alle Fenster. Die Dialoge bleiben geladen und werden nur versteckt.
	 */
	public void closeAll() {
		JInternalFrame[] frames = desktop.getAllFrames();
		for (int i = 0; i < frames.length; i++) {
			frames[i].setVisible(false);
		}
	}
}

package Kita.Kitadb.global;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class picCalc
{
	/**
	 * Zeigt das Bild als Icon des Labels, verkleinert oder vergrößert auf die Labelgröße bei
	 * gleichem Seitenverhältnis. path ist eine Datei oder, wenn es sie nicht gibt, eine
	 * Klassenpfad-Ressource wie "/bilder/leer.gif"; ist beides nicht da, bleibt das Label leer.
	 */
	public static void showPic(String path, JLabel label)
	{
		ImageIcon icon;
		if (new File(path).isFile())
			icon = new ImageIcon(path);
		else
		{
			URL url = picCalc.class.getResource(path);
			if (url == null)
			{
				label.setIcon(null);
				return;
			}
			icon = new ImageIcon(url);
		}
		// Before the first layout the label has no size yet; its preferred size stands in.
		Dimension d = label.getWidth() > 0 ? label.getSize() : label.getPreferredSize();
		Insets in = label.getInsets();
		int w = d.width - in.left - in.right;
		int h = d.height - in.top - in.bottom;
		int iw = icon.getIconWidth();
		int ih = icon.getIconHeight();
		if (iw > 0 && ih > 0 && w > 0 && h > 0)
		{
			double f = Math.min((double)w / iw, (double)h / ih);
			icon = new ImageIcon(icon.getImage().getScaledInstance(Math.max(1, (int)(iw * f)), Math.max(1, (int)(ih * f)), Image.SCALE_SMOOTH));
		}
		label.setIcon(icon);
	}
}

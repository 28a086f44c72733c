package Kita.Kitadb.global;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.text.JTextComponent;

/**
 * Markiert beim Betreten eines Textfeldes dessen ganzen Text, so dass Tippen ihn ersetzt. Hält
 * keinen Zustand, eine Instanz kann an mehreren Feldern hängen.
 */
public class textFocusListener implements FocusListener
{
	public void focusGained(FocusEvent e)
	{
		((JTextComponent)e.getSource()).selectAll();
	}

	public void focusLost(FocusEvent e)
	{
	}
}

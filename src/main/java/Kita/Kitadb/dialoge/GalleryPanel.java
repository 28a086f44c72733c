package Kita.Kitadb.dialoge;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/**
 * Eine Reihe von BildPanel-Vorschaubildern. Ein Klick markiert ein Bild (roter Rahmen), ein
 * Doppelklick markiert es und ruft onDblClick auf.
 */
public class GalleryPanel extends JPanel
{
	private BildPanel marked = null;

	/** Das zuletzt markierte Bild oder null. */
	public BildPanel getMarkedPanel()
	{
		return marked;
	}

	/** Wird nach einem Doppelklick auf ein Bild aufgerufen; zum Überschreiben. */
	public void onDblClick()
	{
	}

	/** Entfernt alle Bilder und die Markierung. */
	public void clear()
	{
		removeAll();
	}

	public void removeAll()
	{
		super.removeAll();
		marked = null;
	}

	protected void addImpl(Component comp, Object constraints, int index)
	{
		super.addImpl(comp, constraints, index);
		final BildPanel bild = (BildPanel)comp;
		bild.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				if (marked != null)
					marked.setBorderColor(null);
				marked = bild;
				bild.setBorderColor(Color.RED);
				if (e.getClickCount() == 2)
					onDblClick();
			}
		});
	}
}

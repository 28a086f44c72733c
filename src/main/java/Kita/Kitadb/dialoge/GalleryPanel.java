package Kita.Kitadb.dialoge;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Eine Reihe von BildPanel-Vorschaubildern. Ein Klick markiert ein Bild (roter Rahmen), ein
 * Doppelklick markiert es und ruft onDblClick auf. Die Reihe ist so breit wie das umgebende Panel;
 * passt sie nicht, werden alle Bilder gleich verkleinert. Beim Öffnen wird das Fenster so weit
 * vergrößert, dass alles um die Reihe herum (die Knöpfe) ganz zu sehen ist.
 */
public class GalleryPanel extends JPanel
{
	private static final int ABSTAND = 5;
	private BildPanel marked = null;
	// die größte Höhe, die ein Bild von sich aus hatte
	private int volleHoehe = 0;

	public GalleryPanel()
	{
		super(null);
		addHierarchyListener(new HierarchyListener()
		{
			public void hierarchyChanged(HierarchyEvent e)
			{
				if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing())
					fensterAnpassen();
			}
		});
	}

	/**
	 * Vergrößert das Fenster um das, was den Teilen der Seite um die Reihe (Anzeige, Knopfleiste) an
	 * Platz fehlt. Gemessen wird, was ihr Layout braucht, denn die bevorzugte Größe der Knopfleiste
	 * ist fest und zu klein.
	 */
	private void fensterAnpassen()
	{
		JInternalFrame f = (JInternalFrame)SwingUtilities.getAncestorOfClass(JInternalFrame.class, this);
		if (f == null)
			return;
		f.validate();
		int breite = 0;
		int hoehe = 0;
		Container seite = getParent().getParent();
		for (int i = 0; i < seite.getComponentCount(); i++)
		{
			Container c = (Container)seite.getComponent(i);
			Dimension d = c.getLayout() == null ? c.getPreferredSize() : c.getLayout().preferredLayoutSize(c);
			breite = Math.max(breite, d.width - c.getWidth());
			hoehe = Math.max(hoehe, d.height - c.getHeight());
		}
		if (breite > 0 || hoehe > 0)
			f.setSize(f.getWidth() + breite, f.getHeight() + hoehe);
	}

	/** So breit wie das umgebende Panel (ohne den Rand seines FlowLayouts), so hoch wie die Bilder. */
	public Dimension getPreferredSize()
	{
		int breite = getParent() == null ? 0 : Math.max(0, getParent().getWidth() - 2 * ABSTAND);
		int hoehe = 0;
		for (int i = 0; i < getComponentCount(); i++)
			hoehe = Math.max(hoehe, getComponent(i).getPreferredSize().height);
		return new Dimension(breite, hoehe + 2 * ABSTAND);
	}

	/** Legt die Bilder nebeneinander, alle gleich hoch und höchstens so hoch wie von sich aus. */
	public void doLayout()
	{
		double seiten = 0;
		for (int i = 0; i < getComponentCount(); i++)
		{
			BildPanel bild = (BildPanel)getComponent(i);
			if (bild.getImageReady())
			{
				volleHoehe = Math.max(volleHoehe, bild.getPreferredSize().height);
				seiten += (double)bild.getImage().getWidth(null) / bild.getImage().getHeight(null);
			}
		}
		int hoehe = (int)Math.min(volleHoehe, (getWidth() - (getComponentCount() + 1) * ABSTAND) / seiten);
		int x = ABSTAND;
		for (int i = 0; i < getComponentCount(); i++)
		{
			BildPanel bild = (BildPanel)getComponent(i);
			if (bild.getImageReady() && hoehe > 0 && bild.getPreferredSize().height != hoehe)
				bild.setStrongSize(BildPanel.STRONGSIZE_HEIGHT, hoehe);
			Dimension d = bild.getPreferredSize();
			bild.setBounds(x, ABSTAND, d.width, d.height);
			x += d.width + ABSTAND;
		}
	}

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

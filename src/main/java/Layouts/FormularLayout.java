/*
 * Positions a container's children as a two-column form computed purely from child order and
 * preferred widths, keeping no per-component state.
 */
package Layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Ein Formular aus Zeilen "Beschriftung, Feld": die Komponenten werden paarweise, in der
 * Reihenfolge des Hinzufügens, zu Zeilen der Höhe rowHeight mit rowGap Abstand gelegt. Die
 * Beschriftungsspalte ist so breit wie die breiteste Beschriftung, das Feld nimmt den Rest.
 */
public class FormularLayout implements LayoutManager
{
	private static final int SPALTENABSTAND = 5;
	private int rowGap;
	private int rowHeight;

	public void setRowGap(int rowGap)
	{
		this.rowGap = rowGap;
	}

	public void setRowHeight(int rowHeight)
	{
		this.rowHeight = rowHeight;
	}

	public void addLayoutComponent(String name, Component comp)
	{
	}

	public void removeLayoutComponent(Component comp)
	{
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		Insets in = parent.getInsets();
		int n = parent.getComponentCount();
		int feldBreite = 0;
		for (int i = 1; i < n; i += 2)
			feldBreite = Math.max(feldBreite, parent.getComponent(i).getPreferredSize().width);
		// An odd count leaves a last label without a field that still takes a row, e.g. 5
		// components give 3 rows.
		int zeilen = (n + 1) / 2;
		// Gaps fall only between rows: 3 rows of height 20 with gap 5 need 3*20 + 2*5 = 70, plus
		// the top and bottom insets.
		return new Dimension(in.left + getLabelBreite(parent) + SPALTENABSTAND + feldBreite + in.right,
			in.top + zeilen * rowHeight + Math.max(0, zeilen - 1) * rowGap + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent)
	{
		Insets in = parent.getInsets();
		int labelBreite = getLabelBreite(parent);
		int feldX = in.left + labelBreite + SPALTENABSTAND;
		// The field takes whatever width the container actually has, not its preferred width.
		int feldBreite = parent.getWidth() - in.right - feldX;
		for (int i = 0; i < parent.getComponentCount(); i++)
		{
			// Each pair shares row i/2, e.g. component 3 is the field of row 1 at in.top +
			// rowHeight + rowGap.
			int y = in.top + (i / 2) * (rowHeight + rowGap);
			if (i % 2 == 0)
				parent.getComponent(i).setBounds(in.left, y, labelBreite, rowHeight);
			else
				parent.getComponent(i).setBounds(feldX, y, feldBreite, rowHeight);
		}
	}

	private int getLabelBreite(Container parent)
	{
		int breite = 0;
		for (int i = 0; i < parent.getComponentCount(); i += 2)
			breite = Math.max(breite, parent.getComponent(i).getPreferredSize().width);
		return breite;
	}
}

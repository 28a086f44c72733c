package Kita.Kitadb.dialoge;

import java.awt.Color;

import javax.swing.JTable;

/**
 * Eine Zelle der Monatstabelle von Kalender_functions.
 */
public class CellObject
{
	public String Zellinhalt = "";
	public String day, dayname, month, year, dbDatum;
	public boolean selStatus, hasEntrys;
	public int akt_x, akt_y;
	public Color bg_col;

	/** table: die Monatstabelle, zu der die Zelle gehört; die Zelle braucht sie nicht. */
	public CellObject(Color bg_col, JTable table)
	{
		this.bg_col = bg_col;
	}

	public String toString()
	{
		return Zellinhalt;
	}
}

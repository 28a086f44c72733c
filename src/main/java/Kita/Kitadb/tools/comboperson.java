/*
 * Reads staff rows from the given table into a list of cDataFeld, with "name, vorname" as the
 * display text and personalnr as the key, then fills a combo box with the display texts.
 * updateData must run before writeToCombo, and the remembered index restores the selection by
 * position, not by key.
 */
package Kita.Kitadb.tools;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/**
 * Liest das Personal für eine ComboBox aus der Datenbank ein, angezeigt als "Name, Vorname".
 */
public class comboperson
{
	private sqlControl connection;
	private Vector comdatas;
	private sqlConstructor sql;
	/**
	 * -1 means no selection is remembered.
	 */
	private int lastindex = -1;

	public comboperson(String table, sqlControl dbcon)
	{
		connection = dbcon;
		sql = new sqlConstructor();
		sql.newQuery("SELECT CONCAT_WS(', ',name,vorname) AS aname, personalnr AS id FROM " + table + " ORDER BY name,vorname", true);
		comdatas = new Vector();
	}

	/**
	 * Clears the old entries first, so a failed query leaves an empty list.
	 */
	public void updateData()
	{
		comdatas.removeAllElements();
		connection.execSQL(sql);
		while (connection.cursorNext())
		{
			cDataFeld dat = new cDataFeld();
			dat.ID = connection.getResult("id");
			dat.DATA = connection.getResult("aname");
			comdatas.add(dat);
		}
	}

	public void setDataChannge(javax.swing.JComboBox cbox)
	{
		lastindex = cbox.getSelectedIndex();
	}

	public void writeToCombo(javax.swing.JComboBox cbox)
	{
		cbox.removeAllItems();
		DefaultComboBoxModel model = (DefaultComboBoxModel)cbox.getModel();
		for (int i = 0; i < comdatas.size(); i++)
			model.addElement(((cDataFeld)comdatas.get(i)).DATA);
		// An index beyond a shrunken list is not restored.
		if (lastindex >= 0 && lastindex < comdatas.size())
			cbox.setSelectedIndex(lastindex);
		// Remembers the selection after the refill, or -1 if none, for the next refill.
		lastindex = cbox.getSelectedIndex();
	}
}

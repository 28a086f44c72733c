package Kita.Kitadb.tools;

import Kita.Kitadb.dbacces.sqlControl;

import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Füllt eine JTable mit dem Ergebnis einer Abfrage. Die erste Spalte der Abfrage ist der Schlüssel
 * der Zeile und wird nicht angezeigt; die folgenden Spalten füllen die Spalten der Tabelle der
 * Reihe nach. Überschriften und Modell der Tabelle bleiben erhalten.
 */
public class tableData
{
	private JTable table;
	private sqlControl connection;
	private String query;
	/** Name der Schlüsselspalte, nur zur Information: der Schlüssel ist stets die erste Spalte. */
	private String key;
	private Vector keys = new Vector();

	public tableData(JTable table, sqlControl con)
	{
		this.table = table;
		connection = con;
	}

	public void setKey(String column)
	{
		key = column;
	}

	public void setQuery(String sql)
	{
		query = sql;
	}

	/**
	 * Führt die Abfrage aus und ersetzt alle Zeilen. Das Ergebnis wird erst ganz gelesen, bevor die
	 * Tabelle geändert wird, denn Auswahl-Listener lesen getKey und fragen dieselbe Verbindung ab.
	 * Eine vorher gewählte Zeile wird danach über ihren Schlüssel wieder gewählt, ohne die
	 * Auswahl-Listener des Dialogs zu rufen: das Formular behält, was es zeigt, und Speichern
	 * oder Löschen finden die Zeile wieder.
	 */
	public void update()
	{
		DefaultTableModel model = (DefaultTableModel)table.getModel();
		String gewählt = null;
		int alt = table.getSelectedRow();
		if (alt != -1 && alt < keys.size())
			gewählt = (String)keys.get(alt);
		int spalten = model.getColumnCount();
		Vector neueKeys = new Vector();
		Vector zeilen = new Vector();
		connection.setQuery(query);
		connection.execSQL();
		while (connection.cursorNext())
		{
			neueKeys.add(connection.getResult(1));
			Object[] zeile = new Object[spalten];
			for (int i = 0; i < spalten; i++)
				zeile[i] = connection.getResult(i + 2);
			zeilen.add(zeile);
		}
		keys = neueKeys;
		table.clearSelection();
		model.setRowCount(0);
		for (int i = 0; i < zeilen.size(); i++)
			model.addRow((Object[])zeilen.get(i));
		int neu = gewählt == null ? -1 : keys.indexOf(gewählt);
		if (neu != -1)
		{
			ListSelectionListener[] l = ((DefaultListSelectionModel)table.getSelectionModel()).getListSelectionListeners();
			for (int i = 0; i < l.length; i++)
				if (l[i] != table)
					table.getSelectionModel().removeListSelectionListener(l[i]);
			table.setRowSelectionInterval(neu, neu);
			for (int i = 0; i < l.length; i++)
				if (l[i] != table)
					table.getSelectionModel().addListSelectionListener(l[i]);
		}
	}

	/** Der Schlüssel der Zeile row. */
	public String getKey(int row)
	{
		return (String)keys.get(row);
	}
}

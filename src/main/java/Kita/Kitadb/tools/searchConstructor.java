package Kita.Kitadb.tools;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JComboBox;

/**
 * Baut die WHERE-Klausel für ein Suchfeld. Die Teile werden mit Leerzeichen aneinandergehängt;
 * Verknüpfungen wie "AND" oder ein "order by" gibt der Aufrufer selbst dazu.
 */
public class searchConstructor
{
	/** Datenbankspalte -> Anzeigename, in der Reihenfolge des Hinzufügens. */
	private Map colTrans = new LinkedHashMap();
	private StringBuffer where;

	/** s ist die Anfangsbedingung, wie bei newWhere. */
	public searchConstructor(String s)
	{
		newWhere(s);
	}

	public void addToColTrans(String dbColumn, String displayName)
	{
		colTrans.put(dbColumn, displayName);
	}

	/** Schreibt die Anzeigenamen der Spalten in die ComboBox. */
	public void writeToCombo(JComboBox cb)
	{
		for (Iterator it = colTrans.values().iterator(); it.hasNext();)
			cb.addItem(it.next());
	}

	/** Verwirft alle bisherigen Teile und beginnt mit der Bedingung s. */
	public void newWhere(String s)
	{
		where = new StringBuffer(s);
	}

	public void addVerknuepfung(String text)
	{
		where.append(" ").append(text);
	}

	/** column enthält text, z.B. bank LIKE '%spar%'. */
	public void addLike(String column, String text)
	{
		where.append(" ").append(getColumn(column)).append(" LIKE '%").append(escape(text)).append("%'");
	}

	/** column klingt wie text. */
	public void addSoundex(String column, String text)
	{
		where.append(" SOUNDEX(").append(getColumn(column)).append(")=SOUNDEX('").append(escape(text)).append("')");
	}

	public String getWhere()
	{
		return " WHERE " + where;
	}

	/** Die Datenbankspalte zu einem Anzeigenamen; ein unbekannter Name bleibt, wie er ist. */
	private String getColumn(String name)
	{
		for (Iterator it = colTrans.entrySet().iterator(); it.hasNext();)
		{
			Map.Entry e = (Map.Entry)it.next();
			if (e.getValue().equals(name))
				return (String)e.getKey();
		}
		return name;
	}

	private static String escape(String text)
	{
		return text.replace("\\", "\\\\").replace("'", "''");
	}
}

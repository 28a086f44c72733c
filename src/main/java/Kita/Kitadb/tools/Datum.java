package Kita.Kitadb.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Ein veränderbares Datum aus Tag, Monat (1-12) und Jahr. Ein neues Datum ist 0.0.0, das heißt
 * kein Datum; ein Null-Datum der Datenbank ("0000-00-00") ergibt ebenfalls 0.0.0.
 */
public class Datum
{
	private int tag, monat, jahr;

	public String getTag()
	{
		return "" + tag;
	}

	public String getMonat()
	{
		return "" + monat;
	}

	public String getJahr()
	{
		return "" + jahr;
	}

	/** Überlaufende Werte rollen weiter, 32.1. wird zum 1.2. */
	public void setDatum(int tag, int monat, int jahr)
	{
		setCalendar(new GregorianCalendar(jahr, monat - 1, tag));
	}

	public void settoDay()
	{
		setCalendar(new GregorianCalendar());
	}

	public void incDatum()
	{
		addTage(1);
	}

	public void decDatum()
	{
		addTage(-1);
	}

	/** Der deutsche Wochentag, z.B. "Montag". */
	public String getDayName()
	{
		return new SimpleDateFormat("EEEE", Locale.GERMAN).format(getCalendar().getTime());
	}

	/**
	 * format 2: SQL-Text "JJJJ-MM-TT". Ein Text, der kein solches Datum ist (null, "", "null"),
	 * lässt das Datum unverändert.
	 */
	public Datum parse(String s, int format)
	{
		if (s != null && s.matches("\\d{4}-\\d{1,2}-\\d{1,2}"))
		{
			String[] t = s.split("-");
			jahr = Integer.parseInt(t[0]);
			monat = Integer.parseInt(t[1]);
			tag = Integer.parseInt(t[2]);
		}
		return this;
	}

	/** format 1: "T.M.JJJJ" ohne führende Nullen. */
	public String toString(int format)
	{
		return tag + "." + monat + "." + jahr;
	}

	private void addTage(int n)
	{
		GregorianCalendar c = getCalendar();
		c.add(Calendar.DATE, n);
		setCalendar(c);
	}

	private GregorianCalendar getCalendar()
	{
		return new GregorianCalendar(jahr, monat - 1, tag);
	}

	private void setCalendar(Calendar c)
	{
		tag = c.get(Calendar.DATE);
		monat = c.get(Calendar.MONTH) + 1;
		jahr = c.get(Calendar.YEAR);
	}
}

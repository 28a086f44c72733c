package Kita.Kitadb.tools;

/**
 * Ein Eintrag einer ComboBox: der Schlüssel aus der Datenbank und der angezeigte Text.
 */
public class cDataFeld
{
	public String ID;
	public String DATA;
}

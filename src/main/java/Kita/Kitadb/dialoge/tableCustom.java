package Kita.Kitadb.dialoge;

/**
 * Platzhalter für Tabelleneinstellungen; die Dialoge halten nur ein Feld dieses Typs.
 */
public class tableCustom
{
}

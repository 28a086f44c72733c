package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.global.gt;

import java.sql.Date;

/**
 * Die Hilfsfunktionen aus gt unter dem Namen des Adress-Moduls, plus zwei eigene.
 */
public class staticFkt extends gt {

public static String sqlToString( Date d )
 {
  return sqldateToString( d );
 }

/**
 * Nächste freie Nummer nach der höchsten gespeicherten (ordernr ist mit Leerzeichen aufgefüllt):
 * "                  42" gibt "43"; nicht numerisch oder null gibt "".
 */
public static String getLeerNr( String nr )
 {
  if( nr == null )
   return "";
  return getNextAutonumNr( nr.trim() );
 }

}

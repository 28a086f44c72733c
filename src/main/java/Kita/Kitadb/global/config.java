/*
 * Stores key/value settings as rows with feld, wert and beschreibung in a table the caller names.
 * setConfig first looks the key up through getConfig and then issues either an UPDATE or an
 * INSERT. Booleans are stored as "0" and "1".
 */
package Kita.Kitadb.global;

import Kita.Kitadb.dbacces.sqlControl;

/**
 * Verwaltungsklasse für Konfigurationseinträge in der DB
 */
public class config {
        
    public static final String DB_GLOBAL_VERSION = "global_version";
    
    
    /**
     * Liest die im Wert gespeicherte Konfiguration aus der DB aus
     */
    public static String getConfig(sqlControl dbcon, String table, String feld, boolean allowNull){
        // Only the first matching row is read. With no row, the result is null when allowNull is
        // set and an empty string otherwise.
        dbcon.setQuery("SELECT wert FROM "+table+" WHERE feld='"+feld+"'");
        dbcon.execSQL();
        if( dbcon.cursorNext() )
            return dbcon.getResult("wert");
        if(allowNull)return null;
        return new String();
    }
    
    public static boolean getConfigBoolean(sqlControl dbcon, String table, String feld){
        String config=getConfig(dbcon, table, feld, true);
        if(config==null)return false;
        int zahl=gt.stringToInt(config);
        // True only when the stored text converts to exactly 1; a missing row gives false.
        if(zahl==1)return true;
        return false;
    }
    
    public static void setConfig(sqlControl dbcon, String table, String feld, String wert, String beschreibung){
        boolean vorhanden=true;
        // allowNull is true here so that a missing key can be told apart from a stored empty
        // value.
        if(getConfig(dbcon, table, feld, true)==null)vorhanden=false;
        if(vorhanden){
            dbcon.update("UPDATE "+table+" SET wert = ?, "
                + "beschreibung = ? WHERE "
                + "feld=?", wert, beschreibung, feld);
        }else{
            dbcon.update("INSERT INTO "+table+" (feld, wert, beschreibung) VALUES "
                    +"(? , ?, ?)", feld, wert, beschreibung);
        }
    }
    
    public static void setConfigBoolean(sqlControl dbcon, String table, String feld, boolean wert, String beschreibung){
        String wertString="0";
        if(wert)wertString="1";
        setConfig(dbcon, table, feld, wertString, beschreibung);
    }
}

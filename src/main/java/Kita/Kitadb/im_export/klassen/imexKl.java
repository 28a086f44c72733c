package Kita.Kitadb.im_export.klassen;

import java.util.List;
import java.util.Vector;

/**
 * Eine eingelesene CSV-Datei: Spaltenköpfe, Zeilen (je ein Vector) und ein Fehlerstatus.
 */
public class imexKl {
    public Vector header=new Vector();
    public List rowList=new Vector();
    public boolean fehler=false;
    public String fehlerbeschreibung=new String();

    public int getColumnCount(){
        return header.size();
    }

    public int getRowCount(){
        return rowList.size();
    }
}

/*
 * Loads and stores one gallery record with a name and a description in the bg_galerien table
 * through sqlControl and gdb; getGalerieById returns null when no row matches, and saveToDb copies
 * the id that gdb ends with back into the object.
 */
package Kita.addon.bildergalerie;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gdb;

public class galerieKl {
	public static String DB="bg_galerien";
	
	public int id;
	public String bezeichnung=new String();
	public String beschreibung=new String();
	
	public static galerieKl getGalerieById(sqlControl dbcon, int id) {
		dbcon.setQuery("SELECT * FROM "+DB+" WHERE id="+id);
		dbcon.execSQL();
		if(dbcon.cursorNext()) {
		galerieKl g=new galerieKl();
		g.id=id;
		g.bezeichnung=dbcon.getResult("bezeichnung");
		g.beschreibung=dbcon.getResult("beschreibung");
		
		return g;
		
		}
		
		return null;
	}
	
	public void saveToDb(sqlControl dbcon) {
		gdb db=new gdb(dbcon, DB);
		db.id=id;
		db.add("bezeichnung", bezeichnung);
		db.add("beschreibung", beschreibung);
		db.save();
		
		id=db.id;
	}
	
}

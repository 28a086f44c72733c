/*
 * Inserts one staff member into the Personal table, then reads the key the database assigned and
 * uses it to add optional function and rank rows that point back to that person through a nummer
 * column. The caller fills the fields and they are written as they stand; funktion and dienstgrad
 * go only to their own tables, not to the Personal row.
 */
package NewClasses;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gdb;

public class Personal {
	//Datenbank filds
	public static final String DB_Personal="Personal";
	public static final String DB_Funktion="Funktiona";
	public static final String DB_Dienstgrad="Dienstgrad";
	
	//putting all data from db into strings
	public String name=new String();
	public String vorname=new String();
	public String personalnummer=new String();
	public int personalnr;
	public String strasse=new String();
	public String plz=new String();
	public String ort=new String();
	public String telefon=new String();
	public String telefon1=new String();
	public String fax=new String();
	public String fax1=new String();
	public String funk=new String();
	public String funk1=new String();
	public String mail=new String();
	public String mail1=new String();
	public String geburtsdatum=new String();
	public String beruf=new String();
	public String firmenname=new String();
	public String adresse=new String();
	public String eintritt=new String();
	public String austritt=new String();
	public String personbemerkung=new String();
	public String führerschein=new String();
	
	public String funktion=new String();
	public String dienstgrad=new String();
	
	int id;

	public void insertIntoDb(sqlControl dbcon) {
		gdb db=new gdb(dbcon, DB_Personal);
		db.noID=true;
		db.add("personbemerkung", personbemerkung);
		db.add("personalnummer", personalnummer);
		db.add("name", name);
		db.add("vorname", vorname);
		db.add("strasse", strasse);
		db.add("plz", plz);
		db.add("ort", ort);
		db.add("telefon", telefon);
		db.add("telefon1", telefon1);
		db.add("fax", fax);
		db.add("fax1", fax1);
		db.add("funk", funk);
		db.add("funk1", funk1);
		db.add("mail", mail);
		db.add("mail1", mail1);
		db.add("geburtsdatum", geburtsdatum);
		db.add("beruf", beruf);
		db.add("firmenname", firmenname);
		db.add("adresse", adresse);
		db.add("eintritt", eintritt);
		db.add("austritt", austritt);
		db.add("führerschein", führerschein);
		db.save();
		
		//Figure out the ID of the now added person
		dbcon.setQuery("SELECT LAST_INSERT_ID() AS personalnr");
		dbcon.execSQL();
		if (dbcon.cursorNext())
		{
			// If the query yields no row, id keeps its earlier value (0 on a new object), and a 0
			// skips both inserts below.
			this.id=dbcon.getResultInt("personalnr");
		}
		
		//Add Funktion to db
		if (!funktion.isEmpty() && this.id>0)
		{
			gdb funktionDb=new gdb(dbcon, DB_Funktion);
			funktionDb.noID=true;
			funktionDb.add("funktion", funktion);
			funktionDb.add("nummer", this.id);
			funktionDb.save();
		}
		if (!dienstgrad.isEmpty() && this.id>0)
		{
			gdb dienstgradDb=new gdb(dbcon, DB_Dienstgrad);
			dienstgradDb.noID=true;
			dienstgradDb.add("dienstgrad", dienstgrad);
			dienstgradDb.add("nummer", this.id);
			dienstgradDb.save();
		}
		
		
	}
	
}

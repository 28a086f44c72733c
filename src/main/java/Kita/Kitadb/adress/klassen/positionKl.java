/*
 * Models one line item (position) of a document, with loaders that prepare a blank item and savers
 * that write it to a table. setLeer or setLeerAngebot picks the next free position number and the
 * default unit, the caller fills in article, quantity and prices, and saveTempPosition or
 * saveTempAngebotPos writes the row. The "rechnung" tables are a_positionen/rechnungsid and the
 * "angebot" tables are a_angebotpos/angebotsid. getPositionenByRechnungsId reads the items of one
 * document back, in numeric position order. Every query goes through the caller's single
 * sqlControl, so each call replaces the cursor left by the one before.
 */
package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;

import java.util.LinkedList;

public class positionKl
{
/**
 * Row key; both save methods look it up to choose UPDATE when a row with this id exists and INSERT
 * otherwise.
 */
public int id;
public int rechnungsid;
/**
 * Position number kept as text; queries sort it numerically through pos+0.
 */
public String pos=new String();
public String artikelnr=new String();
public String artikel=new String();
public String einheit=new String();
/**
 * Written to the database as ""+value, so 2.5f is stored as the text "2.5".
 */
public float einzelpreis;
public float gesamtpreis;
public float menge;
public rechnungKl rechnung=new rechnungKl();

/**
 * Sets pos to one above the highest position among unassigned offer items (angebotsid 0) and, when
 * rid is not 0, the items of offer rid; it also sets einheit to the configured default unit.
 */
public void setLeerAngebot(sqlControl dbcon,int rid)
{String pid=new String();
int hoechstePos=-1;
String orString=new String();
if(rid!=0)
	{orString=" OR angebotsid='"+rid+"' ";}
	// pos+0 forces a numeric sort: stored "2" and "10" put "10" first, so pos becomes "11", where
	// a text sort would have given "3".
	dbcon.setQuery("SELECT pos FROM a_angebotpos WHERE angebotsid='0'"+orString+" ORDER BY pos+0 DESC");
	dbcon.execSQL();
	if(dbcon.cursorNext())
	{pid=dbcon.getResult("pos");
	try
	{
		// If the stored value is not a number, the exception is swallowed and pos keeps its
		// previous value, an empty string on a fresh object.
		hoechstePos=Integer.parseInt(pid);
		pos=""+(hoechstePos+1);
	}catch(Exception ex){}
	}else
	{pos="1";}
	

	getFromDb get=new getFromDb();
	this.einheit=get.getStandardeinheit(dbcon);
}

/**
 * Same numbering as setLeerAngebot, but over a_positionen and rechnungsid.
 */
public void setLeer(sqlControl dbcon,int rid)
{String pid=new String();
int hoechstePos=-1;
String orString=new String();
if(rid!=0)
	{orString=" OR rechnungsid='"+rid+"' ";}
	dbcon.setQuery("SELECT pos FROM a_positionen WHERE rechnungsid='0'"+orString+" ORDER BY pos+0 DESC");
	dbcon.execSQL();
	if(dbcon.cursorNext())
	{pid=dbcon.getResult("pos");
	try
	{
		hoechstePos=Integer.parseInt(pid);
		pos=""+(hoechstePos+1);
	}catch(Exception ex){}
	}else
	{pos="1";}
	

	getFromDb get=new getFromDb();
	this.einheit=get.getStandardeinheit(dbcon);
}

public positionKl()
{super();
	// Every new item starts with a quantity of 1.
	this.menge=1;
}

/**
 * Upserts this item into a_positionen with rechnungsid forced to 0, so the row is stored as not
 * yet belonging to any invoice.
 */
public void saveTempPosition(sqlControl dbcon)
{int ohneBeleg=0;
sqlConstructor sql=new sqlConstructor();
	

	
	// The id is compared as a quoted string, and a fresh object has id 0, which inserts unless a
	// row with id 0 already exists.
	dbcon.setQuery("SELECT id FROM a_positionen WHERE id='"+
	this.id+"'");
	dbcon.execSQL();
	
	if(dbcon.cursorNext())
	{
		sql.prepUpdate("a_positionen");
		
		sql.addValuesUpdate("rechnungsid",sql.dbString(""+ohneBeleg));
		sql.addValuesUpdate("pos",sql.dbString(this.pos));
		sql.addValuesUpdate("artikelnr",sql.dbString(this.artikelnr));
		sql.addValuesUpdate("artikel",sql.dbString(this.artikel));
		sql.addValuesUpdate("menge",sql.dbString(""+this.menge));
		sql.addValuesUpdate("einheit",sql.dbString(this.einheit));
		sql.addValuesUpdate("einzelpreis",sql.dbString(""+this.einzelpreis));
		sql.addValuesUpdate("gesamtpreis",sql.dbString(""+this.gesamtpreis));
		
	// The update is keyed by this.id, and after an insert the id on this object is not changed
	// here.
	sql.endUpdate("id="+this.id);
	}else
	{sql.prepInsert("a_positionen");
		sql.addValues("rechnungsid",sql.dbString(""+ohneBeleg));
		sql.addValues("pos",sql.dbString(this.pos));
		sql.addValues("artikelnr",sql.dbString(this.artikelnr));
		sql.addValues("artikel",sql.dbString(this.artikel));
		sql.addValues("menge",sql.dbString(""+this.menge));
		sql.addValues("einheit",sql.dbString(this.einheit));
		sql.addValues("einzelpreis",sql.dbString(""+this.einzelpreis));
		sql.addValues("gesamtpreis",sql.dbString(""+this.gesamtpreis));
		
	sql.endInsert();	
	}
	
	// A single execution covers both branches; the SELECT above must run first because its cursor
	// picks the branch.
	dbcon.execSQL(sql);
}

/**
 * Mirror of saveTempPosition for offer items: table a_angebotpos, with angebotsid set to 0.
 */
public void saveTempAngebotPos(sqlControl dbcon)
{int ohneBeleg=0;
sqlConstructor sql=new sqlConstructor();
	

	
	dbcon.setQuery("SELECT id FROM a_angebotpos WHERE id='"+
	this.id+"'");
	dbcon.execSQL();
	
	if(dbcon.cursorNext())
	{
		sql.prepUpdate("a_angebotpos");
		
		sql.addValuesUpdate("angebotsid",sql.dbString(""+ohneBeleg));
		sql.addValuesUpdate("pos",sql.dbString(this.pos));
		sql.addValuesUpdate("artikelnr",sql.dbString(this.artikelnr));
		sql.addValuesUpdate("artikel",sql.dbString(this.artikel));
		sql.addValuesUpdate("menge",sql.dbString(""+this.menge));
		sql.addValuesUpdate("einheit",sql.dbString(this.einheit));
		sql.addValuesUpdate("einzelpreis",sql.dbString(""+this.einzelpreis));
		sql.addValuesUpdate("gesamtpreis",sql.dbString(""+this.gesamtpreis));
		
	sql.endUpdate("id="+this.id);
	}else
	{sql.prepInsert("a_angebotpos");
		sql.addValues("angebotsid",sql.dbString(""+ohneBeleg));
		sql.addValues("pos",sql.dbString(this.pos));
		sql.addValues("artikelnr",sql.dbString(this.artikelnr));
		sql.addValues("artikel",sql.dbString(this.artikel));
		sql.addValues("menge",sql.dbString(""+this.menge));
		sql.addValues("einheit",sql.dbString(this.einheit));
		sql.addValues("einzelpreis",sql.dbString(""+this.einzelpreis));
		sql.addValues("gesamtpreis",sql.dbString(""+this.gesamtpreis));
		
	sql.endInsert();	
	}
	
	dbcon.execSQL(sql);
}

/**
 * Returns the positionKl objects of invoice rid, ordered numerically by pos; an invoice with no
 * items gives an empty list.
 */
public static LinkedList getPositionenByRechnungsId(sqlControl dbcon,int rid)
{dbcon.setQuery("SELECT id FROM a_positionen WHERE rechnungsid="+rid+" ORDER BY pos+0");
dbcon.execSQL();
LinkedList idList=new LinkedList();
// All ids are read off the cursor before any lookup, since each getPositionById call below is
// given the same dbcon.
while(dbcon.cursorNext())
{idList.add(dbcon.getResult("id"));
}

LinkedList posList=new LinkedList();

for(int i=0;i<idList.size();i++)
{int id=gt.stringToInt((String)idList.get(i));
getFromDb get=new getFromDb();
positionKl p=get.getPositionById(dbcon, id);
// Ids for which getPositionById returns null are left out, so the list can be shorter than the id
// list.
if(p!=null){posList.add(p);}
}

return posList;
}







}//Ende Klasse...

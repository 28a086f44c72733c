/*
 * Holds the header of one business document and serves as the common form for invoices, offers,
 * delivery notes and receipts. A set...Leer method prepares a blank document: getStandardFelder
 * first loads today's date and the sender, logo, clerk and bank defaults from a_config, then the
 * method adds its own texts and VAT rate and, when auto numbering is on, a number from getAutoNum.
 * The matching save method upserts the fields into a_rechnung, a_angebot, a_lieferschein or
 * a_quittung, choosing UPDATE or INSERT by whether a row with this id exists. rechnungsnr carries
 * the document number for all four kinds.
 */
package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;

import java.sql.Date;

public class rechnungKl
{
	public int id;
	public int lieferrechnungsid;
	/**
	 * The document number for every kind; it is saved as rechnungsnr, angebotsnr, lieferscheinnr
	 * or quittungsnr, and staticFkt.getOrderNr of it fills the ordernr column.
	 */
	public String rechnungsnr=new String();
	public String absender=new String();
	public String absenderKlein=new String();
	public String empfaenger=new String();
	public String bearbeiter=new String();
	public String kundennr=new String();
	public String auftragsnr=new String();
	public Date bestellungVom;
	/**
	 * A java.sql.Date, so it is saved through toString in yyyy-mm-dd form.
	 */
	public Date datum;
	public String anrede=new String();
	public String logo=new String(); 
	public String text=new String();
	public String text2=new String();
	/**
	 * Saved as a single text column by saveToDb and saveToDbAsLieferschein only.
	 */
	public String positionen=new String();
	public String steuernr=new String();
	public String bankverbindung=new String();
	/**
	 * zahlungsart, rabatt, lieferrechnungsid and zahlungszielText are neither set nor saved by any
	 * method of this class.
	 */
	public int zahlungsart;
	public float rabatt;
	public float mwst;
	public float betragNetto;
	public float betragBrutto;
	public String zahlungszielText=new String();
	public int frist;
	/**
	 * setRechnungLeer sets it to 1, but only when a_config has a row.
	 */
	public int status;
	
	/**
	 * Parses s with staticFkt.parseDate and returns whether that succeeded; on failure datum is
	 * still overwritten, with null.
	 */
	public boolean setDatum(String s)
	{Date d=staticFkt.parseDate(s);
	this.datum=d;
	if(d==null)
	{return false;}else
	{return true;}
	}
	
	 /**
	  * Prepares a blank receipt: it loads the standard fields, then the receipt text and VAT rate,
	  * then a number from a_quittung when receipt auto numbering is on.
	  */
	 public void setQuittungLeer(sqlControl dbcon)
	 {this.getStandardFelder(dbcon);
	 	dbcon.setQuery("SELECT quittungstext, qmwst FROM a_config");
	 	dbcon.execSQL();
	 	if(dbcon.cursorNext())
	 	{this.text2=dbcon.getResult("quittungstext");
	 	this.mwst=staticFkt.stringToFloat(dbcon.getResult("qmwst"));
	 	}
	 	
	 	getFromDb get=new getFromDb();
	 	if(get.getQuittungAutonum(dbcon))
	 		{this.rechnungsnr=this.getAutoNum(dbcon, "a_quittung");}
	 	
	 }
	 
	/**
	 * Sets datum to the current date, then copies sender, short sender, logo, clerk and bank from
	 * the first a_config row.
	 */
	public void getStandardFelder(sqlControl dbcon)
	{this.datum=staticFkt.getAktuellesSqlDatum();
	dbcon.setQuery("SELECT * FROM a_config");
	dbcon.execSQL();
	
	// With no config row these five fields keep their previous values, but datum has already been
	// updated.
	if(dbcon.cursorNext())
		{this.absender=dbcon.getResult("standardkopf");
		this.absenderKlein=dbcon.getResult("standardabsender");
		this.logo=dbcon.getResult("standardlogo");
		this.bearbeiter=dbcon.getResult("standardbearbeiter");
		this.bankverbindung=dbcon.getResult("standardbank");
		}
	}
	
	public void setLieferscheinLeer(sqlControl dbcon)
	{this.getStandardFelder(dbcon);
		dbcon.setQuery("SELECT lieferscheintext, lieferscheintext2 FROM a_config");
		dbcon.execSQL();
		if(dbcon.cursorNext())
		{
			this.text=dbcon.getResult("lieferscheintext");
			this.text2=dbcon.getResult("lieferscheintext2");}
		
		
		getFromDb get=new getFromDb();
		if(get.getLieferscheinAutonum(dbcon))
		{this.rechnungsnr=this.getAutoNum(dbcon, "a_lieferschein");}
	}
	
/**
 * Reads the largest value of column col in table db and returns staticFkt.getLeerNr of it; when
 * the table is empty it returns an empty string.
 */
public String getAutoNum(sqlControl dbcon, String db,String col)
{dbcon.setQuery("SELECT "+col+" FROM "+db+" ORDER BY "+col+" DESC");
	dbcon.execSQL();
	if(dbcon.cursorNext())
		{String nr=dbcon.getResult(col);
		nr=staticFkt.getLeerNr(nr);
		return nr;}else
	{return "";}
}

/**
 * Defaults to the ordernr column, which the save methods fill with
 * staticFkt.getOrderNr(rechnungsnr).
 */
public String getAutoNum(sqlControl dbcon, String db)
{return getAutoNum(dbcon,db,"ordernr");
}
	
	/**
	 * Prepares a blank invoice from a_config: its texts, VAT rate, payment term, status 1, and
	 * optional invoice and order numbers.
	 */
	public void setRechnungLeer(sqlControl dbcon)
	{this.getStandardFelder(dbcon);
		dbcon.setQuery("SELECT * FROM a_config");
		dbcon.execSQL();
		// Both flags stay 0 when a_config has no row, so then no numbers are generated.
		int autonum=0;
		int autonumauftrag=0;
		if(dbcon.cursorNext())
		{this.text=dbcon.getResult("rechnungstext");
		this.text2=dbcon.getResult("rechnungstext2");
		this.status=1;
		this.mwst=staticFkt.stringToFloat(dbcon.getResult("rmwst"));
		this.frist=dbcon.getResultInt("rfrist");
		autonum=dbcon.getResultInt("rautonum");
		autonumauftrag=dbcon.getResultInt("rautonumauftrag");
		}
		
		// Only exactly 1 turns numbering on; the order number is taken from the auftragsnr column
		// of a_rechnung, not from ordernr.
		if(autonum==1){this.rechnungsnr=this.getAutoNum(dbcon, "a_rechnung");}
		if(autonumauftrag==1){this.auftragsnr=this.getAutoNum(dbcon, "a_rechnung","auftragsnr");}
		
	}
	
	/**
	 * Prepares a blank offer with the offer texts and offer VAT rate; numbering from a_angebot
	 * depends on getFromDb.getRechnungAutonum returning true.
	 */
	public void setAngebotLeer(sqlControl dbcon)
	{this.getStandardFelder(dbcon);
		dbcon.setQuery("SELECT angebotstext, angebotstext2, amwst FROM a_config");
		dbcon.execSQL();
		if(dbcon.cursorNext())
		{this.text=dbcon.getResult("angebotstext");
		this.text2=dbcon.getResult("angebotstext2");
		this.mwst=staticFkt.stringToFloat(dbcon.getResult("amwst"));
		}
		
		getFromDb get=new getFromDb();
		if(get.getRechnungAutonum(dbcon))
		{this.rechnungsnr=this.getAutoNum(dbcon, "a_angebot");}
	}
	
	/**
	 * Same pattern as setDatum, applied to bestellungVom.
	 */
	public boolean setBestellungVom(String s)
	{Date d=staticFkt.parseDate(s);
	this.bestellungVom=d;
	if(d==null)
	{return false;}else
	{return true;}
	}
	
	
	
	/**
	 * Upserts the full invoice header into a_rechnung; unlike the other save methods, it runs
	 * execSQL inside each branch.
	 */
	public void saveToDb(sqlControl dbcon)
	{sqlConstructor sql=new sqlConstructor();
	// A new object has id 0, so it is inserted unless a row with id 0 exists.
	dbcon.setQuery("SELECT id FROM a_rechnung WHERE id='"+this.id+"'");
	dbcon.execSQL();
	if(dbcon.cursorNext())
	{ sql.prepUpdate("a_rechnung");
	sql.addValuesUpdate("absender", sql.dbString(this.absender));
	sql.addValuesUpdate("absenderKlein", sql.dbString(this.absenderKlein));
	sql.addValuesUpdate("empfaenger", sql.dbString(this.empfaenger));
	sql.addValuesUpdate("ordernr", sql.dbString(staticFkt.getOrderNr(this.rechnungsnr)));
	sql.addValuesUpdate("kundennr", sql.dbString(this.kundennr));
	sql.addValuesUpdate("auftragsnr", sql.dbString(this.auftragsnr));
	sql.addValuesUpdate("rechnungsnr", sql.dbString(this.rechnungsnr));
	sql.addValuesUpdate("bearbeiter", sql.dbString(this.bearbeiter));
	sql.addValuesUpdate("steuernr", sql.dbString(this.steuernr));
	// ""+datum turns a null date into the text "null" before it reaches dbString.
	sql.addValuesUpdate("datum", sql.dbString(""+this.datum));
	sql.addValuesUpdate("bestellungVom", sql.dbString(""+this.bestellungVom));
	sql.addValuesUpdate("anrede", sql.dbString(this.anrede));
	sql.addValuesUpdate("text", sql.dbString(this.text));
	sql.addValuesUpdate("positionen", sql.dbString(this.positionen));
	sql.addValuesUpdate("text2", sql.dbString(this.text2));
	sql.addValuesUpdate("frist", sql.dbString(""+this.frist));
	sql.addValuesUpdate("betragNetto", sql.dbString(""+this.betragNetto));
	sql.addValuesUpdate("mwst", sql.dbString(""+this.mwst));
	sql.addValuesUpdate("betragBrutto", sql.dbString(""+this.betragBrutto));
	sql.addValuesUpdate("bankverbindung", sql.dbString(this.bankverbindung));
	sql.addValuesUpdate("status", sql.dbString(""+this.status));
	sql.addValuesUpdate("logo", sql.dbString(this.logo));
	
	// An update rewrites only the listed columns; any other columns of the row keep their stored
	// values.
	sql.endUpdate("id="+this.id);	
	dbcon.execSQL(sql);
	}else
	{ sql.prepInsert("a_rechnung");
	sql.addValues("absender", sql.dbString(this.absender));
	sql.addValues("absenderKlein", sql.dbString(this.absenderKlein));
	sql.addValues("empfaenger", sql.dbString(this.empfaenger));
	sql.addValues("ordernr", sql.dbString(staticFkt.getOrderNr(this.rechnungsnr)));
	sql.addValues("kundennr", sql.dbString(this.kundennr));
	sql.addValues("auftragsnr", sql.dbString(this.auftragsnr));
	sql.addValues("rechnungsnr", sql.dbString(this.rechnungsnr));
	sql.addValues("bearbeiter", sql.dbString(this.bearbeiter));
	sql.addValues("steuernr", sql.dbString(this.steuernr));
	sql.addValues("datum", sql.dbString(""+this.datum));
	sql.addValues("bestellungVom", sql.dbString(""+this.bestellungVom));
	sql.addValues("frist", sql.dbString(""+this.frist));
	sql.addValues("anrede", sql.dbString(this.anrede));
	sql.addValues("text", sql.dbString(this.text));
	sql.addValues("positionen", sql.dbString(this.positionen));
	sql.addValues("text2", sql.dbString(this.text2));
	sql.addValues("betragNetto", sql.dbString(""+this.betragNetto));
	sql.addValues("mwst", sql.dbString(""+this.mwst));
	sql.addValues("betragBrutto", sql.dbString(""+this.betragBrutto));
	sql.addValues("bankverbindung", sql.dbString(this.bankverbindung));
	sql.addValues("status", sql.dbString(""+this.status));
	sql.addValues("logo", sql.dbString(this.logo));
	
	sql.endInsert();
	dbcon.execSQL(sql);
	}
	}
	
	/**
	 * Upserts an offer into a_angebot; amounts go to netto and brutto, and auftragsnr,
	 * bestellungVom, positionen and frist are not saved.
	 */
	public void saveToDbAsAngebot(sqlControl dbcon)
	{sqlConstructor sql=new sqlConstructor();
	dbcon.setQuery("SELECT id FROM a_angebot WHERE id='"+this.id+"'");
	dbcon.execSQL();
	if(dbcon.cursorNext())
	{ sql.prepUpdate("a_angebot");
	sql.addValuesUpdate("absender", sql.dbString(this.absender));
	sql.addValuesUpdate("absenderKlein", sql.dbString(this.absenderKlein));
	sql.addValuesUpdate("empfaenger", sql.dbString(this.empfaenger));
	sql.addValuesUpdate("ordernr", sql.dbString(staticFkt.getOrderNr(this.rechnungsnr)));
	sql.addValuesUpdate("kundennr", sql.dbString(this.kundennr));
	// The shared rechnungsnr field is what fills angebotsnr.
	sql.addValuesUpdate("angebotsnr", sql.dbString(this.rechnungsnr));
	sql.addValuesUpdate("bearbeiter", sql.dbString(this.bearbeiter));
	sql.addValuesUpdate("datum", sql.dbString(""+this.datum));
	sql.addValuesUpdate("status", sql.dbString(""+this.status));
	sql.addValuesUpdate("anrede", sql.dbString(this.anrede));
	sql.addValuesUpdate("text", sql.dbString(this.text));
	sql.addValuesUpdate("text2", sql.dbString(this.text2));
	sql.addValuesUpdate("netto", sql.dbString(""+this.betragNetto));
	sql.addValuesUpdate("mwst", sql.dbString(""+this.mwst));
	sql.addValuesUpdate("brutto", sql.dbString(""+this.betragBrutto));
	sql.addValuesUpdate("bankverbindung", sql.dbString(this.bankverbindung));
	sql.addValuesUpdate("logo", sql.dbString(this.logo));
	
	sql.endUpdate("id="+this.id);	
	}else
	{ sql.prepInsert("a_angebot");
	sql.addValues("absender", sql.dbString(this.absender));
	sql.addValues("absenderKlein", sql.dbString(this.absenderKlein));
	sql.addValues("empfaenger", sql.dbString(this.empfaenger));
	sql.addValues("ordernr", sql.dbString(staticFkt.getOrderNr(this.rechnungsnr)));
	sql.addValues("kundennr", sql.dbString(this.kundennr));
	sql.addValues("angebotsnr", sql.dbString(this.rechnungsnr));
	sql.addValues("bearbeiter", sql.dbString(this.bearbeiter));
	sql.addValues("datum", sql.dbString(""+this.datum));
	sql.addValues("status", sql.dbString(""+this.status));
	sql.addValues("anrede", sql.dbString(this.anrede));
	sql.addValues("text", sql.dbString(this.text));
	sql.addValues("text2", sql.dbString(this.text2));
	sql.addValues("netto", sql.dbString(""+this.betragNetto));
	sql.addValues("mwst", sql.dbString(""+this.mwst));
	sql.addValues("brutto", sql.dbString(""+this.betragBrutto));
	sql.addValues("bankverbindung", sql.dbString(this.bankverbindung));
	sql.addValues("logo", sql.dbString(this.logo));
	
	sql.endInsert();
	}
	
	dbcon.execSQL(sql);
	
	
	}
	
	/**
	 * Upserts a delivery note into a_lieferschein; it saves bestellungVom and positionen, but no
	 * amounts, VAT, status or payment term.
	 */
	public void saveToDbAsLieferschein(sqlControl dbcon)
	{sqlConstructor sql=new sqlConstructor();
	dbcon.setQuery("SELECT id FROM a_lieferschein WHERE id='"+this.id+"'");
	dbcon.execSQL();
	if(dbcon.cursorNext())
	{ sql.prepUpdate("a_lieferschein");
	sql.addValuesUpdate("absender", sql.dbString(this.absender));
	sql.addValuesUpdate("absenderKlein", sql.dbString(this.absenderKlein));
	sql.addValuesUpdate("empfaenger", sql.dbString(this.empfaenger));
	sql.addValuesUpdate("ordernr", sql.dbString(staticFkt.getOrderNr(this.rechnungsnr)));
	sql.addValuesUpdate("kundennr", sql.dbString(this.kundennr));
	sql.addValuesUpdate("auftragsnr", sql.dbString(this.auftragsnr));
	sql.addValuesUpdate("lieferscheinnr", sql.dbString(this.rechnungsnr));
	sql.addValuesUpdate("bearbeiter", sql.dbString(this.bearbeiter));
	sql.addValuesUpdate("datum", sql.dbString(""+this.datum));
	sql.addValuesUpdate("bestellungVom", sql.dbString(""+this.bestellungVom));
	sql.addValuesUpdate("anrede", sql.dbString(this.anrede));
	sql.addValuesUpdate("text", sql.dbString(this.text));
	sql.addValuesUpdate("positionen", sql.dbString(this.positionen));
	sql.addValuesUpdate("text2", sql.dbString(this.text2));
	sql.addValuesUpdate("bankverbindung", sql.dbString(this.bankverbindung));
	sql.addValuesUpdate("logo", sql.dbString(this.logo));
	
	sql.endUpdate("id="+this.id);	
	}else
	{ sql.prepInsert("a_lieferschein");
	sql.addValues("absender", sql.dbString(this.absender));
	sql.addValues("absenderKlein", sql.dbString(this.absenderKlein));
	sql.addValues("empfaenger", sql.dbString(this.empfaenger));
	sql.addValues("ordernr", sql.dbString(staticFkt.getOrderNr(this.rechnungsnr)));
	sql.addValues("kundennr", sql.dbString(this.kundennr));
	sql.addValues("auftragsnr", sql.dbString(this.auftragsnr));
	sql.addValues("lieferscheinnr", sql.dbString(this.rechnungsnr));
	sql.addValues("bearbeiter", sql.dbString(this.bearbeiter));
	sql.addValues("datum", sql.dbString(""+this.datum));
	sql.addValues("bestellungVom", sql.dbString(""+this.bestellungVom));
	sql.addValues("anrede", sql.dbString(this.anrede));
	sql.addValues("text", sql.dbString(this.text));
	sql.addValues("positionen", sql.dbString(this.positionen));
	sql.addValues("text2", sql.dbString(this.text2));
	sql.addValues("bankverbindung", sql.dbString(this.bankverbindung));
	sql.addValues("logo", sql.dbString(this.logo));
	
	sql.endInsert();
	}
	
	dbcon.execSQL(sql);	
	}
	
	/**
	 * Upserts a receipt into a_quittung, with sender, recipient, number, date, texts, amounts and
	 * logo only, so absenderKlein, clerk and bank are not stored.
	 */
	public void saveToDbAsQuittung(sqlControl dbcon)
	{sqlConstructor sql=new sqlConstructor();
		dbcon.setQuery("SELECT id FROM a_quittung WHERE id='"+this.id+"'");
		dbcon.execSQL();
		if(dbcon.cursorNext())
		{ sql.prepUpdate("a_quittung");
		sql.addValuesUpdate("absender", sql.dbString(this.absender));
		sql.addValuesUpdate("empfaenger", sql.dbString(this.empfaenger));
		sql.addValuesUpdate("ordernr", sql.dbString(staticFkt.getOrderNr(this.rechnungsnr)));
		sql.addValuesUpdate("quittungsnr", sql.dbString(""+this.rechnungsnr));
		sql.addValuesUpdate("datum", sql.dbString(""+this.datum));
		sql.addValuesUpdate("text", sql.dbString(this.text));
		sql.addValuesUpdate("text2", sql.dbString(this.text2));
		sql.addValuesUpdate("netto", sql.dbString(""+this.betragNetto));
		sql.addValuesUpdate("mwst", sql.dbString(""+this.mwst));
		sql.addValuesUpdate("brutto", sql.dbString(""+this.betragBrutto));
		sql.addValuesUpdate("logo", sql.dbString(this.logo));
		
		sql.endUpdate("id="+this.id);	
		}else
		{ sql.prepInsert("a_quittung");
		sql.addValues("absender", sql.dbString(this.absender));
		sql.addValues("empfaenger", sql.dbString(this.empfaenger));
		sql.addValues("ordernr", sql.dbString(staticFkt.getOrderNr(this.rechnungsnr)));
		sql.addValues("quittungsnr", sql.dbString(""+this.rechnungsnr));
		sql.addValues("datum", sql.dbString(""+this.datum));
		sql.addValues("text", sql.dbString(this.text));
		sql.addValues("text2", sql.dbString(this.text2));
		sql.addValues("netto", sql.dbString(""+this.betragNetto));
		sql.addValues("mwst", sql.dbString(""+this.mwst));
		sql.addValues("brutto", sql.dbString(""+this.betragBrutto));
		sql.addValues("logo", sql.dbString(this.logo));
		
		sql.endInsert();
		}
		
		dbcon.execSQL(sql);
	}
	
	
	
}

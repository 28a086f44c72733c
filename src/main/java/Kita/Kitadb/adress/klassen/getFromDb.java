/*
 * Reads and writes the address module's tables through one sqlControl: the a_config switches and
 * defaults, single rows of a_quittung, a_mitarbeiter and a_positionen mapped into their classes,
 * and the anrede list. Two access styles are mixed. The setQuery/execSQL/cursorNext calls use the
 * cursor held inside dbcon, so each such query replaces the previous result. The prep/update calls
 * bind their values as parameters. Lookups by id return null both when no row matches and when the
 * query fails; the failure is only printed to stderr, so callers cannot tell the two apart.
 */
package Kita.Kitadb.adress.klassen;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gdb;
import Kita.Kitadb.global.gt;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;

/**
 * Lese- und Schreibzugriffe des Adress-Moduls (Quittungen, a_config, Anreden).
 */
public class getFromDb
{
	/**
	 * Table read by getQuittungById; being public, static and not final, assigning it elsewhere
	 * changes which table that query reads.
	 */
	public static String QUITTUNG="a_quittung";

	/**
	 * Ein Eintrag der Tabelle anrede.
	 */
	public static class anredenKl
	{
		public int id;
		/**
		 * Starts as an empty string rather than null.
		 */
		public String bezeichnung=new String();
	}

	// ein Autonummer-Schalter aus a_config, gesetzt nur bei genau 1
	private boolean getAutonum(sqlControl dbcon, String col)
	{dbcon.setQuery("SELECT "+col+" FROM a_config");
	dbcon.execSQL();
	// False when a_config has no row or the query failed; otherwise the column must equal exactly
	// 1, so 2 or 0 both give false. A missing column reads as 0 via getResultInt.
	return dbcon.cursorNext() && dbcon.getResultInt(col)==1;
	}

	public boolean getQuittungAutonum(sqlControl dbcon)
	{return getAutonum(dbcon, "qautonum");
	}

	public boolean getLieferscheinAutonum(sqlControl dbcon)
	{return getAutonum(dbcon, "lautonum");
	}

	public boolean getRechnungAutonum(sqlControl dbcon)
	{return getAutonum(dbcon, "rautonum");
	}

	public String getStandardeinheit(sqlControl dbcon)
	{dbcon.setQuery("SELECT standardeinheit FROM a_config");
	dbcon.execSQL();
	if(dbcon.cursorNext())
		{return dbcon.getResult("standardeinheit");}
	// No a_config row gives "", not null.
	return "";
	}

	// a_config hat eine Zeile; fehlt sie, wird sie angelegt.
	private void setConfig(sqlControl dbcon, String spalten, Object... werte)
	{dbcon.setQuery("SELECT id FROM a_config");
	dbcon.execSQL();
	// If any row exists, the UPDATE without WHERE sets every row of a_config; otherwise an INSERT
	// ... SET creates one. The werte bind to the ? in spalten in order.
	dbcon.update((dbcon.cursorNext() ? "UPDATE a_config SET " : "INSERT INTO a_config SET ")+spalten, werte);
	}

	public void setConfigQuittung(sqlControl dbcon, String text, String mwst, boolean autonum)
	{setConfig(dbcon, "quittungstext=?, qmwst=?, qautonum=?", text, gt.parseFloat(mwst), autonum ? 1 : 0);
	}

	/**
	 * Kopf und Logo der gespeicherten Quittung werden die Vorgaben für die nächste.
	 */
	public void saveStandardFelder(sqlControl dbcon, rechnungKl r)
	{setConfig(dbcon, "standardkopf=?, standardlogo=?", r.absender, r.logo);
	}

	/**
	 * Die Quittung mit dieser id oder null.
	 */
	public rechnungKl getQuittungById(sqlControl dbcon, int id)
	{try
		{PreparedStatement ps=dbcon.prep("SELECT * FROM "+QUITTUNG+" WHERE id=?", id);
		try
			{ResultSet rs=ps.executeQuery();
			// No matching row gives null.
			if(!rs.next()) return null;
			rechnungKl r=new rechnungKl();
			r.id=rs.getInt("id");
			r.absender=sqlControl.text(rs, "absender");
			r.empfaenger=sqlControl.text(rs, "empfaenger");
			// The quittungsnr column goes into rechnungsnr, so a receipt is carried in a
			// rechnungKl.
			r.rechnungsnr=sqlControl.text(rs, "quittungsnr");
			// sqlControl.datum turns NULL or a date starting with 0000 into null.
			r.datum=sqlControl.datum(rs, "datum");
			r.text=sqlControl.text(rs, "text");
			r.text2=sqlControl.text(rs, "text2");
			r.betragNetto=rs.getFloat("netto");
			r.mwst=rs.getFloat("mwst");
			r.betragBrutto=rs.getFloat("brutto");
			r.logo=sqlControl.text(rs, "logo");
			return r;
			}
		finally
			{ps.close();}
		}
	catch(SQLException e)
		{System.err.println("SQL-Fehler: "+e.getMessage());
		return null;}
	}

	public void delFromDB(sqlControl dbcon, int id, String table)
	{gdb.deleteById(dbcon, table, id);
	}

	/**
	 * Die id der zuletzt angelegten Zeile.
	 */
	public int getCurrentId(sqlControl dbcon, String table)
	{dbcon.setQuery("SELECT LAST_INSERT_ID() AS id");
	dbcon.execSQL();
	if(dbcon.cursorNext())
		{return dbcon.getResultInt("id");}
	return 0;
	}

	/**
	 * Der Mitarbeiter mit dieser id oder null.
	 */
	public mitarbeiterKl getMitarbeiterById(sqlControl dbcon, int id)
	{try
		{PreparedStatement ps=dbcon.prep("SELECT * FROM a_mitarbeiter WHERE id=?", id);
		try
			{ResultSet rs=ps.executeQuery();
			if(!rs.next()) return null;
			mitarbeiterKl m=new mitarbeiterKl();
			m.id=rs.getInt("id");
			m.bezeichnung=sqlControl.text(rs, "bezeichnung");
			m.name=sqlControl.text(rs, "name");
			m.vorname=sqlControl.text(rs, "vorname");
			m.strasse=sqlControl.text(rs, "strasse");
			m.plz=sqlControl.text(rs, "plz");
			m.ort=sqlControl.text(rs, "ort");
			m.tel=sqlControl.text(rs, "tel");
			m.fax=sqlControl.text(rs, "fax");
			m.handy=sqlControl.text(rs, "handy");
			m.mail=sqlControl.text(rs, "mail");
			m.position=sqlControl.text(rs, "position");
			// abteilung is read as a number, not as text.
			m.abteilung=rs.getInt("abteilung");
			m.eintritt=sqlControl.datum(rs, "eintritt");
			m.austritt=sqlControl.datum(rs, "austritt");
			m.soll=rs.getInt("soll");
			m.urlaub=rs.getInt("urlaub");
			m.qualifizierung=sqlControl.text(rs, "qualifizierung");
			m.soznr=sqlControl.text(rs, "soznr");
			m.geburtstag=sqlControl.datum(rs, "geburtstag");
			m.familienstand=sqlControl.text(rs, "familienstand");
			m.kinder=sqlControl.text(rs, "kinder");
			m.bank=sqlControl.text(rs, "bank");
			m.blz=sqlControl.text(rs, "blz");
			m.konto=sqlControl.text(rs, "konto");
			m.fuehrerschein=rs.getInt("fuehrerschein");
			m.pkw=rs.getInt("pkw");
			// The bemerkungen column fills the bemerkung field.
			m.bemerkung=sqlControl.text(rs, "bemerkungen");
			return m;
			}
		finally
			{ps.close();}
		}
	catch(SQLException e)
		{System.err.println("SQL-Fehler: "+e.getMessage());
		return null;}
	}

	/**
	 * Alle Anreden nach id, eine neue steht also am Ende.
	 */
	public LinkedList getAnredenFromDb(sqlControl dbcon)
	{dbcon.setQuery("SELECT id, bezeichnung FROM anrede ORDER BY id");
	dbcon.execSQL();
	// Raw list whose elements are anredenKl objects.
	LinkedList list=new LinkedList();
	while(dbcon.cursorNext())
		{anredenKl a=new anredenKl();
		a.id=dbcon.getResultInt("id");
		a.bezeichnung=dbcon.getResult("bezeichnung");
		list.add(a);
		}
	return list;
	}

	/**
	 * null (Eingabe abgebrochen) legt nichts an.
	 */
	public void addAnrede(sqlControl dbcon, String bezeichnung)
	{if(bezeichnung==null) return;
	dbcon.update("INSERT INTO anrede SET bezeichnung=?", bezeichnung);
	}

	public void delAnrede(sqlControl dbcon, int id)
	{gdb.deleteById(dbcon, "anrede", id);
	}

	/**
	 * Die Position mit dieser id oder null.
	 */
	public positionKl getPositionById(sqlControl dbcon, int id)
	{try
		{PreparedStatement ps=dbcon.prep("SELECT * FROM a_positionen WHERE id=?", id);
		try
			{ResultSet rs=ps.executeQuery();
			if(!rs.next()) return null;
			positionKl p=new positionKl();
			p.id=rs.getInt("id");
			// rechnungsid links the position to the row it belongs to.
			p.rechnungsid=rs.getInt("rechnungsid");
			p.pos=sqlControl.text(rs, "pos");
			p.artikelnr=sqlControl.text(rs, "artikelnr");
			p.artikel=sqlControl.text(rs, "artikel");
			p.menge=rs.getFloat("menge");
			p.einheit=sqlControl.text(rs, "einheit");
			p.einzelpreis=rs.getFloat("einzelpreis");
			p.gesamtpreis=rs.getFloat("gesamtpreis");
			return p;
			}
		finally
			{ps.close();}
		}
	catch(SQLException e)
		{System.err.println("SQL-Fehler: "+e.getMessage());
		return null;}
	}
}

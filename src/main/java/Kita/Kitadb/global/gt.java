/*
 * Static helpers shared across the program. They convert between German-style text (comma
 * decimals, day.month.year dates) and numbers or java.sql.Date, compute gross and net amounts from
 * a VAT percentage, and pad order numbers. They also select Swing table rows and combo entries by
 * database id, copy files, filter picture files, wrap JOptionPane dialogs and launch Windows
 * commands. Most parsers swallow format errors and return 0, "" or null. Date text flows through
 * parseDate, which builds a yyyy-MM-dd string for getDate, while sqldateToString renders the
 * reverse.
 */
package Kita.Kitadb.global;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.verein.klassen.dbGet;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class gt {   // GlobalTools

/**
 * A comma is turned into a dot first, so "3,5" gives 3.5; unparsable text gives 0, and null is not
 * handled.
 */
public static float parseFloat( String s )
 {
  s = s.replace( ',' , '.' );
  try
   {
    return Float.parseFloat( s );
   }
  catch( NumberFormatException e )
   {
    return 0;
   }
 }

/**
 * stellen selects the format: 0 rounds to a whole number, 2 gives exactly two decimals after a
 * comma, -1 drops the fraction only for whole values; any other value returns "".
 */
public static String doubleToString( double f , int stellen )
 {
  String s = new String();

  if( stellen == 0 )
   return ""+Math.round(f);

  if( stellen == 2 )
   {
    // Rounds to cents by scaling: 3.456 becomes 345.6, rounds to 346, then 3.46.
    f = f*100;
    f = Math.round(f);
    f = f/100;
    s = ""+f;
    s = s.replace( '.' , ',' );
 
    // Pads to two decimals: "3,5" has its comma second to last and becomes "3,50", and text
    // without a comma gets ",00".
    int pos = s.indexOf( ',' );
    if( pos < 0 )
     s = s + ",00";
    else if( pos == s.length()-2 )
     s = s + "0";
    else if( pos == s.length() -1 )
     s = s + "00";

    return s;
   }
  
  if( stellen == -1 )
   {
    // Whole values print without a fraction, so 4.0 gives "4" while 4.25 gives "4,25".
    if( f == Math.round(f) )
     s = ""+Math.round(f);
    else
     s = ""+f;
    return s.replace( '.' , ',' );
   }

  return "";
 }

/**
 * Unlike parseFloat, only a dot is accepted, so "3,5" yields 0, as do null and unparsable text.
 */
public static double stringToDouble( String s )
 {
  if( s == null )
   return 0;
  try
   {
    return Double.parseDouble(s);
   }
  catch( NumberFormatException e )
   {
    return 0;
   }
 }

/**
 * Same stellen formats as doubleToString, computed in float precision.
 */
public static String floatToString( float f , int stellen )
 {
  String s = new String();

  if( stellen == 0 )
   return ""+Math.round(f);

  if( stellen == 2 )
   {
    f = f*100;
    f = Math.round(f);
    f = f/100;
    s = ""+f;
    s = s.replace( '.' , ',' );
 
    int pos = s.indexOf( ',' );
    if( pos < 0 )
     s = s + ",00";
    else if( pos == s.length()-2 )
     s = s + "0";
    else if( pos == s.length() -1 )
     s = s + "00";

    return s;
   }
  
  if( stellen == -1 )
   {
    if( f == Math.round(f) )
     s = ""+Math.round(f);
    else
     s = ""+f;
    return s.replace( '.' , ',' );
   }

  return "";
 }

public static float stringToFloat( String s )
 {
  if( s == null )
   return 0;
  try
   {
    return Float.parseFloat(s);
   }
  catch( NumberFormatException e )
   {
    return 0;
   }
 }

/**
 * Mode values for replacePath: INTODB before a path is written to the database, FROMDB after it is
 * read.
 */
public static int INTODB   = 0;
public static int FROMDB   = 1;

/**
 * Integer.parseInt throws NumberFormatException for null as well, so null and bad text both give
 * 0.
 */
public static int stringToInt( String s )
 {
  try
   {
    return Integer.parseInt(s);
   }
  catch( NumberFormatException e )
   {
    return 0;
   }
 }


/**
 * ("(", "x", ")") gives "(x)"; an empty wert gives "" without the delimiters, and wert must not be
 * null.
 */
public static String getString( String vorher, String wert , String hinterher )   // Wenn String mindestens 1 Zeichen lang
 {
  if( wert.length() >= 1 )
   return vorher + wert + hinterher;
  else
   return "";
 }

/**
 * Prints day.month.year without leading zeros; null and years before 1900 give "".
 */
public static String sqldateToString( Date d )
 {
  if( d == null )
   return "";
  Calendar c = Calendar.getInstance();
  c.setTimeInMillis( d.getTime() );
  // Calendar months start at 0, hence the +1 in the output.
  if( c.get( c.YEAR ) < 1900 )
   return "";

  return c.get( c.DATE ) +"."+ (c.get( c.MONTH )+1) +"."+ c.get( c.YEAR );
 }

/**
 * Backslashes are stored as '*' in the database and read back as '/'. Any other mode leaves the string unchanged.
 */
public static String replacePath( int mode , String s )
 {
  // Both characters start as a space, so an unknown mode replaces a space with itself.
  char alt=' ' , neu=' ';
  if( mode == INTODB )
   {
    alt = '\\';
    neu = '*';
   }
  else if( mode == FROMDB )
   {
    alt = '*';
    neu = '/';
   }
  return s.replace( alt , neu );
 }

/**
 * sqldateToString returns "" for null or pre-1900 dates, so the length check drops the label in
 * those cases.
 */
public static String existSqlToString( Date d , String before )
 {
  String dat = sqldateToString(d);
  if( dat.length() < 2 )
   return "";
  return before+" "+dat;
 }

public static String getAktuellesDatum()
 {
  Date d = new Date( 0 );
  d.setTime(System.currentTimeMillis());
  return sqldateToString( d );
 }

public static Date parseDate( String s )      // Datum kommt als TT.MM.JJJJ
 {
  // Splits at the first two dots; fewer than two dots gives null.
  int pos1 = s.indexOf(".");
  int pos2 = s.indexOf( "." , pos1+1 );

  if( pos1 < 0 || pos2 < 0 )
   return null;

  String tag = s.substring( 0 , pos1 );
  String mon = s.substring( pos1+1 , pos2 );
  String jahr = s.substring( pos2+1 );

  int tInt,mInt,jInt;   // Tag Monat Jahr

  try
   {
    tInt = Integer.parseInt(tag);
    mInt = Integer.parseInt(mon);
    jInt = Integer.parseInt(jahr);
   }
  catch(NumberFormatException e )
   {
    return null;
   }

  // Two-digit years are read as 2000 plus the value, so 99 becomes 2099.
  if( jInt < 100 )
   jInt = jInt + 2000;

  // Calendar is lenient by default, so day 32 of month 1 rolls over to day 1 of month 2; the
  // normalized fields are then formatted as yyyy-M-d for getDate.
  Calendar cal = Calendar.getInstance();
  cal.set( jInt , mInt-1 , tInt );
  return getDate( (cal.get(cal.YEAR))+"-"+(cal.get(cal.MONTH)+1)+"-"+(cal.get(cal.DATE)) );
 }


public static Date getAktuellesSqlDatum()
 {
  Date d = new Date( 0 );
  d.setTime(System.currentTimeMillis());
  return d;
 }

/**
 * Gross = net × (1 + rate/100), so "100" at "19" gives 119; an empty net gives 0, and a zero or
 * unparsable rate returns the net unchanged.
 */
public static float calcBrutto( String netto , String mwst )
 {
  if( netto.length() < 1 )
   return 0;

  float net = parseFloat( netto );
  float mws = parseFloat( mwst );
  if( mws == 0 )
   return net;
  if( net == 0 )
   return 0;

  return net * (1+(mws/100));
 }

/**
 * Inverse of calcBrutto: 119 at 19 gives 100, but here an empty or zero rate returns 0 rather than
 * the gross.
 */
public static float calcNetto( String brutto , String mwst )
 {
  if( brutto.length() < 1 || mwst.length() < 1 )
   return 0;

  float bru = parseFloat( brutto );
  float mws = parseFloat( mwst );
  if( bru == 0 || mws == 0 )
   return 0;

  return bru / (1+(mws/100));
 }

public static String calToString( Calendar c )
 {
  return c.get( c.DATE ) +"."+ (c.get( c.MONTH )+1) +"."+ c.get( c.YEAR );
 }

public static float getPosSum( sqlControl dbcon , int rechnungsnr )
 {
  return 0;
 }

/**
 * Forces exactly 20 characters: longer text keeps its first 20, shorter text is left-padded with
 * spaces, so "42" gets 18 leading spaces; null is treated as empty.
 */
public static String getOrderNr( String nr )
 {
  String ret = new String();

  if( nr == null )  // zur Sicherheit
   nr = new String();

  if( nr.length() > 20 )
   ret = nr.substring( 0 , 20 );
  else
   {
    ret = nr; 
    while( ret.length() < 20 )
     ret = " "+ret;
   }

  return ret;
 }

/**
 * "41" gives "42"; non-numeric or null input gives "".
 */
public static String getNextAutonumNr( String nr )
 {
  try
   {
    int x = Integer.parseInt(nr);
    return ""+(x+1);
   }
  catch( NumberFormatException e )
   {
    return "";
   }
 }

public static int getAktuellesJahr()
 {
  Calendar c = Calendar.getInstance();
  c.setTimeInMillis( System.currentTimeMillis() );
  return c.get( c.YEAR );
 }

/**
 * Clearing first means an id of 0 or below leaves no row selected; keys must be integer text or
 * parseInt throws, and the first matching row is selected.
 */
public static void selectTableRow( JTable tab , tableData td , int id )
 {
  tab.clearSelection();

  if( id <= 0 )
   return;

  int tabKey;
  for( int i=0 ; i < tab.getRowCount() ; i++ )
   {
    tabKey = Integer.parseInt( td.getKey(i) );
    if( tabKey == id )
     {
      tab.changeSelection( i , 0 , false , false );
      break;
     }
   }
 }

/**
 * comboList must hold dbGet.comboKl entries in the same order as the box items; no selection gives
 * 0.
 */
public static int getIdFromCombobox( LinkedList comboList , JComboBox cbox )
 {
  int sel = cbox.getSelectedIndex();
  if( sel < 0 )
   return 0;

  dbGet.comboKl c = (dbGet.comboKl)comboList.get( sel );
  return c.id;
 }

/**
 * With duplicate ids the last match stays selected; no match leaves the box unselected.
 */
public static void selCombo( LinkedList list , JComboBox cbox , int id )
 {
  cbox.setSelectedIndex( -1 );
  if( list != null )
   {
    dbGet.comboKl c;
    for( int i=0 ; i < list.size() ; i++ )
     {
      c = (dbGet.comboKl)list.get(i);
      if( c.id == id )
       cbox.setSelectedIndex( i );
     }
   }
 }

/**
 * Only "\n" splits, so a trailing "\r" stays on the returned line.
 */
public static String getErsteZeileString( String s )
 {
  String[] str = s.split( "\n" );
  for( int i=0 ; i < str.length ; i++ )
   {
    String e = str[i];
    if( e.length() > 0 )
     return e;
   }
  return "";
 }

/**
 * Takes a path in database form, turning '*' back to '/', and is true only for an existing regular
 * file.
 */
public static boolean validateFile( String aktuellerPath )
 {
  aktuellerPath = aktuellerPath.replace( '*' , '/' );
  File f = new File( aktuellerPath );
  return f.isFile();
 }

public static int getSelIdFromTable( JTable tab , tableData td )
 {
  int sel = tab.getSelectedRow();
  if( sel >= 0 )
   {
    String id = td.getKey( sel );
    return gt.stringToInt(id);
   }
  return -1;
 }

/**
 * Accepts 1 to 2999, with 1 to 99 becoming 2000 plus the value; anything else gives 0.
 */
public static int parseJahr( String s )
 {
  int jahr = gt.stringToInt(s);
  if( jahr > 0 && jahr < 3000 )
   {
    if( jahr > 0 && jahr < 100 )
     jahr = jahr + 2000;
    return jahr;
   }
  else
   return 0;
 }

/**
 * Changes the given Date in place and returns the same object; Calendar carries overflow into the
 * next month, and a negative tage goes back.
 */
public static Date erhoeheDatum( Date datum , int tage )
 {
  if( datum == null )
   return null;

  Calendar c = Calendar.getInstance();
  c.setTimeInMillis( datum.getTime() );

  c.set( c.DATE , c.get(c.DATE)+tage); 
  
  datum.setTime( c.getTimeInMillis() );
  
  return datum;
 }

/**
 * Keeps the year from its third digit on, so a four-digit year prints as its last two digits.
 */
public static String sqldateToStringJahrKurz( Date d )
 {
  if( d == null )
   return "";
  Calendar c = Calendar.getInstance();
  c.setTimeInMillis( d.getTime() );
  
  String jahr = ""+c.get( c.YEAR );
  jahr = jahr.substring( 2 );

  return c.get( c.DATE ) +"."+ (c.get( c.MONTH )+1) +"."+ jahr;
 }

public static int getDatumsDifferenz( Date von , Date bis )
 {
  int tage=0;

  Date d;
  d = new Date( 0 );
  d.setTime( von.getTime() );

  // The count includes both ends: equal dates give 1, bis before von gives 0. The loop steps a copy,
  // because erhoeheDatum changes the Date it is given.
  while( d.getTime() <= bis.getTime() )
   {
    erhoeheDatum( d , 1 );
    tage++;
   }

  return tage;
 }

public static int getJahrFromDate( Date datum )
 {
  Calendar c = Calendar.getInstance();
  c.setTimeInMillis( datum.getTime() );
  return c.get( c.YEAR );
 }

/**
 * Valid text is rewritten in the d.M.yyyy form, so "1.2.24" becomes "1.2.2024"; invalid text
 * clears the field and returns null.
 */
public static Date getDatumFromTextfield( JTextField tf )
 {
  String s = tf.getText();
  Date datum = gt.parseDate(s);
  if( datum == null )
   tf.setText( "" );
  else
   tf.setText( gt.sqldateToString(datum) );
  return datum;
 }

/**
 * Scales by 10^stellen: 1.234 with 2 gives 123.4, rounds to 123, then 1.23; stellen 0 or below
 * rounds to a whole number.
 */
public static float runden( float z , int stellen )
 {
  int i=0,multi=1;
  for( i=0; i < stellen ; i++ )
   multi=multi*10;

  z = z * multi;
  z = Math.round(z);
  z = z / multi;

  return z;
 }

public static float abs(float f)
 {
  if (f < 0)
   return -f;
  return f;
 }


public static int abs(int i)
 {
	  if (i < 0)
		   return -i;
	  return i;
 }

/**
 * The druckfeld overloads return druckfeldString only when the dependent value is present: a
 * non-empty string, a non-zero int, or a date sqldateToString can render.
 */
public static String druckfeld( String druckfeldString , String abhaengigVon ) // Für String
 {
  if( abhaengigVon.length() > 0 )
   return druckfeldString;
  return new String();
 }

public static String druckfeld( String druckfeldString , int abhaengigVon ) // Für Int
 {
  if( abhaengigVon != 0 )
   return druckfeldString;
  return new String();
 }

public static String druckfeld( String druckfeldString , Date abhaengigVon ) // Für Date
 {
  return druckfeld( druckfeldString , sqldateToString(abhaengigVon) );
 }

/**
 * Copies in 8 KB blocks; the nested finally blocks close the output and then the input even if a
 * write fails, and any exception is printed and returns false.
 */
public static boolean copyFile( String von , String nach )
 {
  try {
   InputStream in = new FileInputStream(von);
   try {
    OutputStream out = new FileOutputStream(nach);
    try {
     // Transfer bytes from in to out
     byte[] buf = new byte[8192];
     int len;
     while ((len = in.read(buf)) > 0) {
         out.write(buf, 0, len);
     }
    }
    finally {
     out.close();
    }
   }
   finally {
    in.close();
   }
   return true;
  }
 catch( Exception e )
  {
   System.out.println("Fehler beim Datei Kopieren "+e.getMessage());
  }

  return false;
 }


/**
 * Accepts names whose text after the last dot is jpeg, gif or jpg in any case.
 */
public static FilenameFilter getFilenameFilterForPictures()
 {
  FilenameFilter filter;
  filter = new FilenameFilter()
   {
    public boolean accept(File dir, String name) 
     {
      int pos = name.lastIndexOf(".")+1;
      String ext;
      if( pos > -1 )
       {
        ext = name.substring( pos );
        if( ext.trim().compareToIgnoreCase( "JPEG" ) == 0 )
         return true;
        if( ext.trim().compareToIgnoreCase( "GIF" ) == 0 )
         return true;
        if( ext.trim().compareToIgnoreCase( "JPG" ) == 0 )
         return true;        
       }
      return false;
     }
   };
  return filter;
 }

/**
 * Directories always pass so a file chooser can navigate into them.
 */
public static FileFilter getFileFilterForPictures()
 {
  FileFilter ff = new FileFilter()
   { 
    public boolean accept( File f )
     {
      String datei = f.getName(); // Dateiname
      String ext = "";
      if (f.isDirectory())
       {
        return true;             // alle Directorys
       }
      try
       {
        ext = datei.substring( datei.lastIndexOf( "." ) + 1 ); // Name nach "."
       }
      catch( StringIndexOutOfBoundsException e )
       {
       }

      if( ext.trim().compareToIgnoreCase( "JPEG" ) == 0 )
       return true;
      if( ext.trim().compareToIgnoreCase( "GIF" ) == 0 )
       return true;
      if( ext.trim().compareToIgnoreCase( "JPG" ) == 0 )
       return true;
       
      return false;

     }
    public String getDescription()
     {
      return "JPG und GIF Bilder";
     }
   };
 
  return ff;
 }

/**
 * bedingung is appended verbatim after the table name, so callers pass a full clause such as a
 * WHERE part; null selects all rows.
 */
public static LinkedList getIdListFromDb( sqlControl dbcon , String table , String bedingung )
 {
  if( bedingung == null )
   bedingung = "";

  dbcon.setQuery( "SELECT id FROM "+table+" "+bedingung );
  dbcon.execSQL();

  LinkedList retList = new LinkedList();
  Integer i;
  while( dbcon.cursorNext() )
   {
    i = new Integer( dbcon.getResultInt("id") );
    retList.add( i );
   }

  return retList;
 }

/**
 * Slashes become backslashes and the quoted command runs through the Windows cmd shell without
 * waiting; failures are only printed.
 */
public static void run( String cmd )	
 {
  cmd = cmd.replace( "/" , "\\" );
  String s = "cmd /c \""+ cmd +"\"";
  try
   {
    Runtime.getRuntime().exec( s );
   }
  catch( Exception e )
   {
    System.out.println("Fehler beim Ausführen von: "+ cmd + "\n"+ e.getMessage() );
   }
 }

public static void messageError( java.awt.Component parent , String msg )
 {
  JOptionPane.showMessageDialog( parent , msg , "Fehler" , JOptionPane.ERROR_MESSAGE );
 }

public static void messageInfo( java.awt.Component parent , String msg )
 {
  JOptionPane.showMessageDialog( parent , msg , "Information" , JOptionPane.INFORMATION_MESSAGE );
 }

/**
 * Only Yes gives true; No or closing the dialog gives false.
 */
public static boolean messageYesNo( java.awt.Component parent , String msg )
 {
  int x = JOptionPane.showConfirmDialog( parent , msg , "Bestätigung" , JOptionPane.YES_NO_OPTION );
  if( x==JOptionPane.YES_OPTION )
   return true;
  return false;
 }

public static String messageInput( java.awt.Component parent , String msg , String initvalue)
 {
  return JOptionPane.showInputDialog( parent , msg , initvalue );
 }	


/**
 * Passes the URL to the Windows protocol handler so its default program opens it.
 */
public static void runURL( String url )	
 {
  try
   {
    Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler "+ url);
   }
  catch( Exception e )
   {
    System.out.println("Fehler beim URL aufrufen: "+ url + "\n"+ e.getMessage() );
   }
 }

/**
 * A successful parse yields local midnight; on failure the text and stack trace are printed and
 * null is returned.
 */
public static java.sql.Date getDate( String s )
 {
  try
   {
    SimpleDateFormat ts = new SimpleDateFormat( "yyyy-MM-dd" );
    java.util.Date d = ts.parse( s );
    return new java.sql.Date( d.getTime() );
   }
  catch( Exception e )
   {
    System.err.println( "Datums-Exception: "+s );
    e.printStackTrace();
    return null;
   }
 }

}

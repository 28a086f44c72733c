/*
 * Brings the database schema up to date through numbered migration steps, recording each finished
 * step's number as a row in the global_update table. update reads the recorded ids, creating the
 * table first when the query yields no result set. It then runs each step whose id is absent, or
 * every step when forceAll is set. Each step issues its ALTER statements one at a time through
 * performSQLquery and finally inserts its own id through updateDone, so a step is rerun on a later
 * start only while its marker row is missing.
 */
package Kita.Kitadb.global;

import Kita.Kitadb.dbacces.sqlControl;

import java.util.ArrayList;

public class tableUpdateKl {

/**
 * Table whose id rows mark completed migration steps.
 */
private final static String DB = "global_update";


private static void doUpdate( sqlControl dbcon )
 {
  dbcon.setQuery( "INSERT a_rechnungrepeatset SET id=1, bezeichnung='monatlich', prefix='Wiederholt sich am',suffix='. jedes Monats'" );
  dbcon.execSQL();
  
  performSQLquery( dbcon , "ALTER TABLE global_config ADD COLUMN email_smtpserver VARCHAR(200) NOT NULL" );
  performSQLquery( dbcon , "ALTER TABLE global_config ADD COLUMN email_smtpport INTEGER NOT NULL;" );
  performSQLquery( dbcon , "ALTER TABLE global_config ADD COLUMN email_smtplogin VARCHAR(100) NOT NULL;" );
  performSQLquery( dbcon , "ALTER TABLE global_config ADD COLUMN email_smtppwd VARCHAR(100);" );
  performSQLquery( dbcon , "ALTER TABLE global_config ADD COLUMN email_smtpauth INTEGER NOT NULL;" );
  
  performSQLquery( dbcon , "ALTER TABLE V_ZUWENDUNGSBESCHEID ADD COLUMN comboauswahl TINYINT;" );
  performSQLquery( dbcon , "ALTER TABLE V_ZUWENDUNGSBESCHEID ADD COLUMN vorlaeufig TINYINT;" );

  performSQLquery( dbcon , "ALTER TABLE k_buchungen modify netto decimal(9,2);" );
  performSQLquery( dbcon , "ALTER TABLE k_buchungen modify mwst decimal(9,2);" );

  performSQLquery( dbcon , "ALTER TABLE k_buchungskonten modify tmpeinnahmen decimal(9,2);" );
  performSQLquery( dbcon , "ALTER TABLE k_buchungskonten modify tmpausgaben decimal(9,2);" );
  performSQLquery( dbcon , "ALTER TABLE k_buchungskonten modify tmpeinmwst decimal(9,2);" );
  performSQLquery( dbcon , "ALTER TABLE k_buchungskonten modify tmpausmwst decimal(9,2);" );

  performSQLquery( dbcon , "ALTER TABLE k_temp_kontoauszug modify betrag decimal(9,2);" );
  performSQLquery( dbcon , "ALTER TABLE k_umbuchung modify betrag decimal(9,2);" );

  performSQLquery( dbcon , "ALTER TABLE k_bestandskonten modify startstand decimal(9,2);" );
  performSQLquery( dbcon , "ALTER TABLE k_bestandskonten modify tmpstand decimal(9,2);" );

  performSQLquery( dbcon , "ALTER TABLE k_verbindlichkeiten modify betrag decimal(9,2);" );
  performSQLquery( dbcon , "ALTER TABLE k_verbindlichkeiten modify mwst decimal(9,2);" );

  dbcon.setQuery( "ALTER TABLE v_kontakte ADD zusatz1 VARCHAR(50) DEFAULT ''" );
  dbcon.execSQL();
  dbcon.setQuery( "ALTER TABLE v_kontakte ADD zusatz2 VARCHAR(50) DEFAULT ''" );
  dbcon.execSQL();
  dbcon.setQuery( "ALTER TABLE v_kontakte ADD zusatz3 VARCHAR(50) DEFAULT ''" );
  dbcon.execSQL();
  dbcon.setQuery( "ALTER TABLE v_kontakte ADD zusatz4 VARCHAR(50) DEFAULT ''" );
  dbcon.execSQL();
  
  dbcon.setQuery( "ALTER TABLE v_kontakte ADD kategorie INT DEFAULT 0" );
  dbcon.execSQL();

  performSQLquery( dbcon , "DELETE FROM v_mtgl_zusatzfeld  WHERE id is null" );
  performSQLquery( dbcon , "ALTER TABLE v_mtgl_zusatzfeld modify id INT not null" );
  performSQLquery( dbcon , "ALTER TABLE v_mtgl_zusatzfeld  ADD PRIMARY KEY (id)" );
  performSQLquery( dbcon , "ALTER TABLE v_mtgl_zusatzfeld modify id INT AUTO_INCREMENT" );
  
  performSQLquery( dbcon , "DELETE FROM v_mtgl_kategorie  WHERE id is null" );
  performSQLquery( dbcon , "ALTER TABLE v_mtgl_kategorie modify id INT not null" );
  performSQLquery( dbcon , "ALTER TABLE v_mtgl_kategorie  ADD PRIMARY KEY (id)" );
  performSQLquery( dbcon , "ALTER TABLE v_mtgl_kategorie modify id INT AUTO_INCREMENT" );

  performSQLquery( dbcon , "DELETE FROM k_verbindlichkeiten WHERE id=0" );
  performSQLquery( dbcon , "ALTER TABLE k_verbindlichkeiten modify id INT UNSIGNED NOT NULL" );
  performSQLquery( dbcon , "ALTER TABLE k_verbindlichkeiten  ADD PRIMARY KEY (id)" );
  performSQLquery( dbcon , "ALTER TABLE k_verbindlichkeiten modify id INT AUTO_INCREMENT" );
  
  performSQLquery( dbcon , "ALTER TABLE k_verbindlichkeiten modify datum DATE" );
  performSQLquery( dbcon , "ALTER TABLE k_verbindlichkeiten modify statusdatum DATE" );

  performSQLquery( dbcon , "ALTER TABLE k_buchungen modify brutto decimal(8,2)" );
 }

/**
 * Sets and runs one statement; no result is checked here, so the calling step goes straight on to
 * its next statement.
 */
private static void performSQLquery( sqlControl dbcon , String query )
 {
  dbcon.setQuery( query );
  dbcon.execSQL();
 }

/**
 * A null result set after the SELECT is taken to mean the table is missing, so it is created and
 * queried again.
 */
public static void update( sqlControl dbcon , boolean forceAll )
 {
  String query = "SELECT id FROM " + DB;
  dbcon.setQuery( query );
  dbcon.execSQL();

  if( dbcon.getResultSet() == null )  // Tabelle existiert nicht, wird angelegt
   {
    dbcon.setQuery( "CREATE TABLE "+DB+" (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY);" );
    dbcon.execSQL();

    dbcon.setQuery( query );
    dbcon.execSQL();
   }

  // If the repeated query still gives no result set, every step runs, just as with forceAll.
  boolean updateAll = (dbcon.getResultSet() == null || forceAll);

  // Bereits durchgeführte Updates
  java.util.ArrayList<Integer> done = new java.util.ArrayList<Integer>();

  while(dbcon.cursorNext())
   done.add( dbcon.getResultInt( "id" ) );
  
  // A new step needs the next unused id, a guard here checking that id, and a closing updateDone
  // call with the same id.
  if( !done.contains( 1 ) || updateAll )
   u01EmailConfig( dbcon );
  if( !done.contains( 2 ) || updateAll )
   u02Sepa( dbcon );
 }

/**
 * Records the step id as done and logs it to standard error.
 */
private static void updateDone( sqlControl dbcon , int id )
 {
  dbcon.setQuery( "INSERT INTO "+DB+" (ID) VALUES ("+id+")" );
  dbcon.execSQL();
  System.err.println( "Update done: "+id );
 }

/**
 * Adds the SMTP server, port, login, password and auth-flag columns to global_config.
 */
public static void u01EmailConfig( sqlControl dbcon )
 {
  performSQLquery( dbcon, "ALTER TABLE global_config ADD COLUMN email_smtpserver VARCHAR(200) NOT NULL" );
  performSQLquery( dbcon, "ALTER TABLE global_config ADD COLUMN email_smtpport INTEGER NOT NULL;" );
  performSQLquery( dbcon, "ALTER TABLE global_config ADD COLUMN email_smtplogin VARCHAR(100) NOT NULL;" );
  performSQLquery( dbcon, "ALTER TABLE global_config ADD COLUMN email_smtppwd VARCHAR(100);" );
  performSQLquery( dbcon, "ALTER TABLE global_config ADD COLUMN email_smtpauth INTEGER NOT NULL;" );

  updateDone( dbcon , 1 );
 }

/**
 * Adds mandate reference, mandate date and exit date columns to v_kontakte, and IBAN, BIC,
 * identifier, reference and default-flag columns to v_config.
 */
public static void u02Sepa( sqlControl dbcon )
 {
  performSQLquery( dbcon , "ALTER TABLE v_kontakte ADD COLUMN mandatReferenz VARCHAR(200) NOT NULL" );
  performSQLquery( dbcon, "ALTER TABLE v_kontakte ADD COLUMN mandatDatum DATE" );
  performSQLquery( dbcon, "ALTER TABLE v_kontakte ADD COLUMN datum_austritt DATE" );
  
  performSQLquery( dbcon, "ALTER TABLE v_config ADD COLUMN sepa_iban VARCHAR(50) NOT NULL" );
  performSQLquery( dbcon, "ALTER TABLE v_config ADD COLUMN sepa_bic VARCHAR(50) NOT NULL" );
  performSQLquery( dbcon, "ALTER TABLE v_config ADD COLUMN sepa_ident VARCHAR(50) NOT NULL" );
  performSQLquery( dbcon, "ALTER TABLE v_config ADD COLUMN sepa_ref VARCHAR(50) NOT NULL" );
  performSQLquery( dbcon, "ALTER TABLE v_config ADD COLUMN sepa_default TINYINT NOT NULL" );
  
  updateDone( dbcon , 2 );
 }
}

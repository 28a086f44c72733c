/*
 * Shared static helpers for the club module: number and date conversion between text and values,
 * net/gross tax arithmetic, and file path escaping for database storage. The module's display text
 * uses a comma as decimal separator and day.month.year dates. getOrderNr and getNextAutonumNr
 * together produce the sortable and next contact numbers that kontaktKl relies on. The rest keep
 * Swing tables and combo boxes in step with lists of ids. No method holds state; each works only
 * on its arguments, plus the clock, the default Calendar and kitamain.basedir.
 */
package Kita.Kitadb.verein.klassen;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.tools.tableData;

import java.io.File;
import java.sql.Date;
import java.util.Calendar;
import java.util.LinkedList;

import javax.swing.JComboBox;
import javax.swing.JTable;

public class tools
        {
        //Interne Zwecke
        public static float parseFloat(String s)
                {
                s = s.replace(',', '.');
                try
                        {
                        return Float.parseFloat(s);
                        }
                catch (NumberFormatException e)
                        {
                        return 0;
                        }
                }

        /**
         * Formats a value for display with a comma. stellen 0 rounds to a whole number, 2 rounds
         * to two places and pads, -1 drops ",0" only for whole values, and any other value returns
         * "".
         */
        public static String doubleToString(double f, int stellen)
                {
                String s = new String();
                if (stellen == 0)
                        return "" + Math.round(f);
                else if (stellen == 2)
                        {
                        // Rounding via multiply, round and divide: 3.456 becomes 345.6, then 346,
                        // then 3.46, then "3,46".
                        f *= 100;
                        f = Math.round(f);
                        f /= 100;
                        s = "" + f;
                        s = s.replace('.', ',');
                        int pos = s.indexOf(',');
                        // Pads to two decimals: 2.5 prints as "2.5", becomes "2,5" with the comma
                        // one place before the end, and is padded to "2,50"; 3.0 likewise becomes
                        // "3,00".
                        if (pos < 0)
                                s = s + ",00";
                        else if (pos == s.length() - 2)
                                s = s + "0";
                        else if (pos == s.length() - 1)
                                s = s + "00";
                        return s;
                        }
                else if (stellen == -1)
                        {
                        // A whole value prints without decimals (4.0 gives "4"), otherwise the
                        // full value with a comma (4.5 gives "4,5").
                        if (f == Math.round(f))
                                s = "" + Math.round(f);
                        else
                                s = "" + f;
                        return s.replace('.', ',');
                        }
                return "";
                }

        /**
         * Unlike parseFloat this does not convert commas, so "1,5" fails to parse and returns 0;
         * null also returns 0.
         */
        public static double stringToDouble(String s)
                {
                if (s == null)
                        return 0;
                try
                        {
                        return Double.parseDouble(s);
                        }
                catch (NumberFormatException e)
                        {
                        return 0;
                        }
                }

        /**
         * Same rules as doubleToString but on float, where Math.round returns an int.
         */
        public static String floatToString(float f, int stellen)
                {
                String s = new String();
                if (stellen == 0)
                        return "" + Math.round(f);
                else if (stellen == 2)
                        {
                        f *= 100;
                        f = Math.round(f);
                        f /= 100;
                        s = "" + f;
                        s = s.replace('.', ',');
                        int pos = s.indexOf(',');
                        if (pos < 0)
                                s = s + ",00";
                        else if (pos == s.length() - 2)
                                s = s + "0";
                        else if (pos == s.length() - 1)
                                s = s + "00";
                        return s;
                        }
                else if (stellen == -1)
                        {
                        if (f == Math.round(f))
                                s = "" + Math.round(f);
                        else
                                s = "" + f;
                        return s.replace('.', ',');
                        }
                return "";
                }

        /**
         * Mode values for replacePath: INTODB turns backslashes into '*' before storing, FROMDB
         * turns them back.
         */
        public static int INTODB = 0;
        public static int FROMDB = 1;

        public static float stringToFloat(String s)
                {
                if (s == null)
                        return 0;
                try
                        {
                        return Float.parseFloat(s);
                        }
                catch (NumberFormatException e)
                        {
                        return 0;
                        }
                }

        public static int stringToInt(String s)
                {
                if (s == null)
                        return 0;
                try
                        {
                        return Integer.parseInt(s);
                        }
                catch (NumberFormatException e)
                        {
                        return 0;
                        }
                }

        /**
         * Joins prefix, s and suffix only when s is non-empty, so separators disappear together
         * with a missing part; s must not be null because its length is read.
         */
        public static String getString(String prefix, String s, String suffix)
                {
                if (s.length() >= 1)
                        return prefix + s + suffix;
                else
                        return "";
                }

        /**
         * Formats as day.month.year without leading zeros. A null date or a year before 1900 gives
         * "", which existSqlToString treats as "no date".
         */
        public static String sqldateToString(Date d)
                {
                if (d == null)
                        return "";
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(d.getTime());
                if (c.get(Calendar.YEAR) < 1900)
                        return "";
                return c.get(Calendar.DATE) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.YEAR);
                }

        public static String replacePath(int mode, String s)
                {
                char alt = ' ';
                char neu = ' ';
                if (mode == INTODB)
                        {
                        alt = '\\';
                        neu = '*';
                        }
                else if (mode == FROMDB)
                        {
                        alt = '*';
                        neu = '\\';
                        }
                // A mode other than INTODB or FROMDB replaces a space with a space, returning the
                // text unchanged.
                return s.replace(alt, neu);
                }

        /**
         * Returns the label s, a space and the formatted date, or "" when sqldateToString yields
         * nothing, so the label is dropped with a missing date.
         */
        public static String existSqlToString(Date d, String s)
                {
                String dat = sqldateToString(d);
                if (dat.length() < 2)
                        return "";
                return s + " " + dat;
                }

        public static String getAktuellesDatum()
                {
                Date d = new Date(0);
                d.setTime(System.currentTimeMillis());
                return sqldateToString(d);
                }

        /**
         * Reads day.month.year split at the first two dots. Text with fewer than two dots, or any
         * part that is not a plain integer (spaces included), gives null. s must not be null.
         */
        public static Date parseDate(String s)
                {
                int pos1 = s.indexOf(".");
                int pos2 = s.indexOf(".", pos1 + 1);
                if (pos1 >= 0 && pos2 >= 0)
                        {
                        String tag = s.substring(0, pos1);
                        String mon = s.substring(pos1 + 1, pos2);
                        String jahr = s.substring(pos2 + 1);
                        int tInt;
                        int mInt;
                        int jInt;
                        try
                                {
                                tInt = Integer.parseInt(tag);
                                mInt = Integer.parseInt(mon);
                                jInt = Integer.parseInt(jahr);
                                }
                        catch (NumberFormatException e)
                                {
                                return null;
                                }

                        // A year below 100 is taken as two-digit and has 2000 added.
                        if (jInt < 100)
                                jInt += 2000;

                        // The default Calendar is lenient, so out-of-range parts roll over (day 32
                        // moves into the next month) before the date is rebuilt as year-month-day
                        // text for gt.getDate.
                        Calendar cal = Calendar.getInstance();
                        cal.set(jInt, mInt - 1, tInt);
                        return gt.getDate(cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DATE));
                        }
                else
                        return null;
                }

        public static Date getAktuellesSqlDatum()
                {
                // Keeps the current time of day in the milliseconds, not just the calendar day.
                Date d = new Date(0);
                d.setTime(System.currentTimeMillis());
                return d;
                }

        /**
         * Gross from net text and VAT percent text: "100" and "19" give 119. Empty or unparseable
         * VAT counts as 0 and returns the net value unchanged; empty net gives 0.
         */
        public static float calcBrutto(String netto, String mwst)
                {
                if (netto.length() < 1)
                        return 0;
                float net = parseFloat(netto);
                float mws = parseFloat(mwst);
                if (mws == 0)
                        return net;
                if (net == 0)
                        return 0;
                return net * (1.0f + mws / 100.0f);
                }

        /**
         * Net from gross: "119" and "19" give 100. Unlike calcBrutto, a VAT of 0 here returns 0,
         * not the gross value, and so does either input being empty.
         */
        public static float calcNetto(String brutto, String mwst)
                {
                if (brutto.length() < 1 || mwst.length() < 1)
                        return 0;
                float bru = parseFloat(brutto);
                float mws = parseFloat(mwst);
                if (bru == 0 || mws == 0)
                        return 0;
                return bru / (1.0f + mws / 100.0f);
                }

        /**
         * Same day.month.year format as sqldateToString, without its null and pre-1900 checks.
         */
        public static String calToString(Calendar c)
                {
                return c.get(Calendar.DATE) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.YEAR);
                }

        public static float getPosSum(sqlControl dbcon, int rechnungsnr)
                {
                return 0.0f;
                }

        /** Generiert aus einer zahl ein string, wo numerisch gleiche Nr gleich dastehen (ordering!)*/
        public static String getOrderNr(String nr)
                {
                // Left-pads to 20 characters with spaces so that text sorting matches numeric
                // sorting: "9" gets 19 spaces and "10" gets 18, and space sorts before '1', so "9"
                // comes first. Longer input is cut to its first 20 characters, and null becomes 20
                // spaces.
                String ret = new String();
                if (nr == null)
                        nr = new String();
                if (nr.length() > 20)
                        ret = nr.substring(0, 20);
                else
                        {ret = nr;
                        while (ret.length() < 20)
                                ret = " " + ret;
                        }
                return ret;
                }

        /**
         * Adds one to an integer given as text ("41" gives "42"); "" or anything non-numeric gives
         * "".
         */
        public static String getNextAutonumNr(String nr)
                {
                try { int x = Integer.parseInt(nr);
                return "" + (x + 1);
                }
                catch (NumberFormatException e) { return "";}
                }

        public static int getAktuellesJahr()
                {
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(System.currentTimeMillis());
                return c.get(Calendar.YEAR);
                }

        public static void selectTableRow(JTable tab, tableData td, int id)
                {
                // Clears the selection first, so an id of -1 or an id not found leaves the table
                // unselected. Every row key must parse as an int, because Integer.parseInt throws
                // otherwise.
                tab.clearSelection();
                if (id == -1)
                        return;
                for (int i = 0; i < tab.getRowCount(); i++)
                        {
                        if (Integer.parseInt(td.getKey(i)) == id)
                                {
                                tab.changeSelection(i, 0, false, false);
                                break;
                                }
                        }
                }

        /**
         * The combo box index is used as the index into comboList, so the list must hold the
         * comboKl entries in the same order as the box's items. No selection returns 0.
         */
        public static int getIdFromCombobox(LinkedList comboList, JComboBox cbox)
                {
                int sel = cbox.getSelectedIndex();
                if (sel < 0)
                        return 0;
                dbGet.comboKl c = (dbGet.comboKl) comboList.get(sel);
                return c.id;
                }

        /**
         * The loop does not stop at a match, so when several entries share the id the last one is
         * selected. A null list or no match leaves nothing selected.
         */
        public static void selCombo(LinkedList list, JComboBox cbox, int id)
                {
                cbox.setSelectedIndex(-1);
                if (list != null)
                        for (int i = 0; i < list.size(); i++)
                                {
                                dbGet.comboKl c = (dbGet.comboKl) list.get(i);
                                if (c.id == id)
                                        cbox.setSelectedIndex(i);
                                }
                }

        public static String getErsteZeileString(String s)
                {
                // Returns the first non-empty line: "\n\nabc\ndef" gives "abc". A line of only
                // spaces counts as non-empty, and input with no text gives "".
                String[] str = s.split("\n");
                for (int i = 0; i < str.length; i++)
                        {
                        String e = str[i];
                        if (e.length() > 0)
                                return e;
                        }
                return "";
                }

        public static String validatePath(String aktuellerPath)
                {
                // Paths are stored with '*' for backslashes, so they are converted back before
                // checking the file. A path that is not an existing file is replaced by
                // picLeer.gif in kitamain.basedir.
                File f = new File(aktuellerPath.replace('*', '\\'));
                if (f.isFile() == false)
                        aktuellerPath = kitamain.basedir + "picLeer.gif";
                aktuellerPath = aktuellerPath.replace("*", "\\");
                return aktuellerPath;
                }

        public static int getSelIdFromTable(JTable tab, tableData td)
                {
                // Returns -1 when no row is selected, and 0 when the selected row's key is not
                // numeric, because stringToInt turns parse errors into 0.
                int sel = tab.getSelectedRow();
                if (sel >= 0)
                        {
                        return stringToInt(td.getKey(sel));
                        }
                return -1;
                }

        /**
         *
         * @param datum Date
         * @param tage int um wieviel tage zu erhöhen
         * @return changes the dataobject and returns it
         */
        public static Date erhoeheDatum(Date datum, int tage)
                {
                // The lenient Calendar carries day overflow into the next month or year, and a
                // negative tage counts back. datum must not be null.
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(datum.getTime());
                c.set(c.DATE, c.get(c.DATE) + tage);
                datum.setTime(c.getTimeInMillis());
                return datum;
                }

        }

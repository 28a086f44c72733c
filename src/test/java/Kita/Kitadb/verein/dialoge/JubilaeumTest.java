/*
 * Seeds contacts and one staff row whose dates lie a whole number of years before the current
 * month or the month after it, then checks what the anniversary dialog lists for several
 * radio-button choices. liste selects the given buttons, clicks OK and returns "name years" for
 * the rows whose name starts with P7Jub, sorted, so other data in the table cannot change the
 * result. The tests cover birthdays, entry dates, wedding days and staff entry dates, for the
 * month or the year, and the every-nth-year filter.
 */
package Kita.Kitadb.verein.dialoge;

import static Kita.Kitadb.Bediener.*;
import static org.junit.Assert.*;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import org.junit.Test;

public class JubilaeumTest {

	/**
	 * J and M are the current year and month; ANDERER is the following month, wrapping December to
	 * January (12 % 12 + 1 = 1), so those dates count for the year but not for the month.
	 */
	private static final int J = LocalDate.now().getYear(), M = LocalDate.now().getMonthValue(), ANDERER = M % 12 + 1;

	/** Wählt die Knöpfe, zeigt an und gibt "Name Jahre" der Zeilen mit Namen P7Jub… sortiert zurück. */
	private static List<String> liste(jubilaeum d, String... knoepfe) {
		return edt(() -> {
			for (String k : knoepfe)
				((JRadioButton) feld(d, k)).setSelected(true);
			((JButton) feld(d, "b_ok")).doClick();
			JTable tb = feld(d, "TB_jubil");
			List<String> l = new ArrayList<String>();
			for (int i = 0; i < tb.getRowCount(); i++)
				if (("" + tb.getValueAt(i, 1)).startsWith("P7Jub"))
					l.add(tb.getValueAt(i, 1) + " " + tb.getValueAt(i, 4));
			Collections.sort(l);
			return l;
		});
	}

	private static void kontakt(String name, int mitglied, String spalte, int jahr, int monat) {
		// The date is written as year-month-1, for example 1976-5-1 for jahr 1976 and monat 5.
		sql("INSERT INTO v_kontakte (mitglied, kontaktnr, name, " + spalte + ") VALUES (" + mitglied + ", 'P7J', '" + name + "', '" + jahr + "-" + monat + "-1')");
	}

	static {
		// The static block runs once when the class is loaded, before its tests: A and B have
		// birthdays this month (50 and 47 years), C next month, D is not a member (mitglied 0), E
		// has a 10-year entry date next month.
		kontakt("P7JubA", 1, "geburtstag", J - 50, M);
		kontakt("P7JubB", 1, "geburtstag", J - 47, M);
		kontakt("P7JubC", 1, "geburtstag", J - 30, ANDERER);
		kontakt("P7JubD", 0, "geburtstag", J - 40, M);
		kontakt("P7JubE", 1, "eintrittsdatum", J - 10, ANDERER);
		// The staff row uses day.month.year dates: a wedding 25 years ago this month and an entry
		// 20 years ago next month.
		sql("INSERT INTO personal (personalnummer, name, hochzeit, eintritt) VALUES ('P7', 'P7JubP', '1." + M + "." + (J - 25) + "', '15." + ANDERER + "." + (J - 20) + "')");
	}

	@Test
	public void jubilaeenDesMonatsUndJahresUndDruck() {
		jubilaeum d = dialog(jubilaeum.class);
		// Monthly birthdays with r1 give A and B but not D, so only members are listed.
		assertEquals("[P7JubA 50, P7JubB 47]", "" + liste(d, "rad_monat", "rad_geburtstag", "r1"));
		assertEquals("[P7JubE 10]", "" + liste(d, "rad_jahr", "rad_eintritt"));
		assertEquals("[P7JubP 25]", "" + liste(d, "rad_monat", "rad_hochzeit"));
		assertEquals("[P7JubP 20]", "" + liste(d, "rad_jahr", "rad_eintrittFW"));
		klick(d, "b_druck");
		assertEquals("jubilaeumsliste", vorschau().getName());
	}

	@Test
	public void nurJedesNteJahrZaehlt() {
		jubilaeum d = dialog(jubilaeum.class);
		// With r5 only multiples of five count: A at 50 and C at 30 are listed, B at 47 is not.
		assertEquals("[P7JubA 50, P7JubC 30]", "" + liste(d, "rad_jahr", "rad_geburtstag", "r5"));
		// With rb the number typed into e_jahr, here 47, picks out B alone.
		setze(d, "e_jahr", "47");
		assertEquals("[P7JubB 47]", "" + liste(d, "rb"));
	}

	@Test
	public void listePerMail() {
		jubilaeum d = dialog(jubilaeum.class);
		liste(d, "rad_monat", "rad_geburtstag", "r1");
		assertTrue(perMail(d, "b_mail").contains("P7JubA"));
	}
}

package Kita.Kitadb.verein.dialoge;

import static org.junit.Assert.*;

import Kita.Kitadb.Bedienung;
import Kita.Kitadb.KitaTest;
import Kita.Kitadb.dialoge.CellObject;
import Kita.Kitadb.dialoge.calendarDLG;
import Kita.Kitadb.workSpaceControler;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.JTable;

/** Ergänzt Bedienung um Auswahllisten, Tabellenzeilen, Doppelklick und den Kalender. */
class Bedienen extends Bedienung {

	/** Der Dialog der Klasse, wie das Programm ihn vorgeladen hat. */
	static <T> T dialog(Class<T> k) {
		workSpaceControler m = KitaTest.app();
		for (int i = 0; i < m.cpl.getModulcount(); i++)
			for (int o = 0; o < m.cpl.getObjectcount(i); o++)
				if (k.isInstance(m.cpl.getObject(i, o)))
					return k.cast(m.cpl.getObject(i, o));
		throw new AssertionError("nicht geladen: " + k.getName());
	}

	static void wähle(Object dlg, String combo, String eintrag) {
		edt(() -> ((JComboBox) feld(dlg, combo)).setSelectedItem(eintrag));
	}

	/** Wählt in der Tabelle die Zeile, deren Spalte spalte den Text text zeigt. */
	static void zeile(Object dlg, String tabelle, int spalte, String text) {
		edt(() -> {
			JTable t = feld(dlg, tabelle);
			for (int i = 0; i < t.getRowCount(); i++)
				if (text.equals(String.valueOf(t.getValueAt(i, spalte)))) {
					t.setRowSelectionInterval(i, i);
					return;
				}
			fail(text + " fehlt in " + tabelle);
		});
	}

	static int zeilen(Object dlg, String tabelle) {
		int[] n = new int[1];
		edt(() -> n[0] = ((JTable) feld(dlg, tabelle)).getRowCount());
		return n[0];
	}

	/** Doppelklick auf die gewählte Zeile. */
	static void doppelklick(Object dlg, String tabelle) {
		edt(() -> {
			JTable t = feld(dlg, tabelle);
			Rectangle r = t.getCellRect(t.getSelectedRow(), 0, true);
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, r.y + 1, 2, false));
		});
	}

	/** Öffnet mit knopf den Kalender und klickt darin einen Tag; liefert ihn als T.M.JJJJ. */
	static String kalender(Object dlg, String knopf) {
		klickSpaeter(dlg, knopf);
		calendarDLG c = KitaTest.warte(calendarDLG.class);
		String[] tag = new String[1];
		edt(() -> {
			JTable t = feld(c, "TB_monat");
			CellObject co = (CellObject) t.getValueAt(2, 3);
			tag[0] = Integer.parseInt(co.day) + "." + Integer.parseInt(co.month) + "." + co.year;
			Rectangle r = t.getCellRect(2, 3, true);
			t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 1, r.y + 1, 1, false));
		});
		return tag[0];
	}
}

package Kita.Kitadb;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.global.comboEdit;
import Kita.Kitadb.tools.accesManager;

import java.beans.PropertyVetoException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * Verwaltet die Moduldialoge: lädt sie beim Start vor, legt sie versteckt auf den Desktop, zeigt
 * sie an, aktualisiert sie und vermittelt zwischen ihnen (openDialogToSend, Ablage).
 */
public class workSpaceControler {

	public JFrame mainframe;
	public windowManager windowmanager;
	public classpreLoader cpl = new classpreLoader();
	public modulDefinitionloader mdl;

	private JDesktopPane desktop;
	private sqlControl connection;
	private Hashtable ablage = new Hashtable();

	public workSpaceControler(JDesktopPane desk) {
		desktop = desk;
		windowmanager = new windowManager(desk);
	}

	public void setConnection(sqlControl dbcon) {
		connection = dbcon;
	}

	/**
	 * Lädt alle Module und bereitet jeden Dialog vor; der Fortschritt erscheint im Splash.
	 */
	public void init(JLabel out, JProgressBar prog) {
		mdl = new modulDefinitionloader();
		Vector modules = mdl.getModules();
		prog.setMaximum(modules.size());
		int index = 0;
		for (int i = 0; i < modules.size(); i++) {
			modulDefinitionloader modul = (modulDefinitionloader) modules.elementAt(i);
			out.setText("Laden des Moduls " + modul.getModulname());
			cpl.addModul(modul);
			for (int o = 0; o < cpl.getObjectcount(i); o++) {
				comInterf dlg = (comInterf) cpl.getObject(i, o);
				dlg.setManager(this);
				dlg.setIndex(index++);
				((dialogDispet) dlg).setDBConnection(connection);
				desktop.add((JInternalFrame) dlg);
			}
			prog.setValue(i + 1);
		}
	}

	/**
	 * Zeigt ein Fenster auf dem Desktop an, vorne und nicht minimiert.
	 */
	public void openFrame(JInternalFrame frame) {
		frame.setVisible(true);
		try {
			frame.setIcon(false);
			frame.setSelected(true);
		} catch (PropertyVetoException e) {
			System.err.println(e);
		}
		frame.toFront();
	}

	/**
	 * Öffnet den vorgeladenen Dialog der Klasse className zur Auswahl; er antwortet dem Sender mit
	 * Datas.
	 */
	public void openDialogToSend(String className, comInterf sender) {
		for (int i = 0; i < cpl.getModulcount(); i++) {
			for (int o = 0; o < cpl.getObjectcount(i); o++) {
				Object dlg = cpl.getObject(i, o);
				if (dlg.getClass().getName().equals(className)) {
					((comInterf) dlg).setSender(sender);
					((comInterf) dlg).modtoRecive();
					openFrame((JInternalFrame) dlg);
					return;
				}
			}
		}
		System.err.println("Dialog nicht geladen: " + className);
	}

	/**
	 * Lässt alle geladenen Dialoge ihre Daten neu lesen; ein Fehler in einem Dialog hält die
	 * übrigen nicht auf.
	 */
	public void updateAll() {
		for (int i = 0; i < cpl.getModulcount(); i++) {
			for (int o = 0; o < cpl.getObjectcount(i); o++) {
				try {
					((comInterf) cpl.getObject(i, o)).updateDLG();
				} catch (Exception e) {
					System.err.println(e);
				}
			}
		}
	}

	/**
	 * Öffnet den Editor für die Auswahlliste table.
	 */
	public void newListe(String table, String title) {
		comboEdit.openComboEditor(mainframe, connection, table, title);
	}

	/**
	 * Legt ein Objekt für einen anderen Dialog ab, z.B. die Quittung für die Buchung.
	 */
	public void setAblage(String name, String typ, Object obj) {
		ablage.put(name + "/" + typ, obj);
	}

	public Object getAblage(String name, String typ) {
		return ablage.get(name + "/" + typ);
	}

	public void setAcces(accesManager am) {
	}

	public JDesktopPane getDesktop() {
		return desktop;
	}
}

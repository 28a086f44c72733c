package Kita.Kitadb.dialoge;

import Kita.Kitadb.tools.ChecktNumber;
import Kita.Kitadb.tools.Datum;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Kalender zum Auswählen eines Tages. Er zeigt den laufenden Monat; "<" und ">" blättern, Monat
 * und Jahr lassen sich auch eintippen (Enter). Ein Klick auf einen Tag übernimmt ihn und schließt
 * den Dialog.
 */
public class calendarDLG extends JDialog
{
	private JTable TB_monat;
	private JTextField E_monat = new JTextField(3);
	private JTextField E_jahr = new JTextField(5);
	private Kalender_functions kalender;
	/** Der angezeigte Monat, nach init_monthtable auf dessen Erstem. */
	private Datum monat = new Datum();
	/** Bleibt 0.0.0 (kein Datum), wenn der Dialog ohne Auswahl geschlossen wird. */
	private Datum selected = new Datum();

	public calendarDLG(Frame parent, boolean modal)
	{
		super(parent, "Kalender", modal);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		TB_monat = new JTable(new DefaultTableModel(new Object[] { "Woche", "Mo", "Di", "Mi", "Do", "Fr", "Sa", "So" }, 0)
		{
			public boolean isCellEditable(int row, int column)
			{
				return false;
			}
		});
		TB_monat.setRowHeight(20);
		TB_monat.getTableHeader().setReorderingAllowed(false);
		TB_monat.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				tagGewaehlt(TB_monat.rowAtPoint(evt.getPoint()), TB_monat.columnAtPoint(evt.getPoint()));
			}
		});
		JButton B_zurueck = new JButton("<");
		B_zurueck.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				zeigeMonat(ChecktNumber.isInt(monat.getMonat()) - 1, ChecktNumber.isInt(monat.getJahr()));
			}
		});
		JButton B_vor = new JButton(">");
		B_vor.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				zeigeMonat(ChecktNumber.isInt(monat.getMonat()) + 1, ChecktNumber.isInt(monat.getJahr()));
			}
		});
		ActionListener eingabe = new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				zeigeMonat(ChecktNumber.isInt(E_monat.getText()), ChecktNumber.isInt(E_jahr.getText()));
			}
		};
		E_monat.addActionListener(eingabe);
		E_jahr.addActionListener(eingabe);

		JPanel kopf = new JPanel();
		kopf.add(B_zurueck);
		kopf.add(new JLabel("Monat"));
		kopf.add(E_monat);
		kopf.add(new JLabel("Jahr"));
		kopf.add(E_jahr);
		kopf.add(B_vor);
		JScrollPane scroll = new JScrollPane(TB_monat);
		scroll.setPreferredSize(new Dimension(560, 150));
		getContentPane().add(kopf, BorderLayout.NORTH);
		getContentPane().add(scroll, BorderLayout.CENTER);

		kalender = new Kalender_functions(TB_monat, E_jahr, E_monat);
		monat.settoDay();
		zeigeMonat(ChecktNumber.isInt(monat.getMonat()), ChecktNumber.isInt(monat.getJahr()));
		pack();
	}

	/**
	 * Zeigt den Monat; Monat 0 oder 13 rollt ins Vor- oder Folgejahr. Die Tabelle beginnt mit der
	 * Woche des übergebenen Tages, daher der Erste.
	 */
	private void zeigeMonat(int m, int j)
	{
		monat.setDatum(1, m, j);
		kalender.init_monthtable(monat);
	}

	/** Ein Klick auf eine Tageszelle (Spalten 1-7) übernimmt den Tag. */
	private void tagGewaehlt(int row, int column)
	{
		if (row < 0 || column < 1)
			return;
		CellObject co = (CellObject)TB_monat.getValueAt(row, column);
		selected.setDatum(ChecktNumber.isInt(co.day), ChecktNumber.isInt(co.month), ChecktNumber.isInt(co.year));
		dispose();
	}

	public Datum getSelectedDatum()
	{
		return selected;
	}
}

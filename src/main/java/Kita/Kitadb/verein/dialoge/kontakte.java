/*
 * Keeps a contact table and an edit form in one split window. The table lists rows from v_kontakte
 * through tableData, and selecting a row loads the full record by id into the form through
 * codeSelected and initTextFields. aktuell is the record the form edits: Neu replaces it with a
 * fresh record of the type chosen in CB_typ, and Speichern copies every field back into it and
 * saves it. setDBConnection must run before updateDLG, because it creates the tableData that
 * updateDLG refreshes. When another dialog opens this one, modtoRecive arms transmit, and a double
 * click or OK sends the selected id to the sender.
 */
package Kita.Kitadb.verein.dialoge;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.verein.klassen.dbGet;
import Kita.Kitadb.verein.klassen.kontaktKl;
import Kita.Kitadb.verein.klassen.tools;
import Kita.Kitadb.workSpaceControler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Kontakte und Mitglieder aus v_kontakte: Liste und Formular in einem Fenster, Neu / Speichern über
 * kontaktKl. Nach modtoRecive schickt Doppelklick oder OK Datas("kontakt", id) an den Sender.
 */
public class kontakte extends JInternalFrame implements comInterf, dialogDispet, accesControl
{
    /**
     * Used by codeSelected to load the full contact for the key of the selected row.
     */
    dbGet get = new dbGet();

    public kontakte()
    {
        initComponents();
        // tableData.update detaches listeners like this one while it restores a selection, so a
        // refresh does not reload the form.
        TB_kontakte.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent evt)
            {
                codeSelected();
            }
        });
    }

    private void initComponents()
    {
        setClosable(true);
        setIconifiable(true);
        setResizable(true);
        setMaximizable(true);
        setTitle("Kontakte");
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        // Five visible columns; tableData reads that many query columns after the hidden key, so
        // this header and the query in setDBConnection must agree. Read-only cells let a double
        // click send the row instead of starting an edit.
        TB_kontakte.setModel(new DefaultTableModel(new Object[0][0], new String[] {"Nr.", "Name", "Vorname", "Firma", "Ort"})
        {
            public boolean isCellEditable(int row, int col)
            {
                return false;
            }
        });
        TB_kontakte.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // A double click sends only while transmit is set, that is after modtoRecive and before a
        // successful send.
        TB_kontakte.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                if (evt.getClickCount() == 2 && transmit) senden();
            }
        });

        // Fields sit at fixed pixel positions; feld puts the label at x and the field 110 pixels
        // to its right.
        JPanel form = new JPanel(new AbsoluteLayout());
        feld(form, "Kontakt-Nr.", E_kontaktnr, 10, 10, 120);
        feld(form, "Anrede", CB_anrede, 10, 35, 150);
        feld(form, "Firma", E_firma, 10, 60, 250);
        feld(form, "Vorname", E_vorname, 10, 85, 250);
        feld(form, "Name", E_name, 10, 110, 250);
        feld(form, "Straße", E_strasse, 10, 135, 250);
        feld(form, "PLZ, Ort", E_plz, 10, 160, 60);
        // Ort sits beside PLZ on the same row: PLZ starts at 120 and is 60 wide, ending at 180, so
        // Ort starts at 185.
        form.add(E_ort, new AbsoluteConstraints(185, 160, 185, -1));
        feld(form, "Geburtstag", E_geburtstag, 10, 185, 100);
        feld(form, "Eintrittsdatum", E_eintrittsdatum, 10, 210, 100);
        form.add(CH_mitglied, new AbsoluteConstraints(120, 235, -1, -1));
        form.add(CH_allgemein, new AbsoluteConstraints(210, 235, -1, -1));
        form.add(CH_spender, new AbsoluteConstraints(300, 235, -1, -1));
        feld(form, "Beitragsklasse", CB_beitragsklasse, 390, 10, 200);
        feld(form, "Zahlungsart", CB_zahlungsart, 390, 35, 200);
        feld(form, "Kontoinhaber", E_inhaber, 390, 60, 200);
        feld(form, "Bank", E_bank, 390, 85, 200);
        feld(form, "Konto", E_konto, 390, 110, 200);
        feld(form, "BLZ", E_blz, 390, 135, 200);
        feld(form, "IBAN", E_iban, 390, 160, 200);
        feld(form, "BIC", E_bic, 390, 185, 200);
        feld(form, "Mandatsreferenz", E_mandatReferenz, 390, 210, 200);
        feld(form, "Mandatsdatum", E_mandatDatum, 390, 235, 100);
        feld(form, "Vertragsnr.", E_vertragsnr, 390, 260, 120);
        feld(form, "Vertragsbeginn", E_vertragsbeginn, 390, 285, 100);

        // eine Zahlungsart je Code 1 bis 4, in dieser Reihenfolge
        kontaktKl k = new kontaktKl();
        // A scratch kontaktKl turns each code from 1 to 4 into its text, so combo index i stands
        // for code i+1; Speichern and initTextFields rely on this offset.
        for (k.zahlungsart = 1; k.zahlungsart <= 4; k.zahlungsart++)
            CB_zahlungsart.addItem(k.getZahlungsartString());
        // No Zahlungsart is preselected.
        CB_zahlungsart.setSelectedIndex(-1);
        // The item order matters: B_neu maps index 1 to ALLGEMEIN, index 2 to SPENDER, and
        // anything else, including no selection, to MITGLIED.
        CB_typ.addItem("Mitglied");
        CB_typ.addItem("allgemein");
        CB_typ.addItem("Spender");

        B_neu.setIcon(new ImageIcon(getClass().getResource("/bilder/New24.gif")));
        B_neu.setToolTipText("Neuer Kontakt der gewählten Art");
        B_neu.setHorizontalAlignment(SwingConstants.LEFT);
        B_neu.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                B_neuActionPerformed(evt);
            }
        });
        form.add(CB_typ, new AbsoluteConstraints(720, 10, 120, -1));
        form.add(B_neu, new AbsoluteConstraints(720, 40, 120, 30));
        B_speichern.setIcon(new ImageIcon(getClass().getResource("/bilder/speichern.gif")));
        B_speichern.setHorizontalAlignment(SwingConstants.LEFT);
        B_speichern.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                B_speichernActionPerformed(evt);
            }
        });
        form.add(B_speichern, new AbsoluteConstraints(720, 80, 120, 30));
        B_ok.setIcon(new ImageIcon(getClass().getResource("/bilder/TipOfTheDay24.gif")));
        B_ok.setHorizontalAlignment(SwingConstants.LEFT);
        B_ok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                senden();
            }
        });
        form.add(B_ok, new AbsoluteConstraints(720, 120, 120, 30));
        B_abbruch.setIcon(new ImageIcon(getClass().getResource("/bilder/Stop24.gif")));
        B_abbruch.setHorizontalAlignment(SwingConstants.LEFT);
        B_abbruch.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                setVisible(false);
            }
        });
        form.add(B_abbruch, new AbsoluteConstraints(720, 160, 120, 30));

        JScrollPane liste = new JScrollPane(TB_kontakte);
        liste.setPreferredSize(new Dimension(850, 200));
        getContentPane().add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(form), liste), BorderLayout.CENTER);
        pack();
    }

    // Beschriftung links vom Feld
    private void feld(JPanel p, String text, JComponent c, int x, int y, int breite)
    {
        // Labels are 105 wide; fields get the given width, and both are 20 high.
        p.add(new JLabel(text), new AbsoluteConstraints(x, y, 105, 20));
        p.add(c, new AbsoluteConstraints(x + 110, y, breite, 20));
    }

    /**
     * Starts a new contact of the selected type with exactly one of the three flags set, then
     * shows it in the form.
     */
    private void B_neuActionPerformed(ActionEvent evt)
    {
        aktuell = new kontaktKl();
        String typ = kontaktKl.MITGLIED;
        if (CB_typ.getSelectedIndex() == 1) typ = kontaktKl.ALLGEMEIN;
        if (CB_typ.getSelectedIndex() == 2) typ = kontaktKl.SPENDER;
        aktuell.mitglied = typ == kontaktKl.MITGLIED ? 1 : 0;
        aktuell.allgemein = typ == kontaktKl.ALLGEMEIN ? 1 : 0;
        aktuell.spender = typ == kontaktKl.SPENDER ? 1 : 0;
        aktuell.setLeer(connection, typ);
        // Speichern legt einen neuen Datensatz an, solange keine Zeile gewählt wird
        TB_kontakte.clearSelection();
        initTextFields(aktuell);
    }

    /**
     * Copies every form field into aktuell and overwrites the values it had; only fields the form
     * does not show keep their old values.
     */
    private void B_speichernActionPerformed(ActionEvent evt)
    {
        aktuell.kontaktnr = E_kontaktnr.getText();
        aktuell.anrede = tools.getIdFromCombobox(anredeList, CB_anrede);
        aktuell.firma = E_firma.getText();
        aktuell.vorname = E_vorname.getText();
        aktuell.name = E_name.getText();
        aktuell.strasse = E_strasse.getText();
        aktuell.plz = E_plz.getText();
        aktuell.ort = E_ort.getText();
        aktuell.geburtstag = tools.parseDate(E_geburtstag.getText());
        aktuell.eintrittsdatum = tools.parseDate(E_eintrittsdatum.getText());
        aktuell.mitglied = CH_mitglied.isSelected() ? 1 : 0;
        aktuell.allgemein = CH_allgemein.isSelected() ? 1 : 0;
        aktuell.spender = CH_spender.isSelected() ? 1 : 0;
        aktuell.beitragsklasse = tools.getIdFromCombobox(beitragsklasseList, CB_beitragsklasse);
        // Maps the combo index to a code: index 2 stores code 3, and with nothing selected (-1)
        // the code becomes 0.
        aktuell.zahlungsart = CB_zahlungsart.getSelectedIndex() + 1;
        aktuell.inhaber = E_inhaber.getText();
        aktuell.bank = E_bank.getText();
        aktuell.konto = E_konto.getText();
        aktuell.blz = E_blz.getText();
        aktuell.iban = E_iban.getText();
        aktuell.bic = E_bic.getText();
        aktuell.mandatReferenz = E_mandatReferenz.getText();
        aktuell.mandatDatum = tools.parseDate(E_mandatDatum.getText());
        aktuell.vertragsnr = E_vertragsnr.getText();
        aktuell.vertragsbeginn = tools.parseDate(E_vertragsbeginn.getText());
        aktuell.saveToDb(connection);
        // ein neuer Kontakt hat noch keine id: das Formular wird für den nächsten vorbereitet
        if (aktuell.id == 0)
            B_neuActionPerformed(evt);
        // Asks the manager to refresh its dialogs after the save.
        manager.updateAll();
    }

    /**
     * Writes every shown field of k into the form, the reverse of the copy in
     * B_speichernActionPerformed.
     */
    private void initTextFields(kontaktKl k)
    {
        E_kontaktnr.setText(k.kontaktnr);
        tools.selCombo(anredeList, CB_anrede, k.anrede);
        E_firma.setText(k.firma);
        E_vorname.setText(k.vorname);
        E_name.setText(k.name);
        E_strasse.setText(k.strasse);
        E_plz.setText(k.plz);
        E_ort.setText(k.ort);
        E_geburtstag.setText(tools.sqldateToString(k.geburtstag));
        E_eintrittsdatum.setText(tools.sqldateToString(k.eintrittsdatum));
        CH_mitglied.setSelected(k.mitglied == 1);
        CH_allgemein.setSelected(k.allgemein == 1);
        CH_spender.setSelected(k.spender == 1);
        tools.selCombo(beitragsklasseList, CB_beitragsklasse, k.beitragsklasse);
        // A code outside 1 to 4, such as the 0 stored when nothing was selected, leaves the combo
        // empty.
        CB_zahlungsart.setSelectedIndex(k.zahlungsart >= 1 && k.zahlungsart <= 4 ? k.zahlungsart - 1 : -1);
        E_inhaber.setText(k.inhaber);
        E_bank.setText(k.bank);
        E_konto.setText(k.konto);
        E_blz.setText(k.blz);
        E_iban.setText(k.iban);
        E_bic.setText(k.bic);
        // A null Mandatsreferenz is shown as an empty field.
        E_mandatReferenz.setText(k.mandatReferenz == null ? "" : k.mandatReferenz);
        E_mandatDatum.setText(tools.sqldateToString(k.mandatDatum));
        E_vertragsnr.setText(k.vertragsnr);
        E_vertragsbeginn.setText(tools.sqldateToString(k.vertragsbeginn));
    }

    /**
     * Runs on every selection change. A cleared selection gives -1, which leaves aktuell and the
     * form as they are.
     */
    public void codeSelected()
    {
        int sel = TB_kontakte.getSelectedRow();
        if (sel >= 0)
        {
            // The hidden key of the row is parsed as an int id; if no contact comes back, the form
            // keeps the previous record.
            kontaktKl k = get.getKontaktById(connection, Integer.parseInt(TD_kontakte.getKey(sel)));
            if (k != null)
            {
                aktuell = k;
                initTextFields(k);
            }
        }
    }

    // schickt die id der gewählten Zeile an den Sender und schließt
    private void senden()
    {
        // Without a selected row nothing is sent, but the window still hides.
        int sel = TB_kontakte.getSelectedRow();
        if (sel >= 0)
        {
            try
            {
                // With no sender set, the NullPointerException is caught and transmit stays on.
                sender.Datas("kontakt", TD_kontakte.getKey(sel));
                transmit = false;
            }
            catch (NullPointerException e) {}
        }
        setVisible(false);
    }

    public String getGroup()
    {
        return "Verwaltung";
    }

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int ind)
    {
        index = ind;
    }

    public void setManager(workSpaceControler wkspcl)
    {
        manager = wkspcl;
    }

    /**
     * Only the write right is used, to enable Neu and Speichern; OK, Abbruch and the table stay
     * usable.
     */
    public void setAcces(boolean read, boolean write, boolean delete)
    {
        B_neu.setEnabled(write);
        B_speichern.setEnabled(write);
    }

    public void setDBConnection(sqlControl dbcon)
    {
        connection = dbcon;
        // A new tableData is created for each connection, so the table reads through the current
        // one.
        TD_kontakte = new tableData(TB_kontakte, connection);
        TD_kontakte.setKey("id");
        // id comes first as the hidden row key, then five columns that fill Nr., Name, Vorname,
        // Firma and Ort in that order.
        TD_kontakte.setQuery("SELECT id, kontaktnr, name, vorname, firma, ort FROM v_kontakte ORDER BY orderkontaktnr");
        updateDLG();
    }

    public void updateDLG()
    {
        // das Formular behält, was es zeigt: auch die gewählten Einträge der Listen
        int anrede = tools.getIdFromCombobox(anredeList, CB_anrede);
        // Both ids are read before the lists and combo items are replaced, and they are selected
        // again by id afterwards.
        int beitragsklasse = tools.getIdFromCombobox(beitragsklasseList, CB_beitragsklasse);
        anredeList = dbGet.comboboxUpdate(connection, dbGet.ANREDE, CB_anrede, 0);
        beitragsklasseList = dbGet.comboboxUpdate(connection, dbGet.BEITRAGSKLASSE, CB_beitragsklasse, 0);
        tools.selCombo(anredeList, CB_anrede, anrede);
        tools.selCombo(beitragsklasseList, CB_beitragsklasse, beitragsklasse);
        // Refreshes the table last; a previously selected contact is selected again without
        // reloading the form.
        TD_kontakte.update();
    }

    /**
     * Ignored: this dialog has no keyed update.
     */
    public void updateDLG(String schlüssel)
    {
    }

    public void setSender(comInterf send)
    {
        sender = send;
    }

    /**
     * Ignored: this dialog sends data to its sender but takes none through Datas.
     */
    public void Datas(String typ, String datas)
    {
    }

    public void modtoRecive()
    {
        // Arms sending: the next double click or OK passes the selected id to the sender.
        transmit = true;
    }

    private JTable TB_kontakte = new JTable();
    private JTextField E_kontaktnr = new JTextField();
    private JComboBox CB_anrede = new JComboBox();
    private JTextField E_firma = new JTextField();
    private JTextField E_vorname = new JTextField();
    private JTextField E_name = new JTextField();
    private JTextField E_strasse = new JTextField();
    private JTextField E_plz = new JTextField();
    private JTextField E_ort = new JTextField();
    private JTextField E_geburtstag = new JTextField();
    private JTextField E_eintrittsdatum = new JTextField();
    private JCheckBox CH_mitglied = new JCheckBox("Mitglied");
    private JCheckBox CH_allgemein = new JCheckBox("allgemein");
    private JCheckBox CH_spender = new JCheckBox("Spender");
    private JComboBox CB_beitragsklasse = new JComboBox();
    private JComboBox CB_zahlungsart = new JComboBox();
    private JTextField E_inhaber = new JTextField();
    private JTextField E_bank = new JTextField();
    private JTextField E_konto = new JTextField();
    private JTextField E_blz = new JTextField();
    private JTextField E_iban = new JTextField();
    private JTextField E_bic = new JTextField();
    private JTextField E_mandatReferenz = new JTextField();
    private JTextField E_mandatDatum = new JTextField();
    private JTextField E_vertragsnr = new JTextField();
    private JTextField E_vertragsbeginn = new JTextField();
    private JComboBox CB_typ = new JComboBox();
    private JButton B_neu = new JButton("Neu");
    private JButton B_speichern = new JButton("Speichern");
    private JButton B_ok = new JButton("OK");
    private JButton B_abbruch = new JButton("Abbruch");
    private LinkedList anredeList;
    private LinkedList beitragsklasseList;
    /**
     * The record the form edits; replaced by Neu and by selecting a row, and written by Speichern.
     */
    private kontaktKl aktuell = new kontaktKl();
    private tableData TD_kontakte;
    private sqlControl connection;
    private workSpaceControler manager;
    private comInterf sender;
    private int index;
    /**
     * Set from modtoRecive until a successful send. It gates the double click only, because OK
     * calls senden without checking it.
     */
    private boolean transmit = false;
}

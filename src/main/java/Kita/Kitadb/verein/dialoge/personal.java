/*
 * Maintains firefighter personnel records in the personal table, plus eight dependent tables whose
 * nummer column holds the person's personalnr, all inside one internal frame. After
 * setDBConnection, the lower table lists everyone; selecting a row runs codeSelected, then
 * updateDLG(key), which fills the form and reloads every unterTabelle. Neu clears the form and
 * marks the next save as an INSERT, while Speichern otherwise UPDATEs. Löschen removes the person
 * and all dependent rows. The static aktuellepersonalnr and the instance flag isnew are the shared
 * state that save, delete and the sub-tables all read. After modtoRecive, OK or a double click
 * sends the chosen number to the registered sender.
 */
package Kita.Kitadb.verein.dialoge;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.dialoge.druck;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.workSpaceControler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Personal der Feuerwehr (Tabelle personal) mit Funktionen, Dienstgraden, Atemschutz, Ausbildung,
 * Abzeichen, Lehrgängen, Ehrungen und Jubiläen (die Untertabellen der Personalakte). Die Felder sind
 * static, weil das Druckmenü (druck) sie liest. Nach modtoRecive dient der Dialog als Auswahl
 * und schickt Datas("personal", personalnr).
 */
public class personal extends JInternalFrame implements comInterf, dialogDispet, accesControl
{
    /**
     * Key of the record shown in the form; "0" means none is loaded. Every unterTabelle reads it
     * to load rows and to stamp new rows, so it must be set before they reload.
     */
    public static String aktuellepersonalnr = "0";

    /**
     * Being static, these components are shared by every instance of the dialog.
     */
    public static JTextField E_personalnr = new JTextField(15), E_name = new JTextField(15), E_vorname = new JTextField(15),
        E_strasse = new JTextField(15), E_plz = new JTextField(15), E_ort = new JTextField(15), E_geburtsdatum = new JTextField(15),
        E_telefon = new JTextField(15), E_telefon1 = new JTextField(15), E_fax = new JTextField(15), E_fax1 = new JTextField(15),
        E_funk = new JTextField(15), E_funk1 = new JTextField(15), E_mail = new JTextField(15), E_mail1 = new JTextField(15),
        E_schleife1 = new JTextField(15), E_schleife2 = new JTextField(15), E_schleife3 = new JTextField(15),
        E_name1 = new JTextField(15), E_vorname1 = new JTextField(15), E_beruf = new JTextField(15),
        E_firmenname = new JTextField(15), E_adresse = new JTextField(15), E_plz1 = new JTextField(15), E_ort1 = new JTextField(15),
        E_hochzeit = new JTextField(15), E_eintritt = new JTextField(15), E_austritt = new JTextField(15),
        E_ehrenmitglied = new JTextField(15), E_eintritt1 = new JTextField(15), E_austritt1 = new JTextField(15);

    /**
     * The constructor makes all five editable, so updateDLG can show stored values that are not in
     * these lists, and speichern saves whatever text is selected or typed.
     */
    public static JComboBox CB_geschlecht = new JComboBox(new String[] {"männlich", "weiblich"}),
        CB_führerschein = new JComboBox(new String[] {"keiner", "B", "BE", "C1", "C", "CE"}),
        CB_abteilung = new JComboBox(new String[] {"Einsatzabteilung", "Jugendfeuerwehr", "Altersabteilung"}),
        CB_status = new JComboBox(new String[] {"aktiv", "passiv"}),
        CB_mitgliederstatus = new JComboBox(new String[] {"Mitglied", "Ehrenmitglied", "fördernd"});

    // Spalten von personal in der Reihenfolge von felder(); geburtsdatum (DATE) folgt als letzte
    private static final String[] SPALTEN = {"personalnummer", "name", "vorname", "strasse", "plz", "ort", "telefon",
        "telefon1", "fax", "fax1", "funk", "funk1", "mail", "mail1", "schleife1", "schleife2", "schleife3", "geschlecht",
        "führerschein", "beruf", "firmenname", "adresse", "plz1", "ort1", "hochzeit", "eintritt", "austritt",
        "ehrenmitglied", "eintritt1", "austritt1", "abteilung", "status", "mitgliederstatus"};

    /**
     * Must list exactly the 33 components of SPALTEN, index for index, because speichern and
     * updateDLG pair them by position. E_geburtsdatum is left out, since it goes through a date
     * conversion and is handled separately as the last value.
     */
    private static JComponent[] felder()
    {
        return new JComponent[] {E_personalnr, E_name, E_vorname, E_strasse, E_plz, E_ort, E_telefon, E_telefon1, E_fax,
            E_fax1, E_funk, E_funk1, E_mail, E_mail1, E_schleife1, E_schleife2, E_schleife3, CB_geschlecht,
            CB_führerschein, E_beruf, E_firmenname, E_adresse, E_plz1, E_ort1, E_hochzeit, E_eintritt, E_austritt,
            E_ehrenmitglied, E_eintritt1, E_austritt1, CB_abteilung, CB_status, CB_mitgliederstatus};
    }

    /**
     * The unterTabelle and button fields are declared further down, but their initialisers run
     * before this body, so they already exist when the tabs and button column are built.
     */
    public personal()
    {
        setClosable(true);
        setIconifiable(true);
        setResizable(true);
        setMaximizable(true);
        setTitle("Personal");
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        // Name und Vorname stehen auf beiden Seiten, es ist derselbe Text
        E_name1.setDocument(E_name.getDocument());
        E_vorname1.setDocument(E_vorname.getDocument());
        // Editable so that values outside the predefined lists survive a load and save round trip.
        CB_geschlecht.setEditable(true);
        CB_führerschein.setEditable(true);
        CB_abteilung.setEditable(true);
        CB_status.setEditable(true);
        CB_mitgliederstatus.setEditable(true);

        JPanel seitePersonal1 = new JPanel(new GridBagLayout());
        zeile(seitePersonal1, "Personal-Nr.:", E_personalnr);
        zeile(seitePersonal1, "Name, Vorname:", E_name, E_vorname);
        zeile(seitePersonal1, "Straße:", E_strasse);
        zeile(seitePersonal1, "PLZ, Ort:", E_plz, E_ort);
        zeile(seitePersonal1, "Geburtsdatum:", E_geburtsdatum);
        zeile(seitePersonal1, "Geschlecht:", CB_geschlecht);
        zeile(seitePersonal1, "Führerschein:", CB_führerschein);
        zeile(seitePersonal1, "Telefon, privat:", E_telefon, E_telefon1);
        zeile(seitePersonal1, "Fax:", E_fax, E_fax1);
        zeile(seitePersonal1, "Funk:", E_funk, E_funk1);
        zeile(seitePersonal1, "E-Mail:", E_mail, E_mail1);
        zeile(seitePersonal1, "Schleifen:", E_schleife1, E_schleife2, E_schleife3);

        JPanel seitePersonal2 = new JPanel(new GridBagLayout());
        zeile(seitePersonal2, "Name, Vorname:", E_name1, E_vorname1);
        zeile(seitePersonal2, "Abteilung:", CB_abteilung);
        zeile(seitePersonal2, "Status:", CB_status);
        zeile(seitePersonal2, "Mitgliederstatus:", CB_mitgliederstatus);
        zeile(seitePersonal2, "Beruf:", E_beruf);
        zeile(seitePersonal2, "Firma:", E_firmenname);
        zeile(seitePersonal2, "Firmenadresse:", E_adresse);
        zeile(seitePersonal2, "PLZ, Ort:", E_plz1, E_ort1);
        zeile(seitePersonal2, "Hochzeit:", E_hochzeit);
        zeile(seitePersonal2, "Eintritt, Austritt:", E_eintritt, E_austritt);
        zeile(seitePersonal2, "Ehrenmitglied:", E_ehrenmitglied);
        zeile(seitePersonal2, "Eintritt, Austritt Verein:", E_eintritt1, E_austritt1);

        // Each tab from the third on stacks two sub-tables, one above the other, in equal halves.
        JPanel seiteFunktionen = new JPanel(new GridLayout(2, 1));
        seiteFunktionen.add(funktionen);
        seiteFunktionen.add(dienstgrade);
        JPanel seiteAtemschutz = new JPanel(new GridLayout(2, 1));
        seiteAtemschutz.add(atemschutz);
        seiteAtemschutz.add(ausbildungen);
        JPanel seiteAbzeichen = new JPanel(new GridLayout(2, 1));
        seiteAbzeichen.add(abzeichen);
        seiteAbzeichen.add(lehrgänge);
        JPanel seiteEhrungen = new JPanel(new GridLayout(2, 1));
        seiteEhrungen.add(ehrungen);
        seiteEhrungen.add(jubiläen);

        jTabbedPane1.addTab("Personaldaten 1", seitePersonal1);
        jTabbedPane1.addTab("Personaldaten 2", seitePersonal2);
        jTabbedPane1.addTab("Funktionen / Dienstgrade", seiteFunktionen);
        jTabbedPane1.addTab("Atemschutz / Ausbildung", seiteAtemschutz);
        jTabbedPane1.addTab("Abzeichen / Lehrgänge", seiteAbzeichen);
        jTabbedPane1.addTab("Ehrungen / Jubiläen", seiteEhrungen);

        // One column with as many rows as buttons. Wrapping it in the FlowLayout panel ost keeps
        // the buttons at their preferred height instead of stretching over the whole east side.
        JPanel knoepfe = new JPanel(new GridLayout(0, 1, 5, 5));
        knoepfe.add(B_neu);
        knoepfe.add(B_speichern);
        knoepfe.add(B_löschen);
        knoepfe.add(b_drucken);
        knoepfe.add(B_ok);
        knoepfe.add(B_abbruch);
        JPanel ost = new JPanel();
        ost.add(knoepfe);

        B_neu.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                neu();
            }
        });
        B_speichern.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                speichern();
            }
        });
        B_löschen.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                löschen();
            }
        });
        b_drucken.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                // Reads manager.mainframe, so setManager must have run before printing. The print
                // dialog gets the personnel table and the same connection.
                druck d = new druck(manager.mainframe, true, TB_personal);
                d.setDBConnection(connection);
                d.setManager(manager);
                d.setVisible(true);
            }
        });
        B_ok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                senden();
            }
        });
        B_abbruch.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                setVisible(false);
            }
        });

        // No cell is editable, so the list serves only for choosing a record; its contents come
        // from TD_personal.
        TB_personal.setModel(new DefaultTableModel(new Object[0][0], new String[] {"Personal-Nr.", "Name", "Vorname"})
        {
            public boolean isCellEditable(int row, int col)
            {
                return false;
            }
        });
        // Fires on every selection change, including the clearSelection in neu; codeSelected
        // ignores the empty selection, so clearing loads nothing.
        TB_personal.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent evt)
            {
                codeSelected();
            }
        });
        TB_personal.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                // The first click has already loaded the row through the selection listener. A
                // double click then either hands the key to the sender in selection mode or jumps
                // to the first tab to show the loaded data.
                if (evt.getClickCount() == 2)
                {
                    if (transmit) senden();
                    else jTabbedPane1.setSelectedIndex(0);
                }
            }
        });

        getContentPane().add(jTabbedPane1, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(TB_personal), BorderLayout.CENTER);
        getContentPane().add(ost, BorderLayout.EAST);
        pack();
    }

    // eine Zeile im Formular: Beschriftung und ein oder mehrere Felder
    private static void zeile(JPanel p, String text, JComponent... c)
    {
        // One GridBagConstraints is reused for the whole row. The label goes in first, without
        // fill or weight; the fields then stretch horizontally. The last field gets REMAINDER,
        // which ends the row so the next call starts a new one, e.g. "PLZ, Ort:" yields label,
        // E_plz, then E_ort closing the row.
        GridBagConstraints g = new GridBagConstraints();
        g.anchor = GridBagConstraints.WEST;
        g.insets = new Insets(2, 5, 2, 5);
        p.add(new JLabel(text), g);
        g.fill = GridBagConstraints.HORIZONTAL;
        g.weightx = 1;
        for (int i = 0; i < c.length; i++)
        {
            if (i == c.length - 1) g.gridwidth = GridBagConstraints.REMAINDER;
            p.add(c[i], g);
        }
    }

    private static JButton knopf(String text, String icon)
    {
        // The leading slash resolves the icon from the classpath root, not from this class's
        // package.
        JButton b = new JButton(text, new ImageIcon(personal.class.getResource(icon)));
        b.setHorizontalAlignment(JButton.LEFT);
        return b;
    }

    private static void schliessen(Statement ps)
    {
        try
        {
            // Accepts null because prep may fail before ps is assigned. A failure while closing is
            // dropped silently.
            if (ps != null) ps.close();
        }
        catch (SQLException e) {}
    }

    // aus der Leiste geöffnet gibt es keinen Sender: OK schließt dann nur
    private void senden()
    {
        // Without a sender, OK only hides the frame. transmit is reset so that the next opening
        // acts as a plain editor unless modtoRecive is called again.
        if (sender != null) sender.Datas("personal", aktuellepersonalnr);
        transmit = false;
        setVisible(false);
    }

    private void neu()
    {
        // isnew makes the next speichern an INSERT and makes plus in every sub-table refuse to add
        // rows. Clearing the selection before resetting the key is harmless, because codeSelected
        // skips empty selections.
        isnew = true;
        TB_personal.clearSelection();
        aktuellepersonalnr = "0";
        JComponent[] f = felder();
        for (int i = 0; i < f.length; i++)
        {
            // Only text fields are emptied; the combo boxes keep whatever was last selected.
            if (f[i] instanceof JTextField) ((JTextField) f[i]).setText("");
        }
        E_geburtsdatum.setText("");
        unterTabellenLaden();
    }

    // die Zeilen der acht Untertabellen zur aktuellen personalnr
    private void unterTabellenLaden()
    {
        // Each sub-table runs its own query with the current aktuellepersonalnr; after neu that is
        // "0".
        funktionen.laden();
        dienstgrade.laden();
        atemschutz.laden();
        ausbildungen.laden();
        abzeichen.laden();
        lehrgänge.laden();
        ehrungen.laden();
        jubiläen.laden();
    }

    private void speichern()
    {
        // Layout of werte: the 33 form values, then the birth date, then for an update the key for
        // WHERE. That gives 34 entries for an insert and 35 for an update, matching the
        // placeholders built below.
        JComponent[] f = felder();
        Object[] werte = new Object[f.length + (isnew ? 1 : 2)];
        for (int i = 0; i < f.length; i++)
        {
            werte[i] = f[i] instanceof JComboBox ? ((JComboBox) f[i]).getSelectedItem() : ((JTextField) f[i]).getText();
        }
        // The birth date text goes through gt.getDatumFromTextfield rather than being stored as
        // typed.
        werte[f.length] = gt.getDatumFromTextfield(E_geburtsdatum);
        if (!isnew) werte[f.length + 1] = aktuellepersonalnr;
        String query;
        if (isnew)
        {
            // fragen starts with one "?" for geburtsdatum, and each loop step adds one more, so 33
            // columns give 34 placeholders for the 34 named columns.
            String spalten = "", fragen = "?";
            for (int i = 0; i < SPALTEN.length; i++)
            {
                spalten += SPALTEN[i] + ",";
                fragen += ",?";
            }
            query = "INSERT INTO personal (" + spalten + "geburtsdatum) VALUES (" + fragen + ")";
        }
        else
        {
            String setzen = "";
            for (int i = 0; i < SPALTEN.length; i++) setzen += SPALTEN[i] + "=?,";
            // personalnr is the generated key and is never in SPALTEN; the visible number is saved
            // in the separate column personalnummer.
            query = "UPDATE personal SET " + setzen + "geburtsdatum=? WHERE personalnr=?";
        }
        PreparedStatement ps = null;
        try
        {
            // connection.prep binds the werte in array order, so the order of SPALTEN, felder()
            // and the trailing values is what keeps the columns right.
            ps = connection.prep(query, werte);
            ps.executeUpdate();
            if (isnew)
            {
                // The generated key of the inserted row becomes the current key. Clearing isnew
                // makes further saves update this row and lets the sub-tables accept entries.
                ResultSet rs = ps.getGeneratedKeys();
                if (rs.next()) aktuellepersonalnr = rs.getString(1);
                isnew = false;
            }
        }
        catch (SQLException e)
        {
            // On failure only the message and the query are printed. After a failed insert isnew
            // stays true and the key stays "0".
            System.err.println("SQL-Fehler: " + e.getMessage() + "\n" + query);
        }
        finally
        {
            schliessen(ps);
        }
        // After the refresh, the list row whose key equals aktuellepersonalnr is selected again.
        // parseInt needs the key to be numeric, which holds for "0" and for keys read back from
        // the database.
        manager.updateAll();
        gt.selectTableRow(TB_personal, TD_personal, Integer.parseInt(aktuellepersonalnr));
    }

    private void löschen()
    {
        // Deletion works on the row selected in the list, not on aktuellepersonalnr, so a new
        // unsaved record cannot be deleted.
        if (TB_personal.getSelectedRow() == -1)
        {
            JOptionPane.showMessageDialog(this, "Sie haben keinen Datensatz ausgewählt.", "ACHTUNG", JOptionPane.ERROR_MESSAGE);
            return;
        }
        int m = JOptionPane.showConfirmDialog(this, "Wollen Sie diesen Datensatz wirklich Löschen ", "ACHTUNG", JOptionPane.OK_CANCEL_OPTION);
        if (m == JOptionPane.OK_OPTION)
        {
            // The person row and the rows in all eight dependent tables are removed with one
            // statement each, all using the same key; the sub-tables match on nummer.
            String nr = TD_personal.getKey(TB_personal.getSelectedRow());
            String[] q = {"DELETE FROM personal WHERE personalnr=?", "DELETE FROM funktiona WHERE nummer=?",
                "DELETE FROM dienstgrad WHERE nummer=?", "DELETE FROM atem WHERE nummer=?", "DELETE FROM ausbildung WHERE nummer=?",
                "DELETE FROM leistung WHERE nummer=?", "DELETE FROM lehrgang WHERE nummer=?", "DELETE FROM ehrungen WHERE nummer=?",
                "DELETE FROM jubi WHERE nummer=?"};
            for (int i = 0; i < q.length; i++)
                connection.update(q[i], nr);
            // neu resets the form and key, so nothing still points at the deleted person before
            // the list refreshes.
            neu();
            manager.updateAll();
        }
    }

    public void codeSelected()
    {
        // Reads the key from TD_personal for the selected row, marks the record as existing, and
        // loads it with its sub-tables.
        if (TB_personal.getSelectedRowCount() != 0)
        {
            aktuellepersonalnr = TD_personal.getKey(TB_personal.getSelectedRow());
            isnew = false;
            updateDLG(aktuellepersonalnr);
        }
    }

    public String getGroup()
    {
        return "Grunddaten";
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
     * Only the write and delete rights change anything: they enable the save and delete buttons.
     */
    public void setAcces(boolean read, boolean write, boolean delete)
    {
        B_speichern.setEnabled(write);
        B_löschen.setEnabled(delete);
    }

    /**
     * Must be called before the dialog is used, since every query goes through connection. The
     * list is keyed on personalnr and sorted by name, then first name, and is filled right away.
     */
    public void setDBConnection(sqlControl dbcon)
    {
        connection = dbcon;
        TD_personal = new tableData(TB_personal, connection);
        TD_personal.setKey("personalnr");
        TD_personal.setQuery("select personalnr, personalnummer, name, vorname from personal order by name, vorname");
        updateDLG();
    }

    public void updateDLG()
    {
        // Single selection guarantees that getSelectedRow names the one record that codeSelected
        // and löschen act on.
        TB_personal.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        TD_personal.update();
    }

    /**
     * Lädt die Person mit dieser personalnr ins Formular, dazu die Zeilen ihrer Untertabellen.
     */
    public void updateDLG(String schlüssel)
    {
        // Set before the query so that the sub-tables reload for this key even if the SELECT fails
        // or finds no row. In that case the form keeps its previous values.
        aktuellepersonalnr = schlüssel;
        PreparedStatement ps = null;
        try
        {
            ps = connection.prep("SELECT * FROM personal WHERE personalnr=?", schlüssel);
            ResultSet rs = ps.executeQuery();
            if (rs.next())
            {
                JComponent[] f = felder();
                for (int i = 0; i < f.length; i++)
                {
                    // Columns are read by name from SPALTEN, so their order in the table does not
                    // matter. SQL NULL becomes an empty string for the text fields and combo
                    // boxes.
                    String s = rs.getString(SPALTEN[i]);
                    if (s == null) s = "";
                    if (f[i] instanceof JComboBox) ((JComboBox) f[i]).setSelectedItem(s);
                    else ((JTextField) f[i]).setText(s);
                }
                String d = rs.getString("geburtsdatum");
                // A stored date is converted by gt.getDate and gt.sqldateToString; a missing date
                // clears the field.
                E_geburtsdatum.setText(d == null ? "" : gt.sqldateToString(gt.getDate(d)));
            }
        }
        catch (SQLException e)
        {
            System.err.println("SQL-Fehler: " + e.getMessage());
        }
        finally
        {
            schliessen(ps);
        }
        unterTabellenLaden();
    }

    public void setSender(comInterf send)
    {
        sender = send;
    }

    /**
     * This dialog only sends; anything sent to it is ignored.
     */
    public void Datas(String typ, String datas)
    {
    }

    public void modtoRecive()
    {
        // From now on OK and double clicks report the chosen personalnr to the sender set by
        // setSender.
        transmit = true;
    }

    /**
     * Zeilen einer Untertabelle (Spalte nummer = personalnr) der aktuellen Person: Liste, Felder
     * zum Anfügen, + fügt an, - löscht die gewählte Zeile.
     */
    private class unterTabelle extends JPanel
    {
        /**
         * Name of the database table; it is joined directly into the SQL text.
         */
        private String tabelle;
        private String[] spalten;
        // ",spalte1,spalte2,..." und ",?,?,..." für die Abfragen
        private String liste = "", fragen = "";
        /**
         * One input field per column, in the order of spalten. The values are read in that order
         * for the INSERT.
         */
        private JTextField[] eingabe;
        private JTable tb = new JTable();
        private DefaultTableModel model;
        /**
         * Row database ids, index for index with the model rows, so that minus can map the
         * selected row back to its id.
         */
        private LinkedList<String> ids = new LinkedList<String>();

        /**
         * namen needs at least as many entries as spalten, since it supplies the headers and the
         * input labels. Example: spalten {"dienstgrad","dseit"} gives liste ",dienstgrad,dseit"
         * and fragen ",?,?".
         */
        unterTabelle(String titel, String tabelle, String[] spalten, String[] namen)
        {
            super(new BorderLayout());
            this.tabelle = tabelle;
            this.spalten = spalten;
            for (int i = 0; i < spalten.length; i++)
            {
                liste += "," + spalten[i];
                fragen += ",?";
            }
            setBorder(BorderFactory.createTitledBorder(titel));
            model = new DefaultTableModel(namen, 0)
            {
                public boolean isCellEditable(int row, int col)
                {
                    return false;
                }
            };
            tb.setModel(model);
            tb.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
            eingabe = new JTextField[spalten.length];
            for (int i = 0; i < spalten.length; i++)
            {
                p.add(new JLabel(namen[i] + ":"));
                p.add(eingabe[i] = new JTextField(10));
            }
            JButton plus = new JButton("+");
            plus.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    plus();
                }
            });
            JButton minus = new JButton("-");
            minus.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt)
                {
                    minus();
                }
            });
            p.add(plus);
            p.add(minus);
            add(p, BorderLayout.NORTH);
            JScrollPane sp = new JScrollPane(tb);
            // A fixed preferred height keeps two sub-tables per tab from growing the frame.
            sp.setPreferredSize(new java.awt.Dimension(300, 80));
            add(sp, BorderLayout.CENTER);
        }

        void laden()
        {
            // Model and ids are emptied together so they stay aligned row for row.
            model.setRowCount(0);
            ids.clear();
            // id comes first and the data columns follow, e.g. "SELECT id,dienstgrad,dseit FROM
            // dienstgrad WHERE nummer=? ORDER BY id".
            String q = "SELECT id" + liste + " FROM " + tabelle + " WHERE nummer=? ORDER BY id";
            PreparedStatement ps = null;
            try
            {
                ps = connection.prep(q, aktuellepersonalnr);
                ResultSet rs = ps.executeQuery();
                while (rs.next())
                {
                    ids.add(rs.getString(1));
                    Object[] z = new Object[spalten.length];
                    // Offset by 2 because JDBC columns start at 1 and column 1 is the id.
                    for (int i = 0; i < z.length; i++) z[i] = rs.getString(i + 2);
                    model.addRow(z);
                }
            }
            catch (SQLException e)
            {
                System.err.println("SQL-Fehler: " + e.getMessage() + "\n" + q);
            }
            finally
            {
                schliessen(ps);
            }
        }

        void plus()
        {
            // While isnew is true the person has no personalnr yet, so rows would be attached to
            // key "0"; adding is refused until the person is saved or selected.
            if (isnew)
            {
                JOptionPane.showMessageDialog(this, "Sie haben keinen Datensatz ausgewählt.", "ACHTUNG", JOptionPane.ERROR_MESSAGE);
                return;
            }
            Object[] werte = new Object[spalten.length + 1];
            werte[0] = aktuellepersonalnr;
            for (int i = 0; i < spalten.length; i++) werte[i + 1] = eingabe[i].getText();
            // nummer is bound first, then the inputs, e.g. "INSERT INTO dienstgrad
            // (nummer,dienstgrad,dseit) VALUES (?,?,?)" with the current key and the two field
            // texts.
            String q = "INSERT INTO " + tabelle + " (nummer" + liste + ") VALUES (?" + fragen + ")";
            connection.update(q, werte);
            // The inputs are cleared and the list reloaded, so the new row appears with the id the
            // database gave it.
            for (int i = 0; i < eingabe.length; i++) eingabe[i].setText("");
            laden();
        }

        void minus()
        {
            // The view row index is used directly as an index into ids. No sorter is set on tb, so
            // view and model rows match.
            int sel = tb.getSelectedRow();
            if (sel == -1)
            {
                JOptionPane.showMessageDialog(this, "Sie haben keinen Datensatz ausgewählt.", "ACHTUNG", JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Deletes by the row's own id, so only that one entry goes, even if the person has
            // several identical entries.
            connection.update("DELETE FROM " + tabelle + " WHERE id=?", ids.get(sel));
            laden();
        }
    }

    /**
     * Each sub-table pairs a database table with its column names and the headers shown; the
     * arrays must have the same length.
     */
    private unterTabelle funktionen = new unterTabelle("Funktionen", "funktiona", new String[] {"funktion", "seit", "wo"},
        new String[] {"Funktion", "seit", "wo"});
    private unterTabelle dienstgrade = new unterTabelle("Dienstgrade", "dienstgrad", new String[] {"dienstgrad", "dseit"},
        new String[] {"Dienstgrad", "seit"});
    private unterTabelle atemschutz = new unterTabelle("Atemschutz", "atem", new String[] {"astatus", "aam", "aort"},
        new String[] {"Status", "am", "Ort"});
    private unterTabelle ausbildungen = new unterTabelle("Ausbildung", "ausbildung", new String[] {"ausbildung", "ausbildungsort",
        "avon", "abis"}, new String[] {"Ausbildung", "Ort", "von", "bis"});
    private unterTabelle abzeichen = new unterTabelle("Leistungsabzeichen", "leistung", new String[] {"abzeichen", "stufe", "lam",
        "nam"}, new String[] {"Abzeichen", "Stufe", "am", "nächstes am"});
    private unterTabelle lehrgänge = new unterTabelle("Lehrgänge", "lehrgang", new String[] {"bezeichnung", "ort2", "von1", "bis1",
        "bemerkungen1"}, new String[] {"Lehrgang", "Ort", "von", "bis", "Bemerkungen"});
    private unterTabelle ehrungen = new unterTabelle("Ehrungen", "ehrungen", new String[] {"dienstjahre", "ebezeichnung", "am",
        "ebemerkungen"}, new String[] {"Dienstjahre", "Ehrung", "am", "Bemerkungen"});
    private unterTabelle jubiläen = new unterTabelle("Jubiläen", "jubi", new String[] {"jbezeichnung", "jam", "jbemerkungen",
        "vereinsjahre"}, new String[] {"Jubiläum", "am", "Bemerkungen", "Vereinsjahre"});
    private JTabbedPane jTabbedPane1 = new JTabbedPane();
    private JTable TB_personal = new JTable();
    private JButton B_neu = knopf("Neu", "/bilder/New24.gif");
    private JButton B_speichern = knopf("Speichern", "/bilder/speichern.gif");
    private JButton B_löschen = knopf("Löschen", "/bilder/Delete.gif");
    private JButton b_drucken = knopf("Drucken", "/Print24.gif");
    private JButton B_ok = knopf("OK", "/bilder/TipOfTheDay24.gif");
    private JButton B_abbruch = knopf("Abbruch", "/bilder/Stop24.gif");
    private tableData TD_personal;
    private sqlControl connection;
    private workSpaceControler manager;
    private comInterf sender;
    private int index;
    /**
     * True until a record is selected or inserted. It decides between INSERT and UPDATE and blocks
     * the sub-tables' plus.
     */
    private boolean isnew = true;
    /**
     * Set only by modtoRecive and cleared by senden. It decides whether a double click sends or
     * only shows the record.
     */
    private boolean transmit = false;
}

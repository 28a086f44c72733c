/*
 * Shows one receipt (rechnungKl) read-only and books it as one row in k_buchungen once the user
 * has picked a Buchungskonto and a Bestandskonto. The receipt arrives through modtoRecive, which
 * takes it from the manager's Ablage and passes it to zeigen; zeigen stores it in q and fills the
 * four display fields. setDBConnection loads both account combos. Each combo is paired with a
 * LinkedList whose entries line up with its items by index, and getSelCombo relies on that to turn
 * a selection into an account id. After booking, the form is cleared and hidden.
 */
package Kita.Kitadb.konten.dialoge;

import Kita.Kitadb.adress.klassen.rechnungKl;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.konten.klassen.buchungKl;
import Kita.Kitadb.verein.klassen.dbAccess;
import Kita.Kitadb.verein.klassen.dbGet;
import Kita.Kitadb.verein.klassen.tools;
import Kita.Kitadb.workSpaceControler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Bucht die Quittung, die quittung unter "quittung"/"typ" auf die Ablage des Managers gelegt hat,
 * mit Buchungskonto und Bestandskonto in k_buchungen.
 */
public class konten extends JInternalFrame implements comInterf, dialogDispet, accesControl
{
    public konten()
    {
        setClosable(true);
        setIconifiable(true);
        setResizable(true);
        setTitle("Quittung buchen");
        // Closing only hides the frame, so the instance and its combo lists are kept for the next
        // receipt.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        // The receipt fields are display-only; buchen takes its values from q, not from these
        // fields.
        E_nr.setEditable(false);
        E_datum.setEditable(false);
        E_an.setEditable(false);
        E_betrag.setEditable(false);
        JButton b_kontoNeu = new JButton("+");
        b_kontoNeu.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                String input = JOptionPane.showInputDialog(null, "Geben Sie ein neues Buchungskonto ein!");
                // The returned list replaces kontenList so that it stays aligned with the items of
                // c_konten, index by index.
                kontenList = dbG.comboboxUpdateAdd(dbcon, input, dbAccess.BUCHUNGSKONTEN, c_konten, true);
            }
        });
        JButton b_bestandNeu = new JButton("+");
        b_bestandNeu.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                String input = JOptionPane.showInputDialog(null, "Geben Sie ein neues Bestandskonto ein!");
                bestandskontenList = dbG.comboboxUpdateAdd(dbcon, input, dbAccess.BESTANDSKONTEN, c_bestandskonten, true);
            }
        });
        // Zero rows and two columns: each label/field pair becomes one row, however many pairs are
        // added.
        JPanel felder = new JPanel(new GridLayout(0, 2, 5, 5));
        felder.add(new JLabel("Quittungs-Nr.:"));
        felder.add(E_nr);
        felder.add(new JLabel("Datum:"));
        felder.add(E_datum);
        felder.add(new JLabel("an:"));
        felder.add(E_an);
        felder.add(new JLabel("Betrag:"));
        felder.add(E_betrag);
        felder.add(new JLabel("Buchungskonto:"));
        felder.add(mitKnopf(c_konten, b_kontoNeu));
        felder.add(new JLabel("Bestandskonto:"));
        felder.add(mitKnopf(c_bestandskonten, b_bestandNeu));

        b_buchen.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                buchen();
            }
        });
        JButton B_abbruch = new JButton("Abbruch");
        B_abbruch.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                setVisible(false);
            }
        });
        JPanel knoepfe = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        knoepfe.add(b_buchen);
        knoepfe.add(B_abbruch);
        getContentPane().add(felder, BorderLayout.CENTER);
        getContentPane().add(knoepfe, BorderLayout.SOUTH);
        pack();
    }

    private static JPanel mitKnopf(JComboBox c, JButton b)
    {
        JPanel p = new JPanel(new BorderLayout());
        p.add(c, BorderLayout.CENTER);
        p.add(b, BorderLayout.EAST);
        return p;
    }

    // liefert die ID des gewählten Combo-Eintrags
    private int getSelCombo(LinkedList comblist, JComboBox cbox)
    {
        // With nothing selected (-1) the account id is 0; otherwise the combo index picks the
        // entry of the parallel list, e.g. index 2 yields the id of the third entry.
        int sel = cbox.getSelectedIndex();
        if (sel < 0) return 0;
        dbGet.comboKl c = (dbGet.comboKl) comblist.get(sel);
        return c.id;
    }

    private void buchen()
    {
        // q is null before any receipt has arrived and after a booking, because buchen clears it
        // through zeigen(null).
        if (q == null)
        {
            JOptionPane.showMessageDialog(this, "Keine Quittung zum Buchen vorhanden.", "ACHTUNG", JOptionPane.ERROR_MESSAGE);
            return;
        }
        buchungKl b = new buchungKl();
        // setLeer presets today's date; the date is then replaced by the receipt date whenever q
        // has one.
        b.setLeer(dbcon);
        b.brutto = q.betragBrutto;
        b.buchungskonto = getSelCombo(kontenList, c_konten);
        b.bestandskonto = getSelCombo(bestandskontenList, c_bestandskonten);
        b.an = tools.getErsteZeileString(q.empfaenger);
        // For rechnungsnr "17" and text "Beitrag" the booking text becomes "Quittung 17 Beitrag".
        b.text = "Quittung " + q.rechnungsnr + " " + q.text;
        b.datum = q.datum != null ? q.datum : tools.getAktuellesSqlDatum();
        b.saveToDb(dbcon);
        // Clearing q means a second click on Buchen shows the no-receipt message instead of
        // booking the same receipt again.
        zeigen(null);
        setVisible(false);
    }

    /**
     * A null receipt empties all four fields and leaves q null.
     */
    private void zeigen(rechnungKl r)
    {
        q = r;
        E_nr.setText(r == null ? "" : r.rechnungsnr);
        E_datum.setText(r == null ? "" : tools.sqldateToString(r.datum));
        E_an.setText(r == null ? "" : tools.getErsteZeileString(r.empfaenger));
        E_betrag.setText(r == null ? "" : tools.floatToString(r.betragBrutto, 2));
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
     * Only the write right is used: without it Buchen is disabled; read and delete are ignored.
     */
    public void setAcces(boolean read, boolean write, boolean delete)
    {
        b_buchen.setEnabled(write);
    }

    public void setDBConnection(sqlControl dbcon)
    {
        this.dbcon = dbcon;
        // Loads both account combos as soon as a connection is present.
        updateDLG();
    }

    public void updateDLG()
    {
        kontenList = dbG.comboboxUpdate(dbcon, dbAccess.BUCHUNGSKONTEN, c_konten, 1);
        bestandskontenList = dbG.comboboxUpdate(dbcon, dbAccess.BESTANDSKONTEN, c_bestandskonten, 1);
    }

    public void updateDLG(String schlüssel)
    {
    }

    public void setSender(comInterf send)
    {
        sender = send;
    }

    public void Datas(String typ, String datas)
    {
    }

    /**
     * Holt die Quittung von der Ablage; openDialogToSend ruft das nach setSender auf.
     */
    public void modtoRecive()
    {
        // Anything on the Ablage that is not a rechnungKl, including nothing, clears the form.
        Object o = manager.getAblage("quittung", "typ");
        zeigen(o instanceof rechnungKl ? (rechnungKl) o : null);
    }

    private rechnungKl q;
    private dbGet dbG = new dbGet();
    /**
     * Parallel to c_konten: entry i belongs to combo item i; replaced on every reload or added
     * account.
     */
    private LinkedList kontenList;
    private LinkedList bestandskontenList;
    private JComboBox c_konten = new JComboBox();
    private JComboBox c_bestandskonten = new JComboBox();
    private JTextField E_nr = new JTextField(15), E_datum = new JTextField(15), E_an = new JTextField(15), E_betrag = new JTextField(15);
    private JButton b_buchen = new JButton("Buchen");
    private sqlControl dbcon;
    private workSpaceControler manager;
    private comInterf sender;
    private int index;
}

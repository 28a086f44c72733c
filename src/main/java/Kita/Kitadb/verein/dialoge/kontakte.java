package Kita.Kitadb.verein.dialoge;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.accesControl;
import Kita.Kitadb.dialoge.comInterf;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.workSpaceControler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Auswahl eines Kontakts aus v_kontakte. Doppelklick (nach modtoRecive) oder OK schickt
 * Datas("kontakt", id) an den Sender.
 */
public class kontakte extends JInternalFrame implements comInterf, dialogDispet, accesControl
{
    public kontakte()
    {
        setClosable(true);
        setIconifiable(true);
        setResizable(true);
        setTitle("Kontakte");
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        TB_kontakte.setModel(new DefaultTableModel(new Object[0][0], new String[] {"Nr.", "Name", "Vorname", "Firma", "Ort"})
        {
            public boolean isCellEditable(int row, int col)
            {
                return false;
            }
        });
        TB_kontakte.setSelectionMode(0);
        TB_kontakte.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                if (evt.getClickCount() == 2 && transmit) senden();
            }
        });
        JButton B_ok = new JButton("OK");
        B_ok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                senden();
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
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(B_ok);
        buttons.add(B_abbruch);
        getContentPane().add(new JScrollPane(TB_kontakte), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    // schickt die id der gewählten Zeile an den Sender und schließt
    private void senden()
    {
        int sel = TB_kontakte.getSelectedRow();
        if (sel >= 0)
        {
            try
            {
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

    public void setAcces(boolean read, boolean write, boolean delete)
    {
    }

    public void setDBConnection(sqlControl dbcon)
    {
        connection = dbcon;
        TD_kontakte = new tableData(TB_kontakte, connection);
        TD_kontakte.setKey("id");
        TD_kontakte.setQuery("SELECT id, kontaktnr, name, vorname, firma, ort FROM v_kontakte ORDER BY orderkontaktnr");
        updateDLG();
    }

    public void updateDLG()
    {
        TD_kontakte.update();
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

    public void modtoRecive()
    {
        transmit = true;
    }

    private JTable TB_kontakte = new JTable();
    private tableData TD_kontakte;
    private sqlControl connection;
    private workSpaceControler manager;
    private comInterf sender;
    private int index;
    private boolean transmit = false;
}

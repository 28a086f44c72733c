/*
 * A modal dialog that stays above other windows and offers six buttons, three that print and three
 * that mail one of three staff reports: a list built from a table handed in by the caller, and two
 * single-person sheets. The two sheets read the open person's data from static fields of the
 * personal dialog and add rows fetched over the injected database connection. Each handler builds
 * a report object, gives it a template path (and, for mail, a temporary PDF path), then hides the
 * dialog. setDBConnection and setManager must be called before any button is pressed, because the
 * handlers use both the connection and the manager. The association address fields name, strasse
 * and ort are shared by the handlers and keep their last values between calls.
 */
package Kita.Kitadb.dialoge;

import Kita.Kitadb.dbacces.sqlConstructor;
import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.zubehoer.MailSendModul;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.tools.PrintNeu;
import Kita.Kitadb.tools.print;
import Kita.Kitadb.tools.tableData;
import Kita.Kitadb.verein.dialoge.personal;
import Kita.Kitadb.workSpaceControler;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Of the interface methods, only the index, connection, manager and sender setters store anything;
 * the update, selection and data callbacks have empty bodies.
 */
public class druck extends JDialog implements comInterf,dialogDispet,accesControl {
    /** Creates new form druck */
    public druck(Frame parent, boolean modal) {
        // Without a table argument, table keeps the empty JTable from its field initializer, so
        // the two Personalliste buttons work on a table with no rows.
        super(parent, modal);
        initComponents();
        sql=new sqlConstructor();
    }

    public druck(Frame parent, boolean modal, JTable tab) {
        // Field initializers run before initComponents, and only afterwards does table=tab replace
        // the default empty table.
        super(parent, modal);
        initComponents();
        table=tab;
        sql=new sqlConstructor();
        // pack is called a second time after initComponents and resizing is switched off, so the
        // fixed absolute button positions stay as laid out.
        pack();
        this.setResizable(false);
    }
    
    /**
     * Read only by the Personalliste print and mail handlers; the per-person reports pass their
     * own new JTable instead.
     */
    private JTable table=new JTable();
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        b_druck2 = new JButton();
        jButton39 = new JButton();
        jButton40 = new JButton();
        b_druck1 = new JButton();
        jButton41 = new JButton();
        jButton5 = new JButton();

        // AbsoluteLayout places every button at fixed pixels: the mail buttons at y 30, 70 and 110
        // and the print buttons at y 190, 230 and 270, each 210 by 30.
        getContentPane().setLayout(new AbsoluteLayout());

        // Closing the window disposes the dialog, while the button handlers only hide it with
        // setVisible(false).
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Druckmenü");
        setAlwaysOnTop(true);
        b_druck2.setFont(new Font("Dialog", 0, 12));
        // The icons are loaded from the root of the classpath; if a resource is absent getResource
        // returns null and building the ImageIcon fails.
        b_druck2.setIcon(new ImageIcon(getClass().getResource("/Print24.gif")));
        b_druck2.setText("Personaldaten 2");
        b_druck2.setToolTipText("Drucken");
        b_druck2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_druck2ActionPerformed(evt);
            }
        });

        getContentPane().add(b_druck2, new AbsoluteConstraints(20, 230, 210, 30));

        jButton39.setIcon(new ImageIcon(getClass().getResource("/email_klein.gif")));
        jButton39.setText("Personaldaten 2");
        jButton39.setToolTipText("per Mail senden");
        jButton39.setMargin(new Insets(2, 4, 2, 4));
        jButton39.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton39ActionPerformed(evt);
            }
        });

        getContentPane().add(jButton39, new AbsoluteConstraints(20, 70, 210, 30));

        jButton40.setIcon(new ImageIcon(getClass().getResource("/email_klein.gif")));
        jButton40.setText("Personaldaten 1");
        jButton40.setToolTipText("per Mail senden");
        jButton40.setMargin(new Insets(2, 4, 2, 4));
        jButton40.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton40ActionPerformed(evt);
            }
        });

        getContentPane().add(jButton40, new AbsoluteConstraints(20, 30, 210, 30));

        b_druck1.setFont(new Font("Dialog", 0, 12));
        b_druck1.setIcon(new ImageIcon(getClass().getResource("/Print24.gif")));
        b_druck1.setText("Personaldaten 1");
        b_druck1.setToolTipText("Drucken");
        b_druck1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                b_druck1ActionPerformed(evt);
            }
        });

        getContentPane().add(b_druck1, new AbsoluteConstraints(20, 190, 210, 30));

        jButton41.setIcon(new ImageIcon(getClass().getResource("/email_klein.gif")));
        jButton41.setText("Personalliste");
        jButton41.setToolTipText("per Mail senden");
        jButton41.setMargin(new Insets(2, 4, 2, 4));
        jButton41.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton41ActionPerformed(evt);
            }
        });

        getContentPane().add(jButton41, new AbsoluteConstraints(20, 110, 210, 30));

        jButton5.setFont(new Font("Dialog", 0, 12));
        jButton5.setIcon(new ImageIcon(getClass().getResource("/Print24.gif")));
        jButton5.setText("Personalliste");
        jButton5.setToolTipText("Drucken");
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        getContentPane().add(jButton5, new AbsoluteConstraints(20, 270, 210, 30));

        pack();
    }

    private void jButton5ActionPerformed(ActionEvent evt) {
        PrintNeu p=new PrintNeu(this);
        // The list report draws its rows from table with the personalliste.xml template, so its
        // content is whatever the caller's table holds when the button is pressed.
        p.showReport(table,"/Kita/reportvorlagen/personalliste.xml");
        this.setVisible(false);
    }

    private void jButton41ActionPerformed(ActionEvent evt) {
        PrintNeu p=new PrintNeu(this);
        // The same list report is handed to the mail module with a target PDF path under
        // kitamain.basedir; the returned module then receives its body text and subject.
        MailSendModul msm=MailSendModul.prepareEMailNeu(p,"/Kita/reportvorlagen/personalliste.xml",kitamain.basedir+ "/tempreport/druck.pdf",table,manager);
        msm.setMessage("\n  siehe Anhang ...");
        msm.setSubject("Personaldaten Liste");
        this.setVisible(false);
    }

    /**
     * Builds the personal2 sheet with the older print class, owned by this dialog, and mails it.
     * Apart from the owner and the final step, it matches b_druck2ActionPerformed.
     */
    private void jButton39ActionPerformed(ActionEvent evt) {

        // Anschrift holen
        sql.newQuery("select * from vereinsdaten where hauptdatensatz='1'",true);
        connection.execSQL(sql);
        if (connection.cursorNext()) {
            name=connection.getResult("name1");
            strasse=connection.getResult("strasse");
            // ort joins postcode and town with one space, so plz "P" and ort "O" give "P O".
            ort=connection.getResult("plz")+" "+connection.getResult("ort");
        }

        print p=new print(this);

        // Felder zuweisen und Ausgeben
            p.setValue("vname",name);
            p.setValue("vstrasse",strasse);
            p.setValue("vort",ort);
            // Each selected combo-box item is cast to String; with nothing selected the report
            // receives null for that key.
            p.setValue("abteilung",(String)personal.CB_abteilung.getSelectedItem());
            p.setValue("status",(String)personal.CB_status.getSelectedItem());
            p.setValue("mitgliederstatus",(String)personal.CB_mitgliederstatus.getSelectedItem());

            // First and second name fields are joined with a space, so the texts "X" and "Y"
            // become the value "X Y".
            p.setValue("name",personal.E_name1.getText()+" "+personal.E_vorname1.getText());
            p.setValue("hochzeit",personal.E_hochzeit.getText());
            p.setValue("firmenname",personal.E_firmenname.getText());
            p.setValue("beruf",personal.E_beruf.getText());
            p.setValue("adresse",personal.E_adresse.getText());

            p.setValue("plz",personal.E_plz1.getText()+" "+personal.E_ort1.getText());
            p.setValue("eintritt",personal.E_eintritt.getText());
            p.setValue("austritt",personal.E_austritt.getText());
            p.setValue("ehrenmitglied",personal.E_ehrenmitglied.getText());
            p.setValue("eintritt1",personal.E_eintritt1.getText());

            p.setValue("austritt1",personal.E_austritt1.getText());


        // An empty JTable is passed as data, so all of the sheet's content comes from the values
        // set above.
        MailSendModul msm=MailSendModul.prepareEMail(p,"/Kita/reportvorlagen/personal2.xml",kitamain.basedir+ "/tempreport/druck.pdf",new JTable(),manager);
        msm.setMessage("\n  siehe Anhang ...");
        msm.setSubject("Personaldaten 2");
        this.setVisible(false);
    }

    private void jButton40ActionPerformed(ActionEvent evt) {
        // getDruckReport runs all of its queries and fills the PrintNeu before the mail module
        // receives it.
        MailSendModul msm=MailSendModul.prepareEMailNeu(this.getDruckReport(),"/Kita/reportvorlagen/personalakte.xml",kitamain.basedir+ "/tempreport/druck.pdf",new JTable(),manager);
        msm.setMessage("\n  siehe Anhang ...");
        msm.setSubject("Personaldaten 1");
        this.setVisible(false);
    }

    /**
     * Prints the personal2 sheet directly, with the same fields as the mail variant but owned by
     * the main frame.
     */
    private void b_druck2ActionPerformed(ActionEvent evt) {

        // Anschrift holen
        sql.newQuery("select * from vereinsdaten where hauptdatensatz='1'",true);
        connection.execSQL(sql);
        if (connection.cursorNext()) {
            name=connection.getResult("name1");
            strasse=connection.getResult("strasse");
            ort=connection.getResult("plz")+" "+connection.getResult("ort");
        }

        print p=new print(manager.mainframe);

        // Felder zuweisen und Ausgeben
            p.setValue("vname",name);
            p.setValue("vstrasse",strasse);
            p.setValue("vort",ort);
            p.setValue("abteilung",(String)personal.CB_abteilung.getSelectedItem());
            p.setValue("status",(String)personal.CB_status.getSelectedItem());
            p.setValue("mitgliederstatus",(String)personal.CB_mitgliederstatus.getSelectedItem());

            p.setValue("name",personal.E_name1.getText()+" "+personal.E_vorname1.getText());
            p.setValue("hochzeit",personal.E_hochzeit.getText());
            p.setValue("firmenname",personal.E_firmenname.getText());
            p.setValue("beruf",personal.E_beruf.getText());
            p.setValue("adresse",personal.E_adresse.getText());

            p.setValue("plz",personal.E_plz1.getText()+" "+personal.E_ort1.getText());
            p.setValue("eintritt",personal.E_eintritt.getText());
            p.setValue("austritt",personal.E_austritt.getText());
            p.setValue("ehrenmitglied",personal.E_ehrenmitglied.getText());
            p.setValue("eintritt1",personal.E_eintritt1.getText());

            p.setValue("austritt1",personal.E_austritt1.getText());


        p.showReport(new JTable(),"/Kita/reportvorlagen/personal2.xml");
        this.setVisible(false);
    }

    private void b_druck1ActionPerformed(ActionEvent evt) {
        PrintNeu p=getDruckReport();
        // A one-row, one-column table with a null cell is passed here, while the mail variant of
        // this report passes an empty table.
        p.showReport(new JTable(1,1),"/Kita/reportvorlagen/personalakte.xml");
        this.setVisible(false);
    }

    /**
     * Gathers everything for the personalakte sheet and returns it as a filled PrintNeu. It first
     * runs one query per related table for the current person; each row's columns are joined by
     * spaces with one line per row, and the joined text is trimmed. It then reads the association
     * address and copies the personal dialog's fields into the report. The result depends on
     * personal.aktuellepersonalnr and on the personal dialog's static fields matching the same
     * person.
     */
    private PrintNeu getDruckReport()
    {
        // The photo path is stored in aktuellerPath; if the person has no row, the previous value
        // is kept.
        sql.newQuery("select Foto from personal where personalnr="+personal.aktuellepersonalnr,true);
        connection.execSQL(sql);
        if (connection.cursorNext())
            aktuellerPath=connection.getResult("Foto");

        // pnr is inserted between quotes into each of the following queries.
        String pnr=personal.aktuellepersonalnr;

        String funktion="";
        sql.newQuery("select * from funktiona where nummer='"+pnr+"'",true);
        connection.execSQL(sql);
        while (connection.cursorNext()) {
            // Each row adds a line such as "a b c\n" for seit a, funktion b and wo c. Two rows
            // give two lines, and with no rows the value stays an empty string.
            funktion+=connection.getResult("seit")+" "+connection.getResult("funktion")+" "+connection.getResult("wo")+"\n";
        }
        // trim removes the final newline, and any leading or trailing spaces, before the text is
        // handed to the report.
        funktion=funktion.trim();
        
        String dienst="";
        sql.newQuery("select * from dienstgrad where nummer='"+pnr+"'",true);
        connection.execSQL(sql);
        while (connection.cursorNext()) {
            dienst+=connection.getResult("dienstgrad")+" "+connection.getResult("dseit")+"\n";
        }
        dienst=dienst.trim();

        String atem="";
        sql.newQuery("select * from atem where nummer='"+pnr+"'",true);
        connection.execSQL(sql);
        while (connection.cursorNext()) {
            atem+=connection.getResult("astatus")+" "+connection.getResult("aam")+" "+connection.getResult("aort")+"\n";
        }
        atem=atem.trim();

        String ausb="";
        sql.newQuery("select * from ausbildung where nummer='"+pnr+"'",true);
        connection.execSQL(sql);
        while (connection.cursorNext()) {
            ausb+=connection.getResult("ausbildung")+" "+connection.getResult("ausbildungsort")+" "+connection.getResult("avon")+" "+connection.getResult("abis")+"\n";
        }
        ausb=ausb.trim();

        String abz="";
        sql.newQuery("select * from leistung where nummer='"+pnr+"'",true);
        connection.execSQL(sql);
        while (connection.cursorNext()) {
            abz+=connection.getResult("abzeichen")+" "+connection.getResult("stufe")+" "+connection.getResult("lam")+" "+connection.getResult("nam")+"\n";
        }
        abz=abz.trim();

        String gebd="";
        // DATE_FORMAT renders the birth date as day.month.year. The loop keeps only the last row,
        // and the trim below strips its newline again.
        sql.newQuery("select DATE_FORMAT(geburtsdatum,'%d.%m.%Y') AS dat from personal where personalnr='"+pnr+"'",true);
        connection.execSQL(sql);
        while (connection.cursorNext()) {
            gebd=connection.getResult("dat")+"\n";
        }
        gebd=gebd.trim();

        String lehrg="";
        sql.newQuery("select * from lehrgang where nummer='"+pnr+"'",true);
        connection.execSQL(sql);
        while (connection.cursorNext()) {
            lehrg+=connection.getResult("bezeichnung")+" "+connection.getResult("ort2")+" "+connection.getResult("von1")+" "+connection.getResult("bis1")+" "+connection.getResult("bemerkungen1")+"\n";
        }
        lehrg=lehrg.trim();

        String ehr="";
        sql.newQuery("select * from ehrungen where nummer='"+pnr+"'",true);
        connection.execSQL(sql);
        while (connection.cursorNext()) {
            ehr+=connection.getResult("dienstjahre")+" "+connection.getResult("ebezeichnung")+" "+connection.getResult("am")+" "+connection.getResult("ebemerkungen")+"\n";
        }
        ehr=ehr.trim();

        String jubi="";
        sql.newQuery("select * from jubi where nummer='"+pnr+"'",true);
        connection.execSQL(sql);
        while (connection.cursorNext()) {
            jubi+=connection.getResult("jbezeichnung")+" "+connection.getResult("jam")+" "+connection.getResult("jbemerkungen")+" "+connection.getResult("vereinsjahre")+" Jahre"+"\n";
        }
        jubi=jubi.trim();

        // Anschrift holen
        sql.newQuery("select * from vereinsdaten where hauptdatensatz='1'",true);
        connection.execSQL(sql);
        if (connection.cursorNext()) {
            name=connection.getResult("name1");
            strasse=connection.getResult("strasse");
            ort=connection.getResult("plz")+" "+connection.getResult("ort");
        }

        // Unlike the dialog-owned report in the personal2 mail path, this report is owned by the
        // main frame from the manager.
        PrintNeu p=new PrintNeu(manager.mainframe);

        p.setValue("vname",name);
        p.setValue("vstrasse",strasse);
        p.setValue("vort",ort);//3

        p.setValue("geschlecht",(String)personal.CB_geschlecht.getSelectedItem());
        p.setValue("führerschein",(String)personal.CB_führerschein.getSelectedItem());//5
        p.setValue("nr",personal.E_personalnr.getText());
        p.setValue("name",personal.E_name.getText()+" "+personal.E_vorname.getText());
        // The street value carries a trailing newline, and telefon is set to an empty string; the
        // phone numbers appear instead inside the Anschrift block built below.
        p.setValue("strasse",personal.E_strasse.getText()+"\n");
        p.setValue("telefon","");

        p.setValue("fax",personal.E_fax.getText());//10
        p.setValue("fax1",personal.E_fax1.getText());
        p.setValue("funk",personal.E_funk.getText());
        p.setValue("funk1",personal.E_funk1.getText());
        p.setValue("mail",personal.E_mail.getText());

        p.setValue("mail1",personal.E_mail1.getText());//15
        p.setValue("schleife1",personal.E_schleife1.getText());
        p.setValue("schleife2",personal.E_schleife2.getText());
        p.setValue("schleife3",personal.E_schleife3.getText());
        p.setValue("datum",personal.E_geburtsdatum.getText());

        p.setValue("Funktionen",funktion);//20
        p.setValue("Dienstgrade",dienst);
        p.setValue("Atemschutz",atem);
        p.setValue("Abzeichen",abz);
        p.setValue("Ausbildung",ausb);


        // Builds a five-line block: street; postcode and town; birth date; driving licence
        // selection; "Tel.: T1 / privat: T2". If no birth date was found, the third line stays
        // empty.
        String adress=personal.E_strasse.getText()+"\n"+
                       personal.E_plz.getText()+" "+personal.E_ort.getText()+"\n"+gebd+"\n"+
                       (String)personal.CB_führerschein.getSelectedItem()+"\n"+"Tel.: "+personal.E_telefon.getText()+" / privat: "+personal.E_telefon1.getText();

        p.setValue("Anschrift",adress);

        p.setValue("Lehrgänge",lehrg);
        p.setValue("Ehrungen",ehr);
        p.setValue("Jubiläen",jubi);

        return p;
    }

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // Starts the dialog standalone with a fresh frame; no connection or manager is injected,
        // so only the layout can be shown.
        new druck(new JFrame(), true).show();
    }
    private JButton b_druck1;
    private JButton b_druck2;
    private JButton jButton39;
    private JButton jButton40;
    private JButton jButton41;
    private JButton jButton5;

    public String getGroup() {
        // The group name is a fixed constant, independent of index or connection.
        return "Zucht";
    }

    public int getIndex() {
        return index;
    }

    /**
     * The read, write and delete flags are ignored, so no button is ever disabled here.
     */
    public void setAcces(boolean read, boolean write, boolean delete) {
    }

    public void setDBConnection(sqlControl dbcon) {
        // Every database-backed handler uses this connection, so it must be set before the first
        // button press.
        connection=dbcon;
    }

    private sqlConstructor sql;
    private sqlControl connection;
    public void setIndex(int ind) {
        index=ind;
    }

    public void setManager(workSpaceControler wkspcl) {
        // The manager supplies mainframe as the report owner and is also passed to every mail
        // module call.
        manager=wkspcl;

    }

    public void updateDLG(String schluessel) {
    }
    private int index;
    private workSpaceControler manager;
    private comInterf sender;

    public void setSender(comInterf send) {
        sender=send;
    }

    public void codeSelected() {
    }
    private boolean inupdate=false;

    public void updateDLG() {
    }

    private tableData codeUpdate;

    private String aktuellerPath="";
    /**
     * name, strasse and ort start as "0" and are overwritten only when the association address
     * query finds a row.
     */
    private String name="0";
    private String strasse="0";
    private String ort="0";

    private tableCustom tc;

    private tableData TD_1;
    private tableData TD_2;
    private tableData TD_3;
    private tableData TD_4;
    private tableData TD_5;
    private tableData TD_6;

    public void Datas(String typ, String datas) {
    }

    public void modtoRecive() {
    }

}

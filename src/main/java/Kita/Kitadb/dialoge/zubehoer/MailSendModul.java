/*
 * Provides an internal frame for writing an e-mail with file attachments and sending it over SMTP.
 * Server settings come from global_config when setDBConnection runs, and the Server tab writes
 * them back. findInstance keeps a single frame per desktop by reusing any existing one.
 * prepareEMailNeu clears that frame, attaches a freshly written PDF and opens it. senden builds a
 * multipart MIME message from the form fields and the attachment model, then hides the frame on
 * success so it can be reused. ladeServer and speichereServer need dbcon, which only
 * setDBConnection assigns.
 */
package Kita.Kitadb.dialoge.zubehoer;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.dialoge.dialogDispet;
import Kita.Kitadb.global.gt;
import Kita.Kitadb.kitamain;
import Kita.Kitadb.tools.PrintNeu;
import Kita.Kitadb.tools.print;
import Kita.Kitadb.workSpaceControler;

import jakarta.mail.Message;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Properties;

import javax.swing.*;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * E-Mail-Fenster: Empfänger, Betreff, Text und Anhänge, versendet über den SMTP-Server aus
 * global_config (email_smtp*), der im Reiter "Server" angezeigt und gespeichert wird.
 */
public class MailSendModul extends JInternalFrame implements dialogDispet {

	public MailSendModul() {
		initComponents();
	}

	/**
	 * Das Fenster auf dem Desktop des Managers; fehlt es dort, wird es angelegt und verborgen
	 * hinzugefügt.
	 */
	public static MailSendModul findInstance(workSpaceControler manager) {
		// Returns the first MailSendModul found among the desktop's frames, including ones hidden
		// after sending or closing.
		JInternalFrame[] frames = manager.getDesktop().getAllFrames();
		for (int i = 0; i < frames.length; i++)
			if (frames[i] instanceof MailSendModul)
				return (MailSendModul) frames[i];
		MailSendModul m = new MailSendModul();
		// Setting the connection here fills the server fields before the frame is first opened.
		m.setDBConnection(kitamain.getDBCon());
		// Added without being made visible; the caller opens it.
		manager.getDesktop().add(m);
		return m;
	}

	/**
	 * Accepting a print where PrintNeu is expected means print is a PrintNeu, so both entry points
	 * share one path.
	 */
	public static MailSendModul prepareEMail(print p, String vorlage, String pdfPfad, JTable daten, workSpaceControler manager) {
		return prepareEMailNeu(p, vorlage, pdfPfad, daten, manager);
	}

	/**
	 * Schreibt den Report als PDF nach pdfPfad, hängt ihn an und zeigt das Fenster.
	 */
	public static MailSendModul prepareEMailNeu(PrintNeu p, String vorlage, String pdfPfad, JTable daten, workSpaceControler manager) {
		MailSendModul m = findInstance(manager);
		// Clearing first keeps the recipient, text and attachments of an earlier mail from
		// carrying over.
		m.clearForm();
		// The PDF is attached only when savePDF reports success; otherwise the window opens
		// without it.
		if (p.savePDF(daten, vorlage, pdfPfad))
			m.addAttach(pdfPfad);
		manager.openFrame(m);
		return m;
	}

	public void clearForm() {
		E_an.setText("");
		E_betreff.setText("");
		E_text.setText("");
		// anhaenge is the model behind L_anhang, so the shown list empties too.
		anhaenge.clear();
	}

	public void setMessage(String text) {
		E_text.setText(text);
	}

	public void setSubject(String betreff) {
		E_betreff.setText(betreff);
	}

	public void addAttach(String pfad) {
		anhaenge.addElement(pfad);
	}

	private void senden() {
		Properties prop = new Properties();
		prop.put("mail.smtp.host", E_server.getText());
		prop.put("mail.smtp.port", E_port.getText());
		prop.put("mail.smtp.auth", String.valueOf(CH_auth.isSelected()));
		// A 10000 ms connect and read timeout makes an unreachable server fail after about ten
		// seconds.
		prop.put("mail.smtp.connectiontimeout", "10000");
		prop.put("mail.smtp.timeout", "10000");
		try {
			MimeMessage msg = new MimeMessage(Session.getInstance(prop));
			// The login field doubles as the sender address.
			msg.setFrom(new InternetAddress(E_login.getText()));
			// Accepts a comma-separated list of recipients; a malformed address throws and ends up
			// in the error dialog.
			msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(E_an.getText()));
			msg.setSubject(E_betreff.getText(), "UTF-8");
			MimeMultipart teile = new MimeMultipart();
			MimeBodyPart text = new MimeBodyPart();
			text.setText(E_text.getText(), "UTF-8");
			teile.addBodyPart(text);
			for (int i = 0; i < anhaenge.size(); i++) {
				MimeBodyPart anhang = new MimeBodyPart();
				// Each file is read at send time; a path that no longer exists throws, and nothing
				// is sent.
				anhang.attachFile(new File(anhaenge.get(i)));
				teile.addBodyPart(anhang);
			}
			msg.setContent(teile);
			// Credentials are passed only when authentication is ticked.
			if (CH_auth.isSelected())
				Transport.send(msg, E_login.getText(), new String(E_pwd.getPassword()));
			else
				Transport.send(msg);
		} catch (Exception e) {
			// On any failure the frame stays open with its contents, so the user can correct the
			// input and retry.
			gt.messageError(this, "Die E-Mail konnte nicht versendet werden:\n" + e.getMessage());
			return;
		}
		gt.messageInfo(this, "Die E-Mail wurde versendet.");
		// Hides instead of disposing; the form keeps its text until the next clearForm.
		setVisible(false);
	}

	private void ladeServer() {
		dbcon.setQuery("SELECT email_smtpserver, email_smtpport, email_smtplogin, email_smtppwd, email_smtpauth FROM global_config");
		dbcon.execSQL();
		if (dbcon.cursorNext()) {
			E_server.setText(dbcon.getResult("email_smtpserver"));
			E_port.setText(dbcon.getResult("email_smtpport"));
			E_login.setText(dbcon.getResult("email_smtplogin"));
			E_pwd.setText(dbcon.getResult("email_smtppwd"));
			// The checkbox is ticked only when the stored value equals 1.
			CH_auth.setSelected(dbcon.getResultInt("email_smtpauth") == 1);
		}
	}

	private void speichereServer() {
		// There is no WHERE, so every row of global_config is set. The port text is converted with
		// gt.stringToInt, and authentication is stored as 1 or 0.
		if (!dbcon.update("UPDATE global_config SET email_smtpserver=?, email_smtpport=?, email_smtplogin=?, email_smtppwd=?, email_smtpauth=?",
				E_server.getText(), gt.stringToInt(E_port.getText()), E_login.getText(), new String(E_pwd.getPassword()),
				CH_auth.isSelected() ? 1 : 0))
			gt.messageError(this, "Die Einstellungen konnten nicht gespeichert werden.");
		// Reloading shows the values as they are stored, for example the port after its conversion
		// to a number.
		ladeServer();
	}

	private void initComponents() {
		setTitle("E-Mail");
		setClosable(true);
		setIconifiable(true);
		setResizable(true);
		// Closing only hides the frame, so findInstance finds it again.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

		JPanel mail = new JPanel(new AbsoluteLayout());
		mail.add(new JLabel("An:"), new AbsoluteConstraints(10, 10, 70, 20));
		mail.add(E_an, new AbsoluteConstraints(80, 10, 350, 20));
		mail.add(new JLabel("Betreff:"), new AbsoluteConstraints(10, 40, 70, 20));
		mail.add(E_betreff, new AbsoluteConstraints(80, 40, 350, 20));
		mail.add(new JScrollPane(E_text), new AbsoluteConstraints(10, 70, 420, 200));
		mail.add(new JLabel("Anhänge:"), new AbsoluteConstraints(10, 280, 70, 20));
		mail.add(new JScrollPane(L_anhang), new AbsoluteConstraints(80, 280, 350, 60));
		B_senden.setText("Senden");
		B_senden.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				senden();
			}
		});
		// A height of -1 lets AbsoluteLayout use the button's preferred height.
		mail.add(B_senden, new AbsoluteConstraints(310, 350, 120, -1));

		JPanel server = new JPanel(new AbsoluteLayout());
		server.add(new JLabel("SMTP-Server:"), new AbsoluteConstraints(10, 10, 130, 20));
		server.add(E_server, new AbsoluteConstraints(140, 10, 250, 20));
		server.add(new JLabel("Port:"), new AbsoluteConstraints(10, 40, 130, 20));
		server.add(E_port, new AbsoluteConstraints(140, 40, 60, 20));
		server.add(new JLabel("Login (Absender):"), new AbsoluteConstraints(10, 70, 130, 20));
		server.add(E_login, new AbsoluteConstraints(140, 70, 250, 20));
		server.add(new JLabel("Passwort:"), new AbsoluteConstraints(10, 100, 130, 20));
		server.add(E_pwd, new AbsoluteConstraints(140, 100, 250, 20));
		CH_auth.setText("Anmeldung erforderlich");
		server.add(CH_auth, new AbsoluteConstraints(140, 130, 250, 20));
		B_speichern.setText("Speichern");
		B_speichern.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				speichereServer();
			}
		});
		server.add(B_speichern, new AbsoluteConstraints(270, 170, 120, -1));

		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("E-Mail", mail);
		tabs.addTab("Server", server);
		getContentPane().add(tabs);
		pack();
	}

	public String getGroup() {
		return "Dokumente";
	}

	public void setDBConnection(sqlControl dbcon) {
		this.dbcon = dbcon;
		// Loads the server fields as soon as the connection is known.
		ladeServer();
	}

	private JTextField E_an = new JTextField();
	private JTextField E_betreff = new JTextField();
	private JTextArea E_text = new JTextArea();
	/**
	 * Holds the attachment paths as strings; senden reads them in list order.
	 */
	private DefaultListModel<String> anhaenge = new DefaultListModel<String>();
	private JList<String> L_anhang = new JList<String>(anhaenge);
	private JButton B_senden = new JButton();
	private JTextField E_server = new JTextField();
	private JTextField E_port = new JTextField();
	private JTextField E_login = new JTextField();
	private JPasswordField E_pwd = new JPasswordField();
	private JCheckBox CH_auth = new JCheckBox();
	private JButton B_speichern = new JButton();
	private sqlControl dbcon;
}

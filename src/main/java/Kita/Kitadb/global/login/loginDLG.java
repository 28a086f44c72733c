/*
 * Builds a login dialog and checks the typed name and password against usr_accounts through the
 * connection given to setDBConnection. Pressing Anmelden or Enter runs the query. A matching row
 * stores its id in userId and closes the dialog. Otherwise an error message appears and the
 * password field is emptied for another try.
 */
package Kita.Kitadb.global.login;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.global.gt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Anmeldung mit Name und Passwort aus usr_accounts. Nach dem Schließen steht in userId die id des
 * angemeldeten Benutzers, nach Abbruch 0.
 */
public class loginDLG extends JDialog {

	public int userId = 0;
	private sqlControl dbcon;
	private JTextField E_name = new JTextField();
	private JPasswordField E_passwort = new JPasswordField();
	private JButton B_ok = new JButton("Anmelden");
	private JButton B_abbruch = new JButton("Abbruch");

	public loginDLG(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		setTitle("Anmeldung");
		setResizable(false);
		getContentPane().setLayout(new AbsoluteLayout());
		getContentPane().add(new JLabel("Name"), new AbsoluteConstraints(20, 20, 80, 20));
		getContentPane().add(E_name, new AbsoluteConstraints(100, 20, 160, 20));
		getContentPane().add(new JLabel("Passwort"), new AbsoluteConstraints(20, 50, 80, 20));
		getContentPane().add(E_passwort, new AbsoluteConstraints(100, 50, 160, 20));
		// Height -1 lets AbsoluteLayout use the button's preferred height.
		getContentPane().add(B_ok, new AbsoluteConstraints(20, 90, 115, -1));
		getContentPane().add(B_abbruch, new AbsoluteConstraints(145, 90, 115, -1));
		B_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				B_okActionPerformed(evt);
			}
		});
		B_abbruch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});
		// Makes Enter in either field trigger the login check.
		getRootPane().setDefaultButton(B_ok);
		setSize(290, 160);
	}

	/**
	 * Must be called before the user presses Anmelden, because the check queries this connection.
	 */
	public void setDBConnection(sqlControl dbcon) {
		this.dbcon = dbcon;
	}

	private void B_okActionPerformed(ActionEvent evt) {
		try {
			PreparedStatement ps = dbcon.prep("SELECT id FROM usr_accounts WHERE name = ? AND passwort = ?",
					E_name.getText(), new String(E_passwort.getPassword()));
			ResultSet rs = ps.executeQuery();
			// Only the first matching row is used; no row means the name and password did not
			// match.
			if (rs.next()) {
				userId = rs.getInt("id");
				ps.close();
				dispose();
				return;
			}
			ps.close();
		} catch (Exception e) {
			System.err.println(e);
		}
		// Reached both when no row matched and when the query threw, so a database error also
		// shows as a wrong login.
		gt.messageError(this, "Name oder Passwort ist falsch.");
		E_passwort.setText("");
	}
}

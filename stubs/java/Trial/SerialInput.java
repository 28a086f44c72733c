// Stand-in for the maker's licence dialog (not available): it asks for a serial and refuses every
// one; no key exists. Closing it lets the start go on.
package Trial;

import Kita.Kitadb.dbacces.sqlControl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class SerialInput extends JDialog {

	private JTextField E_serial = new JTextField();

	public SerialInput(java.awt.Frame parent, boolean modal, sqlControl dbcon) {
		super(parent, modal);
		setTitle("Lizenz");
		getContentPane().setLayout(new AbsoluteLayout());
		getContentPane().add(new JLabel("Diese Version ist nicht freigeschaltet. Seriennummer:"),
				new AbsoluteConstraints(20, 20, 340, 20));
		getContentPane().add(E_serial, new AbsoluteConstraints(20, 45, 340, 20));
		JButton B_ok = new JButton("Freischalten");
		JButton B_spaeter = new JButton("Später");
		getContentPane().add(B_ok, new AbsoluteConstraints(20, 80, 165, -1));
		getContentPane().add(B_spaeter, new AbsoluteConstraints(195, 80, 165, -1));
		B_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				JOptionPane.showMessageDialog(SerialInput.this, "Die Seriennummer ist ungültig.", "Lizenz",
						JOptionPane.ERROR_MESSAGE);
			}
		});
		B_spaeter.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});
		setSize(390, 150);
	}
}

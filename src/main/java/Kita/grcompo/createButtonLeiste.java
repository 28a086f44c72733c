/*
 * Builds one module's vertical button column: each dialog class in the module definition that the
 * preloader holds gets a button that shows that preloaded dialog.
 */
package Kita.grcompo;

import Kita.Kitadb.dialoge.mainFrame;
import Kita.Kitadb.modulDefinitionloader;
import Kita.Kitadb.workSpaceControler;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

/**
 * Baut die Knopfleiste eines Moduls: ein Knopf je geladenem Dialog, der den vorgeladenen Dialog
 * über den workSpaceControler anzeigt.
 */
public class createButtonLeiste {

	private JPanel leiste = new JPanel();

	public createButtonLeiste(modulDefinitionloader modul) {
		leiste.setLayout(new BoxLayout(leiste, BoxLayout.Y_AXIS));
		// The manager comes from mainFrame.instance, so the main frame and its manager must exist
		// and have loaded the modules before this constructor runs.
		final workSpaceControler manager = mainFrame.instance.getManager();
		for (int i = 0; i < modul.getClasses().size(); i++) {
			modulDefinitionloader.classdef cd = (modulDefinitionloader.classdef) modul.getClasses().elementAt(i);
			final Object dlg = manager.cpl.getObject(modul.getModulname(), cd.classname);
			// Nicht geladene Klassen bekommen keinen Knopf
			if (dlg == null)
				continue;
			JButton b = new JButton(cd.caption);
			b.setMaximumSize(new Dimension(Short.MAX_VALUE, b.getPreferredSize().height));
			b.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					// A click only brings the existing preloaded dialog forward; no new instance
					// is created.
					manager.openFrame((JInternalFrame) dlg);
				}
			});
			leiste.add(b);
		}
	}

	public Component getComponent() {
		return leiste;
	}
}

/*
 * Stacks module sections vertically, each a bold full-width title button above its content, which
 * the button shows or hides.
 */
package Kita.grcompo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Die Modulleiste links im Hauptfenster: je Modul ein Titelknopf, der seine Knopfleiste auf- und
 * zuklappt.
 */
public class button_leiste extends JPanel {

	public button_leiste() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}

	public void addButton(String title, Component content) {
		final Component inhalt = content;
		JButton b = new JButton(title);
		b.setFont(b.getFont().deriveFont(Font.BOLD));
		b.setAlignmentX(LEFT_ALIGNMENT);
		// The unbounded maximum width lets BoxLayout stretch the button across the panel while
		// keeping its preferred height.
		b.setMaximumSize(new Dimension(Short.MAX_VALUE, b.getPreferredSize().height));
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				inhalt.setVisible(!inhalt.isVisible());
				// revalidate lays the panel out again so the toggled content gives up or takes its
				// space.
				revalidate();
			}
		});
		((JComponent) content).setAlignmentX(LEFT_ALIGNMENT);
		add(b);
		add(content);
		revalidate();
		repaint();
	}
}

package Kita.Kitadb.tools;

import javax.swing.JDialog;

/**
 * Dialog, der während einer längeren Arbeit angezeigt wird.
 */
public class WaitingDlg extends JDialog
{
}

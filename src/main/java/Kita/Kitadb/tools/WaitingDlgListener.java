package Kita.Kitadb.tools;

/**
 * Wird benachrichtigt, wenn der Benutzer einen WaitingDlg abbricht.
 */
public interface WaitingDlgListener
{
	public void onWaitingDlgCancel(WaitingDlg source);
}

package Kita.Kitadb.dialoge;

import Kita.Kitadb.dbacces.sqlControl;

/**
 * Dialog, der vom workSpaceControler verteilt wird: Datenbankverbindung und Gruppe.
 */
public interface dialogDispet {

	public void setDBConnection(sqlControl dbcon);

	public String getGroup();
}

package Kita.Kitadb.dialoge;

import Kita.Kitadb.dbacces.sqlControl;
import Kita.Kitadb.workSpaceControler;

/**
 * Verbindung eines Moduldialoges mit dem workSpaceControler und mit anderen Dialogen: ein Dialog,
 * der mit openDialogToSend geöffnet wurde, antwortet dem Sender über Datas(typ, schlüssel).
 */
public interface comInterf {

	public void Datas(String typ, String datas);

	public int getIndex();

	public void setIndex(int ind);

	public void setManager(workSpaceControler wkspcl);

	public void setDBConnection(sqlControl dbcon);

	public void updateDLG();

	public void updateDLG(String schlüssel);

	public void setSender(comInterf send);

	public void modtoRecive();
}

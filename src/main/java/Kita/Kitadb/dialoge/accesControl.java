package Kita.Kitadb.dialoge;

/**
 * Zugriffsrechte eines Moduldialoges, gesetzt vom mainFrame nach dem Login.
 */
public interface accesControl {

	public void setAcces(boolean read, boolean write, boolean delete);
}

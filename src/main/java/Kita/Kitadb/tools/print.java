package Kita.Kitadb.tools;

import java.awt.Component;

/**
 * PrintNeu unter seinem älteren Namen.
 */
public class print extends PrintNeu
{
	public print(Component parent)
	{
		super(parent);
	}
}

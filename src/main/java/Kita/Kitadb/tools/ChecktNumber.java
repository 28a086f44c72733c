package Kita.Kitadb.tools;

import Kita.Kitadb.global.gt;

public class ChecktNumber
{
	/**
	 * Die Zahl im Text, 0 wenn der Text keine ganze Zahl ist.
	 */
	public static int isInt(String s)
	{
		return gt.stringToInt(s);
	}
}

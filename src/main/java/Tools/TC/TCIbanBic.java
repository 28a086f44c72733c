/*
 * Derives a German-style IBAN from country code, bank code and account number with the ISO 13616
 * mod-97 check, and looks up the BIC for a bank code in a tab-separated list file that is read
 * once and cached in static fields. Both methods return null instead of throwing when input is
 * missing or the list cannot be read.
 */
package Tools.TC;

import Kita.Kitadb.kitamain;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;

public class TCIbanBic {

	public static String getIban(String countryCode, String blz, String konto) {
		if (konto == null || blz == null || countryCode == null) {
			return null;
		}

		// remove whitespaces
		konto = TCString.removeWhitespaces(konto);
		blz = TCString.removeWhitespaces(blz);

		// Überprüfe Konto und BLZ
		if (!konto.matches("[0-9]+")) {
			return null;
		}

		if (!blz.matches("[0-9]+")) {
			return null;
		}


		final Hashtable characterConversionTable = new Hashtable();
		final String[] character = new String[] { "A", "B", "C", "D", "E", "F",
				"G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
				"S", "T", "U", "V", "W", "X", "Y", "Z" };
		// Letters map to 10 through 35 (A=10, Z=35), the form the mod-97 check needs; for example,
		// DE becomes 1314.
		for (int i = 0; i < 26; i++) {
			characterConversionTable.put(character[i], "" + (i + 10));
		}
		final int lengthOfAccountNumber = konto.length();

		// Unterkontonummer mit führenden Nullen auf 10 Stellen
		for (int i = 0; i < 10 - lengthOfAccountNumber; i++) {
			konto = "0" + konto;
		}
		// The check input is bank code, padded account, country code and the placeholder 00:
		// 37040044, 532013000 and DE give 370400440532013000DE00, which the loop below turns into
		// 370400440532013000131400.
		String iban = blz + konto + countryCode + "00";
		final int lengthOfIban = iban.length();
		String tmpIban = new String();
		for (int i = 0; i < lengthOfIban; i++) {
			String tmp = "" + iban.charAt(i);
			tmp = (String) characterConversionTable.get(tmp);
			if (tmp == null) {
				tmpIban += iban.charAt(i);
			} else {
				tmpIban += tmp;
			}
		}
		// Integer.parseInt caps at 2147483647, so the number is reduced 9 digits at a time; each
		// step puts the previous remainder in front and takes just enough new digits to stay at 9.
		String tmp = tmpIban.substring(0, 9);
		int checkDigit = Integer.parseInt(tmp) % 97;
		final int lengthOfTmpIban = tmpIban.length();
		int countCalculatedDigits = 9;

		// Prüfziffer berechnen
		while (countCalculatedDigits < lengthOfTmpIban) {
			tmp = checkDigit + "";
			final int lengthOfCheckDigit = tmp.length();
			int lastIndex;
			if (countCalculatedDigits + 9 - lengthOfCheckDigit > lengthOfTmpIban) {
				lastIndex = lengthOfTmpIban;
			} else {
				lastIndex = countCalculatedDigits + 9 - lengthOfCheckDigit;
			}
			tmp = checkDigit
					+ tmpIban.substring(countCalculatedDigits, lastIndex);
			checkDigit = Integer.parseInt(tmp) % 97;
			countCalculatedDigits += 9 - lengthOfCheckDigit;
		}
		// 98 minus the remainder gives the check digits, padded to two; the example above yields
		// DE89370400440532013000.
		checkDigit = 98 - checkDigit;
		String pruefZiffer = "" + checkDigit;
		if (pruefZiffer.length() == 1) {
			pruefZiffer = "0" + pruefZiffer;
		}
		iban = countryCode + pruefZiffer + blz + konto;
		return iban;
	}

	private static HashMap<String,String> blzToBic = null;
	private static boolean blzBicFileFehlt = false;
	
	public static String getBic(String blz) {
		// The list is read only on the first call; after a failed read, blzBicFileFehlt makes
		// every later call return null without retrying.
		if (blzToBic == null) {
			if(blzBicFileFehlt) return null;
			final File bicListFile = new File(kitamain.basedir + "/misc/BLZ-BIC.txt");
			final String blzToBicS = TCFile.readTextFile(bicListFile, null);
			if (blzToBicS == null) {
				System.err.println("BLZ-to-BIC-Liste konnte nicht gelesen werden");
				blzBicFileFehlt = true;
				return null;
			}
			blzToBic = new HashMap<String, String>();
			// Each line is split on tabs, with the bank code in column one and the BIC in column
			// two; shorter lines are skipped, and a repeated bank code keeps its last BIC.
			for (String zeile:blzToBicS.split("\n")) {
				String[] spalten = zeile.split("\t");
				if (spalten.length >= 2) {
					blzToBic.put(spalten[0], spalten[1]);
				}
			}
		}
		return blzToBic.get(blz);
	}

}

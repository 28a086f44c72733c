package Tools.TC;

import java.util.Calendar;

public class TCCal {

	/**
	 * "yyyy-MM-dd"; null bleibt null (TCSepa schreibt dann ein leeres Element).
	 */
	public static String toStringSQLDate(Calendar c) {
		if (c == null) {
			return null;
		}
		return String.format("%tF", c);
	}

	/**
	 * "HH:mm"
	 */
	public static String toStringZeit(Calendar c) {
		return String.format("%tR", c);
	}
}

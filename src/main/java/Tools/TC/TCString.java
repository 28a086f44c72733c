/*
 * Collects text in a builder and offers static string helpers for stripping and extracting HTML,
 * collapsing spaces, regex filtering, cutting and checking length, joining with a separator, and
 * case-insensitive search and replace. Build text by calling add or addLn as often as needed, then
 * read it with toString, which trims the result. The static helpers share no state, and many of
 * them return null or the input unchanged when given null.
 */
package Tools.TC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class TCString {

	private StringBuilder b = new StringBuilder();

	/**
	 * Appends nothing when s is null or empty, so the prefix and suffix only surround real
	 * content; for example, add("Name: ", "", "\n") leaves the builder unchanged.
	 */
	public void add(String pre, String s, String suf) {
		if (s != null && !s.isEmpty()) {
			if (pre != null)
				b.append(pre);
			b.append(s);
			if (suf != null)
				b.append(suf);
		}
	}

	@Override
	public String toString() {
		// Trimming removes the trailing newline left by the last addLn.
		return b.toString().trim();
	}

	public void add(String s) {
		if (s == null)
			return;
		b.append(s);
	}

	public void addLn(String s) {
		add(null, s, "\n");
	}

	public void addLn(String pre, String s) {
		add(pre, s, "\n");
	}

	public static String removeHTML(String htmlString) {
		if (htmlString == null)
			return null;
		String noBRString = htmlString.replaceAll("<br>", "\n");
		String noHTMLString = noBRString.replaceAll("\\<.*?>", "");
		return noHTMLString.trim();
	}

	public static String removeDoppelLeerzeichen(String s) {
		if (s == null || s.isEmpty())
			return s;

		String vorher = s;
		// Each pass shortens runs of spaces, so it repeats until nothing changes; five spaces
		// become three, then two, then one.
		do {
			vorher = s;
			s = vorher.replace("  ", " ");
		} while (!s.equals(vorher));
		return s;
	}

	public static String filterZeichen(String s, String zeichen[]) {
		if (s == null || s.isEmpty())
			return s;
		for (String c : zeichen) {
			try {
				// Each entry is treated as a regex. An invalid pattern is reported on stderr and
				// skipped, and the remaining entries are still applied.
				s = s.replaceAll(c, "");
			} catch (PatternSyntaxException e) {
				System.err.println(e + " -> filterZeichen: " + c);
			}
		}
		return s;
	}

	public static String cutLength(String s, int maxLen) {
		if (s == null || s.isEmpty())
			return s;
		// The cut happens before trimming, so the result can be shorter than maxLen.
		if (s.length() > maxLen)
			return s.substring(0, maxLen).trim();
		return s.trim();
	}

	public static String connectStrings(String original, String trenner, String anfuegen, String whenEmpty) {
		// The separator is used only when both parts are non-empty; ("a", ", ", "b", "-") gives
		// "a, b", and ("", ", ", null, "-") gives "-".
		if ((original == null || original.isEmpty()) && (anfuegen == null || anfuegen.isEmpty()))
			return whenEmpty;
		if (original == null || original.isEmpty())
			return anfuegen;
		if (anfuegen == null || anfuegen.isEmpty())
			return original;
		return original + trenner + anfuegen;
	}

	public static String getTextBetweenHtmlTags(String text, String tag) {
		if (text == null || tag == null)
			return null;
		// (?s) lets the greedy group span lines up to the last closing tag. When there is no
		// match, the whole text is returned unchanged.
		Pattern p = Pattern.compile("(?s)<" + tag + "[^>]*>(.*)</" + tag + ">");
		Matcher m = p.matcher(text);
		if (m.find()) {
			return m.group(1).trim();
		}
		return text;
	}

	public static HashMap<String, String> getHtmlImages(String html) {
		String imgRegex = "<[Ii][Mm][Gg]\\s(?:[^>]*?\\s)?[Ss][Rr][Cc]\\s*=\\s*[\"'](.*?)[\"']";
		Pattern p = Pattern.compile(imgRegex);
		Matcher m = p.matcher(html);
		HashMap<String, String> map = new HashMap<String, String>();
		while (m.find()) {
			// The map is keyed by src, so for a repeated URL the last full tag wins.
			map.put(m.group(1), m.group(0));
		}
		return map;
	}

	public static String listToString(ArrayList list, String trenner, boolean allowNull) {
		if (allowNull && (list == null || list.isEmpty()))
			return null;
		StringBuilder b = new StringBuilder();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				Object o = list.get(i);
				// String.valueOf turns a null element into the text "null".
				String s = String.valueOf(o);
				if (s != null) {
					b.append(s);
					if (i < list.size() - 1)
						b.append(trenner);
				}
			}
		}
		String s = b.toString().trim();
		if (allowNull && s.isEmpty())
			return null;
		return s;
	}
	
	public static String replaceMulti(String s, String zuEntfernen, String ersetzenDurch){
		// Splits on single spaces into literal parts, each replaced in turn; ("a-b_c", "- _", " ")
		// gives "a b c".
		for (String part : zuEntfernen.split(" ")){
			s = s.replace(part, ersetzenDurch);
		}
		return s;
	}

	public static String replaceIgnoreCase(String s, String vorher, String nachher, boolean alleVorkommen){
		if (s == null)
			return null;
	    // Quoting makes vorher literal, and quoteReplacement keeps any $ or \ in nachher literal.
	    Pattern pattern = Pattern.compile(Pattern.quote(vorher), Pattern.CASE_INSENSITIVE);
	    Matcher matcher = pattern.matcher(s);
	    String ret = null;
	    if (alleVorkommen)
	    	ret = matcher.replaceAll(Matcher.quoteReplacement(nachher));
	    else 
	    	ret = matcher.replaceFirst(Matcher.quoteReplacement(nachher));
	    return ret;
	}

	public static boolean containsIgnoreCase(String s, String sub) {
		if (s == null)
			return false;
	    Pattern pattern = Pattern.compile(Pattern.quote(sub), Pattern.CASE_INSENSITIVE);
	    return pattern.matcher(s).find();
	}

	public static boolean isEmpty(String s) {
		return s == null || removeWhitespaces(s).isEmpty();
	}
	
	public static String removeWhitespaces(String s) {
		if (s == null)
			return null;
		return s.replaceAll("\\s", "");
	}
	
	public static boolean checkLenght(String s, int min, int max){
		if (s == null)
			return false;
		// A negative min or max disables that bound; checkLenght("abc", -1, 2) is false.
		if (min > -1 && s.length() < min)
			return false;
		if (max > -1 && s.length() > max)
			return false;
		return true;
	}
}

/*
 * Static string helpers that share no state. They add a suffix to list items, strip accents, trim
 * trailing whitespace, cut a decimal to two places, split a line around " - ", zero-pad one-digit
 * numbers and "h:m" values, swap a separator character, repeat a string and find where two strings
 * differ. Most return their input unchanged when it is empty.
 */
package hu.garralio.life.commonutils;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public class StringUtil {

	/**
	 * add suffix to the end of the item in a string list
	 */
	public static List<String> addSuffix(List<String> list, CharSequence suffix) {
		if (list != null && !list.isEmpty() && suffix != null && suffix.length() > 0) {

			for (ListIterator<String> iterator = list.listIterator(); iterator.hasNext();) {
				// Items are replaced in place through the iterator, so the caller's list itself
				// changes and must support set; the same list is returned.
				iterator.set(iterator.next() + suffix);
			}
		}
		return list;
	}

	public static String stripAccents(String earlierString) {
		earlierString = Normalizer.normalize(earlierString, Normalizer.Form.NFD);
		// NFD splits an accented letter into its base letter plus a combining mark, and this
		// removes the marks: "é" becomes "e".
		earlierString = earlierString.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
		return earlierString;
	}

	public static String getPrintStackTrace(Exception e) {
		StringWriter errors = new StringWriter();
		e.printStackTrace(new PrintWriter(errors));
		return errors.toString();
	}


	public static String trimEnd(String sourceString) {
		if (sourceString == null || sourceString.length() == 0) {
			return sourceString;
		}

		int endIndex = sourceString.length();

		// Walks back over trailing whitespace: "ab  " stops at endIndex 2 and gives "ab"; an
		// all-whitespace string gives "".
		while (endIndex > 0 && Character.isWhitespace(sourceString.charAt(endIndex - 1))) {
			--endIndex;
		}

		if (endIndex == sourceString.length()) {
			return sourceString;
		} else {
			return sourceString.substring(0, endIndex);
		}
	}


	public static String truncateUptoTwoDecimal(double doubleValue) {
		// Plain digits: String.valueOf would give an exponent for 1.0E7 or 1.0E-4.
		String doubleToString = Double.isNaN(doubleValue) || Double.isInfinite(doubleValue)
				? String.valueOf(doubleValue) : BigDecimal.valueOf(doubleValue).toPlainString();

		int index = doubleToString.indexOf('.');

		if (index != -1) {
			String decimalPart = doubleToString.substring(index + 1);

			if (decimalPart.length() > 2) {
				// Cuts rather than rounds: 3.14159 gives "3.14" and -1.239 gives "-1.23".
				doubleToString = doubleToString.substring(0, index + 2 + 1);
			} else if (decimalPart.length() == 1) {
				// One decimal is kept as it is, e.g. 2.5 stays "2.5"; NaN and Infinity have no dot
				// and come back unchanged.
				doubleToString = String.format(Locale.ENGLISH, "%.1f", Double.parseDouble(doubleToString));
			}
		}

		return doubleToString;
	}

	public static String cutLine(String line, boolean leftSide) {
		String cutedLine = "";
		if (leftSide) { //bal oldal
			for (int i = 0; i < line.length(); i++) {
				// The left side is everything before the first " - " and the right side everything
				// after the last one: "A - B - C" gives "A" and "C"; with no separator both give
				// the whole line.
				if (line.startsWith(" - ", i)) {
					break;
				}
				cutedLine += line.charAt(i);
			}
		} else {
			cutedLine = line.contains(" - ") ? line.substring(line.lastIndexOf(" - ") + 3) : line;
		}
		return cutedLine;
	}

	public static String addNull(int numberData) {
		String originalNumber = String.valueOf(numberData);
		// Only 0 to 9 get a leading zero: 7 gives "07", while -3 has two characters and stays
		// "-3".
		if (numberData < 10) {
			if (String.valueOf(numberData).length() == 1) {
				originalNumber = "0" + String.valueOf(numberData);
			}
		}
		return originalNumber;
	}

	/**
	 * "7" gives "07" and "07" stays. Null, "" and non-numeric text come back unchanged.
	 */
	public static String addNull(String numberData) {
		try {
			if (numberData != null) {
				if (!"".equals(numberData) && Integer.parseInt(numberData) < 10 && numberData.length() == 1) {
					numberData = "0" + numberData;
				}
			}
		} catch (NumberFormatException e) {
			// not a number: returned unchanged
		}
		return numberData;

	}

	public static String addNullStringStartEnd(String value) {
		if (value != null && !"".equals(value)) {
			int position = value.indexOf(':');
			// Pads both sides of the first colon: "9:5" gives "09:05". The value must contain a
			// colon.
			value = addNull(value.substring(0, position)) + ":" + addNull(value.substring(position + 1, value.length()));
		}
		return value;
	}

	/**
	 * Replaces the separators in the given text
	 * @param target which needed to edit
	 * @param oldSeparator old separator witch will be replaced
	 * @param newSepartor will replace the oldSeparator
	 * @return targetText with replaced separators
	 */
	public static String changeSeparator(String target, Character oldSeparator, Character newSepartor) {
		Log.d("layoutParams", target + "   (edit)");
		List<Integer> indexes = new ArrayList<>();
		String result = "";

		// Search characters in string (oldSeparator)
		for (int i = 0; i < target.length(); i++) {
			// The first pass records each position of oldSeparator and the second rebuilds the
			// string, e.g. "1,5" with ',' and '.' gives "1.5"; both input and result are logged.
			if (oldSeparator.equals(target.charAt(i))) {
				indexes.add(i);
			}
		}

		if (indexes.size() > 0) {
			// Replace every oldSeparator with newSepartor
			for (int i = 0; i < target.length(); i++) {
				if (indexes.contains(i)) {
					result += newSepartor;
				} else {
					result += String.valueOf(target.charAt(i));
				}
			}
		} else {
			result = target;
		}

		Log.d("layoutParams", result + "   (edit - return)");

		return result;
	}

	/**
	 *
	 * @param target given string in which search
	 * @param separator char which needed to find
	 * @return boolean true - if found, false - if not
	 */
	public static boolean isHaveSeparator(String target, Character separator) {
		boolean hasSeparator = false;
		for (int i = 0; i < target.length(); i++) {
			// The Character is unboxed for the comparison, and the loop stops at the first match.
			if (target.charAt(i) == separator) {
				hasSeparator = true;
				break;
			}
		}
		return hasSeparator;
	}

	public static String repeat(String str, int repeat) {
		if (str == null) {
			return null;
		}
		if (repeat <= 0) {
			return "";
		}
		int inputLength = str.length();
		if (repeat == 1 || inputLength == 0) {
			return str;
		}

		int outputLength = inputLength * repeat;
		switch (inputLength) {
			case 1:
				return repeat(str.charAt(0), repeat);
			case 2:
				char ch0 = str.charAt(0);
				char ch1 = str.charAt(1);
				char[] output2 = new char[outputLength];
				// Fills pairs from the end: for "ab" repeated 3 times, i runs 4, 2, 0, giving
				// "ababab".
				for (int i = repeat * 2 - 2; i >= 0; i--,i--) {
					output2[i] = ch0;
					output2[i + 1] = ch1;
				}
				return new String(output2);
			default:
				StringBuilder buf = new StringBuilder(outputLength);
				for (int i = 0; i < repeat; i++) {
					buf.append(str);
				}
				return buf.toString();
		}
	}

	private static String repeat(char ch, int repeat) {
		char[] buf = new char[repeat];
		for (int i = repeat - 1; i >= 0; i--) {
			buf[i] = ch;
		}
		return new String(buf);
	}


	public static String difference(String str1, String str2) {
		if (str1 == null) {
			return str2;
		}
		if (str2 == null) {
			return str1;
		}
		// The result is the tail of str2 from the first differing index: "abc" and "abxyz" give
		// "xyz"; if str2 is a prefix of str1 the result is "".
		int at = indexOfDifference(str1, str2);
		if (at == -1) {
			return "";
		}
		return str2.substring(at);
	}

	private static int indexOfDifference(CharSequence cs1, CharSequence cs2) {
		// The same reference means no difference; equal content also ends with -1 below.
		if (cs1 == cs2) {
			return -1;
		}
		if (cs1 == null || cs2 == null) {
			return 0;
		}
		int i;
		for (i = 0; i < cs1.length() && i < cs2.length(); ++i) {
			if (cs1.charAt(i) != cs2.charAt(i)) {
				break;
			}
		}
		if (i < cs2.length() || i < cs1.length()) {
			return i;
		}
		return -1;
	}

	public static String removeStart(String str, String start){
		if(str.isEmpty() || start.isEmpty()){
			return str;
		}
		if(str.startsWith(start)){
			// Removes one leading copy only: "aab" with "a" gives "ab".
			return str.substring(start.length());
		}
		return str;
	}

	public static String substringBefore(String str, String separator) {
		if(str.isEmpty() || separator == null) {
			return str;
		}
		if(separator.length() == 0) {
			// An empty separator gives "", a separator that is not found gives the whole string,
			// and "a/b/c" with "/" gives "a".
			return "";
		}
		int pos = str.indexOf(separator);
		if(pos == -1) {
			return str;
		}
		return str.substring(0, pos);
	}
}

/*
 * Builds regex source text from a wildcard one character at a time and returns it uncompiled.
 */
package com.lorlevan.booleval.utils;

import java.util.regex.Pattern;

/**
 * This class converts wildcard patterns into regular expressions.
 * 
 */
public final class WildcardToRegexUtility {

	private WildcardToRegexUtility() {
		// should not be used
	}

	/**
	 * <p>
	 * Converts the wildcard into a regular expression: '*' matches any run of
	 * characters, '?' exactly one character, and every other character only
	 * itself.
	 * <p>
	 * 
	 * @return the regular expression.
	 */
	public static String wildcardToRegex(final String wildcard) {
		final StringBuilder regex = new StringBuilder();

		// An empty wildcard yields an empty regex.
		for (final char c : wildcard.toCharArray()) {
			if (c == '*') {
				regex.append(".*");
			} else if (c == '?') {
				regex.append('.');
			} else {
				// Each literal is quoted on its own, so "a?c" becomes \Qa\E.\Qc\E and a '.' in the
				// wildcard matches only a dot.
				regex.append(Pattern.quote(String.valueOf(c)));
			}
		}

		return regex.toString();
	}

}

package com.lorlevan.booleval;

import com.lorlevan.booleval.utils.WildcardToRegexUtility;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * This class contains some operations that will help on converting a logical
 * expression into a boolean expression.
 * 
 */
public final class ExpressionParser {

	/**
	 * The constants of the parser.
	 */
	private static final String EMPTY_STRING = "", ONE_SPACE = " ",
			EQUAL_CHAR = "=", XOR_CHAR = "^", FALSE = "false", TRUE = "true", NOT_CHAR = "!",
			AND_CHAR = "&", OR_CHAR = "|", CLOSE_PARENTHESIS = ")",
			OPEN_PARENTHESIS = "(";

	private static final Set<Character> OPERATORS;

	static {
		/*
		 * Initialize the set of operator characters.
		 */
		final Set<Character> aux = new HashSet<>();
		aux.add(EQUAL_CHAR.charAt(0));
		aux.add(XOR_CHAR.charAt(0));
		aux.add(NOT_CHAR.charAt(0));
		aux.add(AND_CHAR.charAt(0));
		aux.add(OR_CHAR.charAt(0));
		OPERATORS = aux;
	}

	private ExpressionParser() {
		// should not be used
	}

	/**
	 * <p>
	 * Converts the expression into a boolean expression.
	 * <p>
	 * 
	 * @return the operation result.
	 */
	private synchronized static String convertToBooleanExpressionAux(
			final String value, final String expression) {
		String element = EMPTY_STRING;
		String operator = EMPTY_STRING;
		String result = EMPTY_STRING;
		String booleanResult = EMPTY_STRING;
		char c;

		for (int i = 0; i != expression.length(); i++) {
			c = expression.charAt(i);

			// A pending single-character operator, such as "^" in "a^b" or "a^!b", ends at the
			// next character that is a "!" or neither an operator nor a space.
			if (operator.length() > 0 && (c == '!' || !isOperator(c)) && c != ' ') {
				booleanResult += operator + ONE_SPACE;
				operator = EMPTY_STRING;
			}

			// Only the ' ' character ends a token; tabs and other whitespace become part of the
			// element.
			if (c == ' ') {
				/*
				 * Means that we were parsing an expression, but now the expression
				 * has ended.
				 */
				if (operator.length() > 0) {
					booleanResult += operator + ONE_SPACE;
					operator = EMPTY_STRING;
				} else if (element.length() > 0) {
					booleanResult = appendBooleanMatch(value, element, booleanResult);
					element = EMPTY_STRING;
				}
			} else if (!isOpenParenthesis(c) && !isCloseParenthesis(c)) {
				if (isOperator(c)) {

					// A pending element ends at an operator, so "a&&b" is read as "a && b".
					if (element.length() > 0) {
						booleanResult = appendBooleanMatch(value, element,
								booleanResult);
						element = EMPTY_STRING;
					}

					if (c == '!') {
						/*
						 * A special case, this means that for sure the expression is
						 * going to start.
						 */
						booleanResult += c + ONE_SPACE;
					} else {

						/*
						 * If there is an operator available then the parsing has
						 * started.
						 */
						if (operator.length() > 0) {
							/*
							 * This is where the real parsing is done, since there
							 * was already an operator, then the expression is
							 * complete.
							 */
							if (operator.charAt(0) == c) {
								// Only a second copy of the same character completes the operator,
								// turning "&" then "&" into "&& ".
								result += c;
								booleanResult += operator + c + ONE_SPACE;
								operator = EMPTY_STRING;
							}
						} else {
							/*
							 * If not then an operation is starting.
							 */
							operator += c;
							result += c;
						}
					}
				} else {
					element += c;
					result += c;
				}
			} else {
				/*
				 * A parenthesis was found.
				 */
				if (isOpenParenthesis(c)) {
					// A "(" directly after element text with no pending operator is kept inside
					// the element, so "f(x)" is matched as one element when its ")" arrives.
					if (element.length() > 0 && operator.length() == 0) {
						element += c;
					} else {
						result += c;
						booleanResult += c + ONE_SPACE;
					}
				} else if (isCloseParenthesis(c)) {
					// This closes an element that took in a "(" above; the whole text, parentheses
					// included, is matched and the element is cleared.
					if (element.length() > 0 && element.contains(OPEN_PARENTHESIS)
							&& operator.length() == 0) {
						result += c;
						element += c;
						booleanResult = appendBooleanMatch(value, element, booleanResult);
						element = EMPTY_STRING;
						operator = EMPTY_STRING;
					} else {
						// A pending element is matched before the ")" is appended, so "(a)" yields
						// "( true ) " when "a" matches.
						if (element.length() > 0) {
							booleanResult = appendBooleanMatch(value, element,
									booleanResult);
						}

						element = EMPTY_STRING;
						result += c;
						booleanResult += c + ONE_SPACE;
					}
				}
			}
		}

		/*
		 * Going out of parsing.
		 */
		if (element.length() > 0) {
			booleanResult = appendBooleanMatch(value, element, booleanResult);
		}

		return booleanResult;
	}

	/**
	 * <p>
	 * Add's the value "true" to the boolean expression if the element is
	 * equivalent to the value, otherwise the element itself.
	 * <p>
	 */
	private static String appendBooleanMatch(final String value,
			final String element, final String booleanResult) {
		final StringBuilder result = new StringBuilder(booleanResult);

		if (areExpressionsEquivalent(value, element)) {
			result.append(TRUE).append(ONE_SPACE);
		} else {
			result.append(element).append(ONE_SPACE);
		}

		return result.toString();
	}

	/**
	 * <p>
	 * Converts the free tags into booleans depending on the output string.
	 * <p>
	 */
	public static String convertToBooleanExpression(
			final Collection<String> elements, final String expression) {
		final StringBuilder builder = new StringBuilder(expression);

		for (final String element : elements) {
			// Each element gets its own pass over the output of the previous pass, so tokens
			// already turned into "true" are seen by later elements. Example: elements ["a"] on "a
			// && b" gives "true && b ".
			builder.replace(0, builder.length(),
					convertToBooleanExpressionAux(element, builder.toString()));
		}

		/**
		 * Replace the free tags occurrences that have not been encountered replaced
		 * before.
		 */
		final String[] booleanElements = builder.toString().split(ONE_SPACE);
		builder.delete(0, builder.length());

		// The tokens are joined with no separator, so the example above ends as "true&&false". Any
		// token that is not a parenthesis, has no operator character and is not "true" (in any
		// case) becomes "false".
		for (final String be : booleanElements) {
			if (!be.equals(OPEN_PARENTHESIS)
					&& !be.equals(CLOSE_PARENTHESIS)
					&& containsNoOperator(be)
					&& !be.equalsIgnoreCase(TRUE)) {
				builder.append(FALSE);
			} else {
				builder.append(be);
			}
		}

		return builder.toString();
	}

	// *************************************************************************
	// **************** Now the aux methods of this class. *******************
	// *************************************************************************

	/**
	 * <p>
	 * Returns true if the element contains no operator.
	 * <p>
	 */
	private static boolean containsNoOperator(final String element) {
		return !element.contains(OR_CHAR) && !element.contains(AND_CHAR)
				&& !element.contains(NOT_CHAR) && !element.contains(XOR_CHAR)
				&& !element.contains(EQUAL_CHAR);
	}

	/**
	 * <p>
	 * Tests if element is an operator. This method relies on a HashSet so the
	 * verification will be done using an almost O(1) approach.
	 * <p>
	 * 
	 * @return true if the element is an operator.
	 */
	private static boolean isOperator(final char element) {
		return ExpressionParser.OPERATORS.contains(element);
	}

	/**
	 * <p>
	 * Verifies if the two expressions passed as arguments are equivalent.
	 * <p>
	 */
	public static boolean areExpressionsEquivalent(final String expression1,
			final String expression2) {
		// The match is tried both ways, so either side may hold the wildcard pattern.
		return Pattern.matches(WildcardToRegexUtility.wildcardToRegex(expression1),
				expression2)
				|| Pattern.matches(
						WildcardToRegexUtility.wildcardToRegex(expression2),
						expression1);
	}

	/**
	 * <p>
	 * Tests if element is an open parenthesis.
	 * <p>
	 * 
	 * @return true if the element is an open parenthesis.
	 */
	private static boolean isOpenParenthesis(final char element) {
		return element == OPEN_PARENTHESIS.charAt(0);
	}

	/**
	 * <p>
	 * Tests if element is a close parenthesis.
	 * <p>
	 * 
	 * @return true if the element is a close parenthesis.
	 */
	private static boolean isCloseParenthesis(final char element) {
		return element == CLOSE_PARENTHESIS.charAt(0);
	}

}

/*
 * Checks that each operand becomes true or false by whether it matches a listed element, that
 * operators, parentheses and '!' are kept with spaces dropped, and that wildcard matching works
 * from either side.
 */
package com.lorlevan.booleval;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ExpressionParserTest {

	@Test
	public void convertsPresentAndAbsentElements() {
		assertEquals("true&&false", ExpressionParser.convertToBooleanExpression(
				Collections.singletonList("a"), "a && b"));
	}

	@Test
	public void matchesWildcardsOnEitherSide() {
		// A wildcard is honoured whichever argument carries it.
		assertTrue(ExpressionParser.areExpressionsEquivalent("a*", "apple"));
		assertTrue(ExpressionParser.areExpressionsEquivalent("apple", "a*"));
		assertTrue(ExpressionParser.areExpressionsEquivalent("a?c", "abc"));
		// The '.' is literal here, so it cannot stand in for 'b'.
		assertFalse(ExpressionParser.areExpressionsEquivalent("a.c", "abc"));
		assertTrue(ExpressionParser.areExpressionsEquivalent("f(x)", "f(x)"));
	}

	@Test
	public void convertsParenthesesNegationTagsAndSeveralElements() {
		// Only operands are rewritten, and the parentheses and negation stay in place.
		assertEquals("(false||true)&&!false", ExpressionParser.convertToBooleanExpression(
				Collections.singletonList("b"), "(a || b) && !c"));
		// An operand with brackets such as f(x) is matched whole rather than split at them.
		assertEquals("true&&false", ExpressionParser.convertToBooleanExpression(
				Collections.singletonList("f(x)"), "f(x) && g(y)"));
		// Because c* matches the element cat, it becomes true, while the absent b becomes false.
		assertEquals("true&&(false||true)", ExpressionParser.convertToBooleanExpression(
				Arrays.asList("a", "cat"), "a && (b || c*)"));
		assertEquals("true==false", ExpressionParser.convertToBooleanExpression(
				Collections.singletonList("a"), "a == b"));
		assertEquals("true&&false", ExpressionParser.convertToBooleanExpression(
				Collections.singletonList("a"), "a&&b"));
		assertEquals("true^!false", ExpressionParser.convertToBooleanExpression(
				Collections.singletonList("a"), "a^!b"));
	}

}

/*
 * Prints the true/false rewrite of the first argument, using the remaining arguments as the
 * present elements.
 */
import com.lorlevan.booleval.ExpressionParser;

import java.util.Arrays;

/**
 * Prints the boolean expression of the expression (first argument) given the
 * elements (the other arguments).
 */
public final class Example {

	public static void main(final String[] args) {
		// Needs at least one argument, because with none the subList call throws before anything
		// prints.
		System.out.println(ExpressionParser.convertToBooleanExpression(
				Arrays.asList(args).subList(1, args.length), args[0]));
	}

}

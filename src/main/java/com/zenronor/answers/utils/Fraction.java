/*
 * Turns a decimal amount into fraction text by expanding it as a continued fraction, stopping at
 * the first convergent that is close enough.
 */
package com.zenronor.answers.utils;

public class Fraction {
    /**
     * How close the fraction must come to the value: 0.33 and 0.67 are read as thirds.
     */
    private static final double TOLERANCE = 0.01;

    /**
     * The simplest fraction "n/d", in lowest terms, within TOLERANCE of a value between 0 and 1:
     * the first convergent of its continued fraction that comes that close. Zero gives "0/1".
     */
    public static String toFraction(double value) {
        // The seeds 1/0 and 0/1 are the standard start, so the first step yields whole/1.
        long numerator = 1, denominator = 0, previousNumerator = 0, previousDenominator = 1;
        double rest = value;
        while (true) {
            long whole = (long) Math.floor(rest);
            long nextNumerator = whole * numerator + previousNumerator;
            long nextDenominator = whole * denominator + previousDenominator;
            previousNumerator = numerator;
            previousDenominator = denominator;
            numerator = nextNumerator;
            denominator = nextDenominator;
            // Trace 0.5: whole 0 gives 0/1, which is off by 0.5, so rest becomes 2; whole 2 gives
            // 1/2, which is exact and returned. For 0.33 the second step gives 1/3, which is
            // within 0.0034.
            if (rest == whole || Math.abs(value - (double) numerator / denominator) < TOLERANCE) {
                return numerator + "/" + denominator;
            }
            // rest - whole is not zero here, because an exact whole returned above.
            rest = 1 / (rest - whole);
        }
    }
}

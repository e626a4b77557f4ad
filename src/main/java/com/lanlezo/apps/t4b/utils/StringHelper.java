package com.lanlezo.apps.t4b.utils;

/**
 * {@link StringHelper} class takes care of String operations.
 */
public class StringHelper {

    /**
     * Checks if the specified string contains atleast one character
     * out of A-Z and a-z.
     *
     * @return true, if atleast one character appears in the string.
     */
    public boolean containChar(String s) {
        // Throws NullPointerException on null input; matches() needs the whole string to match,
        // hence the leading and trailing .*
        return s.matches(".*[a-zA-Z]+.*");
    }

    /**
     * Checks if the specified string contains atleast one digit
     *
     * @return true, if atleast one digit appears in the string.
     */
    private boolean containDigit(String str) {
        // Any single digit anywhere is enough; null input throws.
        return str.matches(".*\\d.*");
    }

    /**
     * Check if the specified string contains both character and digit.
     *
     * @return true if the string is containing both character and digit.
     */
    public boolean containDigitAndChar(String str) {
        // Both checks scan the whole string, so "a1" passes and "abc" fails.
        return containDigit(str) && containChar(str);
    }
}

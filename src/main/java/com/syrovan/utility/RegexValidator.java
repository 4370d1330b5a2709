/*
 * Static regex checks for form input: each method returns false for null, and otherwise whether
 * the whole text matches its pattern.
 */
package com.syrovan.utility;

import java.util.regex.Pattern;

/**
 * Input checks for account and device forms. Spaces and lengths are checked by the forms
 * themselves before these run.
 */
public final class RegexValidator {
    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** 6 to 20 printable ASCII characters. */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{6,20}$");
    /** Letters, digits, underscores and Chinese characters, up to 20 (spaces are reported apart). */
    private static final Pattern USERNAME = Pattern.compile("^[A-Za-z0-9_ \\u4e00-\\u9fa5]{1,20}$");
    /** Digits only (a QQ number). */
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");
    /** A device name: letters, digits, '_', '-' and Chinese characters (spaces are reported apart). */
    private static final Pattern NAME = Pattern.compile("^[A-Za-z0-9_\\- \\u4e00-\\u9fa5]+$");

    /**
     * For example, "13800000001" passes, while "137000000031" (12 digits) and "23700000000" fail.
     */
    public static boolean isValidPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /**
     * The range starts just after the space character, so any space fails here; "car12" (5
     * characters) and non-ASCII text fail too.
     */
    public static boolean isValidPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    public static boolean isValidUsername(String text) {
        return text != null && USERNAME.matcher(text).matches();
    }

    /**
     * Without the Unicode flag, \d is only ASCII 0 to 9, and + needs at least one digit, so "" is
     * false.
     */
    public static boolean isNumeric(String text) {
        return text != null && NUMERIC.matcher(text).matches();
    }

    public static boolean isValidName(String text) {
        return text != null && NAME.matcher(text).matches();
    }
}

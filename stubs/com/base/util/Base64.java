/*
 * Stand-in for the maker's helper library class com.base.util.Base64 (not served by any registry):
 * the string's bytes in the given charset, Base64-encoded without line breaks.
 */
package com.base.util;

import java.nio.charset.Charset;

public class Base64 {
    public static String encode(String text, String charsetName) {
        return java.util.Base64.getEncoder().encodeToString(text.getBytes(Charset.forName(charsetName)));
    }
}

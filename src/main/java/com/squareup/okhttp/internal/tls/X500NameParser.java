/*
 * Scans the RFC 2253 form of a principal's name one attribute at a time, decoding each value as it
 * goes. It returns the first value whose type matches, ignoring case.
 */
package com.squareup.okhttp.internal.tls;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

import javax.security.auth.x500.X500Principal;

/**
 * Reads attribute values out of a principal's RFC 2253 name, such as "CN=host,O=Org\, Inc.".
 */
final class X500NameParser {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final String name;

    X500NameParser(X500Principal principal) {
        this.name = principal.getName(X500Principal.RFC2253);
    }

    /**
     * Returns the value of the first attribute of the given type, with its escapes undone, or null
     * when the name has none.
     */
    String findValue(String attributeType) {
        int pos = 0;
        while (pos < name.length()) {
            int equals = name.indexOf('=', pos);
            if (equals < 0) {
                return null;
            }
            // The type is the text between the previous separator and the '=', with surrounding
            // spaces trimmed.
            String type = name.substring(pos, equals).trim();
            ByteArrayOutputStream value = new ByteArrayOutputStream();
            int i = equals + 1;
            // A value that opens with a quote runs to the next quote; otherwise it stops at a
            // comma, plus sign or semicolon.
            boolean quoted = i < name.length() && name.charAt(i) == '"';
            if (quoted) {
                i++;
            }
            for (; i < name.length(); i++) {
                char c = name.charAt(i);
                if (quoted ? c == '"' : (c == ',' || c == '+' || c == ';')) {
                    break;
                }
                // A backslash followed by two hex digits becomes one raw byte, high*16+low, so \4A
                // gives 74. Bytes are decoded as UTF-8 only at the end, so a run of escapes can
                // form one multi-byte character.
                if (c == '\\' && i + 2 < name.length() && hex(name.charAt(i + 1)) >= 0 && hex(name.charAt(i + 2)) >= 0) {
                    value.write(hex(name.charAt(i + 1)) * 16 + hex(name.charAt(i + 2)));
                    i += 2;
                    continue;
                }
                // Any other backslash is dropped and the next character is taken literally, so \,
                // yields a comma inside the value.
                if (c == '\\' && i + 1 < name.length()) {
                    i++;
                }
                int codePoint = name.codePointAt(i);
                byte[] bytes = new String(Character.toChars(codePoint)).getBytes(UTF_8);
                value.write(bytes, 0, bytes.length);
                // Skips the low surrogate when the code point took two chars.
                i += Character.charCount(codePoint) - 1;
            }
            if (type.equalsIgnoreCase(attributeType)) {
                return new String(value.toByteArray(), UTF_8);
            }
            // after a closing quote, skip to the separator
            while (i < name.length() && ",+;".indexOf(name.charAt(i)) < 0) {
                i++;
            }
            // Steps past the separator to where the next attribute's type begins.
            pos = i + 1;
        }
        return null;
    }

    private static int hex(char c) {
        return Character.digit(c, 16);
    }
}

/*
 * Base class for character translators. Subclasses implement the positional translate, which
 * writes output for the text at an index and returns how many code points it consumed. The final
 * translate methods walk the input, copy characters that no subclass handled (keeping surrogate
 * pairs together) and skip the code points that were consumed. The with method chains translators
 * into an AggregateTranslator.
 */
package com.calverex.smart.dynamic.string.transform;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Locale;

public abstract class CharSequenceTranslator {

    static final char[] HEX_DIGITS = new char[16];

    public abstract int translate(CharSequence charSequence, int i, Writer writer) throws IOException;

    static {
        for (int i = 0; i < 16; i++) {
            // Fills the table with 0-9 and then A-F: for i=11, (65-10)+11 = 66, which is 'B'.
            HEX_DIGITS[i] = (char) ((i < 10 ? 48 : 65 - 10) + i);
        }
    }

    public static String hex(int i) {
        return Integer.toHexString(i).toUpperCase(Locale.ENGLISH);
    }

    public final CharSequenceTranslator with(CharSequenceTranslator... translatorArr) {
        // The receiver goes first, so it gets the first chance to handle each position.
        CharSequenceTranslator[] translators = new CharSequenceTranslator[translatorArr.length + 1];
        translators[0] = this;
        System.arraycopy(translatorArr, 0, translators, 1, translatorArr.length);
        return new AggregateTranslator(translators);
    }

    public final String translate(CharSequence charSequence) {
        if (charSequence == null) {
            return null;
        }
        try {
            // A null input yields null. The buffer starts at twice the input length, and an
            // IOException is rethrown unchecked.
            StringWriter stringWriter = new StringWriter(charSequence.length() * 2);
            translate(charSequence, stringWriter);
            return stringWriter.toString();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public final void translate(CharSequence charSequence, Writer writer) throws IOException {
        Validate.isTrue(writer != null, "The Writer must not be null");
        if (charSequence == null) {
            return;
        }
        int length = charSequence.length();
        int i = 0;
        while (i < length) {
            int consumed = translate(charSequence, i, writer);
            // Zero means the position was not handled, so the char is copied as is, together with
            // its low surrogate when the two form a pair.
            if (consumed == 0) {
                char ch = charSequence.charAt(i);
                writer.write(ch);
                i++;
                if (Character.isHighSurrogate(ch) && i < length) {
                    char lowSurrogate = charSequence.charAt(i);
                    if (Character.isLowSurrogate(lowSurrogate)) {
                        writer.write(lowSurrogate);
                        i++;
                    }
                }
            } else {
                for (int i2 = 0; i2 < consumed; i2++) {
                    // The consumed count is in code points, not chars: consumed=1 at a surrogate
                    // pair advances i by 2.
                    i += Character.charCount(Character.codePointAt(charSequence, i));
                }
            }
        }
    }
}

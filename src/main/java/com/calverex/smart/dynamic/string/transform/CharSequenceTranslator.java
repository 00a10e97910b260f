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
            HEX_DIGITS[i] = (char) ((i < 10 ? 48 : 65 - 10) + i);
        }
    }

    public static String hex(int i) {
        return Integer.toHexString(i).toUpperCase(Locale.ENGLISH);
    }

    public final CharSequenceTranslator with(CharSequenceTranslator... translatorArr) {
        CharSequenceTranslator[] translatorArr2 = new CharSequenceTranslator[translatorArr.length + 1];
        translatorArr2[0] = this;
        System.arraycopy(translatorArr, 0, translatorArr2, 1, translatorArr.length);
        return new AggregateTranslator(translatorArr2);
    }

    public final String translate(CharSequence charSequence) {
        if (charSequence == null) {
            return null;
        }
        try {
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
            int translate = translate(charSequence, i, writer);
            if (translate == 0) {
                char charAt = charSequence.charAt(i);
                writer.write(charAt);
                i++;
                if (Character.isHighSurrogate(charAt) && i < length) {
                    char charAt2 = charSequence.charAt(i);
                    if (Character.isLowSurrogate(charAt2)) {
                        writer.write(charAt2);
                        i++;
                    }
                }
            } else {
                for (int i2 = 0; i2 < translate; i2++) {
                    i += Character.charCount(Character.codePointAt(charSequence, i));
                }
            }
        }
    }
}

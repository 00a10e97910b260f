package com.calverex.smart.dynamic.string.transform;

import java.io.IOException;
import java.io.Writer;

/**
 * Asks each translator in turn; the first that consumes input at the index wins.
 */
class AggregateTranslator extends CharSequenceTranslator {
    private final CharSequenceTranslator[] translators;

    AggregateTranslator(CharSequenceTranslator... translators) {
        this.translators = translators == null ? new CharSequenceTranslator[0] : translators.clone();
    }

    @Override
    public int translate(CharSequence input, int index, Writer out) throws IOException {
        for (CharSequenceTranslator translator : translators) {
            int consumed = translator.translate(input, index, out);
            if (consumed != 0) {
                return consumed;
            }
        }
        return 0;
    }
}

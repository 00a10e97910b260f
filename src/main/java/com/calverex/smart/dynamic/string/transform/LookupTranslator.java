package com.calverex.smart.dynamic.string.transform;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * Replaces each listed sequence with its replacement, the longest match first.
 */
class LookupTranslator extends CharSequenceTranslator {
    private final Map<String, String> lookup = new HashMap<>();
    private int shortest = Integer.MAX_VALUE;
    private int longest = 0;

    LookupTranslator(String[]... pairs) {
        for (String[] pair : pairs) {
            lookup.put(pair[0], pair[1]);
            shortest = Math.min(shortest, pair[0].length());
            longest = Math.max(longest, pair[0].length());
        }
    }

    @Override
    public int translate(CharSequence input, int index, Writer out) throws IOException {
        int max = Math.min(longest, input.length() - index);
        for (int length = max; length >= shortest; length--) {
            String replacement = lookup.get(input.subSequence(index, index + length).toString());
            if (replacement != null) {
                out.write(replacement);
                return length;
            }
        }
        return 0;
    }
}

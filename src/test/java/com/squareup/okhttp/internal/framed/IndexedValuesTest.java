/*
 * Checks IndexedValues as a table of int values with flags, keyed by index: defaults for unset
 * indexes, chained puts, overwriting, merging with putAll, and clear.
 */
package com.squareup.okhttp.internal.framed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IndexedValuesTest {

    @Test
    public void keepsValuesAndFlagsByIndex() {
        IndexedValues settings = new IndexedValues();
        assertEquals(-1, settings.getSecond());
        assertEquals(65536, settings.seventhOrDefault(65536));

        settings.put(1, 3, 4096).put(7, 1, 1024).put(12, 1, 9);
        // Only two of the three puts are kept: index 12 is dropped, while indexes 1 and 7 answer
        // getSecond and seventhOrDefault.
        assertEquals(2, settings.size());
        assertFalse(settings.contains(5));
        assertEquals(4096, settings.getSecond());
        assertEquals(1024, settings.seventhOrDefault(65536));
        assertEquals(3, settings.flagsAt(1));

        // Putting index 1 again with flags 0 replaces both its value and its flags, so neither
        // flag that flags 3 reported earlier remains.
        settings.put(1, 0, 8192);
        assertEquals(8192, settings.valueAt(1));
        assertFalse(settings.firstFlagAt(1));
        assertFalse(settings.secondFlagAt(1));

        IndexedValues copy = new IndexedValues().put(5, 2, 100);
        // putAll adds indexes 1 and 7 from settings to the 5 already in copy, giving three
        // entries. The flags 1 stored at index 7 make firstFlagAt true there.
        copy.putAll(settings);
        assertEquals(3, copy.size());
        assertEquals(100, copy.fifthOrDefault(0));
        assertTrue(copy.firstFlagAt(7));
        assertEquals(2, copy.flagsAt(5));

        copy.clear();
        assertEquals(0, copy.size());
        // After clear, the fifth index falls back to the default passed in.
        assertEquals(0, copy.fifthOrDefault(0));
    }
}

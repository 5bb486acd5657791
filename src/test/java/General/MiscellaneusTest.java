/*
 * Tests the text and settings helpers of Miscellaneus: settings lookup, list and string
 * conversion, repetition, random names, the clipboard, key-value lookup, rounding and adds without
 * duplicates.
 */
package General;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.Data.list;

import java.util.ArrayList;
import java.util.Locale;

import org.junit.Test;

import support.Env;

/**
 * Job 18: the text and settings helpers.
 */
public class MiscellaneusTest {

    @Test
    public void readsSettingsConvertsListsAndText() throws Exception {
        Env.freshRes();
        assertEquals("true", Miscellaneus.getProperty("auto"));
        assertEquals("1", Miscellaneus.loadProperties().getProperty("verInt"));
        // Empty pieces are kept, so "a,b,,c" splits into four entries.
        ArrayList<String> parts = Miscellaneus.str2AL("a,b,,c", ",");
        assertEquals(list("a", "b", "", "c"), parts);
        assertEquals("a;b;;c", Miscellaneus.AL2Str(parts, ";"));
        assertEquals("ababab", Miscellaneus.repeat("ab", 3));
        assertEquals("###", Miscellaneus.multiply("#", 3));
        // Random names are six lowercase letters.
        assertTrue(Miscellaneus.getRandomString(6).matches("[a-z]{6}"));
        Miscellaneus.setClipboard("C00031");
        assertEquals("C00031", Miscellaneus.getClipboard());
    }

    @Test
    public void equivalentsRoundingAndUniqueAdds() {
        assertEquals("2", Miscellaneus.getEquivalent("b", "a=1;b=2", ";", "="));
        // An absent key gives an empty string, not null.
        assertEquals("", Miscellaneus.getEquivalent("c", "a=1;b=2", ";", "="));
        assertEquals(1.24, Miscellaneus.round(1.23756, 2), 0);
        // 1.996 to two places carries over to 2.0.
        assertEquals(2.0, Miscellaneus.round(1.996, 2), 0);
        assertTrue(Double.isNaN(Miscellaneus.round(Double.NaN, 2)));
        Locale locale = Locale.getDefault();
        // Locale.GERMANY writes decimals with a comma; the same result under it shows rounding
        // does not depend on locale formatting.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(1.24, Miscellaneus.round(1.23756, 2), 0);
        } finally {
            Locale.setDefault(locale);
        }
        ArrayList<String> dest = list("a");
        // As these two calls show, the return is false when every element was new and true when
        // one was already in dest; new elements are appended either way.
        assertFalse(Miscellaneus.addUnique(list("b"), dest));
        assertTrue(Miscellaneus.addUnique(list("a", "c"), dest));
        assertEquals(list("a", "b", "c"), dest);
    }
}

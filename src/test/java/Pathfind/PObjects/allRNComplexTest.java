/*
 * Writes a file of complex reactions, one per line as an id, a tab and space-separated
 * sub-reactions, then checks allRNComplex's lookups: whether an id is a complex, and which complex
 * containing a reaction shares the most sub-reactions with a given list.
 */
package Pathfind.PObjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static support.Data.list;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 15: complex reactions read from a file of RNComplex lines.
 */
public class allRNComplexTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void findsTheComplexSharingMostSubReactionsFirstOnTies() throws Exception {
        // TemporaryFolder deletes the file after the test.
        File file = tmp.newFile();
        Files.writeString(file.toPath(), "RC1\tR1 R2\nRC2\tR2 R3 R4\nRC3\tR3 R4\n");
        allRNComplex all = new allRNComplex(file.getPath());
        assertTrue(all.isComplex("RC2"));
        assertFalse(all.isComplex("R2"));
        // R2 is in RC1 and RC2; the list shares three reactions with RC2 and only one with RC1.
        assertEquals("RC2", all.getRnComplex("R2", list("R2", "R3", "R4")).getId());
        // With R1 and R2 listed, RC1 shares two reactions and RC2 only one.
        assertEquals("RC1", all.getRnComplex("R2", list("R1", "R2")).getId());
        // RC2 and RC3 both share R3 and R4: the first listed wins.
        assertEquals("RC2", all.getRnComplex("R3", list("R3", "R4")).getId());
        // RC2 and RC3 contain R3, but neither shares a reaction with a list holding only R9, so no
        // complex is returned.
        assertNull(all.getRnComplex("R3", list("R9")));
        // One shared reaction is enough: RC2 and RC3 both hold R4, RC2 comes first, and its
        // sub-reactions come back in file order.
        assertEquals(list("R2", "R3", "R4"), all.getRnComplex("R4", list("R4")).getSubRn());
    }
}

/*
 * Tests the codon translation, complement, degenerate-base and pair-value tables, and the
 * Miscellaneus helpers that check, clean and compare sequences.
 */
package General;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job 17: the sequence tables and the sequence helpers of Miscellaneus.
 */
public class TablesTest {

    @Test
    public void translatesComplementsAndComparesSequences() {
        // The third argument is the genetic code number; false gives the one-letter form padded to
        // three characters, true the three-letter name, and case is ignored.
        assertEquals(" M ", Tables.tranlateCodon("ATG", false, 1));
        assertEquals("Met", Tables.tranlateCodon("atg", true, 1));
        assertEquals(" * ", Tables.tranlateCodon("TGA", false, 1));
        assertEquals("T", Miscellaneus.getEquivalent("A", Tables.Complement(), ";", "="));
        // The complement keeps case: lowercase r maps to lowercase y.
        assertEquals("y", Miscellaneus.getEquivalent("r", Tables.Complement(), ";", "="));
        assertEquals(15, Tables.DNAExtended().length());
        // The extended alphabet has 15 letters and begins with the short one.
        assertTrue(Tables.DNAExtended().startsWith(Tables.DNAShort()));
        assertEquals("CTY", Tables.DNAEqual('R'));
        assertEquals(272.0, Tables.getPair('S', 'C', 'G'), 0);
        assertEquals(106.0, Tables.getPair('H', 'C', 'G'), 0);
        // compareDeg is true when the second base is among those the degenerate letter covers; N
        // covers every base.
        assertTrue(Miscellaneus.compareDeg('R', 'G'));
        assertFalse(Miscellaneus.compareDeg('R', 'C'));
        assertTrue(Miscellaneus.compareDeg('N', 'C'));
        assertTrue(Miscellaneus.checkSeq("acgtn", "ATGCN"));
        // U is not in the alphabet, so the check fails.
        assertFalse(Miscellaneus.checkSeq("acgu", "ATGC"));
        // Characters outside the alphabet are dropped while the kept letters keep their case.
        assertEquals("AcGT", Miscellaneus.cleanSeq("A-c GT", "ATGC"));
        assertEquals("ACG", Miscellaneus.delChars("A-C G", "- "));
    }

    @Test
    public void translatesUnderNonStandardCodes() {
        // Under code 2, TGA reads as Trp and AGA as a stop, unlike code 1.
        assertEquals("Trp", Tables.tranlateCodon("TGA", true, 2));
        assertEquals(" * ", Tables.tranlateCodon("AGA", false, 2));
        // Code 3 leaves CGA unassigned; U is no base of the table.
        assertEquals("   ", Tables.tranlateCodon("CGA", false, 3));
        assertEquals("Arg", Tables.tranlateCodon("CGA", true, 1));
        // A codon with a letter outside the table gives null instead of a blank.
        assertNull(Tables.tranlateCodon("AUG", false, 1));
    }

    @Test
    public void yMatchesTheBasesItStandsFor() {
        assertEquals("AGR", Tables.DNAEqual('Y'));
        // Y's set covers T but not A.
        assertTrue(Miscellaneus.compareDeg('Y', 'T'));
        assertFalse(Miscellaneus.compareDeg('Y', 'A'));
    }

    @Test
    public void pairValuesOfEveryTypeAreFound() {
        // Each type letter has a value for the N, N pair as well as for concrete bases.
        assertEquals(2170.0, Tables.getPair('G', 'C', 'G'), 0);
        assertEquals(580.0, Tables.getPair('G', 'N', 'N'), 0);
        assertEquals(220.0, Tables.getPair('S', 'N', 'N'), 0);
        assertEquals(72.0, Tables.getPair('H', 'N', 'N'), 0);
    }
}

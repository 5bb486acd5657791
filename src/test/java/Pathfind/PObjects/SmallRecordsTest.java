/*
 * Checks three small records: RPair read from a reaction id followed by a reactant_product pair,
 * rop's integer coefficient and text form, and StrScore's ordering by its number alone.
 */
package Pathfind.PObjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import support.Data;

/**
 * Job 16: RPair lines, rop coefficients and StrScore ordering.
 */
public class SmallRecordsTest {

    @Test
    public void readsPairsCoefficientsAndOrdersScores() {
        RPair pair = new RPair("R00299 C00031_C00092");
        assertEquals(List.of("R00299", "C00031", "C00092"), List.of(pair.getRn(), pair.getReactive(), pair.getProduct()));

        rop two = new rop("C00002", Data.ja("[\"2\"]"));
        assertEquals(2, two.getIntCoef());
        // A coefficient of 2 puts 2* before the id, while 1 leaves the id bare.
        assertEquals("2*C00002", two.toString());
        rop one = new rop("C00002", Data.ja("[\"1\"]"));
        assertEquals("C00002", one.toString());
        // A coefficient that is not a number reads as -1.
        assertEquals(-1, new rop("C00002", Data.ja("[\"n\"]")).getIntCoef());

        StrScore low = new StrScore("a", 0.2, "C1");
        StrScore high = new StrScore("b", 0.9, "C2");
        List<StrScore> scores = new ArrayList<>(List.of(high, low));
        Collections.sort(scores);
        assertEquals(List.of(low, high), scores);
        // Equal scores compare as 0 whatever their names and ids.
        assertTrue(new StrScore("x", 0.5, "C3").compareTo(new StrScore("y", 0.5, "C4")) == 0);
    }
}

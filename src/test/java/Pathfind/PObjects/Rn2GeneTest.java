/*
 * Builds Rn2Gene records in three ways (from a tab-separated line, from a JSON array with the new
 * and old reaction ids, and from a JSON object), then checks the parsed lists, gene sizes, flags,
 * equality and sort order. Fields with several values are joined with (¬) in lines and objects and
 * split into lists when read. fromObject fills every key an object record reads and varies only
 * the organism, the genes and the manual flag.
 */
package Pathfind.PObjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.Data.list;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.simple.JSONObject;
import org.junit.Test;

import support.Data;

/**
 * Job 14: gene records from a line, a JSON array and a JSON object.
 */
public class Rn2GeneTest {

    /**
     * The other keys are fixed, so records differ only where a test needs them to.
     */
    private static Rn2Gene fromObject(String org, String genes, String manual) {
        JSONObject jo = new JSONObject();
        jo.put("newRn", "R1");
        jo.put("org", org);
        jo.put("genes", genes);
        jo.put("oldRn", "R00299");
        jo.put("rxnenz", "ENZRXN-1");
        jo.put("protein", "P1");
        jo.put("uniprot", "U1");
        jo.put("manual", manual);
        jo.put("enzName", "glucokinase");
        return new Rn2Gene(jo);
    }

    @Test
    public void readsGeneRecordsInEachForm() {
        // The last field, 300(¬)450, gives one size per gene, which add up to 750; T makes the
        // record manual, and the organism _eco gives isKEGG true, while eco in the array below
        // gives false.
        Rn2Gene line = new Rn2Gene("R1\t_eco\tR00299\tENZRXN-1\tT\tP1(¬)P2\tU1(¬)U2\tglucokinase\tb1(¬)b2\t300(¬)450");
        assertEquals(list("P1", "P2"), line.getProtein());
        assertEquals(list("U1", "U2"), line.getUniprot());
        assertEquals(list("b1", "b2"), line.getGenes());
        assertEquals(750, line.getGeneSize());
        assertTrue(line.isManual());
        assertTrue(line.isKEGG());

        // In the array form the organism is a pair of id and name, and the lists come as JSON
        // arrays, which getStrProtein joins back with (¬).
        Rn2Gene array = new Rn2Gene("R1", "R00299", Data.ja(
                "[[\"eco\", \"E. coli\"], \"ENZRXN-1\", \"F\", [\"P1\", \"P2\"], [\"U1\"], \"glk\", [\"b2388\"], \"321\"]"));
        assertEquals("P1(¬)P2", array.getStrProtein());
        assertEquals(list("P1", "P2"), array.getProtein());
        assertEquals("E. coli", array.getOrgName());
        assertEquals(321, array.getGeneSize());
        assertFalse(array.isManual());
        assertFalse(array.isKEGG());

        Rn2Gene object = fromObject("eco", "b1(¬)b2", "F");
        assertEquals(list("b1", "b2"), object.getGenes());
        assertFalse(object.isMonomer());
        // An object record carries no sizes, so getGeneSize gives -1 until a size is set.
        assertEquals(-1, object.getGeneSize());
        // The same organism and genes, read from a line and from an object, are one entry.
        assertEquals(1, new HashSet<>(List.of(line, fromObject("_eco", "b1(¬)b2", "F"))).size());
    }

    @Test
    public void geneSizesAddUpOnceAndBadLinesStayEmpty() {
        // Sizes are looked up by organism and gene joined with a tab; the non-numeric size for b3
        // adds nothing, so the total is 100 + 250 = 350.
        Rn2Gene object = fromObject("eco", "b1(¬)b2(¬)b3", "F");
        HashMap<String, String> sizes = new HashMap<>();
        sizes.put("eco\tb1", "100");
        sizes.put("eco\tb2", "250");
        sizes.put("eco\tb3", "x");
        object.setGeneSize(sizes);
        assertEquals(350, object.getGeneSize());
        // After b1 changes to 1000, the size is still 350, so the sizes are added up only on the
        // first call.
        sizes.put("eco\tb1", "1000");
        object.setGeneSize(sizes);
        assertEquals(350, object.getGeneSize());

        // A line with only three fields leaves the record empty: a blank new reaction, size -1 and
        // no genes.
        Rn2Gene bad = new Rn2Gene("R1\t_eco\tR00299");
        assertEquals("", bad.getNewRn());
        assertEquals(-1, bad.getGeneSize());
        assertEquals(new ArrayList<>(), bad.getGenes());
    }

    @Test
    public void ordersManualThenKmThenMonomerThenUseThenSize() {
        // Expected order: manual first despite its km of 9.0, then the lower km of 0.5; among
        // equal km of 1.0, the single-gene monomer, then the record with rnInPath 3, then the
        // smaller gene size before the larger.
        Rn2Gene manual = fromObject("eco", "a(¬)b", "T");
        manual.setKm(9.0);
        Rn2Gene lowKm = fromObject("eco", "c(¬)d", "F");
        lowKm.setKm("0.5");
        Rn2Gene monomer = fromObject("eco", "e", "F");
        monomer.setKm(1.0);
        Rn2Gene used = fromObject("eco", "f(¬)g", "F");
        used.setKm(1.0);
        used.setRnInPath(3);
        Rn2Gene small = fromObject("eco", "h(¬)i", "F");
        small.setKm(1.0);
        small.setGeneSize(100);
        Rn2Gene large = fromObject("eco", "j(¬)k", "F");
        large.setKm(1.0);
        large.setGeneSize(900);
        List<Rn2Gene> sorted = new ArrayList<>(List.of(large, small, used, monomer, lowKm, manual));
        Collections.sort(sorted);
        assertEquals(List.of(manual, lowKm, monomer, used, small, large), sorted);
    }
}

/*
 * Builds Pathway objects from underscore-joined branch strings over the project's compound and
 * reaction databases, then checks the rewritten branches, feasibility, counts and sort order.
 * JUnit makes a new instance for each test, so each test gets fresh maps from Data, and the
 * constructor adds one reaction so that a second branch can supply the first branch's co-reactant.
 * The path helper fixes both maps, so tests vary only the branches, final compound, organism
 * compounds and step limit.
 */
package Pathfind.PObjects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.Data.list;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import support.Data;

/**
 * Job 12: pathway evaluation on the project's databases.
 */
public class PathwayTest {

    /**
     * The maps are parsed again for every instance, so the reaction the constructor adds is never
     * seen by another test.
     */
    private final HashMap<String, Cpd> cpd = Data.cpds();
    private final HashMap<String, RN> rn = Data.rns();

    public PathwayTest() {
        // ADP + H2O -> ATP, for a second branch that makes the first one's co-reactant.
        rn.put("R99999", new RN("R99999", Data.ja("[\"-7.3\", {\"C00008\": [\"1\"], \"C00001\": [\"1\"]}, \"r\", {\"C00002\": [\"1\"]}, []]")));
    }

    /**
     * The arguments follow the Pathway constructor's order: branches, reactions, final compound,
     * organism compounds, step limit, compounds.
     */
    private Pathway path(ArrayList<String> branches, String finalCpd, ArrayList<String> org, int maxStep) {
        return new Pathway(branches, rn, finalCpd, org, maxStep, cpd);
    }

    @Test
    public void evaluatesAFeasiblePathway() {
        // The branch starts from ATP; the rewrite puts glucose, the reactant closest to G6P.
        Pathway p = path(list("C00002_R00299_C00092_R00771_C00085"), "C00085", list("C00031", "C00002", "C00008"), 1);
        assertEquals(list("C00031_R00299_C00092_R00771_C00085"), p.getPathway());
        assertTrue(p.isFeasible());
        List<String[]> dir = p.getReactionsDir();
        assertArrayEquals(new String[]{"R00299", "r"}, dir.get(0));
        assertArrayEquals(new String[]{"R00771", "r"}, dir.get(1));
        assertEquals(list("R00299", "R00771"), p.getReactions());
        assertEquals(2, p.countReactions());
        // 3 counts the compounds the branch names (glucose, G6P and F6P); 5 adds ATP and ADP,
        // which R00299 also uses, as the driving-force test in ThermodinamicsTest shows.
        assertEquals(3, p.countCompunds());
        assertEquals(5, p.countAllCompunds());
        assertEquals("C00092", p.getReactive("R00771"));
        // The result is 2 because the first reaction, R00299, takes both glucose and ATP.
        assertEquals(2, p.getMaxReactivesInFirstBranch());
        // Glucose to G6P differs by H 1, O 3 and P 1; G6P and F6P are isomers.
        assertEquals(5.0, p.getcDeviation(), 0);
        // Only R00299 is mapped, and to an empty gene list; for this two-reaction pathway
        // countNoGenes gives 1.
        HashMap<String, ArrayList<Rn2Gene>> genes = new HashMap<>();
        genes.put("R00299", new ArrayList<>());
        assertEquals(1, p.countNoGenes(genes));
    }

    @Test
    public void continuityFollowsNestedBranchesUpToMaxStep() {
        ArrayList<String> org = list("C00031", "C00008", "C00001");
        ArrayList<String> branches = list("C00031_R00299_C00092", "C00008_R99999_C00002");
        // With limit 3 the nested ATP branch is followed, but with 0 it is not, so ATP is never
        // made for R00299.
        assertTrue(path(branches, "C00092", org, 3).isFeasible());
        assertFalse(path(branches, "C00092", org, 0).isFeasible());
    }

    @Test
    public void missingCoReactantOrReusedReactionMakesItInfeasible() {
        // No ATP at all: the simulation never makes G6P.
        assertFalse(path(list("C00031_R00299_C00092"), "C00092", list("C00031"), 3).isFeasible());
        // ATP is made, but no branch ends with it.
        ArrayList<String> midBranch = list("C00031_R00299_C00092", "C00008_R99999_C00002_R00771_C00085");
        assertFalse(path(midBranch, "C00092", list("C00031", "C00008", "C00001"), 3).isFeasible());
        ArrayList<String> twice = list("C00031_R00299_C00092", "C00031_R00299_C00092");
        // Glucose and ATP are both available, but the same branch listed twice uses R00299 twice,
        // which makes the pathway infeasible.
        assertFalse(path(twice, "C00092", list("C00031", "C00002"), 3).isFeasible());
    }

    @Test
    public void ordersByGenelessCountThenScoreNaNLastThenDeviation() {
        // Expected order: best comes first on its score of 7; isomer and tied differ by only
        // 0.001, so isomer's deviation of 0 beats tied's 5; unrated's NaN comes after both;
        // geneless, scored 9, still comes last after being counted against an empty gene map.
        ArrayList<String> org = list("C00031", "C00002", "C00092");
        HashMap<String, ArrayList<Rn2Gene>> genes = new HashMap<>();
        genes.put("R00299", new ArrayList<>());
        genes.put("R00771", new ArrayList<>());
        Pathway best = path(list("C00031_R00299_C00092"), "C00092", org, 1);
        Pathway isomer = path(list("C00092_R00771_C00085"), "C00085", org, 1);
        Pathway tied = path(list("C00031_R00299_C00092"), "C00092", org, 1);
        Pathway unrated = path(list("C00031_R00299_C00092"), "C00092", org, 1);
        Pathway geneless = path(list("C00031_R00299_C00092"), "C00092", org, 1);
        best.setScore(7);
        isomer.setScore(5);
        tied.setScore(5.001);
        unrated.setScore(Double.NaN);
        geneless.setScore(9);
        // Each pathway is counted before sorting because the order depends on that count; all four
        // use the same map.
        for (Pathway p : List.of(best, isomer, tied, unrated)) p.countNoGenes(genes);
        geneless.countNoGenes(new HashMap<>());
        List<Pathway> sorted = new ArrayList<>(List.of(geneless, unrated, tied, isomer, best));
        Collections.sort(sorted);
        assertEquals(List.of(best, isomer, tied, unrated, geneless), sorted);
    }
}

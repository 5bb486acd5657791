package Pathfind.PObjects;

import static org.junit.Assert.assertEquals;
import static support.Data.list;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lp.LPObjects.Equation;
import lp.LPObjects.Term;

import org.junit.Test;

import support.Data;

/**
 * Job 13: the thermodynamic rating and the driving-force equations it rests on.
 */
public class ThermodinamicsTest {

    private static final double RT = 2578.7334908;

    @Test
    public void ratesAPathwayByItsReactionsDrivingForce() {
        HashMap<String, Cpd> cpd = Data.cpds();
        HashMap<String, RN> rn = Data.rns();
        Pathway p = new Pathway(list("C00031_R00299_C00092_R00771_C00085"), rn, "C00085",
                list("C00031", "C00002", "C00008"), 1, cpd);
        // The weaker step, R00771 at its best concentrations, bounds the rating.
        assertEquals(22076.293, new Thermodinamics(cpd, rn).ratePathway(p), 0.01);
    }

    @Test
    public void drivingForceTurnsFixedConcentrationsAndDGIntoTheConstant() {
        HashMap<String, Double> fixed = new HashMap<>();
        fixed.put("C00002", 2.0);
        Equation eq = Data.rns().get("R00299").getDrivingForce("r", fixed);
        HashMap<String, Double> coef = new HashMap<>();
        for (Term t : eq.getLeft()) coef.put(t.getVar(), t.getCoef());
        // ATP's coefficient 1 times its fixed 2.0, times RT; dG -4.0 kcal negated, in joules.
        assertEquals(2 * RT + 4.0 * 4186.8, coef.get(""), 1e-6);
        assertEquals(RT, coef.get("C00031"), 1e-6);
        assertEquals(-RT, coef.get("C00092"), 1e-6);
        assertEquals(-RT, coef.get("C00008"), 1e-6);
        assertEquals(4, coef.size());
    }

    @Test
    public void constraintKeepsTheConstantsOfBothSides() {
        // 2 C1 = 5 against C1 = 3 gives C1 <= 2.
        Equation a = new Equation(new ArrayList<>(List.of(new Term(2, "C1"))), new ArrayList<>(List.of(new Term(5, ""))), "");
        Equation b = new Equation(new ArrayList<>(List.of(new Term(1, "C1"))), new ArrayList<>(List.of(new Term(3, ""))), "");
        Equation c = a.getConstraint(b);
        assertEquals("[1.0*C1] <= [2.0*]", c.toString());
    }

    /**
     * Two steps of the same kind, whose compounds all vary, with the given dG for both.
     */
    private static double rateTwoSteps(String dG) {
        HashMap<String, Cpd> cpd = new HashMap<>();
        for (String id : new String[]{"C1", "C2", "C3"}) {
            cpd.put(id, new Cpd(id, Data.ja("[\"" + id + "\", \"(C 1)\", \"0\", []]")));
        }
        HashMap<String, RN> rn = new HashMap<>();
        rn.put("R1", new RN("R1", Data.ja("[\"" + dG + "\", {\"C1\": [\"1\"]}, \"r\", {\"C2\": [\"1\"]}, []]")));
        rn.put("R2", new RN("R2", Data.ja("[\"" + dG + "\", {\"C2\": [\"1\"]}, \"r\", {\"C3\": [\"1\"]}, []]")));
        Pathway p = new Pathway(list("C1_R1_C2_R2_C3"), rn, "C3", list("C1"), 1, cpd);
        return new Thermodinamics(cpd, rn).ratePathway(p);
    }

    @Test
    public void ratingIsTheBestDrivingForceOfTheWeakestStep() {
        // Both steps share C2, so each gets half of the span between the concentration bounds:
        // -4186.8 + RT * ln(0.01 / 0.000001) / 2.
        assertEquals(7688.707, rateTwoSteps("1"), 0.01);
    }
}

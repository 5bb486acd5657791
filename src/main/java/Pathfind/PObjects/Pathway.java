/*
 * Represents a candidate metabolic route as a list of branch strings, each made of compound and
 * reaction IDs joined by "_", where compounds start with "C". The constructor checks the route in
 * a fixed order: it first rewrites each branch's first compound, then simulates the route forward
 * from the org compounds until finalCpd is made, collects the reactions, checks that every
 * co-reactive is supplied by another branch within maxStep levels, and finally sums formula
 * differences into cDeviation. If any check fails, feasible is cleared and the later steps are
 * skipped. All of these walks read reaction sides from the shared hmRN map. compareTo then ranks
 * routes by gene-less reaction count, then score, then cDeviation.
 */
package Pathfind.PObjects;

import General.Miscellaneus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class Pathway implements Comparable<Pathway> {

    /**
     * Set from outside through setScore; compareTo compares it only after
     * Miscellaneus.round(score, 2).
     */
    private double score = 0;
    private boolean feasible = true;
    /**
     * Each branch alternates compound and reaction, e.g. "C1_R1_C2_R2_C3". The methods index
     * parts[i - 1] and parts[i + 1] around every reaction, so a branch must start and end with a
     * compound.
     */
    private ArrayList<String> pathway;
    private HashMap<String, RN> hmRN;
    private String finalCpd = "";
    /**
     * Compounds taken as available from the start, both in simPath and in checkContinuity.
     */
    private ArrayList<String> org;
    private int maxStep = 0;
    /**
     * Stays 0 for pathways rejected before the last constructor step.
     */
    private int cDeviation = 0;

    /**
     * Written only by countNoGenes and 0 until then, so compareTo sees a tie on it unless
     * countNoGenes was called on both pathways.
     */
    private int nogenes = 0;

    public Pathway(ArrayList<String> pathway, HashMap<String, RN> hmRN, String finalCpd, ArrayList<String> org, int maxStep, HashMap<String, Cpd> hmCpd) {
        this.hmRN = hmRN;
        // Must run before simPath, because the simulation works on the rewritten first compounds;
        // every branch needs at least three parts, or lessDifPath indexes past the array.
        this.pathway = lessDifPath(pathway, hmCpd);
        this.finalCpd = finalCpd;
        this.org = org;
        this.maxStep = maxStep;

        if (!simPath()) {
            feasible = false;
            return;
        }
        // Called only for its side effect on feasible; the sorted list it returns is dropped.
        getReactions();
        if (!feasible) {
            return;
        }
        // Starts the supplier recursion at depth 0 from the first branch.
        if (!checkContinuity(pathway.get(0), 0)) {
            feasible = false;
            return;
        }
        cDeviation = calcCDeviation(hmCpd);
    }

    /**
     * Replaces only element 0 of each branch. For "C1_R5_C9", C1 becomes whichever reactive of R5
     * toward C9 has the formula closest to C9's, and "_R5_C9" is copied unchanged.
     */
    private ArrayList<String> lessDifPath(ArrayList<String> path, HashMap<String, Cpd> hmCpd) {
        ArrayList<String> res = new ArrayList<String>();
        for (String lp : path) {
            String[] parts = lp.split("_");
            String cLp = "";
            for (int i = 0; i < parts.length; i++) {
                if (i == 0) {
                    cLp += getMoreSimilar(hmCpd, parts[i + 1], parts[i + 2]);
                } else {
                    cLp += "_" + parts[i];
                }
            }
            res.add(cLp);
        }
        return res;
    }

    /**
     * Every part not starting with "C" is treated as a reaction, and the formula distance between
     * the compounds on either side of it is added in; hmCpd needs an entry for each of those
     * compounds.
     */
    private int calcCDeviation(HashMap<String, Cpd> hmCpd) {
        int cd = 0;
        for (String branch : pathway) {
            String[] parts = branch.split("_");
            for (int i = 0; i < parts.length; i++) {
                if (!parts[i].startsWith("C")) {
                    String lFormule = hmCpd.get(parts[i - 1]).getmFormule();
                    String rFormule = hmCpd.get(parts[i + 1]).getmFormule();
                    cd += calcDif(lFormule, rFormule);
                }
            }
        }
        return cd;
    }

    /**
     * Ties keep the first reactive found, because the test is strict. A reaction with no reactives
     * for prod returns "".
     */
    private String getMoreSimilar(HashMap<String, Cpd> hmCpd, String rn, String prod) {
        String res = "";
        int min = 99999999;
        ArrayList<String> rList = hmRN.get(rn).getReactives(prod);
        String rFormule = hmCpd.get(prod).getmFormule();
        for (String curReactive : rList) {
            int curDif = calcDif(hmCpd.get(curReactive).getmFormule(), rFormule);
            if (curDif < min) {
                min = curDif;
                res = hmCpd.get(curReactive).getId();
            }
        }
        return res;
    }

    /**
     * Sums, over every element in either formula, the absolute difference of their counts. For "(C
     * 2)(H 6)(O 1)" against "(C 2)(H 4)", C gives 0, H gives 2 and O, missing from form2, gives 1,
     * so the total is 3.
     */
    private int calcDif(String form1, String form2) {
        int dif = 0;
        ArrayList<String> used = new ArrayList<String>();

        HashMap<String, Integer> dForm1 = decomposeFormule(form1);
        HashMap<String, Integer> dForm2 = decomposeFormule(form2);

        for (String key : dForm2.keySet()) {

            if (dForm1.containsKey(key)) {
                dif += Math.abs(dForm2.get(key) - dForm1.get(key));
            } else {
                dif += dForm2.get(key);
            }
            used.add(key);
        }

        for (String key : dForm1.keySet()) {
            if (used.contains(key)) {
                continue;
            } else {
                dif += dForm1.get(key);
            }
        }

        return dif;
    }

    private void log(String s) {
        System.out.println(s);
    }

    /**
     * Reads groups like "(C 6)(H 12)". A '(' empties registry, so at ')' registry holds "C 6",
     * which is split on the space into element and count; an element listed twice is summed. A
     * group without a space throws ArrayIndexOutOfBoundsException.
     */
    private HashMap<String, Integer> decomposeFormule(String formule) {
        HashMap<String, Integer> vals = new HashMap<String, Integer>();
        String registry = "";
        for (int i = 0; i < formule.length(); i++) {
            if (formule.charAt(i) == '(') {
                registry = "";
            } else {
                if (formule.charAt(i) == ')') {

                    String at = registry.split(" ")[0];
                    String val = registry.split(" ")[1];

                    if (!vals.containsKey(at)) {
                        vals.put(at, 0);
                    }
                    vals.put(at, vals.get(at) + Integer.parseInt(val));

                }
                registry += formule.charAt(i);
            }

        }

        return vals;
    }

    /**
     * Goes through getReactions, so it can also clear feasible.
     */
    public int countReactions() {
        return getReactions().size();
    }

    public ArrayList<String> getReactive() {
        ArrayList<String> res = new ArrayList<String>();
        for (String branch : pathway) {
            String[] parts = branch.split("_");
            for (String part : parts) {
                if (part.startsWith("C")) {
                    if (!res.contains(part)) {
                        res.add(part);
                    }
                }
            }
        }
        Collections.sort(res);
        return res;
    }

    /**
     * A true return from Miscellaneus.addUnique for any branch clears feasible. Only parts
     * starting with "R" count here, while the other walks treat any non-"C" part as a reaction.
     */
    public ArrayList<String> getReactions() {
        ArrayList<String> res = new ArrayList<String>();
        for (String branch : pathway) {
            if (Miscellaneus.addUnique(getReactionsFromBranch(branch), res)) {
                feasible = false;
            }
        }
        Collections.sort(res);
        return res;
    }

    private ArrayList<String> getReactionsFromBranch(String branch) {
        ArrayList<String> res = new ArrayList<String>();
        String[] parts = branch.split("_");
        for (String part : parts) {
            if (part.startsWith("R")) {
                res.add(part);
            }
        }
        return res;
    }

    public ArrayList<String> getReactionsAtBranch(int idx) {
        return getReactionsFromBranch(pathway.get(idx));
    }

    /**
     * Get the value of score
     *
     * @return the value of score
     */
    public double getScore() {
        return score;
    }

    /**
     * Set the value of score
     *
     * @param score new value of score
     */
    public void setScore(double score) {
        this.score = score;
    }

    /**
     * Get the value of pathway
     *
     * @return the value of pathway
     */
    public ArrayList<String> getPathway() {
        return pathway;
    }

    /**
     * Set the value of pathway
     *
     * @param pathway new value of pathway
     */
    public void setPathway(ArrayList<String> pathway) {
        this.pathway = pathway;
    }

    /**
     * Depth is capped by maxStep, which also ends cycles between branches that need each other.
     * With maxStep 0, any co-reactive that needs a supplying branch fails, because the nested call
     * at depth 1 returns false.
     */
    public boolean checkContinuity(String branch, int count) {
        if (count > maxStep) {
            return false;
        }

        String[] parts = branch.split("_");
        for (int i = 0; i < parts.length; i++) {
            if (!parts[i].startsWith("C")) {
                // If the next compound sits on the left side, the list switches to the right side,
                // so it always holds the side opposite the product, i.e. the compounds consumed.
                ArrayList<String> left = hmRN.get(parts[i]).getLeft();
                if (left.contains(parts[i + 1])) {
                    left = hmRN.get(parts[i]).getRight();
                }
                for (String cpd : left) {
                    // The compound just before the reaction is fed by this same branch, and org
                    // compounds are already present, so only the other co-reactives need a
                    // supplier.
                    if (cpd.equals(parts[i - 1]) || org.contains(cpd)) {
                        continue;
                    }
                    boolean exist = false;
                    for (String branch2 : pathway) {
                        // endsWith is a plain string-suffix test, and exist keeps only the result
                        // of the last branch that matched.
                        if (branch2.endsWith(cpd)) {
                            exist = checkContinuity(branch2, count + 1);
                        }
                    }

                    if (!exist) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Fixed-point simulation over a growing copy of org. A reaction fires only when all its
     * reactives for the next compound are present, and it then adds that compound.
     */
    private boolean simPath() {
        ArrayList<String> extOrg = new ArrayList<String>(org);
        ArrayList<String> tempOrg;

        // Repeats whole passes, because a branch that stalled earlier can run once later branches
        // have added its inputs; the loop ends when a pass adds nothing. extOrg only grows and is
        // bounded by the pathway's compounds, so the loop always stops.
        do {
            tempOrg = new ArrayList<String>(extOrg);
            branches:
            for (String lPath : pathway) {
                String[] parts = lPath.split("_");
                for (int i = 0; i < parts.length; i++) {
                    if (parts[i].startsWith("C")) {
                        continue;
                    }
                    ArrayList<String> left = hmRN.get(parts[i]).getReactives(parts[i + 1]);

                    // a missing reactive stops the simulation of the whole branch
                    for (String cpd : left) {
                        if (!extOrg.contains(cpd)) {
                            continue branches;
                        }
                    }
                    if (!extOrg.contains(parts[i + 1])) {
                        extOrg.add(parts[i + 1]);
                    }
                    // Returns as soon as finalCpd is produced, even in the middle of a pass.
                    if (parts[i + 1].equals(finalCpd)) {
                        return true;
                    }
                }
            }
        } while (!tempOrg.equals(extOrg));

        return false;
    }

    /**
     * Get the value of feasible
     *
     * @return the value of feasible
     */
    public boolean isFeasible() {
        return feasible;
    }

    public String getBranch(int idx) {

        return pathway.get(idx);
    }

    /**
     * Emits one {reaction, "r" or "l"} pair per reaction occurrence, duplicates included; the
     * direction depends on which side of the reaction holds the following compound.
     */
    public ArrayList<String[]> getReactionsDir() {
        ArrayList<String[]> res = new ArrayList<String[]>();

        for (String branch : pathway) {
            String[] parts = branch.split("_");

            for (int i = 1; i < parts.length - 1; i++) {
                String part = parts[i];
                if (!part.startsWith("C")) {
                    String dir = hmRN.get(part).getDir(parts[i + 1]);
                    res.add(new String[]{part, dir});
                }
            }

        }

        return res;
    }

    /**
     * Looks only at the first branch and returns the largest number of reactives any of its
     * reactions needs to make its next compound; it is 0 if the branch has no reaction.
     */
    public int getMaxReactivesInFirstBranch() {
        int curMax = 0;
        String[] parts = pathway.get(0).split("_");
        for (int i = parts.length - 1; i >= 0; i--) {
            if (!parts[i].startsWith("C")) {
                ArrayList<String> left = hmRN.get(parts[i]).getReactives(parts[i + 1]);

                curMax = Math.max(curMax, left.size());
            }
        }

        return curMax;
    }

    public int countCompunds() {
        return getReactive().size();
    }

    /**
     * Counts the distinct compounds on both sides of all reactions, not just those named in the
     * branches.
     */
    public int countAllCompunds() {
        ArrayList<String> totalCpd = new ArrayList<String>();
        for (String rn : getReactions()) {
            Miscellaneus.addUnique(hmRN.get(rn).getCompounds(), totalCpd);
        }
        return totalCpd.size();
    }

    /**
     * Ascending by gene-less reactions, then score descending with NaN after any number, then
     * cDeviation ascending. A pathway with one gene-less reaction sorts before one with two,
     * whatever their scores.
     */
    @Override
    public int compareTo(Pathway o) {
        if (nogenes < o.nogenes) {
            return -1;
        } else if (nogenes > o.nogenes) {
            return 1;
        }

        if (Double.isNaN(score) && !Double.isNaN(o.score)) {
            return 1;
        } else if (Double.isNaN(o.score) && !Double.isNaN(score)) {
            return -1;
        } else if (Miscellaneus.round(score, 2) < Miscellaneus.round(o.score, 2)) {
            return 1;
        } else if (Miscellaneus.round(score, 2) > Miscellaneus.round(o.score, 2)) {
            return -1;
        } else if (cDeviation < o.cDeviation) {
            return -1;
        } else if (cDeviation > o.cDeviation) {
            return 1;
        } else {
            return 0;
        }
    }

    public double getcDeviation() {
        return cDeviation;
    }

    /**
     * Looks only at odd positions, where reactions sit, and returns the compound just before the
     * first match, or "" if rn is not found.
     */
    public String getReactive(String rn) {
        for (String lp : pathway) {
            String[] parts = lp.split("_");

            for (int i = 1; i < parts.length; i += 2) {
                if (parts[i].equals(rn)) {
                    return parts[i - 1];
                }
            }

        }

        return "";
    }

    /**
     * Stores the count in nogenes for compareTo, so it must be called before sorting. Reactions
     * with no entry in the table count as having no genes.
     */
    public int countNoGenes(HashMap<String, ArrayList<Rn2Gene>> tableRN2Gene) {
        int count = 0;

        for (String rn : getReactions()) {
            if (!tableRN2Gene.containsKey(rn)) {
                count++;
            }
        }

        nogenes = count;
        return count;
    }

}

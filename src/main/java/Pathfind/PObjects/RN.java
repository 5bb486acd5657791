/*
 * Holds one reaction parsed from a JSON array: position 0 is a ΔG string, 1 and 3 are objects for
 * the left and right sides keyed by compound ID, 2 is the direction code and 4 lists the IDs of
 * sub-reactions. Pathway uses the side lists to find which compounds feed a chosen product and
 * which way the reaction runs. getDrivingForce turns the same sides and ΔG into one Equation with
 * every term on its left.
 */
package Pathfind.PObjects;

import General.Miscellaneus;

import java.util.ArrayList;
import java.util.HashMap;

import lp.LPObjects.Equation;
import lp.LPObjects.Term;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class RN {

    private static final double R = 8.314472;   //Gas constant R = 8.314472 J×K-1×mol-1
    private static final double T = 310.15;  //Absolute temperature T = 37°C = 310.15K
    private static final double KCAL2JULES = 4186.8;       //Kcalories to jules

    private String ID;
    private ArrayList<String> left;
    private ArrayList<String> right;
    /**
     * Direction code: "r", "l" or "b" chooses the sides in getProducts and getReactives; any other
     * value makes both return an empty list.
     */
    private String dir;
    private ArrayList<rop> ropLeft;
    private ArrayList<rop> ropRight;
    /**
     * Read in kcal; getDrivingForce multiplies it by KCAL2JULES.
     */
    private double dG = 0;
    private ArrayList<String> composite = new ArrayList<String>();

    /**
     * Each cast throws ClassCastException if the array entry at that position has a different JSON
     * type.
     */
    public RN(String cid, JSONArray ja) {
        this.ID = cid;
        dG = Double.parseDouble((String) ja.get(0));
        dir = (String) ja.get(2);

        ropLeft = parseRop((JSONObject) ja.get(1));
        ropRight = parseRop((JSONObject) ja.get(3));

        left = alRop2String(ropLeft);
        right = alRop2String(ropRight);
        for (Object subRn : (JSONArray) ja.get(4)) {
            composite.add((String) subRn);
        }

    }

    public ArrayList<String> getComposite() {
        return composite;
    }

    private ArrayList<String> alRop2String(ArrayList<rop> alRop) {
        ArrayList<String> alStr = new ArrayList<String>();
        for (rop curRop : alRop) {
            alStr.add(curRop.getCpd());
        }

        return alStr;
    }

    /**
     * The order of the entries follows jo.keySet(), and left and right keep that same order.
     */
    private ArrayList<rop> parseRop(JSONObject jo) {
        ArrayList<rop> alRop = new ArrayList<rop>();

        for (Object key : jo.keySet()) {
            String id = (String) key;
            JSONArray value = (JSONArray) jo.get(key);
            alRop.add(new rop(id, value));
        }

        return alRop;
    }

    private ArrayList<String> toAL(String str, String regex) {
        ArrayList<String> al = new ArrayList<String>();
        String[] parts = str.split(regex);
        for (String part : parts) {
            al.add(part);
        }

        return al;
    }

    /**
     * Get the value of ID
     *
     * @return the value of ID
     */
    public String getID() {
        return ID;
    }

    /**
     * Get the value of left
     *
     * @return the value of left
     */
    public ArrayList<String> getLeft() {
        return left;
    }

    /**
     * Get the value of right
     *
     * @return the value of right
     */
    public ArrayList<String> getRight() {
        return right;
    }

    /**
     * Get the value of dir
     *
     * @return the value of dir
     */
    public String getDir() {
        return dir;
    }

    public ArrayList<String> getProducts() {
        ArrayList<String> prods = new ArrayList<String>();
        switch (dir) {
            case "r":
                prods.addAll(right);
                break;
            case "l":
                prods.addAll(left);
                break;
            case "b":
                prods.addAll(left);
                prods.addAll(right);
                break;
        }
        return prods;
    }

    public ArrayList<String> getReactives() {
        ArrayList<String> prods = new ArrayList<String>();
        switch (dir) {
            case "r":
                prods.addAll(left);
                break;
            case "l":
                prods.addAll(right);
                break;
            case "b":
                prods.addAll(left);
                prods.addAll(right);
                break;
        }
        return prods;
    }

    /**
     * Returns the stored side list itself, not a copy, so a caller that changes it changes this
     * reaction. A compound found on both sides is matched on the left first, so the right side is
     * returned.
     */
    public ArrayList<String> getReactives(String prod) {
        if (left.contains(prod)) {
            return right;
        } else if (right.contains(prod)) {
            return left;
        }
        return new ArrayList<String>();
    }

    public int getCarbonCost() {
        return 0;
    }

    /**
     * A compound on neither side also gets "l".
     */
    public String getDir(String prod) {
        if (right.contains(prod)) {
            return "r";
        } else {
            return "l";
        }
    }

    public ArrayList<String> getCompounds() {
        ArrayList<String> cpds = new ArrayList<String>();

        Miscellaneus.addUnique(left, cpds);
        Miscellaneus.addUnique(right, cpds);

        return cpds;
    }

    /**
     * Builds one Term per variable. Each side's entries get the matching static concentration when
     * one is known, are then multiplied by R*T (about 2578.73), and are summed into a single Term
     * per variable. Left entries are negated for "l" and right entries for "r".
     */
    public Equation getDrivingForce(String dir, HashMap<String, Double> hmStaticConcentration) {
        HashMap<String, Term> hmLeft = new HashMap<String, Term>();
        ArrayList<Term> lTerm = new ArrayList<Term>();
        for (rop curRop : ropLeft) {
            Term curTerm = new Term(curRop);
            if (hmStaticConcentration.containsKey(curTerm.getVar())) {
                curTerm.setVarValue(hmStaticConcentration.get(curTerm.getVar()));
            }
            curTerm.multiply(R * T);
            if (dir.equals("l")) {
                curTerm.invertSign();
            }
            if (!hmLeft.containsKey(curTerm.getVar())) {
                hmLeft.put(curTerm.getVar(), new Term(0.0, curTerm.getVar()));
            }
            hmLeft.get(curTerm.getVar()).addTerm(curTerm);
        }

        for (rop curRop : ropRight) {
            Term curTerm = new Term(curRop);
            if (hmStaticConcentration.containsKey(curTerm.getVar())) {
                curTerm.setVarValue(hmStaticConcentration.get(curTerm.getVar()));
            }
            curTerm.multiply(R * T);
            if (dir.equals("r")) {
                curTerm.invertSign();
            }
            if (!hmLeft.containsKey(curTerm.getVar())) {
                hmLeft.put(curTerm.getVar(), new Term(0.0, curTerm.getVar()));
            }
            hmLeft.get(curTerm.getVar()).addTerm(curTerm);
        }

        // Makes sure the constant term, keyed "", exists before ΔG is added to it.
        if (!hmLeft.containsKey("")) {
            hmLeft.put("", new Term(0.0, ""));
        }

        // ΔG in joules; for example, "1.5" with direction "r" adds -6280.2 to the constant term.
        Term dGTerm = new Term(dG, "");
        dGTerm.multiply(KCAL2JULES);
        if (dir.equals("r")) {
            dGTerm.invertSign();
        }
        hmLeft.get("").addTerm(dGTerm);

        for (Term curTerm : hmLeft.values()) {
            lTerm.add(curTerm);
        }
        ArrayList<Term> rTerm = new ArrayList<Term>();

        // The right-hand term list is left empty, so the whole expression sits on the equation's
        // left side.
        return new Equation(lTerm, rTerm, "");
    }

    /**
     * True when the JSON listed at least one sub-reaction.
     */
    public boolean isComplex() {
        return composite.size() > 0;
    }

    private void log(String s) {
        System.out.println(s);
    }

}

package Pathfind.PObjects;

import java.util.ArrayList;

/**
 * Contains the ID of a reaction and a list of the reaction IDs that compose
 * the complex reaction.
 */
public class RNComplex {

    private String id = "";
    private String dbId = "";
    ArrayList<String> subRn = new ArrayList<String>();

    public RNComplex(String str) {
        // Tab-separated. -1 keeps trailing empty fields, and fewer than two fields throws.
        String[] parts = str.split("\t", -1);
        id = parts[0];
        dbId = parts[1];

        // Sub-reactions come from the same second field as dbId, split on single spaces.
        subRn = parseSubRN(parts[1]);

    }

    private ArrayList<String> parseSubRN(String str) {
        ArrayList<String> res = new ArrayList<String>();

        String[] parts = str.split(" ");
        for (String s : parts) {
            res.add(s);
        }

        return res;
    }

    /**
     * Get the value of id
     *
     * @return the value of id
     */
    public String getId() {
        return id;
    }

    /**
     * Get the value of subRn
     *
     * @return the value of subRn
     */
    public ArrayList<String> getSubRn() {
        return subRn;
    }

    public String getDbId() {
        return dbId;
    }
}

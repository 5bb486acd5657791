/*
 * Example of the caller's part for the pathway classes: reads the local compound and reaction
 * databases, builds a Pathway and rates it. Run from the project's root:
 *
 *   java -cp "target/classes:$(cat target/classpath.txt)" examples/RatePathway.java \
 *        FINAL_CPD ORG_CPD,ORG_CPD,... BRANCH [BRANCH ...]
 *
 * A branch alternates compound and reaction ids joined by "_", e.g. C00031_R00299_C00092.
 */
import General.FilesAndDir;
import General.JSONManager;

import Pathfind.PObjects.Cpd;
import Pathfind.PObjects.Pathway;
import Pathfind.PObjects.RN;
import Pathfind.PObjects.Thermodinamics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class RatePathway {

    public static void main(String[] args) {
        JSONObject joCpd = readDB("cpd");
        JSONObject joRn = readDB("rn");
        HashMap<String, Cpd> hmCpd = new HashMap<>();
        for (Object id : joCpd.keySet()) hmCpd.put((String) id, new Cpd((String) id, (JSONArray) joCpd.get(id)));
        HashMap<String, RN> hmRN = new HashMap<>();
        for (Object id : joRn.keySet()) hmRN.put((String) id, new RN((String) id, (JSONArray) joRn.get(id)));

        String finalCpd = args[0];
        ArrayList<String> org = new ArrayList<>(Arrays.asList(args[1].split(",")));
        ArrayList<String> branches = new ArrayList<>(Arrays.asList(args).subList(2, args.length));

        // A branch can nest at most once per other branch.
        Pathway path = new Pathway(branches, hmRN, finalCpd, org, branches.size(), hmCpd);
        System.out.println("Branches: " + path.getPathway());
        System.out.println("Feasible: " + path.isFeasible());
        for (String[] rnDir : path.getReactionsDir()) {
            System.out.println("Reaction: " + rnDir[0] + " (" + rnDir[1] + ")");
        }
        System.out.println("Reactions: " + path.countReactions() + ", compounds: " + path.countCompunds()
                + ", all compounds of its reactions: " + path.countAllCompunds());
        System.out.println("Rating: " + new Thermodinamics(hmCpd, hmRN).ratePathway(path));
    }

    /**
     * The one JSON line of ./res/Files/pathDB/NAME, under its key NAME.
     */
    private static JSONObject readDB(String name) {
        String line = FilesAndDir.openFileToArray("./res/Files/pathDB/" + name).get(0);
        return (JSONObject) JSONManager.String2JSON(line).get(name);
    }
}

/*
 * Loads the project's compound and reaction databases into maps of Cpd and RN keyed by id, finding
 * them through Env.BASE rather than the per-test copy, and adds small helpers for JSON arrays and
 * string lists. Each call parses the files again and returns new maps, so a test may change them
 * without affecting another.
 */
package support;

import General.FilesAndDir;
import General.JSONManager;

import Pathfind.PObjects.Cpd;
import Pathfind.PObjects.RN;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * The project's compound and reaction databases as the pathway classes take them.
 */
public class Data {

    public static JSONArray ja(String json) {
        try {
            return (JSONArray) new JSONParser().parse(json);
        } catch (ParseException ex) {
            // The checked ParseException is wrapped so JSON literals can be parsed inside
            // expressions and constructors; the message carries the text that failed.
            throw new IllegalArgumentException(json, ex);
        }
    }

    private static JSONObject db(String name) {
        // In each database file's first line, the database object sits under a key equal to the
        // file's name and maps ids to entries.
        String line = FilesAndDir.openFileToArray(Env.BASE.resolve("res/Files/pathDB/" + name).toString()).get(0);
        return (JSONObject) JSONManager.String2JSON(line).get(name);
    }

    public static HashMap<String, Cpd> cpds() {
        HashMap<String, Cpd> res = new HashMap<>();
        JSONObject jo = db("cpd");
        for (Object id : jo.keySet()) res.put((String) id, new Cpd((String) id, (JSONArray) jo.get(id)));
        return res;
    }

    public static HashMap<String, RN> rns() {
        HashMap<String, RN> res = new HashMap<>();
        JSONObject jo = db("rn");
        for (Object id : jo.keySet()) res.put((String) id, new RN((String) id, (JSONArray) jo.get(id)));
        return res;
    }

    public static ArrayList<String> list(String... items) {
        // This returns a mutable ArrayList because the Pathway constructor takes ArrayList
        // parameters.
        return new ArrayList<>(Arrays.asList(items));
    }
}

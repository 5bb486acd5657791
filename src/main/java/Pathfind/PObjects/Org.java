/*
 * Holds one organism of the organism database: the map key as its id, and, from its JSON array,
 * the display name and the synonyms copied into a list of its own.
 */
package Pathfind.PObjects;

import java.util.ArrayList;

import org.json.simple.JSONArray;

/**
 * One entry of the organism database {"org": {id: value, ...}}.
 */
public class Org {

    private String id;
    private String name;
    private ArrayList<String> synonyms = new ArrayList<>();

    /**
     * Array layout: [0] name, [1] synonyms.
     */
    public Org(String id, JSONArray value) {
        this.id = id;
        name = (String) value.get(0);
        // Each element is cast to String, so a non-string synonym makes the constructor throw
        // ClassCastException.
        for (Object syn : (JSONArray) value.get(1)) {
            synonyms.add((String) syn);
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getSynonyms() {
        return synonyms;
    }
}

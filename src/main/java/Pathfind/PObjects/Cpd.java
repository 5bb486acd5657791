package Pathfind.PObjects;

import java.util.HashMap;

import org.json.simple.JSONArray;

/**
 * One entry of the compound database {"cpd": {id: value, ...}}.
 */
public class Cpd {

    private String id;
    private String html;
    private String mFormule;
    private double concentration;
    /**
     * Synonym without HTML tags to the synonym as given.
     */
    private HashMap<String, String> hmSynonyms = new HashMap<>();

    /**
     * Array layout: [0] name as HTML, [1] formula as "(C 6)(H 12)(O 6)" groups, [2] concentration
     * as a string, 0 when not fixed, [3] synonyms.
     */
    public Cpd(String id, JSONArray value) {
        this.id = id;
        html = (String) value.get(0);
        mFormule = (String) value.get(1);
        concentration = Double.parseDouble((String) value.get(2));
        for (Object syn : (JSONArray) value.get(3)) {
            hmSynonyms.put(((String) syn).replaceAll("<[^>]*>", ""), (String) syn);
        }
    }

    public String getId() {
        return id;
    }

    public String getHtml() {
        return html;
    }

    public String getmFormule() {
        return mFormule;
    }

    public double getConcentration() {
        return concentration;
    }

    public HashMap<String, String> getHmSynonyms() {
        return hmSynonyms;
    }
}

package General;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Reads JSON objects from strings and URLs with json-simple.
 */
public class JSONManager {

    /**
     * @return the parsed object, or null when str is not valid JSON
     */
    public static JSONObject String2JSON(String str) {
        try {
            return (JSONObject) new JSONParser().parse(str);
        } catch (ParseException ex) {
            Logger.getLogger(JSONManager.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * @return the whole body of the answer to url
     */
    public static String getStringFromURL(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static JSONObject getJSONFromURL(String url) throws IOException {
        return String2JSON(getStringFromURL(url));
    }
}

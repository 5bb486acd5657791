/*
 * Loads one language's messages as Properties from the properties file named after that language.
 */
package idioms;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The messages of one language, read from ./res/idioms/<language>.properties.
 */
public class text extends Properties {

    public text(String language) {
        try (InputStream in = new FileInputStream("./res/idioms/" + language + ".properties")) {
            load(in);
        } catch (IOException ex) {
            Logger.getLogger(text.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}

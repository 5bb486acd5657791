/*
 * Tests the FilesAndDir helpers on real files in a JUnit temporary folder and, for downloads,
 * against a local HTTP server reached through the JVM's HTTP proxy properties. It checks that text
 * round trips drop empty lines and that missing files and folders give empty lists or false
 * instead of exceptions. It also covers replacing, removing and emptying, and that served text,
 * files and images arrive as served.
 */
package General;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.Data.list;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import support.Env;

/**
 * Jobs 19 and 20: files, object files and folders, and downloads from the stand-in server.
 */
public class FilesAndDirTest {

    /**
     * TemporaryFolder makes a new folder for each test and deletes it afterwards, so tests never
     * see each other's files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String path(String name) {
        return new File(tmp.getRoot(), name).getPath();
    }

    @Test
    public void writesAndReadsFilesAndObjectFiles() throws Exception {
        Env.freshRes();
        FilesAndDir.saveArrayToFile(list("a", "", "b"), path("list"));
        // The empty element is not read back, so three saved entries come back as two.
        assertEquals(list("a", "b"), FilesAndDir.openFileToArray(path("list")));
        FilesAndDir.saveStringToFile("x\n\ny", path("str"));
        assertEquals(list("x", "y"), FilesAndDir.openFileToArray(path("str")));
        // A missing file reads as an empty list, not an exception.
        assertEquals(list(), FilesAndDir.openFileToArray(path("missing")));
        HashMap<String, Double> map = new HashMap<>();
        map.put("cpd", 2.0);
        FilesAndDir.saveVariable(map, path("obj"));
        assertEquals(map, FilesAndDir.openVariable(path("obj")));
    }

    @Test
    public void replacesRemovesEmptiesAndLists() throws Exception {
        FilesAndDir.saveStringToFile("new", path("a"));
        FilesAndDir.saveStringToFile("old", path("b"));
        tmp.newFolder("sub");
        assertTrue(FilesAndDir.replaceFile(path("a"), path("b")));
        assertEquals(list("new"), FilesAndDir.openFileToArray(path("b")));
        // A missing source gives false and leaves the target with its content from the previous
        // replace.
        assertFalse(FilesAndDir.replaceFile(path("missing"), path("b")));
        // Only the files a and b are listed, not the folder sub; the sort is there because
        // listDir's order is not fixed.
        assertEquals(List.of("a", "b"), FilesAndDir.listDir(tmp.getRoot().getPath()).stream().sorted().toList());
        assertTrue(FilesAndDir.removeFile(path("a")));
        assertFalse(FilesAndDir.FileExist(path("a")));
        // Removing a file that is already gone still reports true.
        assertTrue(FilesAndDir.removeFile(path("a")));
        // Files are removed but the subfolder sub remains, as the next checks show.
        assertTrue(FilesAndDir.emptyFolder(tmp.getRoot().getPath()));
        assertEquals(list(), FilesAndDir.listDir(tmp.getRoot().getPath()));
        assertTrue(FilesAndDir.FileExist(path("sub")));
        assertFalse(FilesAndDir.emptyFolder(path("missing")));
        assertEquals(list(), FilesAndDir.listDir(path("missing")));
    }

    @Test
    public void downloadsTextFilesAndImages() throws Exception {
        Env.freshRes();
        String domain = Miscellaneus.getProperty("domain");
        HttpServer server = Env.startServer();
        // The proxy properties send the HTTP requests of URL connections to the local server, so
        // the domain from the settings need not resolve.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(Env.port()));
        try {
            assertEquals(list("{\"version\": {\"cpd\": 2.0, \"rn\": 2.0, \"org\": 2.0}}"),
                    FilesAndDir.openURL2Array(domain + "/info/db/version/"));
            // An address the server has no data for reads as an empty list.
            assertEquals(list(), FilesAndDir.openURL2Array(domain + "/info/db/none/"));
            FilesAndDir.saveURL2File(domain + "/info/db/rn", path("rn"));
            assertEquals(Files.readString(Env.BASE.resolve("stubs/data/rn")), Files.readString(tmp.getRoot().toPath().resolve("rn")));
            FilesAndDir.saveImage(tmp.getRoot().getPath() + "/", "C00031", "png");
            BufferedImage image = ImageIO.read(new File(path("C00031.png")));
            assertEquals(16, image.getWidth());
        } finally {
            // Cleared in finally so later tests in the same JVM do not route requests to the
            // stopped server.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop(0);
        }
    }
}

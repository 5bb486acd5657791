/*
 * Exercises DBStorage's release check, server test, database update and organism-compound cache,
 * both against the local HTTP server that Env starts on the port of the configured domain and with
 * no server at all. Each test begins with Env.freshRes, which replaces ./res with a copy of the
 * project's res/, so files that one test writes, such as conf.properties or the pathDB files, do
 * not reach the next. The server field holds any server a test started, so tearDown can stop it
 * after closing every window; tests that stop it early set it to null so it is not stopped twice.
 */
package Pathfind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static support.Env.click;
import static support.Env.promptText;
import static support.Env.waitForPrompt;

import General.FilesAndDir;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import support.Env;

/**
 * Jobs 8 to 11: DBStorage's public calls against the stand-in data server, and without it.
 */
public class DBStorageTest {

    /**
     * The path is relative to the working folder, so it points into the copy made by Env.freshRes
     * and not into the project's res/.
     */
    private static final String DB = "./res/Files/pathDB/";
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        Env.freshRes();
    }

    @After
    public void tearDown() throws Exception {
        Env.closeAll();
        // The field is null when the test started no server or has already stopped one; stop(0)
        // does not wait for open exchanges.
        if (server != null) server.stop(0);
    }

    private static String read(String file) throws IOException {
        return Files.readString(Path.of(DB + file));
    }

    /**
     * Edits the working copy's conf.properties by replacing the exact text verInt=1 with the given
     * value; the copy is made fresh for each test.
     */
    private static void setVerInt(String value) throws IOException {
        Path conf = Path.of("res/conf.properties");
        Files.writeString(conf, Files.readString(conf).replace("verInt=1", "verInt=" + value));
    }

    /**
     * Runs r in the background and returns the text of the prompt it shows, answered with answer.
     */
    private static String answer(Runnable r, String answer) throws Exception {
        // The call runs on a pool thread because the prompt is a modal JOptionPane, which would
        // block the test thread until it is answered.
        CompletableFuture<Void> call = CompletableFuture.runAsync(r);
        JDialog prompt = waitForPrompt();
        String text = promptText(prompt);
        click(prompt, answer);
        // The text is read before the click, because the click closes the dialog; get then
        // rethrows any failure of the call and fails the test if the call is still running after
        // ten seconds.
        call.get(10, TimeUnit.SECONDS);
        return text;
    }

    @Test
    public void releaseCheckOffersANewerRelease() throws Exception {
        server = Env.startServer();
        // The server serves release 2, which is newer than the local one, so a prompt is shown;
        // answering No closes it without taking the download.
        String text = answer(DBStorage::startSoftwareUpdate, "No");
        assertEquals("The version 2 is now available. Do you want download?", text);
    }

    @Test
    public void releaseCheckCountsAnEqualReleaseAsCurrentAndAnUnreachableServerAsNothing() throws Exception {
        server = Env.startServer();
        // With the local release raised to 2, the served release is no longer newer, so the check
        // that shows its result reports the software as current.
        setVerInt("2");
        assertEquals("The latest version is 2, your software is updated.",
                answer(() -> DBStorage.softwareUpdate(true), "OK"));
        // Silent and current: nothing is shown, so the call returns by itself.
        DBStorage.softwareUpdate(false);
        // With the server stopped, the last silent call finds nothing to reach; it is called
        // directly and not through answer, so any prompt it showed would hang the test.
        server.stop(0);
        server = null;
        setVerInt("1");
        DBStorage.softwareUpdate(false);
    }

    @Test
    public void serverTestPassesOnlyWhenTheVersionAnswers() throws Exception {
        // The domain is built from the configured port, so the first check runs while nothing
        // listens there.
        String domain = "http://localhost:" + Env.port();
        assertFalse(DBStorage.testServer(domain));
        server = Env.startServer();
        assertTrue(DBStorage.testServer(domain));
        // The server answers 404 for this path, so an open port alone does not make the test pass.
        assertFalse(DBStorage.testServer(domain + "/nothing"));
    }

    @Test
    public void databaseUpdateDownloadsNewerFilesKeepsBackupsAndRecordsVersions() throws Exception {
        // The content is read before the update so the downloaded file can be compared with it.
        String oldCpd = read("cpd");
        server = Env.startServer();
        // The map gives each database with its served version, 2.0 for all three here; the files
        // below show the new content, the recorded version and the kept backup.
        HashMap versions = DBStorage.checkVersion();
        assertEquals(Map.of("cpd", 2.0, "rn", 2.0, "org", 2.0), versions);
        assertTrue(read("cpd").contains("C00354"));
        assertTrue(read("rn").contains("R00756"));
        assertTrue(read("org").contains("bsu"));
        assertTrue(read("version").contains("2.0"));
        assertFalse(FilesAndDir.FileExist(DB + "version.tmp"));
        assertTrue(FilesAndDir.FileExist(DB + "cpd.bak"));
        assertFalse(read("cpd").equals(oldCpd));
    }

    @Test
    public void databaseUpdateLeavesEqualVersionsAndAnUnreachableServerAlone() throws Exception {
        String cpd = read("cpd");
        // With no server running, the call returns an empty map and leaves cpd as it was.
        assertEquals(Map.of(), DBStorage.checkVersion());
        assertEquals(cpd, read("cpd"));
        server = Env.startServer();
        // The local versions are set equal to the served ones: the versions still come back in the
        // map, but cpd is not downloaded again.
        Files.writeString(Path.of(DB + "version"), "{\"version\": {\"cpd\": 2.0, \"rn\": 2.0, \"org\": 2.0}}\n");
        assertEquals(Map.of("cpd", 2.0, "rn", 2.0, "org", 2.0), DBStorage.checkVersion());
        assertEquals(cpd, read("cpd"));
    }

    @Test
    public void databaseUpdateRestoresTheBackupsWhenADownloadFails() throws Exception {
        // A server that lacks the org database.
        Path data = Files.createDirectories(Path.of("stub-data"));
        // The isRegularFile filter copies only plain files, so subfolders are left out along with
        // the org file.
        try (Stream<Path> files = Files.list(Env.BASE.resolve("stubs/data"))) {
            for (Path f : files.filter(Files::isRegularFile).toList()) {
                if (!f.getFileName().toString().equals("org")) Files.copy(f, data.resolve(f.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        String cpd = read("cpd");
        String org = read("org");
        String version = read("version");
        // When this folder is served, the request for the org database gets a 404 partway through
        // the update.
        server = Env.startServer(data);
        assertEquals(Map.of(), DBStorage.checkVersion());
        // The databases downloaded before the failure are restored too.
        assertEquals(cpd, read("cpd"));
        assertEquals(org, read("org"));
        // The version file is restored too, so a later check still sees the old versions.
        assertEquals(version, read("version"));
    }

    @Test
    public void organismCompoundsAreDownloadedAndCached() throws Exception {
        server = Env.startServer();
        // Only five compounds come back, checked sorted because the returned order is not relied
        // on.
        List<String> cpds = DBStorage.getOrg2Cpd("sce");
        assertEquals(List.of("C00001", "C00002", "C00008", "C00031", "C00092"), cpds.stream().sorted().toList());
        // The cached file holds the version number, 1 here, that the later version check compares.
        assertTrue(read("orgs/sce").contains("\"version\":1"));
        server.stop(0);
        server = null;
        // Without the server, the version check throws IOException, and the catch block confirms
        // that the cached file is still in place.
        try {
            DBStorage.getOrg2Cpd("sce");
            fail("the version check needs the server");
        } catch (IOException expected) {
            assertTrue(read("orgs/sce").contains("C00092"));
        }
    }

    @Test
    public void organismCacheIsDownloadedAgainOnlyWhenTheServerIsNewer() throws Exception {
        server = Env.startServer();
        // Cached at version 1, served at 2: stale.
        assertEquals(8, DBStorage.getOrg2Cpd("eco").size());
        // Cached at the served version: kept as it is.
        Files.writeString(Path.of(DB + "orgs/eco"), "{\"version\":2,\"org2cpd\":[\"C00031\"]}");
        // The cache is at version 2 and the server serves 2, so the one-compound list written
        // above is returned and not replaced.
        assertEquals(List.of("C00031"), DBStorage.getOrg2Cpd("eco"));
    }
}

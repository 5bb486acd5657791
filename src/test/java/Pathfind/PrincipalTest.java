/*
 * Drives Principal.run end to end on a background thread, through the release prompt, the database
 * update and the organism manager window, and captures System.out to check what run prints. Each
 * test starts on a fresh res copy with the server already running; tearDown restores System.out,
 * disposes every window and stops the server.
 */
package Pathfind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static support.Env.click;
import static support.Env.promptText;
import static support.Env.waitFor;
import static support.Env.waitForPrompt;

import General.FilesAndDir;

import Pathfind.CustomOrg.CustomOrgs;
import Pathfind.CustomOrg.customOrg;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import support.Env;

/**
 * Job 1: the program's start, from the release check to the organism chosen with Select.
 */
public class PrincipalTest {

    private HttpServer server;
    /**
     * The console stream is kept so tearDown can restore it after the test replaces it.
     */
    private final PrintStream out = System.out;

    @Before
    public void setUp() throws Exception {
        Env.freshRes();
        server = Env.startServer();
    }

    @After
    public void tearDown() throws Exception {
        System.setOut(out);
        Env.closeAll();
        server.stop(0);
    }

    @Test
    public void startOffersTheReleaseUpdatesTheDatabasesAndPrintsTheChoice() throws Exception {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on, so the printed text is already in the buffer when run returns.
        System.setOut(new PrintStream(printed, true));
        // supplyAsync is used because run blocks on modal dialogs and returns the chosen organism.
        CompletableFuture<customOrg> run = CompletableFuture.supplyAsync(Principal::run);
        JDialog prompt = waitForPrompt();
        assertTrue(promptText(prompt).contains("The version 2 is now available"));
        click(prompt, "No");
        // The test waits for the manager window, which appears after the release prompt is
        // declined.
        CustomOrgs manager = waitFor(CustomOrgs.class);
        // The compound the server added is in the local database the dialogs read.
        assertTrue(FilesAndDir.openFileToArray("./res/Files/pathDB/cpd").get(0).contains("C00354"));
        click(manager, "Select");
        customOrg chosen = run.get(10, TimeUnit.SECONDS);
        assertEquals("E. coli glucose uptake", chosen.getName());
        // run prints the chosen organism's name, its base organism id and its compounds, each on
        // its own line.
        assertTrue(printed.toString().contains("Organism: E. coli glucose uptake\nBase: eco\n"
                + "Compounds: C00031 C00002 C00008 C00092\n"));
    }
}

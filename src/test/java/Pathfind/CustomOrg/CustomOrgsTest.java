/*
 * Drives the custom-organism manager and its selectOrg and editOrg dialogs through their Swing
 * components, checking the lists shown and the files written under ./res/Files/cOrgs. Each test
 * starts from fresh resources with one custom organism, ecoglc, based on eco. Components are found
 * by type and index, so the tests depend on the order of lists, text fields and editor panes in
 * each dialog. Tests that need downloads start a local server; tearDown closes every window and
 * stops it.
 */
package Pathfind.CustomOrg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static support.Env.all;
import static support.Env.button;
import static support.Env.click;
import static support.Env.onEdt;
import static support.Env.waitFor;
import static support.Env.waitForPrompt;

import General.FilesAndDir;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import support.Env;

/**
 * Jobs 2 to 7: the custom-organism manager and its dialogs, clicked as a user would.
 */
public class CustomOrgsTest {

    /**
     * Null unless a test started it, so tearDown stops only a started server.
     */
    private HttpServer server;
    private CustomOrgs dialog;

    @Before
    public void setUp() throws Exception {
        Env.freshRes();
        onEdt(() -> dialog = new CustomOrgs(null, true));
        // setVisible on a modal dialog blocks until it closes, so it is queued on the event thread
        // while waitFor waits for the window to appear.
        java.awt.EventQueue.invokeLater(() -> dialog.setVisible(true));
        waitFor(CustomOrgs.class);
    }

    @After
    public void tearDown() throws Exception {
        Env.closeAll();
        if (server != null) server.stop(0);
    }

    private static List<String> rows(JList<?> list) throws Exception {
        List<String> res = new ArrayList<>();
        // The model is read on the event thread so the rows are not read while Swing changes them.
        onEdt(() -> {
            ListModel<?> model = list.getModel();
            for (int i = 0; i < model.getSize(); i++) res.add(String.valueOf(model.getElementAt(i)));
        });
        return res;
    }

    private JList<?> orgList() {
        // The first list holds the custom organisms, the second the compounds of the selected one.
        return all(dialog, JList.class).get(0);
    }

    private JList<?> cpdList() {
        return all(dialog, JList.class).get(1);
    }

    private static void search(editOrg ed, String query) throws Exception {
        // The second text field is the search query; the first is the organism name.
        onEdt(() -> all(ed, JTextField.class).get(1).setText(query));
        click(ed, "Search");
    }

    @Test
    public void browseListsOrganismsCompoundsStrainAndSynonyms() throws Exception {
        assertEquals(List.of("E. coli glucose uptake"), rows(orgList()));
        assertEquals(4, rows(cpdList()).size());
        String org = all(dialog, JEditorPane.class).get(0).getText();
        assertTrue(org.contains("Escherichia coli K-12 MG1655"));
        assertTrue(org.contains("E. coli"));
        assertTrue(org.contains("4 Compounds"));
        // Selecting a compound fills the second editor pane with its name and synonyms.
        onEdt(() -> cpdList().setSelectedIndex(3));
        String cpd = all(dialog, JEditorPane.class).get(1).getText();
        assertTrue(cpd.contains("D-Glucose 6-phosphate"));
        assertTrue(cpd.contains("<i>Robison</i> ester"));
    }

    @Test
    public void compoundsTheDatabaseLacksAreListedOnlyInTheEditor() throws Exception {
        // A custom organism file holds ">" and the name, "<" and the base id, then one compound id
        // per line; C12345 is not in the compound database.
        Files.writeString(Path.of("./res/Files/cOrgs/ecoglc"), ">E. coli glucose uptake\n<eco\nC00031\nC12345\n");
        onEdt(() -> {
            // The manager is rebuilt so it reads the rewritten file.
            dialog.dispose();
            dialog = new CustomOrgs(null, true);
        });
        java.awt.EventQueue.invokeLater(() -> dialog.setVisible(true));
        waitFor(CustomOrgs.class);
        assertEquals(List.of("<html>D-Glucose<html>"), rows(cpdList()));
        click(dialog, "Edit");
        editOrg ed = waitFor(editOrg.class);
        // The editor keeps the unknown id and shows it by itself, while the manager lists only
        // known compounds.
        assertEquals(List.of("<HTML>D-Glucose</HTML>", "<HTML>C12345</HTML>"), rows(all(ed, JList.class).get(1)));
    }

    @Test
    public void newFromScratchIsSavedAndListed() throws Exception {
        click(dialog, "New");
        // "No" skips selectOrg and opens an empty editor.
        click(waitForPrompt(), "No");
        editOrg ed = waitFor(editOrg.class);
        // Save stays disabled while the name is empty.
        assertFalse(button(ed, "Save").isEnabled());
        onEdt(() -> all(ed, JTextField.class).get(0).setText("Scratch"));
        assertTrue(button(ed, "Save").isEnabled());
        onEdt(() -> all(ed, JList.class).get(0).setSelectedIndex(0));
        click(ed, "Add");
        click(ed, "Save");
        String file = ed.getcOrg().getFile();
        onEdt(ed::dispose);
        assertEquals(List.of("E. coli glucose uptake", "Scratch"), rows(orgList()));
        ArrayList<String> lines = FilesAndDir.openFileToArray("./res/Files/cOrgs/" + file);
        // The base of an organism made from scratch is written as None.
        assertEquals(List.of(">Scratch", "<None", ed.getcOrg().getCpds().get(0)), lines);
    }

    @Test
    public void newFromAnExistingOrganismKeepsItsKnownCompounds() throws Exception {
        server = Env.startServer();
        click(dialog, "New");
        click(waitForPrompt(), "Yes");
        selectOrg sel = waitFor(selectOrg.class);
        JList<?> orgs = all(sel, JList.class).get(0);
        // Sorted because the row order follows the JSON key set of the organism database.
        assertEquals(List.of("Escherichia coli K-12 MG1655", "Saccharomyces cerevisiae S288C"), rows(orgs).stream().sorted().toList());
        onEdt(() -> orgs.setSelectedValue("Saccharomyces cerevisiae S288C", false));
        click(sel, "Select");
        editOrg ed = waitFor(editOrg.class);
        assertEquals("Saccharomyces cerevisiae S288C", all(ed, JTextField.class).get(0).getText());
        assertEquals(5, rows(all(ed, JList.class).get(1)).size());
        click(ed, "Save");
        onEdt(ed::dispose);
        assertEquals(2, rows(orgList()).size());
        ArrayList<String> lines = FilesAndDir.openFileToArray("./res/Files/cOrgs/" + ed.getcOrg().getFile());
        assertEquals("<sce", lines.get(1));
        // Two header lines plus the five compounds give seven lines.
        assertEquals(7, lines.size());
    }

    @Test
    public void newFromAnExistingOrganismDropsCompoundsTheDatabaseLacks() throws Exception {
        server = Env.startServer();
        // Built directly and non-modal, so the test keeps control and reads getcOrg without going
        // through the manager.
        selectOrg sel = new selectOrg(null, false);
        onEdt(() -> {
            sel.setVisible(true);
            all(sel, JList.class).get(0).setSelectedValue("Escherichia coli K-12 MG1655", false);
        });
        click(sel, "Select");
        customOrg cOrg = sel.getcOrg();
        // The server's newer list of eco replaces the cached one; two of its ids are unknown here.
        assertEquals(8, cOrg.getCpdsEG().size());
        assertEquals("eco", cOrg.getBase());
        // Select only chooses a file name; nothing is written until the editor saves.
        assertFalse(FilesAndDir.FileExist("./res/Files/cOrgs/" + cOrg.getFile()));
        onEdt(() -> {
            editOrg ed = new editOrg(null, false);
            // setcOrg fills the compound list from the fetched ids, keeping only those in the
            // compound database: eight fetched, six kept.
            ed.setcOrg(cOrg);
        });
        assertEquals(List.of("C00001", "C00002", "C00008", "C00031", "C00085", "C00092"),
                cOrg.getCpds().stream().sorted().toList());
    }

    @Test
    public void failedFetchIsToldAndNothingIsChosen() throws Exception {
        click(dialog, "New");
        click(waitForPrompt(), "Yes");
        selectOrg sel = waitFor(selectOrg.class);
        onEdt(() -> all(sel, JList.class).get(0).setSelectedValue("Saccharomyces cerevisiae S288C", false));
        click(sel, "Select");
        javax.swing.JDialog prompt = waitForPrompt();
        assertTrue(Env.promptText(prompt).contains("could not be downloaded"));
        click(prompt, "OK");
        // After the error the dialog is still open and getcOrg stays null.
        assertTrue(sel.isShowing());
        onEdt(sel::dispose);
        assertNull(sel.getcOrg());
        assertEquals(1, rows(orgList()).size());
    }

    @Test
    public void editRenamesSearchesAddsDeletesAndSaves() throws Exception {
        click(dialog, "Edit");
        editOrg ed = waitFor(editOrg.class);
        JList<?> allCpds = all(ed, JList.class).get(0);
        JList<?> orgCpds = all(ed, JList.class).get(1);
        assertEquals(4, rows(orgCpds).size());
        onEdt(() -> all(ed, JTextField.class).get(0).setText("Renamed"));
        search(ed, "glucose");
        assertEquals(List.of("<html>D-Glucose</html>", "<html>D-Glucose 6-phosphate</html>"), rows(allCpds));
        // The first hit is in the organism already.
        assertFalse(button(ed, "Add").isEnabled());
        search(ed, "fructose 6-phosphate");
        assertEquals("<html>D-Fructose 6-phosphate</html>", rows(allCpds).get(0));
        click(ed, "Add");
        assertEquals(5, rows(orgCpds).size());
        onEdt(() -> orgCpds.setSelectedIndex(0));
        click(ed, "Delete");
        assertEquals(4, rows(orgCpds).size());
        // Add All adds the search hits not yet in the organism, taking it from four to six.
        click(ed, "Add All");
        assertEquals(6, rows(orgCpds).size());
        click(ed, "Delete All");
        assertEquals(0, rows(orgCpds).size());
        // A blank query lists all six database compounds.
        search(ed, " ");
        assertEquals(6, rows(allCpds).size());
        onEdt(() -> allCpds.setSelectedIndex(0));
        click(ed, "Add");
        click(ed, "Save");
        assertFalse(button(ed, "Save").isEnabled());
        onEdt(ed::dispose);
        ArrayList<String> lines = FilesAndDir.openFileToArray("./res/Files/cOrgs/ecoglc");
        assertEquals(List.of(">Renamed", "<eco"), lines.subList(0, 2));
        // The two header lines plus the one compound added after Delete All.
        assertEquals(3, lines.size());
        onEdt(() -> assertTrue(all(dialog, JEditorPane.class).get(0).getText().contains("Renamed")));
    }

    @Test
    public void searchKeepsACompoundAtHalfSimilarityAndDropsItBelow() throws Exception {
        click(dialog, "Edit");
        editOrg ed = waitFor(editOrg.class);
        JList<?> allCpds = all(ed, JList.class).get(0);
        // "Watxy" shares WA and AT with "Water": 2 * 2 / (4 + 4) = 0.5.
        search(ed, "Watxy");
        // Exactly 0.5 keeps the compound, so the similarity threshold is inclusive.
        assertEquals(List.of("<html>H<sub>2</sub>O</html>"), rows(allCpds));
        // "Watxyz": 2 * 2 / (5 + 4) < 0.5.
        search(ed, "Watxyz");
        assertEquals(List.of(), rows(allCpds));
    }

    @Test
    public void deleteRemovesTheFileAndTheRow() throws Exception {
        click(dialog, "Delete");
        // Confirming removes both the row and the organism's file.
        click(waitForPrompt(), "Yes");
        assertEquals(List.of(), rows(orgList()));
        assertFalse(FilesAndDir.FileExist("./res/Files/cOrgs/ecoglc"));
    }

    @Test
    public void selectClosesAndHandsTheOrganismOn() throws Exception {
        click(dialog, "Select");
        // Select closes the manager and getCustomOrg returns the selected organism, read from its
        // file ecoglc.
        assertFalse(dialog.isShowing());
        assertEquals("ecoglc", dialog.getCustomOrg().getFile());
        assertEquals("eco", dialog.getCustomOrg().getBase());
    }
}

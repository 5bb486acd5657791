/*
 * Lets the user pick one organism from the local organism database and turns it into a new,
 * unsaved custom organism. The constructor builds the Swing form, then fills the list from the org
 * file. The Org objects in alOrgs are kept in the same order as the list rows, so a selected index
 * maps straight to its Org. Select stays disabled until a row is chosen. Pressing it downloads the
 * organism's compounds, sets name, base and a free file name, stores the result in cOrg and closes
 * the dialog, after which the caller reads getcOrg.
 */
package Pathfind.CustomOrg;

import General.FilesAndDir;
import General.JSONManager;
import General.Miscellaneus;

import Pathfind.DBStorage;
import Pathfind.PObjects.Org;

import java.io.IOException;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Dialog listing the organisms of ./res/Files/pathDB/org. Select builds a customOrg from the
 * chosen one, with its compounds from the data server; getcOrg returns it after the dialog closes.
 */
public class selectOrg extends javax.swing.JDialog {

    /**
     * Parallel to the rows of listOrgs: row i of the model is alOrgs.get(i), which
     * btSelectActionPerformed relies on.
     */
    private ArrayList<Org> alOrgs = new ArrayList<>();
    /**
     * Stays null unless Select fetched the organism's compounds.
     */
    private customOrg cOrg = null;

    public selectOrg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Must follow initComponents, because loadOrgs sets the model on listOrgs, which is null
        // until initComponents creates it.
        loadOrgs();
    }

    private void loadOrgs() {
        ArrayList<String> alOrg = FilesAndDir.openFileToArray("./res/Files/pathDB/org");
        DefaultListModel model = new DefaultListModel();
        // The organism database is read only when the file has exactly one line; any other line
        // count leaves the list empty, so Select can never be enabled.
        if (alOrg.size() == 1) {
            JSONObject jo = (JSONObject) JSONManager.String2JSON(alOrg.get(0)).get("org");
            for (Object key : jo.keySet()) {
                Org curOrg = new Org((String) key, (JSONArray) jo.get(key));
                alOrgs.add(curOrg);
                // Rows show only the name; two organisms with the same name stay separate rows
                // because lookup goes by index, not by text.
                model.addElement(curOrg.getName());
            }
        }
        listOrgs.setModel(model);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        listOrgs = new javax.swing.JList<>();
        btSelect = new javax.swing.JButton();

        // Closing the window this way skips btSelectActionPerformed, so cOrg stays null.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        listOrgs.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        listOrgs.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                listOrgsValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(listOrgs);

        getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 340, 180));

        btSelect.setText("Select");
        // Starts disabled so btSelectActionPerformed never runs while getSelectedIndex is -1.
        btSelect.setEnabled(false);
        btSelect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSelectActionPerformed(evt);
            }
        });
        getContentPane().add(btSelect, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 10, -1, -1));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void listOrgsValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_listOrgsValueChanged
        // getSelectedIndex is -1 when the selection is cleared, which disables Select again.
        btSelect.setEnabled(listOrgs.getSelectedIndex() >= 0);
    }//GEN-LAST:event_listOrgsValueChanged

    private void btSelectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSelectActionPerformed
        Org selOrg = alOrgs.get(listOrgs.getSelectedIndex());
        customOrg newOrg = new customOrg();
        try {
            // The download comes first; on failure none of newOrg's fields are kept and cOrg keeps
            // its old value.
            newOrg.setCpdsEG(DBStorage.getOrg2Cpd(selOrg.getId()));
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, "The compounds of " + selOrg.getName()
                    + " could not be downloaded: " + ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
            // Returning without dispose leaves the dialog open, so the user can pick again or
            // close it.
            return;
        }
        newOrg.setBase(selOrg.getId());
        newOrg.setName(selOrg.getName());
        // Six-character names are drawn until none exists under ./res/Files/cOrgs, so saving later
        // will not overwrite another custom organism; the file itself is not created here.
        String file = Miscellaneus.getRandomString(6);
        while (FilesAndDir.FileExist("./res/Files/cOrgs/" + file)) {
            file = Miscellaneus.getRandomString(6);
        }
        newOrg.setFile(file);
        // cOrg is assigned only once every field is set, so getcOrg never returns a half-filled
        // organism.
        cOrg = newOrg;
        dispose();
    }//GEN-LAST:event_btSelectActionPerformed

    /**
     * Null when the dialog was closed without Select.
     */
    public customOrg getcOrg() {
        return cOrg;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btSelect;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JList<String> listOrgs;
    // End of variables declaration//GEN-END:variables
}

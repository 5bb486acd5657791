/*
 * A modal Swing dialog that lists custom organisms kept as one file each in a directory, shows
 * each organism's compounds and parent strain, and lets the user create, edit, delete or pick one.
 * On construction it loads a strain table and a compound table from JSON files, then parses every
 * organism file into alOrgs. The order of alOrgs matches the rows of listOrgs. Selecting an
 * organism rebuilds the compound list and a map from its rows to positions in alAllCpds, which the
 * compound detail pane reads. Select stores the chosen organism for getCustomOrg and closes the
 * dialog.
 */
package Pathfind.CustomOrg;

import General.FilesAndDir;
import General.JSONManager;

import Objects.SaV;

import Pathfind.PObjects.Cpd;
import Pathfind.PObjects.Org;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class CustomOrgs extends javax.swing.JDialog {
    /**
     * Customs Organism form managers
     */
    
    //-- CLASS VARS
    private ArrayList<customOrg> alOrgs;
    /**
     * Every compound from the compound file, in key iteration order; hmCpd2Idx maps each compound
     * id to its position here.
     */
    private ArrayList<Cpd> alAllCpds = new ArrayList<>();
    /**
     * Maps a row of listCpdOrg to a position in alAllCpds and is rebuilt by fillCpdOrg. Because
     * unknown ids get no row, row numbers can differ from positions in alOrgCpds: ids [A, X, B]
     * with X unknown give 0 to idx(A) and 1 to idx(B).
     */
    private HashMap<Integer, Integer> hmOCpds2ACpds;
    private ArrayList<String> alOrgCpds;
    /**
     * Stays null until loadOrgEG fills it; loadOrgEG treats null as "not loaded yet", and drawOrg
     * blanks the pane while it is null.
     */
    private HashMap<String, Org> hmOrgEG = null;
    private HashMap<String, Integer> hmCpd2Idx = new HashMap<>();
    /**
     * Set only by the Select button, so it stays null if the dialog is closed any other way.
     */
    private customOrg customOrg = null;
    /**
     * Creates new form CustomOrgs
     */
    public CustomOrgs(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        initCustom();
    }
    
    /**
     * The strain and compound tables must be loaded before index 0 is selected, because that
     * selection fires listOrgsValueChanged, which reads hmCpd2Idx through fillCpdOrg and hmOrgEG
     * through drawOrg.
     */
    private void initCustom() {
        loadOrgEG();
        loadAllCpds();
        loadOrgs();
        listOrgs.requestFocus();
        if (listOrgs.getModel().getSize() > 0) {
            listOrgs.setSelectedIndex(0);
            btDelOrg.setEnabled(true);
        }
    }
    
    /**
     * Expects the file to hold exactly one line: a JSON object whose "cpd" key maps each compound
     * id to an array. Any other line count leaves an empty object, so no compounds are loaded.
     */
    private void loadAllCpds() {
        DefaultListModel model = new DefaultListModel();
        ArrayList<String> alCPD = FilesAndDir.openFileToArray("./res/Files/pathDB/cpd");
        JSONObject jo = new JSONObject();
        if (alCPD.size() == 1) {
            jo = (JSONObject) JSONManager.String2JSON(alCPD.get(0)).get("cpd");
        }
        Iterator<String> iterator = jo.keySet().iterator();
        while (iterator.hasNext()) {  
            String id = iterator.next();
            JSONArray value = (JSONArray) jo.get(id);
            Cpd cCpd = new Cpd(id, value);
            // The index is recorded before the add, so it equals the compound's position in
            // alAllCpds.
            hmCpd2Idx.put(cCpd.getId(), alAllCpds.size());
            alAllCpds.add(cCpd);
            SaV cItem = new SaV(cCpd.getId(), "<html>" + cCpd.getHtml() + "</html>");
            model.addElement(cItem);
        }
    }
    
    /**
     * Builds one customOrg per entry that listDir returns, in that order, so row i of listOrgs is
     * alOrgs.get(i).
     */
    private void loadOrgs() {
        alOrgs = new ArrayList<>();
        ArrayList<String> orgs = FilesAndDir.listDir("./res/Files/cOrgs");
        for (String org : orgs) {
            alOrgs.add(parseOrg(org));
        }
        loadListOrg();
    }
    
    /**
     * Replaces the model wholesale. JList.setModel clears the selection, so callers redraw the
     * panes afterwards.
     */
    private void loadListOrg() {
        DefaultListModel model = new DefaultListModel();
        for(customOrg cOrg : alOrgs) {
            model.addElement(cOrg.getName());
        }
        listOrgs.setModel(model);
    }
    
    /**
     * Each line starting with ">" sets the name, each starting with "<" sets the base strain id,
     * and every other line, blank ones included, is a compound id. When a prefix repeats, the last
     * line wins. The name defaults to the file name and the base to "None". Example: ">My strain",
     * "<abc", "C1" gives name "My strain", base "abc" and cpds [C1].
     */
    private customOrg parseOrg(String file) {
        customOrg cOrg = new customOrg();
        ArrayList<String> cpd = new ArrayList<>();
        String base, name;
        name = file;
        base = "None"; 
        ArrayList<String> alFile = FilesAndDir.openFileToArray("./res/Files/cOrgs/" + file);
        for (String line : alFile) {
            if (line.startsWith(">")) {
                name = line.substring(1);
                continue;
            }
            if (line.startsWith("<")) {
                base = line.substring(1);
                continue;
            }
            cpd.add(line);
        }
        cOrg.setFile(file);
        cOrg.setName(name);
        cOrg.setBase(base);
        cOrg.setCpds(cpd);
        return cOrg;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        btNew = new javax.swing.JButton();
        btDelOrg = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        listOrgs = new javax.swing.JList<>();
        jScrollPane3 = new javax.swing.JScrollPane();
        listCpdOrg = new javax.swing.JList<>();
        jScrollPane4 = new javax.swing.JScrollPane();
        EPOrg = new javax.swing.JEditorPane();
        jScrollPane5 = new javax.swing.JScrollPane();
        EPCpd = new javax.swing.JEditorPane();
        btEdit = new javax.swing.JButton();
        btSelect = new javax.swing.JButton();

        // Absolute layout places every component at fixed pixel coordinates, and the dialog is not
        // resizable.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        btNew.setText("New");
        btNew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNewActionPerformed(evt);
            }
        });
        getContentPane().add(btNew, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 10, -1, -1));

        btDelOrg.setText("Delete");
        // Delete, Edit and Select start disabled; listOrgsValueChanged enables them once a row is
        // selected.
        btDelOrg.setEnabled(false);
        btDelOrg.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btDelOrgActionPerformed(evt);
            }
        });
        getContentPane().add(btDelOrg, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 10, -1, -1));

        listOrgs.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        listOrgs.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                listOrgsMouseClicked(evt);
            }
        });
        listOrgs.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                listOrgsValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(listOrgs);

        getContentPane().add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 340, 180));

        listCpdOrg.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                listCpdOrgValueChanged(evt);
            }
        });
        jScrollPane3.setViewportView(listCpdOrg);

        getContentPane().add(jScrollPane3, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 40, 340, 180));

        EPOrg.setEditable(false);
        EPOrg.setContentType("text/html");
        jScrollPane4.setViewportView(EPOrg);

        getContentPane().add(jScrollPane4, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 240, 340, 177));

        EPCpd.setEditable(false);
        EPCpd.setContentType("text/html");
        jScrollPane5.setViewportView(EPCpd);

        getContentPane().add(jScrollPane5, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 240, 340, 177));

        btEdit.setText("Edit");
        btEdit.setEnabled(false);
        btEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btEditActionPerformed(evt);
            }
        });
        getContentPane().add(btEdit, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 10, -1, -1));

        btSelect.setText("Select");
        btSelect.setEnabled(false);
        btSelect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSelectActionPerformed(evt);
            }
        });
        getContentPane().add(btSelect, new org.netbeans.lib.awtextra.AbsoluteConstraints(650, 10, -1, -1));

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Yes opens selectOrg to pick a starting organism and then editOrg preloaded with it. No opens
     * an empty editOrg through startNew. Cancel or closing the prompt does nothing. Only a result
     * the editor reports as saved is appended to alOrgs, after which the list is rebuilt.
     */
    private void btNewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btNewActionPerformed
        int answer = JOptionPane.showConfirmDialog(this,
            "Do you want modify an existing organism? \n Choose 'Yes' to select an existing organism, or 'No' to start from scratch",
            "Attention", JOptionPane.YES_NO_CANCEL_OPTION);
        switch(answer) {
            case JOptionPane.YES_OPTION:
                selectOrg selOrg = new selectOrg(null, true);
                selOrg.setVisible(true);
                // A null result means the picker was closed without a choice, so no editor opens.
                if (selOrg.getcOrg() != null) {
                    customOrg cOrg = selOrg.getcOrg();
                    editOrg newOrg = new editOrg(null, true);
                    newOrg.setcOrg(cOrg);
                    newOrg.setVisible(true);
                    if (newOrg.isSaved()) {
                        alOrgs.add(newOrg.getcOrg());
                        loadListOrg();
                    }
                }
                break;
            case JOptionPane.NO_OPTION:
                editOrg newOrg = new editOrg(null, true);
                newOrg.startNew();
                newOrg.setVisible(true);
                if (newOrg.isSaved()) {
                    alOrgs.add(newOrg.getcOrg());
                    loadListOrg();
                }
                break;
        }
    }//GEN-LAST:event_btNewActionPerformed

    /**
     * Intermediate events during a drag are skipped so each selection is handled once. The three
     * buttons follow whether any row is selected, then both panes are refreshed.
     */
    private void listOrgsValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_listOrgsValueChanged
        if (evt.getValueIsAdjusting())
            return;
        btEdit.setEnabled(listOrgs.getSelectedIndex() >= 0);
        btSelect.setEnabled(listOrgs.getSelectedIndex() >= 0);
        btDelOrg.setEnabled(listOrgs.getSelectedIndex() >= 0);
        fillCpdOrg();
        drawOrg();
    }//GEN-LAST:event_listOrgsValueChanged
    
    private void loadOrgEG() {
        // Loads at most once; later calls keep the existing map.
        if (hmOrgEG != null) {
            return;
        }
        hmOrgEG = new HashMap<>();
        ArrayList<String> alOrg = FilesAndDir.openFileToArray("./res/Files/pathDB/org");
        JSONObject jo = new JSONObject();
        if (alOrg.size() == 1) {
            // Same one-line JSON format as the compound file, here under the "org" key; entries
            // are keyed by the Org's id, which drawOrg matches against an organism's base.
            jo = (JSONObject) JSONManager.String2JSON(alOrg.get(0)).get("org");
        }
        Iterator<String> iterator = jo.keySet().iterator();
        while (iterator.hasNext()) {  
            String id = iterator.next();
            JSONArray value = (JSONArray) jo.get(id);
            Org curOrg = new Org(id, value);
            hmOrgEG.put(curOrg.getId(), curOrg);
        }
    }
    
    private void drawCpd() {
        if (listCpdOrg.getSelectedIndex() < 0) {
            EPCpd.setText("");
            return;
        }
        // Translates the selected row through hmOCpds2ACpds, because row numbers need not match
        // positions in the organism's id list.
        Cpd curCpd = alAllCpds.get(hmOCpds2ACpds.get(listCpdOrg.getSelectedIndex()));
        String name = curCpd.getHtml();
        StringBuilder html = new StringBuilder();
        html.append("<html><body width=\"400\">");
        html.append("<H1>").append(name).append("</H1><br />");
        // Adds one table row per synonym value; with no synonyms only the heading is shown.
        if (curCpd.getHmSynonyms().size() > 0) {
            html.append("<table width=\"100%\">");
            for (String cSyn : curCpd.getHmSynonyms().values()) {
                html.append("<tr><th align=\"left\">" + cSyn +"</th></tr>");
            }
            html.append("</table>");
        }
        html.append("</body></html>");
        EPCpd.setText(html.toString());
        EPCpd.setCaretPosition(0);
    }
    
    private void drawOrg() {
        // Blanks the pane when no organism is selected or the strain table has not been loaded.
        if (listOrgs.getSelectedIndex() < 0 || hmOrgEG == null) {
            EPOrg.setText("");
            return;
        }
        customOrg selOrg = alOrgs.get(listOrgs.getSelectedIndex());
        StringBuilder html = new StringBuilder();
        html.append("<html><body>");
        html.append("<H1 style=\"color: #5e9ca0;\"><i>").append(selOrg.getName()).append("</i></H1>");
        // Counts every stored compound id, including ids missing from the compound table, so this
        // number can exceed the rows in listCpdOrg.
        html.append("<h2 style=\"color: #2e6c80;\">" + selOrg.getCpds().size()).append(" Compounds</h2>");
        html.append("<H2 style=\"color: #2e6c80;\">Parental strain</H2>");
        // A base found in the strain table is shown with its name and synonyms; otherwise the raw
        // base text, such as the default "None", is printed.
        if (hmOrgEG.containsKey(selOrg.getBase())) {
            html.append("<H3><strong>" + hmOrgEG.get(selOrg.getBase()).getName() + "</strong></H5>");
            for (String syn : hmOrgEG.get(selOrg.getBase()).getSynonyms()) {
                html.append("<p>" + syn + "</p>");
            }
        } else {
            html.append("<H3><strong>" + selOrg.getBase() + "</strong></H5>");
        }
        html.append("</body></html>");
        EPOrg.setText(html.toString());
        EPOrg.setCaretPosition(0);
    }
    
    private void fillCpdOrg() { 
        // With no organism selected, the compound list is emptied and hmOCpds2ACpds keeps its old
        // contents.
        if (listOrgs.getSelectedIndex() < 0) {
            listCpdOrg.setModel(new DefaultListModel());
            return;
        }
        hmOCpds2ACpds = new HashMap<>();
        alOrgCpds = alOrgs.get(listOrgs.getSelectedIndex()).getCpds();
        DefaultListModel model = new DefaultListModel();
        for (String cpd : alOrgCpds) {
            Integer curIdx = hmCpd2Idx.get(cpd);
            // An id the compound table lacks has no row.
            if (curIdx == null) continue;
            // model.getSize() before the add is the row index the new element is about to get.
            hmOCpds2ACpds.put(model.getSize(), curIdx);
            model.addElement("<html>" + alAllCpds.get(curIdx).getHtml() + "<html>");
        }
        listCpdOrg.setModel(model);
        // Selecting the first row fires listCpdOrgValueChanged, which fills the compound pane.
        if (listCpdOrg.getModel().getSize() > 0) {
            listCpdOrg.setSelectedIndex(0);
        }
    }
    
    private void listOrgsMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_listOrgsMouseClicked
    }//GEN-LAST:event_listOrgsMouseClicked

    private void btDelOrgActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btDelOrgActionPerformed
        int answer = JOptionPane.showConfirmDialog(this,
            "This will delete this organism permanently \n Do you want delete it? ",
            "Attention", JOptionPane.YES_NO_CANCEL_OPTION);
        if (answer == JOptionPane.YES_OPTION) {
            // The index is read before removal; loadListOrg then clears the selection, so the
            // following fillCpdOrg and drawOrg blank both panes.
            String file = alOrgs.get(listOrgs.getSelectedIndex()).getFile();
            // The file is removed from disk before the in-memory entry, using the same index for
            // both.
            FilesAndDir.removeFile("./res/Files/cOrgs/" + file);
            alOrgs.remove(listOrgs.getSelectedIndex());
            loadListOrg();
            fillCpdOrg();
            drawOrg();
        }
    }//GEN-LAST:event_btDelOrgActionPerformed

    private void btEditActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btEditActionPerformed
        // Edit is enabled only while a row is selected, so idx is valid here.
        int idx = listOrgs.getSelectedIndex();
        editOrg eOrg = new editOrg(null, true);
        eOrg.setcOrg(alOrgs.get(idx));
        eOrg.setVisible(true);
        // Runs after the modal editor closes and redraws the compounds and details from the alOrgs
        // entry. The name shown in listOrgs is not rebuilt.
        fillCpdOrg();
        drawOrg();
    }//GEN-LAST:event_btEditActionPerformed

    private void listCpdOrgValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_listCpdOrgValueChanged
        drawCpd();
    }//GEN-LAST:event_listCpdOrgValueChanged

    private void btSelectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSelectActionPerformed
        // Select is enabled only while a row is selected.
        int idx = listOrgs.getSelectedIndex();
        customOrg = alOrgs.get(idx);
        // With a modal dialog, the caller's setVisible returns after this, and the caller can then
        // read getCustomOrg.
        dispose();
    }//GEN-LAST:event_btSelectActionPerformed

    /**
     * Returns null unless Select was pressed.
     */
    public customOrg getCustomOrg() {
        return customOrg;
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            // Switches to Nimbus when it is installed; otherwise the default look and feel stays,
            // and any failure to switch is only logged.
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(CustomOrgs.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(CustomOrgs.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(CustomOrgs.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(CustomOrgs.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // A standalone launch uses a throwaway parent frame, and closing the dialog ends
                // the JVM.
                CustomOrgs dialog = new CustomOrgs(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JEditorPane EPCpd;
    private javax.swing.JEditorPane EPOrg;
    private javax.swing.JButton btDelOrg;
    private javax.swing.JButton btEdit;
    private javax.swing.JButton btNew;
    private javax.swing.JButton btSelect;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JList<String> listCpdOrg;
    private javax.swing.JList<String> listOrgs;
    // End of variables declaration//GEN-END:variables
}

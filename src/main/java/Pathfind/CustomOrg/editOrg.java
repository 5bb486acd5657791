/*
 * Swing dialog for editing which compounds belong to a custom organism and for saving that set
 * under a name. Every compound is read once from a JSON file into alAllCpds. The left list shows
 * either all of them or a synonym-similarity search result, using hmAllCpds to map each visible
 * row to a position in alAllCpds. The right list mirrors alOrgCpds row for row, and the Add and
 * Delete handlers edit that list directly. A caller must construct the dialog and then call
 * setcOrg or startNew before Save is used, because saving writes into cOrg and passes it to
 * SaveCpd.save.
 */
package Pathfind.CustomOrg;

import General.FilesAndDir;
import General.JSONManager;
import General.LetterPairSimilarity;
import General.Miscellaneus;

import Pathfind.PObjects.Cpd;
import Pathfind.PObjects.StrScore;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class editOrg extends javax.swing.JDialog {

    /**
     * Organism being edited; null until setcOrg or startNew, and btSaveActionPerformed writes the
     * name and compound ids into it.
     */
    private customOrg cOrg;
    /**
     * Visible row in listAllCpds mapped to an index in alAllCpds: the identity map when every
     * compound is listed, or a ranked subset after a search, e.g. rows {0→7, 1→2} when compounds 7
     * and 2 match best.
     */
    private HashMap<Integer, Integer> hmAllCpds = new HashMap<>();
    /**
     * Every compound parsed from the compound file, in the JSON key-set order; the indices stay
     * fixed after loading because hmID2Idx and hmAllCpds point into this list.
     */
    private ArrayList<Cpd> alAllCpds = new ArrayList<>();
    /**
     * Ids of the organism's compounds; row i of listOrgCpds always shows element i, which
     * btDelActionPerformed relies on when it removes by the selected index.
     */
    private ArrayList<String> alOrgCpds = new ArrayList<>();
    /**
     * Set by every add or delete action and by setcOrg when it derives ids; cleared after a save.
     */
    private boolean edited = false;
    /**
     * Name as last loaded or saved, used as the baseline for isNameChanged; null until loadOrg
     * runs.
     */
    private String strNameSaved;
    /**
     * Becomes true after the first save and never goes back to false.
     */
    private boolean saved = false;
    /**
     * Compound id to its index in alAllCpds, used to turn search hits and organism ids back into
     * Cpd objects.
     */
    private HashMap<String, Integer>hmID2Idx = new HashMap<>();

    public editOrg(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Widgets must exist first, since customInit fills listAllCpds and attaches a listener to
        // tfName.
        initComponents();
        customInit();
    }

    private void customInit() {
        // Compounds load before any organism is set, so setcOrg can match ids against alAllCpds.
        loadAllCpdsFromFile();
        // Each insert into or removal from the name field re-evaluates whether Save should be
        // enabled.
        tfName.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                updateSaveBt();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                updateSaveBt();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });
    }

    private void updateSaveBt() {
        // Save is enabled when the compound list was edited or the name differs from the saved
        // one.
        btSave.setEnabled(isEditing());
    }

    private boolean isEditing() {
        return (edited || isNameChanged());
    }

    private boolean isNameChanged() {
        //nothing loaded yet
        if (strNameSaved == null) return false;
        String cName = tfName.getText();
        return !strNameSaved.equals(cName);
    }

    /**
     * Expects the file to hold exactly one line, a JSON object whose "cpd" member maps each
     * compound id to a JSONArray; with any other line count jo stays empty and both lists start
     * empty.
     */
    private void loadAllCpdsFromFile() {
        //first load all
        ArrayList<String> alCPD = FilesAndDir.openFileToArray("./res/Files/pathDB/cpd");
        JSONObject jo = new JSONObject();
        if (alCPD.size() == 1) jo =
                (JSONObject) JSONManager.String2JSON(alCPD.get(0)).get("cpd");
        for (Object key : jo.keySet()) {
            String id = (String) key;
            JSONArray value = (JSONArray) jo.get(key);
            Cpd cCpd = new Cpd(id, value);
            // The size before the add equals the index the new Cpd is about to get, so hmID2Idx
            // and alAllCpds agree.
            hmID2Idx.put(id, alAllCpds.size());
            alAllCpds.add(cCpd);
        }
        fillAllCpdListAll();
    }

    /**
     * Resets the view to every compound in alAllCpds order, e.g. three compounds give {0→0, 1→1,
     * 2→2}.
     */
    private void fillAllCpdListAll() {
        hmAllCpds.clear();
        for (int i = 0; i < alAllCpds.size(); i++) {
            hmAllCpds.put(i, i);
        }
        fillAllCpdList();
    }

    private void fillAllCpdList() {
        // Each row wraps the compound's HTML text in html tags so the JList renders it as HTML
        // rather than as plain text.
        DefaultListModel model = new DefaultListModel();
        for (int idx : hmAllCpds.keySet()) {
            model.addElement("<html>" + alAllCpds.get(hmAllCpds.get(idx)).getHtml() + "</html>");
        }
        listAllCpds.setModel(model);
        // Selecting the first row gives updateAddBt a row to check; an empty result leaves no
        // selection and the Add button unchanged.
        if (model.getSize() > 0) listAllCpds.setSelectedIndex(0);

        //update add bt
        updateAddBt();
    }

    /**
     * Appends the organism's ids to alOrgCpds, then redraws the right list from that list.
     */
    private void loadListCpdOrg() {
        if (cOrg == null) return;
        ArrayList<String> cpds = cOrg.getCpds();
        for (String cpd : cpds) {
            alOrgCpds.add(cpd);
        }
        fillListCpdOrg();

    }

    private void fillListCpdOrg() {
        DefaultListModel model = new DefaultListModel();
        for (String cpd : alOrgCpds) {
            // An id the compound table lacks is shown as it is, so rows stay aligned with alOrgCpds.
            model.addElement("<HTML>" + (hmID2Idx.containsKey(cpd) ? alAllCpds.get(hmID2Idx.get(cpd)).getHtml() : cpd) + "</HTML>");
        }
        listOrgCpds.setModel(model);
        // Selecting the first row fires listOrgCpdsValueChanged, which enables the two Delete
        // buttons.
        if (model.size() > 0)
            listOrgCpds.setSelectedIndex(0);
        // A change to the organism list can change whether the compound selected on the left may
        // still be added.
        updateAddBt();
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new JScrollPane();
        listAllCpds = new JList<>();
        tfCpdSearch = new JTextField();
        jScrollPane2 = new JScrollPane();
        listOrgCpds = new JList<>();
        btAdd = new JButton();
        btAddAll = new JButton();
        btDel = new JButton();
        btDelAll = new JButton();
        btSearch = new JButton();
        tfName = new JTextField();
        btSave = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // The generated listeners only forward each event to the matching handler method below.
        listAllCpds.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                listAllCpdsValueChanged(evt);
            }
        });
        jScrollPane1.setViewportView(listAllCpds);

        tfCpdSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                tfCpdSearchActionPerformed(evt);
            }
        });

        listOrgCpds.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                listOrgCpdsValueChanged(evt);
            }
        });
        jScrollPane2.setViewportView(listOrgCpds);

        btAdd.setText("Add");
        btAdd.setPreferredSize(new Dimension(83, 32));
        btAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAddActionPerformed(evt);
            }
        });

        btAddAll.setText("Add All");
        btAddAll.setPreferredSize(new Dimension(83, 32));
        btAddAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btAddAllActionPerformed(evt);
            }
        });

        btDel.setText("Delete");
        btDel.setPreferredSize(new Dimension(83, 32));
        btDel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btDelActionPerformed(evt);
            }
        });

        btDelAll.setText("Delete All");
        btDelAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btDelAllActionPerformed(evt);
            }
        });

        btSearch.setText("Search");
        btSearch.setPreferredSize(new Dimension(83, 32));
        btSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSearchActionPerformed(evt);
            }
        });

        btSave.setText("Save");
        // Save starts disabled; updateSaveBt turns it on once an edit or a name change is seen.
        btSave.setEnabled(false);
        btSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btSaveActionPerformed(evt);
            }
        });

        // Layout stacks the name field, then the search field with its button, then the compound
        // list, the column of Add and Delete buttons and the organism list side by side, and Save
        // at the bottom right.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(tfName, GroupLayout.PREFERRED_SIZE, 455, GroupLayout.PREFERRED_SIZE)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                            .addComponent(tfCpdSearch)
                            .addGap(18, 18, 18)
                            .addComponent(btSearch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(btSave)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 236, GroupLayout.PREFERRED_SIZE)
                            .addGap(18, 18, 18)
                            .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(btAddAll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(btAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(btDel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(btDelAll))
                            .addGap(18, 18, 18)
                            .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 265, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(tfName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(tfCpdSearch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btSearch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(27, 27, 27)
                        .addComponent(btAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btAddAll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btDel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(btDelAll))
                    .addGroup(layout.createSequentialGroup()
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 186, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(btSave)
                .addGap(14, 14, 14))
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents
    private void listAllCpdsValueChanged(ListSelectionEvent evt) {//GEN-FIRST:event_listAllCpdsValueChanged
        // Skips intermediate events while the selection is still moving, so the Add button is
        // checked once per selection change.
        if (evt.getValueIsAdjusting()) return;
        updateAddBt();
    }//GEN-LAST:event_listAllCpdsValueChanged

    private void updateAddBt() {
        // The row index is translated through hmAllCpds, because after a search row 0 can be any
        // compound in alAllCpds.
        int idx = listAllCpds.getSelectedIndex();
        // With no selected row the method returns and the Add button keeps its current state.
        if (idx < 0) return;
        boolean btAddVis =
                !alOrgCpds.contains(alAllCpds.get(hmAllCpds.get(idx)).getId());
        btAdd.setEnabled(btAddVis);
    }
    private void btAddActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btAddActionPerformed
        // The edited flag is set before the selection and duplicate checks, so Save becomes
        // enabled even when no id ends up being added.
        setEdited(true);
        if (listAllCpds.getSelectedIndex() < 0) return;
        int idxVisCpds = listAllCpds.getSelectedIndex();
        int idxAllCpds = hmAllCpds.get(idxVisCpds);
        Cpd cpd = alAllCpds.get(idxAllCpds);
        //already contains
        if (alOrgCpds.contains(cpd.getId())) return;

        // The contains check above keeps ids unique in alOrgCpds.
        alOrgCpds.add(cpd.getId());
        fillListCpdOrg();
    }//GEN-LAST:event_btAddActionPerformed

    private void btAddAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btAddAllActionPerformed
        setEdited(true);
        // Missing ids are appended in alAllCpds order after the existing ones, e.g. organism [B]
        // with compounds [A, B, C] becomes [B, A, C].
        for (Cpd cpd : alAllCpds) {
            if (alOrgCpds.contains(cpd.getId())) {
                continue;
            }
            alOrgCpds.add(cpd.getId());
        }
        fillListCpdOrg();
    }//GEN-LAST:event_btAddAllActionPerformed

    private void btDelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btDelActionPerformed
        //get idx before action
        setEdited(true);
        // The index is read before the list is rebuilt, because fillListCpdOrg resets the
        // selection to row 0.
        int oldIdx = listOrgCpds.getSelectedIndex();
        if (oldIdx == -1) return;
        //remove
        alOrgCpds.remove(oldIdx);
        //update list
        fillListCpdOrg();
        //restore the selection
        if (oldIdx < listOrgCpds.getModel().getSize()) {
            // Keeps the cursor on the same row when one still exists there, otherwise moves to the
            // new last row; e.g. deleting row 2 of 3 leaves 2 rows and selects row 1.
            listOrgCpds.setSelectedIndex(oldIdx);
        } else {
            //get last
            listOrgCpds.setSelectedIndex(listOrgCpds.getModel().getSize() - 1);
        }


    }//GEN-LAST:event_btDelActionPerformed

    private void btDelAllActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btDelAllActionPerformed
        // Clears only the organism list; the compound list and the name are left as they are.
        setEdited(true);
        alOrgCpds.clear();
        fillListCpdOrg();
    }//GEN-LAST:event_btDelAllActionPerformed

    private void btSaveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSaveActionPerformed
        // The current name becomes the new baseline, so isNameChanged is false right after saving.
        strNameSaved = tfName.getText();
        // Requires cOrg to have been set by setcOrg or startNew; its compounds are set to
        // alOrgCpds and its name to the field text before SaveCpd.save receives it.
        cOrg.setCpds(alOrgCpds);
        cOrg.setName(strNameSaved);
        SaveCpd.save(cOrg);
        // Clearing the flag also re-evaluates Save, which is disabled now that the name equals the
        // saved one.
        setEdited(false);
        //save at least once
        saved = true;
    }//GEN-LAST:event_btSaveActionPerformed

    private void listOrgCpdsValueChanged(ListSelectionEvent evt) {//GEN-FIRST:event_listOrgCpdsValueChanged
        // Any selection change on the organism list updates both Delete buttons.
        updateEmptyCpdList();
    }//GEN-LAST:event_listOrgCpdsValueChanged

    private void btSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btSearchActionPerformed
        // A blank or whitespace-only query restores the full compound list instead of searching.
        if (tfCpdSearch.getText().trim().isEmpty()) {
            fillAllCpdListAll();
            return;
        }
        // Minimum letter-pair similarity a compound's best synonym needs in order to be listed.
        double simScore = 0.5;


        //compare with the synonyms of every cpd
        ArrayList<StrScore> bestScores = new ArrayList<>();
        for (Cpd cpd : alAllCpds) {
            // The synonyms compared are the keys of the compound's synonym map.
            ArrayList<String> alSyn = new ArrayList<>(cpd.getHmSynonyms().keySet());
            bestSynScore(bestScores, tfCpdSearch.getText(), alSyn,
                    cpd.getId(), simScore);
        }
        // Sorted in the reverse of StrScore's natural ordering; e.g. if X scores 0.8, Y 0.6 and Z
        // 0.3, Z is already dropped by the threshold and X lands before Y when StrScore orders by
        // score.
        Collections.sort(bestScores, Collections.reverseOrder());
        hmAllCpds.clear();
        for (StrScore score : bestScores) {
            //get current idx visible
            int idxVis = hmAllCpds.size();
            // Search results are stored as ids and mapped back to alAllCpds positions through
            // hmID2Idx.
            hmAllCpds.put(idxVis, hmID2Idx.get(score.getId()));
        }
        fillAllCpdList();
    }//GEN-LAST:event_btSearchActionPerformed

    private void tfCpdSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_tfCpdSearchActionPerformed
        // Pressing Enter in the search field runs the same search as the Search button.
        btSearch.doClick();
    }//GEN-LAST:event_tfCpdSearchActionPerformed

    /**
     * Get the best synonim score for cpd
     */
    private void bestSynScore(ArrayList<StrScore> bs, String str1, ArrayList<String> alStr2, String key, double simScore) {
        // The search term is compared with every synonym, and only the first synonym with the
        // strictly highest score is kept, so a tie keeps the earlier one.
        String bestSyn = "";
        double bestScore = 0;
        for (String syn : alStr2) {
            double synScore = LetterPairSimilarity.compareStrings(str1, syn);
            if (bestScore < synScore) {
                bestScore = synScore;
                bestSyn = syn;
            }
        }
        //match
        if (bestScore >= simScore) {
            bs.add(new StrScore(bestSyn, bestScore, key));
        }
    }
    
    private void updateEmptyCpdList(){
        // Both Delete buttons follow whether a row on the organism list is selected.
        btDel.setEnabled(listOrgCpds.getSelectedIndex() >= 0);
        btDelAll.setEnabled(listOrgCpds.getSelectedIndex() >= 0);
    }

    private void setEdited(boolean val) {
        // Every change of the flag re-evaluates the Save button at once.
        edited = val;
        updateSaveBt();
    }

    /**
     * @return the cOrg
     */
    public customOrg getcOrg() {
        return cOrg;
    }

    /**
     * @param cOrg the cOrg to set
     */
    public void setcOrg(customOrg cOrg) {
        //KEGG IDs of the custom species
        if (cOrg.getCpds().isEmpty() && !(cOrg.getCpdsEG().isEmpty())){
            //take IDs from EG
            ArrayList<String>alTempCpd = new ArrayList<>();
            
            // When the organism has no compound ids but its CpdsEG list does, only the ids also
            // found in alAllCpds are kept, in alAllCpds order; e.g. CpdsEG [b, x, a] with b and a
            // known gives [a, b] if a comes first in alAllCpds.
            ArrayList<String>alEGCpd = cOrg.getCpdsEG();
            for (Cpd curCpd : alAllCpds){
                if (alEGCpd.contains(curCpd.getId()))
                    alTempCpd.add(curCpd.getId());
            }
            //save ids
            cOrg.setCpds(alTempCpd);
            //enable save bt
            edited = true;
        }
        
        // The organism is stored before loadOrg, which reads its name and compound list.
        this.cOrg = cOrg;
        //load the interface
        loadOrg();
    }

    /**
     * Start new customOrg
     */
    public void startNew() {
        // A new organism gets a random 6-character file name, drawn again while a file with that
        // name already exists under ./res/Files/cOrgs.
        cOrg = new customOrg();
        //get random
        String file = Miscellaneus.getRandomString(6);
        //check exists
        while (FilesAndDir.FileExist("./res/Files/cOrgs/" + file)) {
            file = Miscellaneus.getRandomString(6);
        }
        cOrg.setFile(file);
        //load the interface
        loadOrg();
    }

    private void loadOrg() {
        // setText fires the name listener before strNameSaved changes; on the first load
        // strNameSaved is still null, so isNameChanged reports no change.
        tfName.setText(cOrg.getName());
        strNameSaved = cOrg.getName();
        loadListCpdOrg();
    }

    public boolean isSaved() {
        // True once Save has been pressed in this dialog, even if edits followed.
        return saved;
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        /* Set the Nimbus look and feel */
        //<editor-fold defaultstate="collapsed" desc=" Look and feel setting code (optional) ">
        try {
            // Uses the Nimbus look and feel when it is installed; each failure below is only
            // logged and the default look stays.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(editOrg.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(editOrg.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(editOrg.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(editOrg.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }
        //</editor-fold>

        /* Create and display the dialog */
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // Standalone run with a new parent frame; closing the dialog ends the whole JVM.
                editOrg dialog = new editOrg(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    @Override
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton btAdd;
    private JButton btAddAll;
    private JButton btDel;
    private JButton btDelAll;
    private JButton btSave;
    private JButton btSearch;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JList<String> listAllCpds;
    private JList<String> listOrgCpds;
    private JTextField tfCpdSearch;
    private JTextField tfName;
    // End of variables declaration//GEN-END:variables
}

/*
 * Writes an organism to its cOrgs file in the layout parseOrg reads: a ">" name line, a "<" base
 * line, then one compound id per line.
 */
package Pathfind.CustomOrg;

import General.FilesAndDir;

import java.util.ArrayList;

public class SaveCpd {
    public static int save(customOrg cOrg) {
        String fileName = cOrg.getFile();
        ArrayList<String> alFile = new ArrayList<>();
        alFile.add(">" + cOrg.getName());
        alFile.add("<" + cOrg.getBase());
        for (String line : cOrg.getCpds()) {
            alFile.add(line);
        }
        FilesAndDir.saveArrayToFile(alFile, "./res/Files/cOrgs/" + fileName);
        return 0;
    }
}

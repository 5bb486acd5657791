package Pathfind;

import General.Miscellaneus;

import Pathfind.CustomOrg.CustomOrgs;
import Pathfind.CustomOrg.customOrg;

/**
 * The program's start: checks for a newer release, updates the local databases, then opens the
 * custom-organism manager and prints the organism chosen there with Select.
 */
public class Principal {

    public static void main(String[] args) {
        run();
        System.exit(0);
    }

    /**
     * Everything main does but exit.
     * @return the organism chosen with Select, or null
     */
    static customOrg run() {
        DBStorage.startSoftwareUpdate();
        DBStorage.checkVersion();
        CustomOrgs dialog = new CustomOrgs(null, true);
        dialog.setVisible(true);
        customOrg cOrg = dialog.getCustomOrg();
        if (cOrg != null) {
            System.out.println("Organism: " + cOrg.getName());
            System.out.println("Base: " + cOrg.getBase());
            System.out.println("Compounds: " + Miscellaneus.AL2Str(cOrg.getCpds(), " "));
        }
        return cOrg;
    }
}

package Pathfind.CustomOrg;

import java.util.ArrayList;

/**
 * A custom organism: the file under ./res/Files/cOrgs that keeps it, its name, the id of the
 * organism it derives from ("None" for none), its compound ids, and the compound ids of that
 * organism as the data server gives them.
 */
public class customOrg {

    private String file;
    private String name = "";
    private String base = "None";
    private ArrayList<String> cpds = new ArrayList<>();
    private ArrayList<String> cpdsEG = new ArrayList<>();

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public ArrayList<String> getCpds() {
        return cpds;
    }

    public void setCpds(ArrayList<String> cpds) {
        this.cpds = cpds;
    }

    public ArrayList<String> getCpdsEG() {
        return cpdsEG;
    }

    public void setCpdsEG(ArrayList<String> cpdsEG) {
        this.cpdsEG = cpdsEG;
    }
}

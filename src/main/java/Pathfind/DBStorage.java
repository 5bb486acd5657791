package Pathfind;

import General.FilesAndDir;
import General.JSONManager;
import General.Miscellaneus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class DBStorage {

    public DBStorage() { }
    
    public static void startSoftwareUpdate() {
        
        // The check runs only when the "auto" property is exactly "true", and it runs silently, so
        // no "up to date" dialog appears.
        if (Miscellaneus.getProperty("auto").equals("true")) softwareUpdate(false);
    }
    
    public static void softwareUpdate(boolean verbose) {
        
        String domain = DBStorage.loadServerFromFile();
        
        //Get current version
        int cVersion = Integer.parseInt(Miscellaneus.getProperty("verInt"));
        
        //Get the last version from <domain>/info/download/version/
        ArrayList<String> alVer = FilesAndDir.openURL2Array(domain +"/info/download/version/");
        int nVersion = 0;
        // nVersion stays 0 unless the response is exactly one line of digits, so an unreachable
        // server or an odd reply never counts as a newer version.
        if (alVer.size() == 1 && alVer.get(0).matches("\\d+")) nVersion = Integer.parseInt(alVer.get(0));
        // Only a strictly greater server version prompts the user; an equal version counts as
        // current.
        if (nVersion > cVersion) {
            int res = JOptionPane.showConfirmDialog(null, 
                                                    "The version " + nVersion + " is now available. Do you want download?", 
                                                    "Update available",
                                                    JOptionPane.YES_NO_OPTION,
                                                    JOptionPane.QUESTION_MESSAGE);
            if (res == JOptionPane.YES_OPTION) {
                try {
                    //Open url <domain>/info/download/
                    Miscellaneus.open(new URI(domain +"/info/download/"));
                } catch (URISyntaxException ex) {
                    Logger.getLogger(DBStorage.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        } else {
            if (verbose) JOptionPane.showMessageDialog(null, 
                                       "The latest version is " + nVersion + ", your software is updated.", 
                                       "Updated", 
                                       JOptionPane.INFORMATION_MESSAGE);
        }
    }
    
    /**
     * Lee el servidor del archivo de configuración
     * @return URL del soporte de datos 
     */
    public static String loadServerFromFile() {
        
        // Stays "" when the config file cannot be read; Properties.getProperty gives null when the
        // file lacks a "domain" key.
        String domain = "";
        final String configFile = "./res/conf.properties";
        // The path is relative to the working directory, not to the jar.
        try (InputStream input = new FileInputStream(configFile)) {
            Properties prop = new Properties();

            // load a properties file
            prop.load(input);

            // get the property value
            domain = prop.getProperty("domain");

        } catch (IOException ex) {
            ex.printStackTrace();
        }        
        return(domain);
    }
    
    /**
     * Intenta descargar el archivo de la versión
     * @param server Servidor a eaminar 
     * @return TRue si se puede descargar el archivo de versión
     */
    public static boolean testServer(String server) {
        
        String verFile = server + 
                "/info/db/version/";
        ArrayList<String> alVer = FilesAndDir.openURL2Array(verFile);
        // The server passes only when the version endpoint answers with exactly one line.
        return(alVer.size() == 1);
    }
    
    /**
     * Update BDs
     * @return versiones de las bases de datos
     */
    public static HashMap checkVersion() {      

        String domain = DBStorage.loadServerFromFile();
        String [] files = {"cpd", "rn", "org"};
        String localDir = "./res/Files/pathDB/";
        
        //Save File
        try {
            String jStr = JSONManager.getStringFromURL(domain + "/info/db/version/");
            FilesAndDir.saveStringToFile(
                    jStr,
                    localDir + "version.tmp");
        } catch (MalformedURLException ex) {
            Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
            DBStorage.log("No se pudo descargar el archivo");
            // An empty map tells callers that the check failed.
            return(new HashMap());
        } catch (IOException ex) {
            Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
            DBStorage.log("No se pudo guardar el archivo");
            return(new HashMap());
        }

        // A missing or unreadable local version file gives 0.0 for every key, so any positive
        // server version counts as newer.
        HashMap<String, Double> netVer = getVersionFromFile(localDir + "version.tmp");
        HashMap<String, Double> localVer = getVersionFromFile(localDir + "version");
        // Every DB file gets a .bak copy before anything is overwritten, so recoverDB can restore
        // the whole set.
        DBStorage.backupDB(localDir, files);
        
        // Only databases whose server version is strictly greater than the local one are fetched
        // here.
        for (String cFile : files ) {

            //If there is a new version for the selected DB, then it will be downloaded
            if (netVer.get(cFile) > localVer.get(cFile)) {

                //Let's save the information
                try {
                    String jData = JSONManager.getStringFromURL(domain + "/info/db/" + cFile + "/");
                    FilesAndDir.saveStringToFile(jData, localDir + cFile);
                } catch (IOException ex) {
                    Logger.getLogger(DBStorage.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        //Si no se pudo descargar la versión, salgo de la funcion
        if (netVer.equals("-1")) {
            DBStorage.log("No se pudo descargar el número de versión de la base de datos, trate más tarde");
            return(new HashMap());
        }
        
        //Si la version es la misma sigo
        if (netVer.equals(localVer)) return localVer;
        
        //Intento descargar los archivos de la base de datos
        try {
            for (String file : files) {
                // All three files are fetched, changed or not. Any failure restores every file
                // from .bak and returns an empty map.
                FileUtils.copyURLToFile(
                        new URL(domain + "/info/db/" + file),
                        new File(localDir + file)
                );
            }
        } catch (MalformedURLException ex) {
            Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
            DBStorage.log("No se pudo descargar el archivo");
            DBStorage.recoverDB(localDir, files);
            return(new HashMap());
        } catch (IOException ex) {
            Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
            DBStorage.log("No se pudo guardar el archivo");
            DBStorage.recoverDB(localDir, files);
            return(new HashMap());
        }
                        
        //Save new Version into version file
        FilesAndDir.replaceFile(localDir + "version.tmp", localDir + "version");

        //Remove versioin.tmp
        FilesAndDir.removeFile(localDir + "version.tmp");        
        
        return(netVer);
    }

    /**
     * Checks whether the local org2cpd file exists and is up to date
     * @param orgId
     */
    private static boolean isOrg2CpdUpdated(String orgId) throws IOException {

        final String orgPath = "./res/Files/pathDB/orgs/" + orgId;

        //Si no existe el archivo lo bajo
        if (!FilesAndDir.FileExist(orgPath)) return(false);


        //Veo si la versión del archivo en el servidor es mayor a la del mio
        //en caso afirmativo actualizar
        Double vNet = getVersionOrg2CpdNet(orgId);
        Double vLocal = getVersionOrg2CpdFile(orgId);
        
        // A local file counts as current unless the server reports a strictly greater version.
        if (vNet > vLocal) return(false);

        return(true);
    }
    
    public static ArrayList<String> getOrg2Cpd(String orgId) throws IOException {
        // The file is downloaded only when it is missing or stale; the list is always read back
        // from disk.
        if (!isOrg2CpdUpdated(orgId)) downloadOrg2Cpd(orgId);
        return(getCpdsFromFile(orgId));
    }
    
    private static void downloadOrg2Cpd(String orgId) throws IOException { 
        
        String domain = DBStorage.loadServerFromFile();
        JSONObject jNet = JSONManager.getJSONFromURL(domain + "/info/db/org2cpd/?org=" + orgId);
        String orgPath = "./res/Files/pathDB/orgs/" + orgId;

        /**
         * 
         * {
         *     "version": 6682,
         *     "org2cpd": {
         * 
         *         "EC-3.4.22.56": [
         * 
                        "c02095",
                        "c08403",
                        "c06200",
                        "c02347",
                        "c00494",
                        "c00264",
                        "c02721",
                        "c04043"
                 ],
         * }
         */
        
        JSONArray JACpds = new JSONArray();
        JSONObject file = new JSONObject();
        
        file.put("version", jNet.get("version"));
        
        //Declaración del foreach
        for ( Object key : ((JSONObject) jNet.get("org2cpd")).keySet() ) {           
            for (Object cpd : (JSONArray) ((JSONObject) jNet.get("org2cpd")).get(key)) {
                if (!JACpds.contains(cpd)) JACpds.add(cpd);
            }
        }
        
        //Almaceno el array de los compuestos
        file.put("org2cpd", JACpds);
        
        // The whole object is written on one line, and the readers below require exactly one line.
        FilesAndDir.saveStringToFile(file.toString(), orgPath);
    }
    
    private static Double getVersionOrg2CpdNet(String orgId) throws IOException  { 
        String domain = DBStorage.loadServerFromFile();
        JSONObject oVersion = JSONManager.getJSONFromURL(domain + "/info/db/org2cpd/version/?org=" + orgId);
        // json-simple parses integer JSON numbers as Long. The cast unboxes it, and +0.0 widens it
        // to double, so 6682 becomes 6682.0.
        return(((long) oVersion.get("version")) + 0.0);
    }

    private static Double getVersionOrg2CpdFile(String orgId) {
        Double res = 0.0;
        String orgPath = "./res/Files/pathDB/orgs/" + orgId;
        ArrayList<String> file = FilesAndDir.openFileToArray(orgPath);
        // A file that is not exactly one line reads as version 0.0, so any positive server version
        // forces a new download.
        if (file.size() != 1) return(res);
        JSONObject jo = JSONManager.String2JSON(file.get(0));
        res =  ((long) jo.get("version")) + 0.0;
        return(res);
    }

    private static ArrayList<String> getCpdsFromFile(String orgId) {
        ArrayList<String> res = new ArrayList<>();
        String orgPath = "./res/Files/pathDB/orgs/" + orgId;
        ArrayList<String> file = FilesAndDir.openFileToArray(orgPath);
        // A file that is not exactly one line yields an empty list.
        if (file.size() != 1) return(res);
        JSONObject jo = JSONManager.String2JSON(file.get(0));        
        JSONArray jCpds = ((JSONArray) jo.get("org2cpd"));
        for (Object key : jCpds) {
            res.add((String) key);
        }
        return(res);
    }

    /**
     * Respalda la base de datos
     * @param files arreglo con los nombres de los archivos
     */
    private static void backupDB(String localDir, String[] files){
        
        for (String file : files ) {
            // A missing file is created empty first, so every name gets a .bak for recoverDB to
            // restore.
            if (!FilesAndDir.FileExist(localDir + file)) {
                FilesAndDir.saveArrayToFile(new ArrayList<String>(), localDir + file);
            }
            FilesAndDir.replaceFile(localDir + file, localDir + file + ".bak");
        }
    }
    
    private static void recoverDB(String localDir, String [] files) {
        
        for (String file : files) {
            FilesAndDir.replaceFile(localDir + file + ".bak", localDir + file);
        }
    }

    /**
     *
     * @param path
     * @return hm["cpd"] = versión de la base de datos de compuestos
     *         hm["rn"]=versión de la base de datos de reacciones
     *         hm["org"]=versión de la base de datos de organismos
     */
    private static HashMap<String, Double> getVersionFromFile(String path) {
        
        HashMap<String, Double> hmVersion = new HashMap<>();
        
        //Default value, if no file can be opened
        hmVersion.put("cpd", 0.0);
        hmVersion.put("rn", 0.0);
        hmVersion.put("org", 0.0);
        
        //If not exists
        if (!FilesAndDir.FileExist(path)) return(hmVersion);

        ArrayList<String> alVerFile = FilesAndDir.openFileToArray(path);
        
        for (String line : alVerFile) {
            
            // Blank lines are skipped. Only the first non-blank line is parsed, because of the
            // break below.
            if (line.trim().isEmpty()) continue;
            
            JSONObject jo = JSONManager.String2JSON(line);
            log(jo.toString());
            JSONObject joVersion = (JSONObject) jo.get("version");
            // The casts need each version written with a fraction or exponent, such as 3.0.
            // json-simple gives a Long for a plain 3, and the Double cast rejects it.
            hmVersion.put("cpd", (Double) joVersion.get("cpd"));
            hmVersion.put("rn", (Double) joVersion.get("rn"));
            hmVersion.put("org", (Double) joVersion.get("org"));
            break;
        }
        
        return(hmVersion);
    }
    
    private static void log(String s) {
        System.out.println(s);
    }
    
}

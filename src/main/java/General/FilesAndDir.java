/*
 * Static helpers for local files and folders and for remote content. They test whether a path
 * exists, write images, text lines and serialized objects, and read files or URLs into lists of
 * non-empty lines. They also copy, delete and list files and download a URL's bytes. The methods
 * share no state, and each opens and closes its own streams. Failures are not thrown to the
 * caller: each method shows a dialog or logs to a Logger or standard output, then returns an empty
 * list, null, false or nothing.
 */
package General;

import Pathfind.Principal;

import idioms.text;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

public class FilesAndDir
{
    public static boolean FileExist (String path)
    {
        File fichero = new File(path);
        return (fichero.exists());
    }
    /**
     * Writes image to path plus a dot plus extension, and extension also names the ImageIO format.
     * An existing file is left untouched, so saveImage("out", img, "png") does nothing if out.png
     * is already there.
     */
    public static void saveImage (String path, BufferedImage image, String extension)
    {
        try 
        {
            File outputfile = new File(path+"."+extension);
            if (!outputfile.exists()) ImageIO.write(image,extension,outputfile);
        } 
        catch (IOException e)
        {
            JOptionPane.showMessageDialog(null, "no se pudo guardar la imagen");
        }
    }
    /**
     * The target is path joined directly to ID with no separator, so path needs its own trailing
     * slash. Only when that file is absent is the image for ID fetched from a fixed remote REST
     * endpoint and written in the given format.
     */
    public static void saveImage (String path, String ID, String extension)
    {
        try 
        {
            File outputfile = new File(path+ID+"."+extension);
            if (!outputfile.exists())
            {
                URL url = new URL("http://rest.kegg.jp/get/"+ID+"/image");
                // ImageIO.read gives null for a reply that is no image, and write rejects null.
                BufferedImage image = ImageIO.read(url);
                ImageIO.write(image, extension, outputfile);
            }
        }
        catch (IOException | IllegalArgumentException e)
        {
            JOptionPane.showMessageDialog(null, "no se pudo guardar la imagen");
        }
    }
    /**
     * Overwrites any file at path with one line per string. Empty strings are dropped, so the file
     * can have fewer lines than the list.
     */
    public static void saveArrayToFile(ArrayList <String> inArray, String path)
    {
        try (FileWriter writer = new FileWriter(path))
        {
            for (String str :inArray) if (!str.isEmpty()) writer.write(str + "\n");
        }
        catch(IOException ex)
        {
            Logger.getLogger(FilesAndDir.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Overwrites the file at path with str exactly as given, adding no trailing newline.
     */
    public static void saveStringToFile(String str, String path)
    {
        try (FileWriter writer = new FileWriter(path))
        {
            writer.write(str);
        }
        catch(IOException ex)
        {
            Logger.getLogger(FilesAndDir.class.getName()).log(Level.SEVERE, null, ex);
        }
           
    }
    /**
     * Keeps only non-empty lines. A missing or unreadable file yields the lines read before the
     * error, often an empty list, and never null. Paired with saveArrayToFile, a list round-trips
     * except for its empty entries.
     */
    public static ArrayList <String> openFileToArray(String path)
    {
        ArrayList <String> rArray = new ArrayList <>();
        try (BufferedReader br = new BufferedReader(new FileReader(path)))
        {
            String line;
            while ((line =br.readLine()) != null) if(!line.isEmpty()) rArray.add(line);
        }
        catch (IOException ex)
        {
            Logger.getLogger(FilesAndDir.class.getName()).log(Level.SEVERE, null, ex);
        }
        return (rArray);
    }
    private static void log(String s)
    {
        System.out.println(s);
    }
    /**
     * Filters lines the same way as openFileToArray but reads from a URL stream. A malformed URL
     * returns an empty list at once, and a read error keeps the lines that came before it.
     */
    public static ArrayList <String> openURL2Array(String dir)
    {
        
        log("Abriendo URL " + dir);
        ArrayList <String> rArray = new ArrayList <>();
        URL url;
        try
        {
            url = new URL(dir);
        }
        catch (MalformedURLException ex)
        {
            log("Error en la URL " + dir);
            log(ex.getMessage());
            return(rArray);
        }
        try(BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream())))
        {
            String line;
            while ((line =br.readLine()) != null) if(!line.isEmpty()) rArray.add(line);
        }
        catch (IOException ex)
        {
            log("No se puede abrir la URL " + dir);
            log(ex.getMessage());
        }
        return (rArray);
    }
    /**
     * Uses Java serialization and overwrites address. obj and everything it references must be
     * Serializable, otherwise the resulting IOException shows the dialog. The dialog text is the
     * errorOpen key from the english text properties.
     */
    public static void saveVariable(Object obj, String address)
    {
        Properties messages = new text("english");
        try (FileOutputStream fileOut = new FileOutputStream(address);
             ObjectOutputStream out = new ObjectOutputStream(fileOut))
        {
            out.writeObject(obj);
        } 
        catch (IOException e)
        {
            JOptionPane.showMessageDialog(null, messages.getProperty("errorOpen"));
        }
    }
    /**
     * Reads back one object written by saveVariable. It returns null when the file is missing or
     * unreadable, or when its class is not on the classpath, so callers must check for null before
     * casting.
     */
    public static Object openVariable(String address)
    {
        Object newFile = null;
        try (FileInputStream fileIn = new FileInputStream(address);
             ObjectInputStream in = new ObjectInputStream(fileIn))
        {
            newFile = in.readObject();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (ClassNotFoundException ex)
        {
            Logger.getLogger(FilesAndDir.class.getName()).log(Level.SEVERE, null, ex);
        }
        return (newFile);
    }
    /**
     * Copies newFile over oldFile, replacing oldFile if present, and leaves newFile in place. Any
     * IOException, such as a missing source, gives false.
     */
    public static boolean replaceFile(String newFile, String oldFile)
    {
        Path src = new File(newFile).toPath();
        Path to = new File(oldFile).toPath();
        try
        {
            Files.copy(src, to, StandardCopyOption.REPLACE_EXISTING);
            return(true);
        }
        catch (IOException ex)
        {
            Logger.getLogger(Principal.class.getName()).log(Level.SEVERE, null, ex);
            return(false);
        }
 
    }
    /**
     * Returns true when the path is already absent, so true means nothing remains there
     * afterwards. Otherwise it returns File.delete's result, which is false for a non-empty
     * directory.
     */
    public static boolean removeFile(String path)
    {
        if (FileExist(path))
        {
            File curFile = new File(path);
            return(curFile.delete());
        }
        else
        {
            return (true);
        }
    }
    /**
     * Deletes only plain files directly inside dir and leaves subfolders and their contents alone.
     * A missing path or non-directory gives false; otherwise the result is true even if some
     * deletes failed.
     */
    public static boolean emptyFolder(String dir)
    {
        if (!FileExist(dir)) return (false);
        File folder = new File(dir);
        if (!folder.isDirectory()) return(false);
        File[] files = folder.listFiles();
        for (File f:files) if (f.isFile()) f.delete();
        return (true);
    }
    /**
     * Returns bare names without their path for the non-directory entries directly in dir, in
     * listFiles order, which need not be sorted. Missing or non-directory input gives an empty
     * list.
     */
    public static ArrayList <String> listDir(String dir)
    {
        ArrayList <String> resList = new ArrayList <>();
        if (!FileExist(dir)) return (resList);
        File folder = new File(dir);
        if (!folder.isDirectory()) return(resList);
        File[] files = folder.listFiles();
        for (File f:files) if (!f.isDirectory()) resList.add(f.getName());
        return (resList);
    }
    /**
     * Copies the URL body into file in 1024-byte chunks, overwriting the file. read returns -1
     * only at end of stream, and each write uses just length bytes, so a short final chunk adds no
     * leftover buffer data.
     */
    public static void saveURL2File(String urlStr,String file)
    {
        FileOutputStream fos = null;
        InputStream in = null;
        try
        {
            URL url = new URL(urlStr);
            in = url.openStream();
            fos = new FileOutputStream(new File(file));
            int length = -1 ;
            byte[] buffer = new byte[1024];// buffer for portion of data from connection
            while ((length = in.read(buffer)) > -1 )
            {
                fos.write(buffer, 0, length);
            }
            fos.close();
            in.close();
            System.out.println("file was downloaded");
        }
        catch (FileNotFoundException ex)
        {
            Logger.getLogger(FilesAndDir.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (IOException ex)
        {
            Logger.getLogger(FilesAndDir.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally
        {
            try
            {
                // Closing here covers the paths where an exception skipped the closes inside the
                // try block.
                if (fos != null) fos.close();
                if (in != null) in.close();
            }
            catch (IOException ex)
            {
                Logger.getLogger(FilesAndDir.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}

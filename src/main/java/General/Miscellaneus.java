/*
 * Static utilities shared across the program. They read settings from ./res/conf.properties, join
 * and split string lists, repeat text and look up values in delimited key-value strings. Others
 * filter sequence strings against allowed characters, use the system clipboard and browser, round
 * numbers, check network reachability and build random lowercase strings. Each call stands alone,
 * and both properties readers reload the file on every call. The ClipboardOwner callback is empty,
 * so losing clipboard ownership has no effect.
 */
package General;

import Dialogs.DUpdate;

import java.awt.Desktop;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URI;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Miscellaneus implements ClipboardOwner
{
    /**
     * Returns the value stored under name. A missing key gives null, while a missing or unreadable
     * file leaves the empty string.
     */
    public static String getProperty(String name)
    {
        String res = "";
        try (InputStream input = new FileInputStream("./res/conf.properties"))
        {
            Properties prop = new Properties();
            // load a properties file
            prop.load(input);
            // get the property value
            res = prop.getProperty(name);
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        return(res);
    }
    /**
     * The separator test checks the text built so far, so leading empty items add no separator.
     * ["", "a", "b"] with "," gives "a,b", while ["a", "", "b"] gives "a,,b".
     */
    public static String AL2Str(ArrayList <String> al, String sep)
    {
        String str = "";
        for (String val:al)
        {
            if (!str.isEmpty()) str += sep;
            str += val;
        }
        return (str);
    }
    /**
     * sep is a regular expression. The limit -1 keeps trailing empty fields, so "a,,b," split on
     * "," gives four items: a, empty, b, empty.
     */
    public static ArrayList <String> str2AL(String line, String sep)
    {
        ArrayList <String> res = new ArrayList<>();
        String[] parts = line.split(sep,-1);
        for (String part:parts) res.add(part);
        return (res);
    }
    /**
     * Concatenates str rep times; zero or a negative rep gives the empty string.
     */
    public static String repeat(String str,int rep)
    {
        String res = "";
        for (int i = 0; i < rep;i++) res += str;
        return (res);
    }
    /**
     * base holds pairs split by regex1, and each pair is split by regex2 into key and value. The
     * value of the first pair whose key equals search is returned, or the empty string if none
     * matches. For base "A=1;B=2", regex1 ";" and regex2 "=", searching "B" gives "2".
     */
    public static String getEquivalent(String search, String base, String regex1, String regex2)
    {
        String[] listEquivalent = base.split(regex1);
        for (String lElement:listEquivalent)
        {            
            String inCur = lElement.split(regex2)[0];
            if (search.equals(inCur)) return (lElement.split(regex2)[1]);
        }
        return ("");
    }
    public static void setClipboard(String txt)
    {
        StringSelection ss = new StringSelection(txt);
        // The selection is passed as its own owner, so this class's lostOwnership is never called
        // for it.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss,ss);
    }
    /**
     * Returns the clipboard text, or null when the clipboard is empty, holds no plain text or
     * cannot be read.
     */
    public static String getClipboard()
    {
        Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
        try 
        {
            if (t != null && t.isDataFlavorSupported(DataFlavor.stringFlavor))
            {
                return ((String)t.getTransferData(DataFlavor.stringFlavor));
            }
        } 
        catch (UnsupportedFlavorException e) 
        {
            e.printStackTrace();
            return (null);
        } 
        catch (IOException e) 
        {
            e.printStackTrace();
            return (null);
        }
        return(null);
    }
    public static boolean checkSeq(String strIn,String strComp)
    {
        // strComp goes inside a regex character class, so it should list single characters.
        // Matching ignores case, and an empty strIn matches; "acgt" against "ACGT" gives true.
        return (strIn.toUpperCase().matches("["+strComp.toUpperCase()+"]*"));
    }
    /**
     * Keeps each character of strIn whose uppercase form occurs in strComp, keeping its original
     * case. strComp is compared as given, so it must be uppercase; "ac-gX" with "ACGT" gives
     * "acg".
     */
    public static String cleanSeq(String strIn,String strComp)
    {
        String cleanedSeq = "";
        String strInUp = strIn.toUpperCase();
        for (int i = 0; i< strIn.length();i++)
        {
            if (strComp.contains(strInUp.subSequence(i, i+1))) cleanedSeq += strIn.charAt(i);
        }
        return(cleanedSeq);
    }
    /**
     * Removes every occurrence of each character in strDel, matched literally and
     * case-sensitively.
     */
    public static String delChars(String strIn,String strDel)
    {
        String strOut = strIn;
        for (int i = 0; i<strDel.length(); i++) strOut = strOut.replace(""+strDel.charAt(i),"");
        return (strOut);
    }
    /**
     * Gives true at once when either character is N or both are equal. Otherwise an empty
     * Tables.DNAEqual(c1) gives false, and a non-empty one gives false if it contains c2 and true
     * if it does not.
     */
    public static boolean compareDeg(char c1, char c2)
    {
        if ((c1 == 'N') || (c2 == 'N') || (c1 == c2)) return (true);
        String posChars = Tables.DNAEqual(c1);
        if (posChars.length() > 0)
        {
            for (int i = 0;i < posChars.length();i ++)
            {
                if (c2 == posChars.charAt(i)) return(false);
            }
            return (true);
        }
        else return (false);
    }

    @Override
    public void lostOwnership(Clipboard clipboard, Transferable contents)
    {
        
    }
    /**
     * Appends each src value missing from dest, in src order, and returns true if any value was
     * already present. A value repeated within src is added once, because its second occurrence
     * finds the first in dest.
     */
    public static boolean addUnique(ArrayList <String> src, ArrayList <String> dest)
    {
        boolean res = false;
        for (String curVal:src)
        {
            if (dest.contains(curVal)) res = true;
            else dest.add(curVal);
        }
        return (res);
    }
    /**
     * Opens uri in the default browser when the platform supports Desktop; otherwise it only
     * prints a message.
     */
    public static void open(URI uri)
    {
        if (Desktop.isDesktopSupported())
        {
            try 
            {
                Desktop.getDesktop().browse(uri);
            } 
            catch (IOException e) 
            {
                Logger.getLogger(Miscellaneus.class.getName()).log(Level.SEVERE, null, e);
            }
        } 
        else 
        {
            System.out.println("Su sistema operativo no soporta el escritorio");
        }
    }
    public static double round(Double d, int decimal)
    {
        
        if (Double.isNaN(d)) return (d);
        // Locale.ROOT makes the decimal point a dot, which parseDouble needs. DecimalFormat's
        // default HALF_EVEN rounding applies, so with 2 decimals 0.125 gives 0.12 and 0.375 gives
        // 0.38.
        DecimalFormat df = new DecimalFormat("####."+multiply("#", decimal), DecimalFormatSymbols.getInstance(Locale.ROOT));
        String strD = df.format(d);
        return (Double.parseDouble(strD));
    }
    public static String multiply(String str, int times)
    {
        String res = "";
        for (int i = 0; i < times;i++) res +=str;
        return (res);
    }
    /**
     * Opens a TCP socket to a fixed web host on port 80 and closes it right away. Any failure,
     * including name lookup, gives false.
     */
    public static boolean isConnected()
    {
        boolean conexion = false;
        String dirWeb = "www.google.com";
        int puerto = 80;
        try (Socket s = new Socket(dirWeb,puerto))
        {
            if (s.isConnected()) conexion = true; //Está conectado
        } 
        catch (Exception e) 
        {
            conexion = false; //No está conectado.
        }
        return (conexion);
    }
    public static String getRandomString(int lenght)
    {
        int leftLimit = 97; // letter 'a'
        int rightLimit = 122; // letter 'z'
        int rangeLimit = rightLimit- leftLimit+1;
        int randomLimitedInt;
        Random random = new Random();
        StringBuilder buffer = new StringBuilder(lenght);
        for (int i = 0;i< lenght;i++)
        {
            // nextFloat lies in [0,1), so multiplying by the 26-wide range and truncating gives 0
            // to 25, which maps each character to a through z.
            randomLimitedInt = leftLimit + (int)(random.nextFloat()*rangeLimit);
            buffer.append((char) randomLimitedInt);
        }
        return (buffer.toString());
    }
    /**
     * Unlike getProperty, returns the whole Properties object, which stays empty if the file is
     * missing or unreadable. Errors are logged under the DUpdate logger name.
     */
    public static Properties loadProperties()
    {
        InputStream  in = null;
        Properties props = new Properties();
        try 
        {
            in = new FileInputStream("./res/conf.properties");
            props.load(in);
        }
        catch (FileNotFoundException ex)
        {
            Logger.getLogger(DUpdate.class.getName()).log(Level.SEVERE, null, ex);
        }
        catch (IOException ex)
        {
            Logger.getLogger(DUpdate.class.getName()).log(Level.SEVERE, null, ex);
        }
        finally
        {
            try
            {
                if (in != null) in.close();
            }
            catch (IOException ex)
            {
                Logger.getLogger(DUpdate.class.getName()).log(Level.SEVERE, null, ex);
            }
             
        }
        return(props);
    }
}

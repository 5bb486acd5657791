/*
 * Loads complex reactions from a file, one per line parsed by RNComplex, and indexes each one
 * under its own id and under each of its sub-reaction ids, so a sub-reaction leads back to every
 * complex that contains it.
 */
package Pathfind.PObjects;

import General.FilesAndDir;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Contiene las reacciones complejas y sus subreacciones
 */
public class allRNComplex {
  private HashMap<String, RNComplex> hmId2RNComplex=new HashMap<String, RNComplex>();
  private HashMap<String, ArrayList<RNComplex>> hmSubId2RNComplex=new HashMap<String, ArrayList<RNComplex>>();
  
  /**
   * Constructor
   * @param path
   */
  public allRNComplex(String path){
    
    ArrayList<String> alFile=FilesAndDir.openFileToArray(path);
    RNComplex curRNCom;
    for(String line:alFile) {
      curRNCom=new RNComplex(line);
      hmId2RNComplex.put(curRNCom.getId(), curRNCom);
      for(String id:curRNCom.getSubRn()) {        
        if(!hmSubId2RNComplex.containsKey(id)) {
          hmSubId2RNComplex.put(id, new ArrayList<RNComplex>());
        }
        hmSubId2RNComplex.get(id).add(curRNCom);        
      }
    }
    
  }
  
  /**
   * true si representa a complejo
   * @param id
   * @return 
   */
  public boolean isComplex(String id) {
    return hmId2RNComplex.containsKey(id);
  }
  
  /**
   * Returns the complex containing curRn that has the most sub-reactions in allRn; ties keep the
   * first one found, and null means none matched. curRn must be a sub-reaction id from the file.
   */
  public RNComplex getRnComplex(String curRn, ArrayList<String> allRn) {
    RNComplex res=null;
    int cMax=0;
    int cSub;
    for(RNComplex curComplex:hmSubId2RNComplex.get(curRn)) {
      cSub=0;
      for(String subRnC:curComplex.getSubRn()) {
        if(allRn.contains(subRnC)) cSub++;
      }
      if(cSub>cMax) {
        cMax=cSub;
        res=curComplex;
      }
    }
    return res;
  }
      
}

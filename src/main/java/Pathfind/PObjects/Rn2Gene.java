/*
 * Holds one organism's gene annotation for a reaction: the new and old reaction ids, the organism,
 * the enzyme reaction id, the proteins, the UniProt ids, the genes and their total size. It can be
 * built from a positional JSON array, a ten-field tab line or a JSON object. List fields are kept
 * both as "(¬)"-joined strings and as lists, and getLine writes the line that the string
 * constructor reads. compareTo ranks candidates so that an ascending sort puts the preferred one
 * first.
 */
package Pathfind.PObjects;

import General.Miscellaneus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Clase con la informacion de las reacciones conocidas en un organismo
 * El identificador nuevo es el identificador de la reaccion en el modelo
 * El identificador viejo es el identificador de la reaccion original
 * Tambien se guardan todas las enzimas que catalizan la reaccion
 * 
 */

public class Rn2Gene implements Comparable<Rn2Gene> {
  
  //Identificadores Kegg
  private String newRn="", org="", orgName = "", oldRn="", enzrxn="";
  /**
   * The getters return these lists themselves, so a caller's edits change this object but not the
   * joined strings that equals uses.
   */
  private ArrayList<String> protien=new ArrayList<String>(),   
                            uniprot=new ArrayList<String>(), 
                            genes=new ArrayList<String>();
  private String strProt="", strUniprot="", strGenes="";
  private boolean manual=false;
  private String enzName = "";
  private boolean monomer=true;
  
  /**
   * A geneSize of -1 means the size is not known yet, and setGeneSize(HashMap) fills it only in
   * that case; RnInPath is set from outside and is read only by compareTo.
   */
  private int geneSize=-1, RnInPath=0;
  private double km=0.0;
  
  
  //Es una ruta de kegg?
  public boolean isKEGG() {
    return org.startsWith("_");
  }
  
  private void log(String str) {
    System.out.println(str);
    
  }
  /**
   * Reads ja by position: 0 is an [org, orgName] pair, 1 the enzyme reaction, 2 the manual flag
   * ("T"), 3 proteins, 4 UniProt ids, 5 enzyme name, 6 genes, 7 sizes; monomer stays true.
   */
  public Rn2Gene(String newId, String oldId, JSONArray ja) {
    newRn=newId;
    org=((JSONArray)ja.get(0)).get(0).toString();
    orgName=((JSONArray)ja.get(0)).get(1).toString();
    oldRn=oldId;
    enzrxn=ja.get(1).toString();
    manual=ja.get(2).toString().equals("T");
    strProt=json2strGene((JSONArray)ja.get(3));
    strUniprot=json2strGene((JSONArray)ja.get(4));
    enzName=ja.get(5).toString();
    strGenes=json2strGene((JSONArray)ja.get(6));
    loadSize(ja.get(7).toString());
    uniprot=this.JA2AL((JSONArray)ja.get(4));
    protien=this.JA2AL((JSONArray)ja.get(3));
    genes=this.JA2AL((JSONArray)ja.get(6));

    
  }
  public Rn2Gene(String line) {
    
    String[] parts=line.split("\t");
    // A line without exactly ten fields leaves every field at its default, including an empty org
    // and a geneSize of -1.
    if(parts.length!=10) return;
    newRn=parts[0];
    org=parts[1];
    oldRn=parts[2];
    enzrxn=parts[3];
    manual=parts[4].equals("T");
    strProt=parts[5];
    strUniprot=parts[6];
    enzName=parts[7];
    strGenes=parts[8];
    loadSize(parts[9]);
    loadAl();
  }  
  private void loadSize(String size) {
    int count=0;
    // Sums each "(¬)"-separated piece and logs and skips any piece that does not parse, so
    // "3(¬)x(¬)5" gives 8 and an empty string gives 0.
    for(String gene:size.split("\\(¬\\)")) {
      try{
        count+=Integer.parseInt(gene);
      } catch(Exception ex) { 
        log("Erro analizando "+org+":"+strGenes);
      }
    }
    this.geneSize=count;
  } 
  
  /**
   * Reads neither size nor orgName, so geneSize stays -1 until setGeneSize is called; only this
   * constructor derives monomer, as exactly one gene.
   */
  public Rn2Gene(Object jo) {
    newRn=((JSONObject)jo).get("newRn").toString();
    org=((JSONObject)jo).get("org").toString();
    strGenes=((JSONObject)jo).get("genes").toString();
    
    oldRn=((JSONObject)jo).get("oldRn").toString();
    enzrxn=((JSONObject)jo).get("rxnenz").toString();
    
    strProt=((JSONObject)jo).get("protein").toString();
    strUniprot=((JSONObject)jo).get("uniprot").toString();
    manual=((JSONObject)jo).get("manual").toString().equals("T");
    enzName=((JSONObject)jo).get("enzName").toString(); 
    
    loadAl();
    monomer=genes.size()==1;

  } 
  private void loadAl() {
    uniprot=Miscellaneus.str2AL(strUniprot,"\\(¬\\)");
    protien=Miscellaneus.str2AL(strProt,"\\(¬\\)");
    genes=Miscellaneus.str2AL(strGenes,"\\(¬\\)");
    
  }
  private ArrayList<String> JA2AL(JSONArray ja) {
    ArrayList<String> res=new ArrayList<String>();
    for(int i=0; i<ja.size(); i++) {
      res.add(ja.get(i).toString());
    }
    return res;
  }
  /**
   * The ten tab-separated fields that Rn2Gene(String) reads.
   */
  public String getLine() {
    // orgName, km, RnInPath and monomer are not written, so an object read back from this line
    // loses them.
    String line=newRn;
    line+="\t"+org;
    line+="\t"+oldRn;
    line+="\t"+enzrxn;
    line+="\t"+(manual?"T":"F");
    line+="\t"+Miscellaneus.AL2Str(protien,"(¬)");
    line+="\t"+Miscellaneus.AL2Str(uniprot,"(¬)");
    line+="\t"+enzName;
    line+="\t"+Miscellaneus.AL2Str(genes,"(¬)");
    line+="\t"+geneSize;
    return line;
  }

  public String getNewRn() {
    return newRn;
  }

  public String getOrg() {
    return org;
  }

  public String getOldRn() {
    return oldRn;
  }

  public String getEnzrxn() {
    return enzrxn;
  }

  public ArrayList<String> getProtein() {
    return protien;
  }

  public ArrayList<String> getUniprot() {
    return uniprot;
  }

  public ArrayList<String> getGenes() {
    return genes;
  }

  public String getStrGenes() {
    return strGenes;
  }

  public String getStrProtein() {
    return strProt;
  }

  public String getStrUniprot() {
    return strUniprot;
  }

  public boolean isManual() {
    return manual;
  }
  public String getEnzName() {
    return enzName;
  }

  public boolean isMonomer() {
    return monomer;
  }

  public int getGeneSize() {      
    return geneSize;
  }

  public void setGeneSize(int geneSize) {
    this.geneSize = geneSize;
  }
  
  /**
   * Sums the sizes stored under org+"\t"+gene; absent genes add 0 and bad values are logged. With
   * org "o1", genes [a, b] and a map of {"o1\ta":"120"}, geneSize becomes 120.
   */
  public void setGeneSize(HashMap<String, String> hmGeneSize) {          
    if(geneSize!=-1) return;
    geneSize=0;
    for(String gene:genes){
      if(hmGeneSize.containsKey(org+"\t"+gene)) {        
        try{
          geneSize+=Integer.parseInt(hmGeneSize.get(org+"\t"+gene));
        } catch(Exception ex) {          
          log("Error en el tamaño de gene "+org+":"+gene);  
        }
        
      } 
    }
    
  }
  @Override
  public int compareTo(Rn2Gene o) {
    // Ranks manual before automatic, then lower km, then monomer, then higher RnInPath, then
    // smaller geneSize; two otherwise equal entries with RnInPath 3 and 1 put the 3 first.
    if(this.manual&&!o.manual) return -1;
    if(!this.manual&&o.manual) return 1;
    //El km menor es mejor
    if(km<o.km) return -1;
    if(km>o.km) return 1;
    //El -1 devuelve si es menor.
    if(this.monomer&&!o.monomer) return -1;
    if(!this.monomer&&o.monomer) return 1;
    //El que rxns mas usadas tenga es mejor
    if(RnInPath<o.RnInPath) return 1;
    if(RnInPath>o.RnInPath) return -1;    
    if(geneSize<o.geneSize) return -1;
    if(geneSize>o.geneSize) return 1;
    return 0;
  }

  @Override
  public String toString() {
    return getStrGenes();
  }

  public int getRnInPath() {
    return RnInPath;
  }

  public void setRnInPath(int RnInPath) {
    this.RnInPath = RnInPath;
  }

  /**
   * Equality and the hash use only the organism and the gene string, not reaction ids or km.
   */
  @Override
  public boolean equals(Object obj) {
    if(!(obj instanceof Rn2Gene )) return false;
    Rn2Gene exObj=(Rn2Gene)obj;
    if(!org.equals(exObj.getOrg())) return false;
    // Genes are compared as the joined string, so the same genes in a different order are unequal.
    if(!strGenes.equals(exObj.getStrGenes())) return false;    
    return true;
  }

  @Override
  public int hashCode() {
    return Objects.hash(org, strGenes);
  }

  public void setKm(String str) {
    // Text that does not parse silently leaves km unchanged.
    try{
      km=Double.parseDouble(str);
    } catch(Exception ex) {}
  }
  
  /**
   * Joins the array's elements with "(¬)"; an empty array gives an empty string.
   */
  private String json2strGene(Object ja) {
    ArrayList<String> alJa=JA2AL((JSONArray)ja);
    String res="";
    for(int i=0; i<alJa.size(); i++) {
      if(!res.equals("")) res+="(¬)";
      res+=alJa.get(i);
    }
    return res;
  }

  public void setKm(double km) {
    this.km = km;
  }

  public double getKm() {
    return km;
  }

  public String getOrgName() {
    return orgName;
  }

  public void setOrgName(String orgName) {
    this.orgName = orgName;
  }
  
  
}

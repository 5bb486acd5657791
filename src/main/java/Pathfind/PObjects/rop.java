/*
 * Holds one reactant of a reaction: a compound id and its stoichiometric coefficient, read as a
 * string from the first element of a JSON array.
 */
package Pathfind.PObjects;

import org.json.simple.JSONArray;

/**
 * Es un reactivo de una reaccion
 * 
 */
public class rop {
    private String coef="1", cpd="";
    
    /**
     * 
     * @param cid compuesto quimico
     * @param ja Coef, estequiometria
     */
    public rop(String cid, JSONArray ja) {
      this.cpd=cid;
      this.coef=(String) ja.get(0);
    }
    public String getCoef() {
        return coef;
    }
    /**
     * Returns -1 when the coefficient is not an integer, such as "n" or "2.5".
     */
    public int getIntCoef() {
      int res;
      try{
        res=Integer.parseInt(coef);
      } catch(Exception ex) {
        res=-1;
      }
        return res;
    }    

    public String getCpd() {
        return cpd;
    }

    @Override
    public String toString() {
      // A coefficient of "1" is left out, so "2" with "X" prints as "2*X".
      if(coef.equals("1")) return cpd;
      return coef+"*"+cpd;
    }
  
}

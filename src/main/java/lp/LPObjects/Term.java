/*
 * Holds one linear term: a numeric coefficient times a variable name, where an empty name means a
 * constant. Equation combines terms through addTerm and subTerm, which act only when names match,
 * and setVarValue turns a variable term into a constant once its value is known.
 */
package lp.LPObjects;

import Pathfind.PObjects.rop;

public class Term {
    private double coef = 0;
    private String var = "";

    public Term(double coef, String var){
        this.coef = coef;
        this.var = var;
    }

    public Term(String term){
        String usTer = term.replaceAll(" ","");
        String strCoef = "";
        // Characters before the first 'C' are coefficient text and the rest is the variable name,
        // so "2.5C1" gives 2.5 and "C1"; with no 'C' the whole string is parsed and var stays
        // empty.
        for (int i = 0; i < usTer.length(); i++) {
            if(usTer.charAt(i) == 'C'){
                var = usTer.substring(i);
                break;
            } else
                strCoef += usTer.substring(i,i+1);
        }
        // Input starting with 'C' leaves strCoef empty, and parseDouble then throws
        // NumberFormatException.
        coef = Double.parseDouble(strCoef);
    }

    public Term(rop term) {
        coef = term.getIntCoef();
        var = term.getCpd();
    }

    public int getSign() {
        // A zero coefficient counts as positive and yields 1.
        if (coef < 0)
            return -1;
        else 
            return 1;
    }

    public double getCoef(){
        return coef;
    }

    public String getVar(){
        return var;
    }

    public boolean compareVar(Term newTerm) {
        return newTerm.getVar().equals(var);
    }

    public boolean addTerm(Term newTerm) {
        // When the names differ, coef is left unchanged and false is returned.
        if(newTerm.getVar().equals(var)){
            coef += newTerm.getCoef();
            return true;
        }
        return false;
    }

    public boolean subTerm(Term newTerm) {
        if (newTerm.getVar().equals(var)) {
            coef -= newTerm.getCoef();
            return true;
        }
        return false;
    }

    public void invertSign() {
        coef *= -1;
    }

    public Term cloneTerm() {
        return new Term(coef, var);
    }

    public void multiply(double factor) {
        coef *= factor;
    }

    public void setVarValue(double val) {
        // Multiplying by the value and clearing the name turns, e.g., 3*C1 with C1 = 2 into the
        // constant 6.
        coef *= val;
        var = "";
    }

    @Override
    public String toString(){
        return coef + "*"+var;
    }


    
}

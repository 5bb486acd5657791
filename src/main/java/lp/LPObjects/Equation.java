/*
 * Holds a linear equation or inequality as two lists of terms joined by a relation string. A term
 * with an empty variable name is a constant. moveVarToLeft rearranges the equation in place so
 * variable terms sit on the left and constants on the right, then merges like terms on each side
 * through reduceSide. getConstraint builds a "<=" row from the per-variable difference between
 * this equation and another one. getIncongnites and getVarNames read out only the variable parts,
 * and the lists given to the constructor are kept and later mutated rather than copied.
 */
package lp.LPObjects;

import java.util.ArrayList;
import java.util.HashMap;

public class Equation {
    private ArrayList<Term> left = new ArrayList<Term>();
    private ArrayList<Term> right = new ArrayList<Term>();
    private String equal = "=";

    /**
     * The lists are stored as given, so moveVarToLeft and invertSign also change the caller's
     * lists and the terms in them.
     */
    public Equation(ArrayList<Term> left, ArrayList<Term> right, String equal){
        this.left = left;
        this.right = right;
        this.equal = equal;
    }

    private void simplify(){
        left = reduceSide(left);
        right = reduceSide(right);
    }

    /**
     * Groups terms by variable name and sums each group into one fresh term, e.g. 2*C1 + 3*C1 + 4
     * becomes 5*C1 and 4; the output order follows HashMap iteration, not input order.
     */
    private ArrayList<Term> reduceSide(ArrayList<Term> side){
        ArrayList<Term> alRes = new ArrayList<>();
        HashMap<String, ArrayList<Term>> hmTerm = new HashMap<>();
        for (Term curTerm : side) {
            if(!hmTerm.containsKey(curTerm.getVar()))
                hmTerm.put(curTerm.getVar(),new ArrayList<>());
            hmTerm.get(curTerm.getVar()).add(curTerm);
        }
        for (String key :hmTerm.keySet()
             ) {
            Term curVar = new Term(0,key);
            for (Term curTerm : hmTerm.get(key)
                 ) {
                curVar.addTerm(curTerm);
            }
            alRes.add(curVar);
        }
        return alRes;
    }

    public void moveVarToLeft() {
        for (Term tLeft : left){
            // A constant on the left moves right with its sign flipped; returning right after the
            // removal avoids continuing a for-each over a modified list, which would throw, and
            // the recursive call rescans from the start.
            if(tLeft.getVar().isEmpty()){
                Term cTerm = tLeft.cloneTerm();
                cTerm.invertSign();
                right.add(cTerm);
                left.remove(tLeft);
                moveVarToLeft();
                return;
            }
        }
        for (Term tRight : right){
            // Same rule mirrored: a variable term on the right moves left negated, e.g. C1 = 4 +
            // 2*C2 ends as C1 - 2*C2 = 4.
            if(!tRight.getVar().isEmpty()){
                Term cTerm = tRight.cloneTerm();
                cTerm.invertSign();
                left.add(cTerm);
                right.remove(tRight);
                moveVarToLeft();
                return;
            }
        }
        // Reached only once no term is on the wrong side, so like terms are merged a single time
        // at the end.
        simplify();
        
    }

    public ArrayList<Term> getLeft(){
        return left;
    }

    public ArrayList<Term> getRight() {
        return right;
    }

    public String getEqual(){
        return equal;
    }

    public Equation getIncongnites(){
        ArrayList<Term> iLeft = new ArrayList<>();
        for (Term lTerm : left) {
            // Constants are dropped and variable terms are cloned, so changes to the returned
            // equation leave this one untouched.
            if (!lTerm.getVar().isEmpty())
                iLeft.add(lTerm.cloneTerm());
        }
        ArrayList<Term> iRight = new ArrayList<>();
        for (Term rTerm : right) {
            if (!rTerm.getVar().isEmpty())
                iRight.add(rTerm.cloneTerm());
        }
        return new Equation(iLeft,iRight,equal);
    }

    public ArrayList<String> getVarNames() {
        ArrayList<String> res = new ArrayList<>();
        for (Term lTerm : left) {
            // A name is listed once, in order of first appearance, left side before right.
            if (!res.contains(lTerm.getVar()) && !lTerm.getVar().isEmpty())
                res.add(lTerm.getVar());
        }

        for (Term rTerm : right) {
            if (!res.contains(rTerm.getVar()) && !rTerm.getVar().isEmpty())
                res.add(rTerm.getVar());
        }
        return res;
    }

    /**
     * Per variable, this side minus the reaction's same side, as a "<=" row rearranged by
     * moveVarToLeft.
     */
    public Equation getConstraint(Equation reaction) {
        Equation res = new Equation(subtractSide(left, reaction.getLeft()),
                                    subtractSide(right, reaction.getRight()), "<=");
        res.moveVarToLeft();
        return res;
    }

    /**
     * Per variable, the terms of side minus those of other, one term each.
     */
    private ArrayList<Term> subtractSide(ArrayList<Term> side, ArrayList<Term> other) {
        HashMap<String,Term> hmSide = new HashMap<>();
        for (Term curTerm : side) {
            if(!hmSide.containsKey(curTerm.getVar()))
                hmSide.put(curTerm.getVar(), new Term(0,curTerm.getVar()));
            hmSide.get(curTerm.getVar()).addTerm(curTerm);
        }
        // Variables found only in other start from zero, so they come out negated, e.g. side
        // {3*C1} and other {1*C2} give 3*C1 and -1*C2.
        for (Term curTerm : other) {
            if (!hmSide.containsKey(curTerm.getVar()))
                hmSide.put(curTerm.getVar(), new Term(0, curTerm.getVar()));
            hmSide.get(curTerm.getVar()).subTerm(curTerm);
        }
        ArrayList<Term> alSide = new ArrayList<>();
        for (Term curTerm : hmSide.values())
            alSide.add(curTerm);
        return alSide;
    }
    
    private void log(String s) {
        System.out.println(s);
    }

    public void invertSign() {
        for (Term cTerm : left) {
            cTerm.invertSign();
        } 
        for (Term cTerm : right) {
            cTerm.invertSign();
        }
        // Only the two inequalities swap; "=" and any other relation are left as they are.
        switch(equal){
            case ">=": equal = "<="; break;
            case "<=": equal = ">="; break;
            default : break;
        }
    }

    @Override 
    public String toString() {
        String res = left.toString();
        res += " "+equal+" ";
        res += right.toString();
        return res;
    }




    
}

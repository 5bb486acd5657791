package Pathfind.PObjects;

import General.Miscellaneus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

import lp.LPObjects.Equation;
import lp.LPObjects.Term;

import org.apache.commons.math3.optim.PointValuePair;
import org.apache.commons.math3.optim.linear.LinearConstraint;
import org.apache.commons.math3.optim.linear.LinearConstraintSet;
import org.apache.commons.math3.optim.linear.LinearObjectiveFunction;
import org.apache.commons.math3.optim.linear.Relationship;
import org.apache.commons.math3.optim.linear.SimplexSolver;
import org.apache.commons.math3.optim.nonlinear.scalar.GoalType;

/**
 * Rankea las vias metabolicas de acuerdo a la fuerza impulsora de sus
 * reacciones, con limites de concentracion en el optimizador
 * 
 */
public class Thermodinamics {
  HashMap<String, Cpd> hmCpd;
  HashMap<String, RN> hmRN;
  HashMap<String, Double> hmStaticConcentration;
  
  public Thermodinamics(HashMap<String, Cpd> hmCpd, HashMap<String, RN> hmRN) {
    this.hmCpd=hmCpd;
    this.hmRN=hmRN;      
    loadStaticConcentration();
  }
  
  /**
   * Compounds with concentration 0 are left out of the fixed-concentration map given to
   * getDrivingForce.
   */
  private void loadStaticConcentration() {
    hmStaticConcentration=new HashMap<String, Double>();
    for(Cpd curCpd:hmCpd.values()) {
      if(curCpd.getConcentration()!=0)
      hmStaticConcentration.put(curCpd.getId(), curCpd.getConcentration());
    }
  }
  
  /**
   * Calcula el rankin de termodinamica de una ruta metabolica
   * @param path
   * @return el maximo de las soluciones encontradas, NaN si no hay ninguna
   */
  public double ratePathway(Pathway path) {

    //Se optimiza una vez por reaccion, usando las demas como restricciones
    ArrayList<String[]> dir=path.getReactionsDir();
    // Stays NaN when every per-reaction optimization fails or the pathway has no reactions.
    double maxVal=Double.NaN;
    
    // Each reaction's driving force is maximized in turn, with the others as constraints; the best
    // of these is the rating.
    for(int i=0;i<dir.size();i++) {
      PointValuePair solution=getSolution(dir, i);
      if(solution!=null) {
        double solVal=solution.getValue();
        // The first solution seeds the maximum because Double.max returns NaN whenever either
        // argument is NaN.
        if(Double.isNaN(maxVal)){
          maxVal=solVal;
        }
        
        maxVal=Double.max(maxVal,solVal);
      }      
      
    }
    return maxVal;

  }

  private PointValuePair getSolution(ArrayList<String[]> dir, int idx) {
    ArrayList<Equation> alConst=new ArrayList<Equation>();
    ArrayList<String> alVar=new ArrayList<String>();
    
    // Each dir entry is [reaction id, direction]; an id missing from hmRN throws here.
    Equation objective=hmRN.get(dir.get(idx)[0]).getDrivingForce(dir.get(idx)[1], hmStaticConcentration);
    Miscellaneus.addUnique(objective.getVarNames(), alVar);
    
    for(int i=0;i<dir.size();i++) {
      if(i!=idx) {
        Equation curEq=hmRN.get(dir.get(i)[0]).getDrivingForce(dir.get(i)[1], hmStaticConcentration);
        alConst.add(objective.getConstraint(curEq));
        Miscellaneus.addUnique(curEq.getVarNames(), alVar);
      }
      
    }   
    // Sorting fixes the column order shared by every coefficient row and the objective.
    Collections.sort(alVar);
    
    int cVar=alVar.size(); //Cantidad de columnas de coeficientes
    int row=dir.size(); //Cantidad de filas de Coeficientes
        
    int col=cVar+1; //Todo esto mas 1 columna antes del igual...

    
    double[][] tableux=new double[row][];
    for(int i=0;i<tableux.length;i++) tableux[i]=new double[col];
    
    Collection<LinearConstraint> constraints=new ArrayList<LinearConstraint>();        
    for(int f=0; f<alConst.size(); f++) {
      Equation curReaction=alConst.get(f);
      
      //Hay que hacer la fila
      //array de coeficientes
      double[] curCons=new double[alVar.size()];
      //Busco los nombre
      for(int c=0; c<alVar.size(); c++) {
        for(Term curTerm:curReaction.getLeft()) {
          if(alVar.get(c).equals(curTerm.getVar())) {
            curCons[c]=curTerm.getCoef();
            break;
          }
        }        
      }

      // Anything other than ">=", including "=", becomes a <= constraint.
      Relationship rel=Relationship.LEQ;
      switch(curReaction.getEqual()) {
        case ">=":
          rel=Relationship.GEQ;
          break;
        case "<=":
          rel=Relationship.LEQ;
          break;
        default:
          rel=Relationship.LEQ;
          break;
      }

      // The right-hand constant is the coefficient of the first right-side term.
      constraints.add(new LinearConstraint(curCons, rel, curReaction.getRight().get(0).getCoef()));
    }     
    
    
    //Limites de soluciones
    for(int c=0; c<alVar.size(); c++) {
      //lower
      double gt[]=new double[alVar.size()];      
      gt[c]=1;
      // Math.log is natural, so each variable is bounded between log(1e-6) ≈ -13.82 and log(0.01)
      // ≈ -4.61. No NonNegativeConstraint is passed, so these negative values are reachable.
      constraints.add(new LinearConstraint(gt, Relationship.GEQ, Math.log(0.000001)));
      
      //upper
      double lt[]=new double[alVar.size()];     
      lt[c]=1;
      constraints.add(new LinearConstraint(lt, Relationship.LEQ, Math.log(0.01)));
    }
    //Funcion a optimizar
    double obj[]=new double[alVar.size()];
    objective.moveVarToLeft();
    for(int c=0; c<alVar.size(); c++) {
      for(Term curTerm:objective.getLeft()) {
        if(alVar.get(c).equals(curTerm.getVar())) {
          obj[c]=curTerm.getCoef();           
        }
      }        
    }  

    // The constant is negated: left side 2x with right side 5 gives the objective 2x - 5.
    LinearObjectiveFunction f  = new LinearObjectiveFunction(obj, -1*objective.getRight().get(0).getCoef());
    
        
    
    //------- Aca es donde se puede hacer 'custom' el metodo de optimizacion
    PointValuePair solution=null;  
    // Infeasible or unbounded problems throw in SimplexSolver; they are swallowed here, and the
    // null return is skipped by ratePathway.
    try{
      solution=new SimplexSolver().optimize(f,   
        new LinearConstraintSet(constraints),
        GoalType.MAXIMIZE
      );
    } catch(Exception ex) {}

    return solution;
  }


  

  private void log(String s) {
    System.out.println(s);
  }
  
}

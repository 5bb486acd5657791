/*
 * Pairs a string and an id with a numeric score; compareTo orders by score alone, ascending, so
 * entries with equal scores compare as 0 whatever their strings.
 */
package Pathfind.PObjects;

public class StrScore implements Comparable<StrScore>{
  
  double score=0;
  String str="", id="";
  
  public StrScore(String str, double score, String id) {
    this.str=str;
    this.score=score;
    this.id=id;
  }

  public double getScore() {
    return score;
  }

  public String getStr() {
    return str;
  }

  public String getId() {
    return id;
  }
  
  @Override
  public int compareTo(StrScore other) {
    if(this.score<other.score) return -1;
    if(this.score>other.score) return 1;
    return 0;
  }

}

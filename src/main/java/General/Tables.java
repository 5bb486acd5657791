package General;

import java.util.HashMap;

/**
 * Static lookup tables for codon translation, base complements, IUPAC nucleotide codes and
 * nearest-neighbour pair values.
 */
public class Tables {

    /**
     * Translates one codon under the translation table numbered by code. Codes without a case
     * below fall through to the standard table. Lower-case input is accepted, but anything that is
     * not three of A, C, G, T (for example U or ambiguity codes) has no entry, so null is
     * returned. A null codon throws NullPointerException.
     */
    public static String tranlateCodon(String codon, boolean tres, int code) {

        String ALA, ARG, ASN, ASP, CYS, GLN, GLU, GLY, HIS, ILE, LEU, LYS, MET, PHE, PRO, SER, THR, TRP, TYR, VAL, STP;
        // Built fresh per call because the per-code overrides below change entries in place.
        HashMap<String, String> tableTres = new HashMap<>();

        if (tres) {
            ALA = "Ala";
            ARG = "Arg";
            ASN = "Asn";
            ASP = "Asp";
            CYS = "Cys";
            GLN = "Gln";
            GLU = "Glu";
            GLY = "Gly";
            HIS = "His";
            ILE = "Ile";
            LEU = "Leu";
            LYS = "Lys";
            MET = "Met";
            PHE = "Phe";
            PRO = "Pro";
            SER = "Ser";
            THR = "Thr";
            TRP = "Trp";
            TYR = "Tyr";
            VAL = "Val";
            STP = " * ";
        } else {
            // Single letters are padded to three characters so either mode yields fixed-width
            // output. The stop mark " * " is the same in both modes.
            ALA = " A ";
            ARG = " R ";
            ASN = " N ";
            ASP = " D ";
            CYS = " C ";
            GLN = " Q ";
            GLU = " E ";
            GLY = " G ";
            HIS = " H ";
            ILE = " I ";
            LEU = " L ";
            LYS = " K ";
            MET = " M ";
            PHE = " F ";
            PRO = " P ";
            SER = " S ";
            THR = " T ";
            TRP = " W ";
            TYR = " Y ";
            VAL = " V ";
            STP = " * ";
        }
        // Three spaces mark codons that the chosen table leaves unassigned, as opposed to null for
        // codons that are not in the map at all.
        String ABS = "   ";

        // The standard table must be filled before the switch. Each case only overwrites the
        // codons that differ, so reordering would lose the overrides.
        tableTres.put("TTT", PHE);
        tableTres.put("TTC", PHE);
        tableTres.put("TTA", LEU);
        tableTres.put("TTG", LEU);

        tableTres.put("CTT", LEU);
        tableTres.put("CTG", LEU);
        tableTres.put("CTA", LEU);
        tableTres.put("CTC", LEU);

        tableTres.put("ATT", ILE);
        tableTres.put("ATC", ILE);
        tableTres.put("ATA", ILE);
        tableTres.put("ATG", MET);

        tableTres.put("GTT", VAL);
        tableTres.put("GTC", VAL);
        tableTres.put("GTA", VAL);
        tableTres.put("GTG", VAL);

        tableTres.put("TCT", SER);
        tableTres.put("TCC", SER);
        tableTres.put("TCA", SER);
        tableTres.put("TCG", SER);

        tableTres.put("CCT", PRO);
        tableTres.put("CCC", PRO);
        tableTres.put("CCA", PRO);
        tableTres.put("CCG", PRO);

        tableTres.put("ACT", THR);
        tableTres.put("ACC", THR);
        tableTres.put("ACA", THR);
        tableTres.put("ACG", THR);

        tableTres.put("GCT", ALA);
        tableTres.put("GCA", ALA);
        tableTres.put("GCG", ALA);
        tableTres.put("GCC", ALA);

        tableTres.put("TAT", TYR);
        tableTres.put("TAC", TYR);
        tableTres.put("TAA", STP);
        tableTres.put("TAG", STP);

        tableTres.put("CAT", HIS);
        tableTres.put("CAC", HIS);
        tableTres.put("CAA", GLN);
        tableTres.put("CAG", GLN);

        tableTres.put("AAT", ASN);
        tableTres.put("AAC", ASN);
        tableTres.put("AAA", LYS);
        tableTres.put("AAG", LYS);

        tableTres.put("GAT", ASP);
        tableTres.put("GAC", ASP);
        tableTres.put("GAA", GLU);
        tableTres.put("GAG", GLU);

        tableTres.put("TGT", CYS);
        tableTres.put("TGC", CYS);
        tableTres.put("TGA", STP);
        tableTres.put("TGG", TRP);

        tableTres.put("CGT", ARG);
        tableTres.put("CGC", ARG);
        tableTres.put("CGA", ARG);
        tableTres.put("CGG", ARG);

        tableTres.put("AGT", SER);
        tableTres.put("AGC", SER);
        tableTres.put("AGA", ARG);
        tableTres.put("AGG", ARG);

        tableTres.put("GGT", GLY);
        tableTres.put("GGA", GLY);
        tableTres.put("GGG", GLY);
        tableTres.put("GGC", GLY);

        // Differences from the standard code for each translation table
        switch (code) {
            case 2://EXCEPTIONS: "AGA" and "AGG" = STOP (instead of Arg). "ATA" = Met (instead of Ile). "TGA" = Trp (instead of STOP).
                tableTres.put("AGA", STP);//R
                tableTres.put("AGG", STP);//R
                tableTres.put("ATA", MET);//I
                tableTres.put("TGA", TRP);//STP
                break;
            case 3://EXCEPTIONS: "CTT","CTA","CTG","CTC" = Thr (instead of Leu). "ATA" = Met (instead of Ile).
                //"TGA" = Trp (instead of STOP). "CGA" and "CGC" are absent.
                tableTres.put("ATA", MET);   //I
                tableTres.put("CTT", THR);       //L       
                tableTres.put("CTC", THR);       //L
                tableTres.put("CTA", THR);       //L

                tableTres.put("CTG", THR);       //L  
                tableTres.put("TGA", TRP);//STP
                tableTres.put("CGA", ABS);//R
                tableTres.put("CGC", ABS);//R 
                break;
            case 4: //EXCEPTIONS: "TGA" = Trp (instead of STOP).
                tableTres.put("TGA", TRP);//STP
                break;
            case 5:             //EXCEPTIONS: "AGA" and "AGG" = Ser (instead of Arg). "ATA" = Met (instead of Ile). "TGA" = Trp (instead of STOP).
                tableTres.put("AGA", SER);//R
                tableTres.put("AGG", SER);//R
                tableTres.put("ATA", MET);//I    
                tableTres.put("TGA", TRP);//STP
                break;
            case 6: //EXCEPTIONS: "TAA", "TAG" = Gln (instead of STOP).
                tableTres.put("TAA", GLN);//STP
                tableTres.put("TAG", GLN);//STP
                break;
            case 9://EXCEPTIONS: "AAA" = Asn (instead of Lys). "AGA"/"AGG" = Ser (instead of Arg). "TGA" = Trp (instead of STOP).
                tableTres.put("AAA", ASN);//K
                tableTres.put("AGA", SER);//R
                tableTres.put("AGG", SER);//R
                tableTres.put("TGA", TRP);//STP
                break;
            case 10://EXCEPTIONS: "TGA" = Cys (instead of STOP).
                tableTres.put("TGA", CYS);
                break;
            case 12://EXCEPTIONS: "CTG" = Ser (instead of Leu).
                tableTres.put("CTG", SER);
                break;
            case 13: //EXCEPTIONS: "AGA"/"AGG" = Gly (instead of Arg). "ATA" = Met (instead of Ile). "TGA" = Trp (instead of STOP).
                tableTres.put("AGA", GLY);
                tableTres.put("AGG", GLY);
                tableTres.put("ATA", MET);
                tableTres.put("TGA", TRP);//STP
                break;
            case 14: //EXCEPTIONS: "AAA" = Asn (instead of Lys). "TAA" = Tyr (instead of STOP). "AGA"/"AGG" = Ser (instead of Arg). "TGA" = Trp (instead of STOP).
                tableTres.put("AAA", ASN);//K
                tableTres.put("AGA", SER);//R
                tableTres.put("AGG", SER);//R
                tableTres.put("TAA", TYR);//STP
                tableTres.put("TGA", TRP);//STP
                break;
            case 16://EXCEPTIONS: "TAG" = Leu (instead of STOP).
                tableTres.put("TAG", LEU);//STP
                break;
            case 21: //EXCEPTIONS: "TGA" = Trp (instead of STOP). "ATA" = Met. "AGA"/"AGG" = Ser (instead of Arg). "AAA" = Asn.
                tableTres.put("TGA", TRP);
                tableTres.put("ATA", MET);//I  
                tableTres.put("AGA", SER);//R 
                tableTres.put("AGG", SER);//R
                tableTres.put("AAA", ASN);//K            
                break;
            case 22:                        //EXCEPTIONS: "TCA" = STOP (instead of Ser). "TAG" = Leu (instead of STOP).
                tableTres.put("TCA", STP);
                tableTres.put("TAG", LEU);
                break;
            case 24:            //EXCEPTIONS: "AGA" = Ser (instead of Arg). "AGG" = Lys. "TGA" = Trp (instead of STOP).
                tableTres.put("AGA", SER);
                tableTres.put("AGG", LYS);
                tableTres.put("TGA", TRP);//STP
                break;
            case 25:            //EXCEPTIONS: "TGA" = Gly (instead of STOP).
                tableTres.put("TGA", GLY);
                break;
            // EXCEPTIONS: "CTG" = Ala (instead of Leu).
            case 26:
                tableTres.put("CTG", ALA);
                break;
            case 27://EXCEPTIONS: "TAG", "TAA" = Gln (instead of STOP).
                tableTres.put("TAG", GLN);
                tableTres.put("TAA", GLN);
                break;
            // EXCEPTIONS: "TAA", "TAG" = Tyr (instead of STOP).
            case 29:
                tableTres.put("TAA", TYR);
                tableTres.put("TAG", TYR);
                break;
            // EXCEPTIONS: "TAA", "TAG" = Glu (instead of STOP).
            case 30:
                tableTres.put("TAA", GLU);
                tableTres.put("TAG", GLU);
                break;
            // EXCEPTIONS: "TGA" = Trp (instead of STOP).
            case 31:
                tableTres.put("TGA", TRP);
                break;
            default: // standard code
                break;
        }
        // Upper-casing lets "atg" and "ATG" resolve to the same entry.
        return tableTres.get(codon.toUpperCase());
    }

    /**
     * Semicolon-separated "base=complement" pairs for both cases. W, S and N complement to
     * themselves. The ambiguity codes swap in pairs: R/Y, K/M, D/H and B/V. Characters not listed,
     * such as U or gap marks, have no pair.
     */
    public static String Complement() {
        return "A=T;a=t;T=A;t=a;G=C;g=c;C=G;c=g;W=W;w=w;S=S;s=s;R=Y;r=y;Y=R;y=r;N=N;n=n;K=M;k=m;M=K;m=k;D=H;d=h;H=D;h=d;B=V;b=v;V=B;v=b;";
    }

    /**
     * The four unambiguous bases.
     */
    public static String DNAShort() {
        return "ATGC";
    }

    /**
     * The four bases followed by the eleven IUPAC ambiguity codes, fifteen characters in all.
     */
    public static String DNAExtended() {
        return "ATGCBDHKMNRSVWY";
    }

    /**
     * Returns every code (from the fifteen in DNAExtended) whose set of bases shares no base with
     * c1. For example, 'R' (A or G) gives "CTY", and 'H' (A, C or T) gives only "G". Only
     * upper-case input is recognised.
     */
    public static String DNAEqual(char c1) {
        if (c1 == 'A') {
            return "CGTYKSB";
        }
        if (c1 == 'C') {
            return "AGTRKWD";
        }
        if (c1 == 'G') {
            return "ACTYMWH";
        }
        if (c1 == 'T') {
            return "ACGRMSV";
        }

        if (c1 == 'R') {
            return "CTY";
        }
        if (c1 == 'Y') {
            return "AGR";
        }
        if (c1 == 'M') {
            return "GTK";
        }
        if (c1 == 'K') {
            return "ACM";
        }
        if (c1 == 'S') {
            return "ATW";
        }
        if (c1 == 'W') {
            return "CGS";
        }
        if (c1 == 'H') {
            return "G";
        }
        if (c1 == 'B') {
            return "A";
        }
        if (c1 == 'V') {
            return "T";
        }
        if (c1 == 'D') {
            return "C";
        }

        // N overlaps every code, and lower-case or unknown characters are not handled, so all of
        // these give an empty string.
        return "";
    }

    public static double getPair(char type, char nt1, char nt2) {
        // The map is rebuilt on every call, so callers in a loop pay for all entries each time.
        HashMap<String, Double> hmSantaLucia = new HashMap<>();
        // Nearest-neighbour parameters keyed by type, first base and second base; N stands for any base
        hmSantaLucia.put("S_A_A", 222.0);
        hmSantaLucia.put("S_A_C", 224.0);
        hmSantaLucia.put("S_A_G", 210.0);
        hmSantaLucia.put("S_A_T", 204.0);
        hmSantaLucia.put("S_A_N", 224.0);
        hmSantaLucia.put("S_C_A", 227.0);
        hmSantaLucia.put("S_C_C", 199.0);
        hmSantaLucia.put("S_C_G", 272.0);
        hmSantaLucia.put("S_C_T", 210.0);
        hmSantaLucia.put("S_C_N", 272.0);
        hmSantaLucia.put("S_G_A", 222.0);
        hmSantaLucia.put("S_G_C", 244.0);
        hmSantaLucia.put("S_G_G", 199.0);
        hmSantaLucia.put("S_G_T", 224.0);
        hmSantaLucia.put("S_G_N", 244.0);
        hmSantaLucia.put("S_T_A", 213.0);
        hmSantaLucia.put("S_T_C", 222.0);
        hmSantaLucia.put("S_T_G", 227.0);
        hmSantaLucia.put("S_T_T", 222.0);
        hmSantaLucia.put("S_T_N", 227.0);
        hmSantaLucia.put("S_N_A", 168.0);
        hmSantaLucia.put("S_N_C", 210.0);
        hmSantaLucia.put("S_N_G", 220.0);
        hmSantaLucia.put("S_N_T", 215.0);
        hmSantaLucia.put("S_N_N", 220.0);
        hmSantaLucia.put("H_A_A", 79.0);
        hmSantaLucia.put("H_A_C", 84.0);
        hmSantaLucia.put("H_A_G", 78.0);
        hmSantaLucia.put("H_A_T", 72.0);
        hmSantaLucia.put("H_A_N", 72.0);
        hmSantaLucia.put("H_C_A", 85.0);
        hmSantaLucia.put("H_C_C", 80.0);
        hmSantaLucia.put("H_C_G", 106.0);
        hmSantaLucia.put("H_C_T", 78.0);
        hmSantaLucia.put("H_C_N", 78.0);
        hmSantaLucia.put("H_G_A", 82.0);
        hmSantaLucia.put("H_G_C", 98.0);
        hmSantaLucia.put("H_G_G", 80.0);
        hmSantaLucia.put("H_G_T", 84.0);
        hmSantaLucia.put("H_G_N", 80.0);
        hmSantaLucia.put("H_T_A", 72.0);
        hmSantaLucia.put("H_T_C", 82.0);
        hmSantaLucia.put("H_T_G", 85.0);
        hmSantaLucia.put("H_T_T", 79.0);
        hmSantaLucia.put("H_T_N", 72.0);
        hmSantaLucia.put("H_N_A", 72.0);
        hmSantaLucia.put("H_N_C", 80.0);
        hmSantaLucia.put("H_N_G", 78.0);
        hmSantaLucia.put("H_N_T", 72.0);
        hmSantaLucia.put("H_N_N", 72.0);
        hmSantaLucia.put("G_A_A", 1000.0);
        hmSantaLucia.put("G_A_C", 1440.0);
        hmSantaLucia.put("G_A_G", 1280.0);
        hmSantaLucia.put("G_A_T", 880.0);
        hmSantaLucia.put("G_A_N", 880.0);
        hmSantaLucia.put("G_C_A", 1450.0);
        hmSantaLucia.put("G_C_C", 1840.0);
        hmSantaLucia.put("G_C_G", 2170.0);
        hmSantaLucia.put("G_C_T", 1280.0);
        hmSantaLucia.put("G_C_N", 1450.0);
        hmSantaLucia.put("G_G_A", 1300.0);
        hmSantaLucia.put("G_G_C", 2240.0);
        hmSantaLucia.put("G_G_G", 1840.0);
        hmSantaLucia.put("G_G_T", 1440.0);
        hmSantaLucia.put("G_G_N", 1300.0);
        hmSantaLucia.put("G_T_A", 580.0);
        hmSantaLucia.put("G_T_C", 1300.0);
        hmSantaLucia.put("G_T_G", 1450.0);
        hmSantaLucia.put("G_T_T", 1000.0);
        hmSantaLucia.put("G_T_N", 580.0);
        hmSantaLucia.put("G_N_A", 580.0);
        hmSantaLucia.put("G_N_C", 1300.0);
        hmSantaLucia.put("G_N_G", 1280.0);
        hmSantaLucia.put("G_N_T", 880.0);
        hmSantaLucia.put("G_N_N", 580.0);
        // A type/base combination with no entry makes get return null, and unboxing null into the
        // double return throws NullPointerException. Bases must be upper case A, C, G, T or N. For
        // example, getPair('S', 'C', 'G') returns 272.0.
        return hmSantaLucia.get(type + "_" + nt1 + "_" + nt2);
    }
}

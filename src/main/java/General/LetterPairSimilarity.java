package General;

import java.util.ArrayList;

/**
 * Similarity of two strings by their adjacent letter pairs: twice the pairs they share over all
 * the pairs of both, from 0 (none shared) to 1 (the same pairs).
 */
public class LetterPairSimilarity {

    public static double compareStrings(String str1, String str2) {
        ArrayList<String> pairs1 = wordLetterPairs(str1.toUpperCase());
        ArrayList<String> pairs2 = wordLetterPairs(str2.toUpperCase());
        int union = pairs1.size() + pairs2.size();
        if (union == 0) return 0;
        int intersection = 0;
        for (String pair : pairs1) {
            // Each pair of the second string is matched once at most.
            if (pairs2.remove(pair)) intersection++;
        }
        return (2.0 * intersection) / union;
    }

    /**
     * The adjacent letter pairs of every word, e.g. "AB CDE" gives AB, CD and DE.
     */
    private static ArrayList<String> wordLetterPairs(String str) {
        ArrayList<String> pairs = new ArrayList<>();
        for (String word : str.split("\\s+")) {
            for (int i = 0; i < word.length() - 1; i++) {
                pairs.add(word.substring(i, i + 2));
            }
        }
        return pairs;
    }
}

package com.zenvovio.android.damobile.util;

import android.util.SparseArray;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Map;

/**
 * Helpers for "code|keyword" string arrays and lookups of a code by its keyword.
 */
public class CodeUtil {

    /**
     * Converts a String into its corresponding code
     * @param string string to be converted into a code
     * @param set (array of entries of strings and codes) - list of candidates to match up string to a code
     * @return Code candidate for which the string supplied matches up; in case no such code can be found, returns null
     */
    public static Integer getCodeFromString(String string, ArrayList<Map.Entry<String, Integer>> set){
        // A null string returns null without scanning; the set must be non-null. The scan is
        // linear, and on duplicate keywords the first entry wins.
        if (string != null){
            for (Map.Entry<String, Integer> entry : set){
                if (string.equals(entry.getKey())){
                    return entry.getValue();
                }
            }
        }

        return null;
    }

    /**
     * Converts a String into its corresponding code
     * @param string string to be converted into a code
     * @param array (array of entries of strings and codes) - list of candidates to match up string to a code
     * @return Code candidate for which the string supplied matches up; in case no such code can be found, returns null
     */
    public static Integer getCodeFromString(String string, SparseArray<String> array){
        // SparseArray keeps keys sorted, so on duplicate keywords the smallest code wins.
        if (string != null){
            for (int i = 0; i < array.size(); i++){
                if (string.equals(array.valueAt(i))){
                    return array.keyAt(i);
                }
            }
        }

        return null;
    }

    /**
     * Converts a string array where each entry contains a code followed by | followed by a keyword, into a parsed list
     * where each of the entries has been converted to an entry Map.Entry<String, Integer> where String is the keyword
     * and Integer is the corresponding code. This could be used in e.g. a Spinner to display a more descriptive
     * representation of the keyword, instead of the mere keyword itself
     * @param stringArray array of entries, each of which containing a code followed by | followed by a keyword
     * @return ArrayList<Map.Entry<String, Integer>> containing the generated parsed results
     */
    public static ArrayList<Map.Entry<String, Integer>> parseStringArrayToList(String[] stringArray){
        ArrayList<Map.Entry<String, Integer>> outputList = new ArrayList<Map.Entry<String, Integer>>();

        for (String s : stringArray){
            // The limit of 2 lets the keyword contain '|': "12|a|b" gives code 12, keyword "a|b".
            // An entry without '|' throws ArrayIndexOutOfBoundsException, and a non-numeric code
            // throws NumberFormatException.
            String[] splitResult = s.split("\\|", 2);
            // Input order and duplicates are kept.
            outputList.add(new AbstractMap.SimpleEntry<String, Integer>(splitResult[1], Integer.valueOf(splitResult[0])));
        }

        return outputList;
    }

    /**
     * Converts a string array where each entry contains a code followed by | followed by a keyword, into a parsed sparse array
     * where each of the keys is an Integer where corresponds to the code while the corresponding value is a String
     * corresponding to the keyword to be linked with the corresponding code
     * @param stringArray array of entries, each of which containing a code followed by | followed by a keyword
     * @return SparseArray<String> containing the generated parsed results
     */
    public static SparseArray<String> parseStringArrayToSparse(String[] stringArray){
        // Capacity is sized to the input count.
        SparseArray<String> outputArray = new SparseArray<>(stringArray.length);

        for (String s : stringArray){
            String[] splitResult = s.split("\\|", 2);
            // A repeated code overwrites: "1|a","1|b" leaves 1 mapped to "b".
            outputArray.put(Integer.valueOf(splitResult[0]), splitResult[1]);
        }

        return outputArray;
    }
}

/*
 * Submission kinds, each tied to a name string. fromApiName maps a name back by exact,
 * case-sensitive match and returns null when no kind matches.
 */
package com.zenvovio.android.damobile.util.submit;

public enum SubmitType {
    /**
     * PHOTO maps to "deviation" rather than to its own name.
     */
    PHOTO("deviation"), JOURNAL("journal"), LITERATURE("literature"), STATUS("status");

    private String apiName;

    private SubmitType(String apiName){
        this.apiName = apiName;
    }

    public static SubmitType fromApiName(String name){
        for (SubmitType type : values()) {
            if (type.apiName.equals(name)) {
                return type;
            }
        }
        return null;
    }

    public String getApiName(){
        return apiName;
    }
}

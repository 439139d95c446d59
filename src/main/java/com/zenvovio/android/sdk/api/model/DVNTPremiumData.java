/*
 * Model of a premium access block read from has_access and type. It also holds three static type
 * strings.
 */
package com.zenvovio.android.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DVNTPremiumData implements Serializable{

    @SerializedName("has_access")
    private Boolean hasAccess;
    @SerializedName("type")
    private String type;


    /**
     * Being static, these constants belong to no instance's JSON or serialized form.
     */
    public static final transient String CORE_ACCESS = "privileged";
    public static final transient String WATCHERS_ACCESS = "watchers";
    public static final transient String PAID_ACCESS = "paid";


    /**
     * @return The hasAccess
     */
    public Boolean getHasAccess() {
        return hasAccess;
    }

    /**
     * @param hasAccess The has_access
     */
    public void setHasAccess(Boolean hasAccess) {
        this.hasAccess = hasAccess;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

}

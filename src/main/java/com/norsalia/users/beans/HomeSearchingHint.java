/*
 * One search suggestion from the server: a display name, plus the type and typeId strings it
 * belongs to; typeId has no setter.
 */
package com.norsalia.users.beans;

public class HomeSearchingHint {

    private String name;
    private String type;
    private String typeId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }
}

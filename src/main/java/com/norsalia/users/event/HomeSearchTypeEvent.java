/*
 * Carries the index of the chosen shop type, where 0 means all.
 */
package com.norsalia.users.event;

public class HomeSearchTypeEvent {

    private final int type;

    public HomeSearchTypeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

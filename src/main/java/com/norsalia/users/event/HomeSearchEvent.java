/*
 * Immutable EventBus message; the fragment posts the chosen shop-type index as type and its own
 * "type" argument as typeId.
 */
package com.norsalia.users.event;

public class HomeSearchEvent {

    private final String type;
    private final String typeId;
    private final String searchWords;

    public HomeSearchEvent(String type, String typeId, String searchWords) {
        this.type = type;
        this.typeId = typeId;
        this.searchWords = searchWords;
    }

    public String getType() {
        return type;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getSearchWords() {
        return searchWords;
    }
}

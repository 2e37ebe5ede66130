/*
 * EventBus message that carries the text of a tapped history entry.
 */
package com.norsalia.users.event;

public class HomeHotWordsClickEvent {

    private final String word;

    public HomeHotWordsClickEvent(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }
}

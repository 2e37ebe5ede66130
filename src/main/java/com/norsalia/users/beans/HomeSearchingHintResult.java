/*
 * Holds the suggestion list that the JSON gives under the key list.
 */
package com.norsalia.users.beans;

import java.util.List;

public class HomeSearchingHintResult {

    private List<HomeSearchingHint> list;

    public List<HomeSearchingHint> getList() {
        return list;
    }
}

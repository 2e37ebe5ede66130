/*
 * One shared instance stores each history as a single newline-joined string under "words". save
 * reads the list, moves the keyword to the front, then writes the list back with apply, which
 * returns before the disk write ends.
 */
package com.norsalia.users.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// A search history per key, newest first, kept in the preferences file of that name.
public class FileDbUtils {

    private static final FileDbUtils instance = new FileDbUtils();

    public static FileDbUtils getInstance() {
        return instance;
    }

    public void save(Context context, String keyword, String key) {
        List<String> words = get(context, key);
        // Removing before inserting keeps each word once: saving "a", "b", then "a" leaves a, b.
        words.remove(keyword);
        words.add(0, keyword);
        file(context, key).edit().putString("words", TextUtils.join("\n", words)).apply();
    }

    public List<String> get(Context context, String key) {
        // A key with nothing stored gives an empty list, and the copy into an ArrayList lets save
        // add to it.
        return new ArrayList<>(Arrays.asList(TextUtils.split(file(context, key).getString("words", ""), "\n")));
    }

    private SharedPreferences file(Context context, String key) {
        return context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }
}

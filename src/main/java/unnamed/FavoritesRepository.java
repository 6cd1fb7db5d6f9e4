/*
 * Loads the saved list once in the constructor and changes only that in-memory list; add, remove
 * and contains compare items with MkbItem.equals, and nothing reaches the preferences until save
 * is called.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The МКБ-10 items added to favorites, kept in the app's preferences as JSON.
 */
public class FavoritesRepository {
    private static final String FAVORITES_KEY = "favorites";

    private final SharedPreferences preferences;
    private final List<MkbItem> items;

    public FavoritesRepository(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String json = preferences.getString(FAVORITES_KEY, null);
        // With no saved value the list starts empty.
        items = json == null ? new ArrayList<>() : JsonHelper.fromJson(json, new TypeToken<List<MkbItem>>() {
        }.getType());
    }

    public List<MkbItem> getItems() {
        return items;
    }

    public boolean contains(MkbItem item) {
        return items.contains(item);
    }

    public void add(MkbItem item) {
        // Adding an equal item again leaves the list unchanged, so it holds no duplicates.
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    public void remove(MkbItem item) {
        items.remove(item);
    }

    public void save() {
        // apply writes in the background, while the preferences in memory change at once.
        preferences.edit().putString(FAVORITES_KEY, JsonHelper.toJson(items)).apply();
    }
}

/*
 * Searches the preparations in a background task. A preparation is kept when its title, name or
 * description contains the SEARCH_PARAM text, ignoring case. Matches keep their stored order and
 * are returned as a JSON string under ITEMS_RESULT, unless the task was asked to quit.
 */
package ru.galnovan.med.groundy;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.telly.groundy.GroundyTask;
import com.telly.groundy.TaskResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentFactory;
import unnamed.Logger;
import unnamed.Preparation;

public class SearchPreparations extends GroundyTask {

    public static final String ITEMS_RESULT = "ITEMS_RESULT";

    public static final String SEARCH_PARAM = "SEARCH_PARAM";

    private Gson gson = new Gson();

    @Override
    protected TaskResult doInBackground() {
        List<Preparation> result = new ArrayList<>();
        // The argument is lowercased once before the loop, so each field is lowercased separately
        // and compared against this single value.
        String searchParam = getStringArg(SEARCH_PARAM).toLowerCase();
        try {
            ComponentFactory componentFactory = ComponentFactory.getInstance(getContext());
            List<Preparation> entries = componentFactory.getPreparations().getItems();

            for (Preparation preparation : entries) {
                // A field that is null or empty is skipped instead of being lowercased. The first
                // matching field ends the test, so a preparation is added only once. For example,
                // "aspirin" matches a preparation whose description mentions "Aspirin" even when
                // its title and name do not.
                if ((!TextUtils.isEmpty(preparation.getTitle()) && preparation.getTitle().toLowerCase().contains(searchParam))
                        || (!TextUtils.isEmpty(preparation.getName()) && preparation.getName().toLowerCase().contains(searchParam))
                        || (!TextUtils.isEmpty(preparation.getDescription()) && preparation.getDescription().toLowerCase().contains(searchParam))) {
                    result.add(preparation);
                }
            }
        } catch (Exception e) {
            Logger.log(getClass(), e.toString());
        }

        // A cancelled task returns no ITEMS_RESULT, even if some preparations matched.
        if (isQuitting()) return cancelled();

        TaskResult resultTask = succeeded();
        resultTask.add(ITEMS_RESULT, gson.toJson(result));
        return resultTask;
    }
}

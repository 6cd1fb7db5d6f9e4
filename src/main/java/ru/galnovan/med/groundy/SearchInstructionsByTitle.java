/*
 * Searches the instruction items by title in a background task, unlike the name-based searches. An
 * item is kept when its title contains the SEARCH_TITLE_PARAM text, ignoring case. Matches are
 * returned in order as a JSON string under ITEMS_RESULT.
 */
package ru.galnovan.med.groundy;

import com.google.gson.Gson;
import com.telly.groundy.GroundyTask;
import com.telly.groundy.TaskResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentFactory;
import unnamed.Logger;
import unnamed.XmlItem;

public class SearchInstructionsByTitle extends GroundyTask {

    public static final String ITEMS_RESULT = "ITEMS_RESULT";

    public static final String SEARCH_TITLE_PARAM = "SEARCH_TITLE_PARAM";

    private Gson gson = new Gson();

    @Override
    protected TaskResult doInBackground() {
        List<XmlItem> result = new ArrayList<>();
        try {
            ComponentFactory componentFactory = ComponentFactory.getInstance(getContext());
            List<XmlItem> items = componentFactory.getInstructions().getItems();

            for (XmlItem item : items) {
                // The title and the argument are both lowercased, so "Hygiene" matches "Hand
                // hygiene rules". An empty argument keeps every item.
                if (item.getTitle().toLowerCase().contains(getStringArg(SEARCH_TITLE_PARAM).toLowerCase()))
                    result.add(item);
            }
        } catch (Exception e) {
            Logger.log(getClass(), e.toString());
        }

        // A quitting task returns cancelled() and no ITEMS_RESULT.
        if (isQuitting()) return cancelled();

        TaskResult resultTask = succeeded();
        resultTask.add(ITEMS_RESULT, gson.toJson(result));
        return resultTask;
    }
}

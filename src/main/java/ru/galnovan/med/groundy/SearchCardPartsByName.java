/*
 * Searches the card entries in a background task. A card is kept when its name contains the
 * SEARCH_NAME_PARAM text, ignoring case. Matching CardData objects are returned in stored order as
 * a JSON string under PARTS_RESULT.
 */
package ru.galnovan.med.groundy;

import com.google.gson.Gson;
import com.telly.groundy.GroundyTask;
import com.telly.groundy.TaskResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardData;
import unnamed.ComponentFactory;
import unnamed.Logger;

public class SearchCardPartsByName extends GroundyTask {

    public static final String PARTS_RESULT = "PARTS_RESULT";

    public static final String SEARCH_NAME_PARAM = "SEARCH_NAME_PARAM";

    private Gson gson = new Gson();

    @Override
    protected TaskResult doInBackground() {
        List<CardData> result = new ArrayList<>();
        try {
            ComponentFactory componentFactory = ComponentFactory.getInstance(getContext());
            List<CardData> parts = componentFactory.getCards().getParts();

            for (CardData part : parts) {
                // Both sides are lowercased, so "Fever" matches "fever card" and "Fever"; an empty
                // argument matches every card.
                if (part.getName().toLowerCase().contains(getStringArg(SEARCH_NAME_PARAM).toLowerCase()))
                    result.add(part);
            }
        } catch (Exception e) {
            Logger.log(getClass(), e.toString());
        }

        // After cancellation, no card list is returned, even a partial one.
        if (isQuitting()) return cancelled();

        TaskResult resultTask = succeeded();
        resultTask.add(PARTS_RESULT, gson.toJson(result));
        return resultTask;
    }
}

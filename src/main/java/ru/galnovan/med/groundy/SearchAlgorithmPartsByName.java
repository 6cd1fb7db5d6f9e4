/*
 * Searches the main algorithm parts in a background task. A part is kept when its name contains
 * the SEARCH_NAME_PARAM text, ignoring case. The matches are returned in source order as a JSON
 * string under PARTS_RESULT.
 */
package ru.galnovan.med.groundy;

import com.google.gson.Gson;
import com.telly.groundy.GroundyTask;
import com.telly.groundy.TaskResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentFactory;
import unnamed.Logger;
import unnamed.Part;

public class SearchAlgorithmPartsByName extends GroundyTask {

    public static final String PARTS_RESULT = "PARTS_RESULT";

    public static final String SEARCH_NAME_PARAM = "SEARCH_NAME_PARAM";

    private Gson gson = new Gson();

    @Override
    protected TaskResult doInBackground() {
        List<Part> result = new ArrayList<>();
        try {
            ComponentFactory componentFactory = ComponentFactory.getInstance(getContext());
            List<Part> parts = componentFactory.getAlgorithms().getMainParts();

            for (Part part : parts) {
                // Both the name and the argument are lowercased, so "Burn" and "burn" find the
                // same parts. An empty argument keeps all of them.
                if (part.getName().toLowerCase().contains(getStringArg(SEARCH_NAME_PARAM).toLowerCase()))
                    result.add(part);
            }
        } catch (Exception e) {
            Logger.log(getClass(), e.toString());
        }

        // A quitting task returns cancelled() instead of the matches gathered so far.
        if (isQuitting()) return cancelled();

        TaskResult resultTask = succeeded();
        resultTask.add(PARTS_RESULT, gson.toJson(result));
        return resultTask;
    }
}

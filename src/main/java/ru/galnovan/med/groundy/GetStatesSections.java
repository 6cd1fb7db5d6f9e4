/*
 * Loads every state section from the shared ComponentFactory in a background task. The list is
 * returned unfiltered as a JSON string under SECTIONS_RESULT.
 */
package ru.galnovan.med.groundy;

import com.google.gson.Gson;
import com.telly.groundy.GroundyTask;
import com.telly.groundy.TaskResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentFactory;
import unnamed.Logger;
import unnamed.StateSection;

public class GetStatesSections extends GroundyTask {

    public static final String SECTIONS_RESULT = "SECTIONS_RESULT";

    private Gson gson = new Gson();

    @Override
    protected TaskResult doInBackground() {
        List<StateSection> response = new ArrayList<>();
        try {
            ComponentFactory componentFactory = ComponentFactory.getInstance(getContext());
            // Replaces the empty placeholder list. If this lookup throws, the placeholder stays,
            // and the caller still receives success with an empty JSON array.
            response = componentFactory.getStates().getSections();
        } catch (Exception e) {
            Logger.log(getClass(), e.toString());
        }
        TaskResult resultTask = succeeded();
        resultTask.add(SECTIONS_RESULT, gson.toJson(response));
        return resultTask;
    }
}

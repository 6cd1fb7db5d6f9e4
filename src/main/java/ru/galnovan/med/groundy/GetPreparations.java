/*
 * Background task that copies every preparation from the component factory into a list and returns
 * it as JSON under ITEMS_RESULT.
 */
package ru.galnovan.med.groundy;

import com.google.gson.Gson;
import com.telly.groundy.GroundyTask;
import com.telly.groundy.TaskResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentFactory;
import unnamed.Logger;
import unnamed.Preparation;

public class GetPreparations extends GroundyTask {
    public static final String ITEMS_RESULT = "ITEMS_RESULT";

    private Gson gson = new Gson();

    @Override
    protected TaskResult doInBackground() {
        List<Preparation> list = new ArrayList<>();
        try {
            for (Preparation sec : ComponentFactory.getInstance(getContext()).getPreparations().getItems()) {
                // Copying item by item means an exception part-way keeps the preparations already
                // added.
                list.add(sec);
            }
        }
        catch (Exception e) {
            // The failure is only logged; the task still reports success, with "[]" when nothing
            // was copied.
            Logger.log(getClass(), e.toString());
        }
        TaskResult result = succeeded();
        result.add(ITEMS_RESULT, gson.toJson(list));
        return result;
    }
}

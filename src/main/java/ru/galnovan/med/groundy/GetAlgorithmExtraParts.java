/*
 * Background task that copies every part from getExtraParts into a list and returns it as a JSON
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

public class GetAlgorithmExtraParts extends GroundyTask {
    public static final String PARTS_RESULT = "PARTS_RESULT";

    private Gson gson = new Gson();

    @Override
    protected TaskResult doInBackground() {
        List<Part> list = new ArrayList<>();
        try {
            for (Part sec : ComponentFactory.getInstance(getContext()).getAlgorithms().getExtraParts()) {
                list.add(sec);
            }
        }
        catch (Exception e) {
            // Errors are only logged: parts copied before the failure stay in the list, and the
            // task still reports success.
            Logger.log(getClass(), e.toString());
        }
        TaskResult result = succeeded();
        // An empty list serializes as "[]", so callers always receive a JSON array string.
        result.add(PARTS_RESULT, gson.toJson(list));
        return result;
    }
}

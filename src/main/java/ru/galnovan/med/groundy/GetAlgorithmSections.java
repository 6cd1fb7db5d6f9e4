/*
 * Background task that returns the sections from getMainSections as JSON under SECTIONS_RESULT.
 */
package ru.galnovan.med.groundy;

import com.google.gson.Gson;
import com.telly.groundy.GroundyTask;
import com.telly.groundy.TaskResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentFactory;
import unnamed.Logger;
import unnamed.Section;

public class GetAlgorithmSections extends GroundyTask {
    public static final String SECTIONS_RESULT = "SECTIONS_RESULT";

    private Gson gson = new Gson();

    @Override
    protected TaskResult doInBackground() {
        List<Section> list = new ArrayList<>();
        try {
            // The fetched list replaces the empty default; on an exception the task still succeeds
            // with "[]", and a null return becomes "null".
            list = ComponentFactory.getInstance(getContext()).getAlgorithms().getMainSections();
        }
        catch (Exception e) {
            Logger.log(getClass(), e.toString());
        }
        TaskResult result = succeeded();
        result.add(SECTIONS_RESULT, gson.toJson(list));
        return result;
    }
}

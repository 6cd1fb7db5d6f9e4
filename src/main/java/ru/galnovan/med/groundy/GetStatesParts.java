/*
 * Runs in a background task that picks the state parts whose section title equals the
 * SECTION_TITLE_PARAM argument, ignoring case. The parts come from the shared ComponentFactory
 * instance, keep their stored order, and are returned as a JSON string under PARTS_RESULT.
 */
package ru.galnovan.med.groundy;

import com.google.gson.Gson;
import com.telly.groundy.GroundyTask;
import com.telly.groundy.TaskResult;

import java.util.ArrayList;
import java.util.List;

import unnamed.ComponentFactory;
import unnamed.Logger;
import unnamed.StatePart;

public class GetStatesParts extends GroundyTask {

    public static final String PARTS_RESULT = "PARTS_RESULT";

    public static final String SECTION_TITLE_PARAM = "SECTION_TITLE_PARAM";

    private Gson gson = new Gson();

    @Override
    protected TaskResult doInBackground() {
        List<StatePart> result = new ArrayList<>();
        try {
            ComponentFactory componentFactory = ComponentFactory.getInstance(getContext());
            List<StatePart> parts = componentFactory.getStates().getParts();

            for (StatePart part : parts) {
                // This is an exact comparison, not a substring test: the argument "cardiology"
                // matches the title "Cardiology" but not "Cardiology ward".
                if (part.getSectionTitle().equalsIgnoreCase(getStringArg(SECTION_TITLE_PARAM))) result.add(part);
            }
        } catch (Exception e) {
            Logger.log(getClass(), e.toString());
        }
        // Success is reported even when the lookup threw. In that case the JSON holds only the
        // parts matched before the failure, or an empty array.
        TaskResult resultTask = succeeded();
        resultTask.add(PARTS_RESULT, gson.toJson(result));
        return resultTask;
    }
}

/*
 * Background task that returns Mkb classes as JSON under MKB_RESULT. It gives the top-level
 * classes when PARENT_NAME_PARAM is empty, and otherwise the children of the first top-level class
 * whose name equals that parameter.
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
import unnamed.MkbNode;

public class GetMkbClasses extends GroundyTask {
    public static final String PARENT_NAME_PARAM = "PARENT_NAME_PARAM";
    public static final String MKB_RESULT = "MKB_RESULT";

    private Gson gson = new Gson();

    @Override
    protected TaskResult doInBackground() {
        List<MkbNode> list = new ArrayList<>();
        try {
            // TextUtils.isEmpty treats both null and "" as empty, so either one returns the whole
            // top level.
            if (!TextUtils.isEmpty(getStringArg(PARENT_NAME_PARAM))) {
                for (MkbNode sec : ComponentFactory.getInstance(getContext()).getMkb().getClasses()) {
                    // The comparison is exact and case-sensitive, and only top-level classes are
                    // searched. With no match the list stays empty and the JSON is "[]".
                    if (sec.getName().equals(getStringArg(PARENT_NAME_PARAM))) {
                        list = sec.getChildren();
                        // Stops at the first matching class, so a later class with the same name
                        // is never used.
                        break;
                    }
                }
            } else {
                list = ComponentFactory.getInstance(getContext()).getMkb().getClasses();
            }
        }
        catch (Exception e) {
            // Errors are logged, and the task still reports success with whatever list had been
            // assigned.
            Logger.log(getClass(), e.toString());
        }
        TaskResult result = succeeded();
        result.add(MKB_RESULT, gson.toJson(list));
        return result;
    }
}

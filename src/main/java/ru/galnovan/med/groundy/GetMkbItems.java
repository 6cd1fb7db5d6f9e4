/*
 * Background task that returns Mkb items as JSON under MKB_ITEMS_RESULT, found by exact name.
 * CLASS_NAME_PARAM picks a top-level class and, when SUB_CLASS_NAME_PARAM is set, one of that
 * class's direct children; the items of the node found are returned.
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
import unnamed.MkbItem;
import unnamed.MkbNode;

public class GetMkbItems extends GroundyTask {
    public static final String CLASS_NAME_PARAM = "CLASS_NAME_PARAM";
    public static final String SUB_CLASS_NAME_PARAM = "SUB_CLASS_NAME_PARAM";
    public static final String MKB_ITEMS_RESULT = "MKB_ITEMS_RESULT";

    private Gson gson = new Gson();

    @Override
    protected TaskResult doInBackground() {
        List<MkbItem> list = new ArrayList<>();
        try {
            for (MkbNode sec : ComponentFactory.getInstance(getContext()).getMkb().getClasses()) {
                // The class name must match exactly, including case; a null or unmatched
                // CLASS_NAME_PARAM leaves the result as "[]".
                if (sec.getName().equals(getStringArg(CLASS_NAME_PARAM))) {
                    // A null or empty subclass name returns the class's own items.
                    if (TextUtils.isEmpty(getStringArg(SUB_CLASS_NAME_PARAM)))
                        list = sec.getItems();
                    else {
                        // Only direct children are searched. For example, class "A" with subclass
                        // "B" returns the items of B, while an unknown subclass leaves the list
                        // empty.
                        for (MkbNode subsec : sec.getChildren()) {
                            if (subsec.getName().equals(getStringArg(SUB_CLASS_NAME_PARAM))) {
                                list = subsec.getItems();
                                break;
                            }
                        }
                    }
                    // The search ends at the first class with a matching name even when its
                    // subclass was not found, so later classes with the same name are never tried.
                    break;
                }
            }
        }
        catch (Exception e) {
            // Errors are only logged, and success is still reported with the list assigned so far.
            Logger.log(getClass(), e.toString());
        }
        TaskResult result = succeeded();
        result.add(MKB_ITEMS_RESULT, gson.toJson(list));
        return result;
    }
}

/*
 * Searches the Mkb classes in a background task. An item matches when its code, name, description
 * or comment contains the SEARCH_PARAM text, ignoring case. Only the items on each top-level node
 * and on that node's direct children are examined. Results are gathered in traversal order: a
 * node's own items first, then each child's items in turn. They are returned as a JSON string
 * under MKB_ITEMS_RESULT, unless the task was asked to quit.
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

public class SearchMkbItems extends GroundyTask {

    public static final String MKB_ITEMS_RESULT = "MKB_ITEMS_RESULT";

    public static final String SEARCH_PARAM = "SEARCH_PARAM";

    private Gson gson = new Gson();

    @Override
    protected TaskResult doInBackground() {
        List<MkbItem> result = new ArrayList<>();
        // The argument is lowercased once here and reused by every comparison below. Each field
        // still needs its own lowercasing.
        String searchParam = getStringArg(SEARCH_PARAM).toLowerCase();
        try {
            ComponentFactory componentFactory = ComponentFactory.getInstance(getContext());
            List<MkbNode> nodes = componentFactory.getMkb().getClasses();

            for (MkbNode node : nodes) {
                for (MkbItem item : node.getItems()) {
                    // A field that is null or empty is skipped, because TextUtils.isEmpty treats
                    // both as empty. The OR chain stops at the first matching field, so an item is
                    // added once even when several fields match. For example, "i10" matches the
                    // code "I10" even if the name and description do not contain it.
                    if ((!TextUtils.isEmpty(item.getCode()) && item.getCode().toLowerCase().contains(searchParam)) ||
                            (!TextUtils.isEmpty(item.getName()) && item.getName().toLowerCase().contains(searchParam)) ||
                            (!TextUtils.isEmpty(item.getDescription()) && item.getDescription().toLowerCase().contains(searchParam)) ||
                            (!TextUtils.isEmpty(item.getComment()) && item.getComment().toLowerCase().contains(searchParam))) {
                        result.add(item);
                    }
                }
                // Items of the direct child nodes are searched as well
                for (MkbNode subNode : node.getChildren()) {
                    // This is the same four-field test as above. The children's own children are
                    // not visited, so items nested two levels down are never found.
                    for (MkbItem item : subNode.getItems()) {
                        if ((!TextUtils.isEmpty(item.getCode()) && item.getCode().toLowerCase().contains(searchParam)) ||
                                (!TextUtils.isEmpty(item.getName()) && item.getName().toLowerCase().contains(searchParam)) ||
                                (!TextUtils.isEmpty(item.getDescription()) && item.getDescription().toLowerCase().contains(searchParam)) ||
                                (!TextUtils.isEmpty(item.getComment()) && item.getComment().toLowerCase().contains(searchParam))) {
                            result.add(item);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(getClass(), e.toString());
        }

        // When the task is being stopped, the collected items are dropped and a cancelled result
        // is returned.
        if (isQuitting()) return cancelled();

        TaskResult resultTask = succeeded();
        resultTask.add(MKB_ITEMS_RESULT, gson.toJson(result));
        return resultTask;
    }
}

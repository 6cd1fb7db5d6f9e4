/*
 * Shows preparations by name in a list. load and search queue background tasks whose JSON result
 * arrives at onItemsLoaded, which refills items and the adapter together. A tap sends the chosen
 * item as JSON to the detail screen.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.telly.groundy.Groundy;

import java.util.ArrayList;
import java.util.List;

import ru.galnovan.med.groundy.GetPreparations;
import ru.galnovan.med.groundy.SearchPreparations;
import ru.galnovan.med.ui.PreparationDetailActivity_;

/**
 * The preparations by name.
 */
public class PreparationListFragment extends BaseListFragment {
    private ClassAdapter adapter;
    /**
     * Kept in the same order as the adapter's rows, so a row position indexes this list.
     */
    private List<Preparation> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ClassAdapter(getActivity());
    }

    @Override
    protected void load() {
        showProgress();
        Groundy.create(GetPreparations.class).callback(this).queueUsing(getActivity());
    }

    @Override
    protected void search(String query) {
        // Unlike load, this does not call showProgress first.
        Groundy.create(SearchPreparations.class).arg("SEARCH_PARAM", query)
                .callback(this).queueUsing(getActivity());
    }

    @Override
    protected void onItemClick(int position) {
        Intent intent = PreparationDetailActivity_.builder(getActivity()).get();
        intent.putExtra("PREPARATION_ITEM_EXTRA", gson.toJson(items.get(position)));
        startActivity(intent);
    }

    @TaskCallback({GetPreparations.class, SearchPreparations.class})
    public void onItemsLoaded(@Param("ITEMS_RESULT") String json) {
        // The whole list is replaced, so search results hide the full list until load runs again.
        items = gson.fromJson(json, new TypeToken<List<Preparation>>() {
        }.getType());
        adapter.clear();
        for (Preparation item : items) {
            adapter.add(item.getName());
        }
        show(adapter);
    }
}

/*
 * Instruction list: load and search queue Groundy tasks whose shared callback replaces items with
 * the decoded list and refills the adapter with their titles, so row n always belongs to
 * items.get(n) when clicked. The click sends that whole item as JSON under CONTENT_EXTRA to
 * InstructionDetailActivity_.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.telly.groundy.Groundy;

import java.util.ArrayList;
import java.util.List;

import ru.galnovan.med.groundy.GetInstructions;
import ru.galnovan.med.groundy.SearchInstructionsByTitle;
import ru.galnovan.med.ui.InstructionDetailActivity_;

/**
 * The instructions by title.
 */
public class InstructionsFragment extends BaseListFragment {
    private ClassAdapter adapter;
    private List<XmlItem> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance, then cleared and refilled by each result.
        adapter = new ClassAdapter(getActivity());
    }

    @Override
    protected void load() {
        // search shows no progress itself, since onQueryTextChanged already does before calling
        // it.
        showProgress();
        Groundy.create(GetInstructions.class).callback(this).queueUsing(getActivity());
    }

    @Override
    protected void search(String query) {
        Groundy.create(SearchInstructionsByTitle.class).arg("SEARCH_TITLE_PARAM", query)
                .callback(this).queueUsing(getActivity());
    }

    @Override
    protected void onItemClick(int position) {
        Intent intent = InstructionDetailActivity_.createIntentBuilder(getActivity()).get();
        intent.putExtra("CONTENT_EXTRA", gson.toJson(items.get(position)));
        startActivity(intent);
    }

    @TaskCallback({GetInstructions.class, SearchInstructionsByTitle.class})
    public void onItemsLoaded(@Param("ITEMS_RESULT") String json) {
        items = gson.fromJson(json, new TypeToken<List<XmlItem>>() {
        }.getType());
        adapter.clear();
        for (XmlItem item : items) {
            adapter.add(item.getTitle());
        }
        show(adapter);
    }
}

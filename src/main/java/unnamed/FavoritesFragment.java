/*
 * Lists favourite МКБ-10 items with ItemAdapter and opens the clicked one in MkbDetailActivity_.
 */
package unnamed;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import ru.galnovan.med.ui.MkbDetailActivity_;

/**
 * The МКБ-10 items added to favorites; read again each time the section comes back on screen.
 */
public class FavoritesFragment extends BaseListFragment {
    private List<MkbItem> items = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    protected void load() {
        ItemAdapter adapter = new ItemAdapter(getActivity());
        // Copies the repository's list, so click positions keep matching the rows shown even if
        // favorites change before the next load.
        items = new ArrayList<>(dataHelper.getFavorites().getItems());
        adapter.addAll(items);
        show(adapter);
    }

    @Override
    protected void onItemClick(int position) {
        Intent intent = MkbDetailActivity_.builder(getActivity()).get();
        // Sends the clicked item as JSON under MKB_ITEM_EXTRA.
        intent.putExtra("MKB_ITEM_EXTRA", gson.toJson(items.get(position)));
        startActivity(intent);
    }
}

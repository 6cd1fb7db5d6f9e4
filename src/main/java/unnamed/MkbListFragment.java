/*
 * Browses a tree of classes, subclasses and items one level at a time, and searches items by text.
 * Each step queues a Groundy background task with the current selection as arguments. The result
 * comes back as a JSON string to a method marked with TaskCallback, which parses it with gson,
 * swaps the list adapter and hides the progress bar. The fields level, selectedClass,
 * selectedSubclass, searching and loading carry state between the click handler, the search hooks
 * and these callbacks. setupList must run after listView, progressBar and emptyView are set, as it
 * makes the adapters and starts the first load.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.reflect.TypeToken;
import com.telly.groundy.Groundy;

import java.util.ArrayList;
import java.util.List;

import ru.galnovan.med.BaseFragment;
import ru.galnovan.med.R;
import ru.galnovan.med.groundy.GetMkbClasses;
import ru.galnovan.med.groundy.GetMkbItems;
import ru.galnovan.med.groundy.SearchMkbItems;
import ru.galnovan.med.ui.MkbDetailActivity_;

public class MkbListFragment extends BaseFragment {

    protected TextView emptyView;
    protected ProgressBar progressBar;
    protected ListView listView;

    protected String selectedClass;
    protected String selectedSubclass;

    /**
     * True while search results fill the list; a click then opens the item detail whatever level
     * is set.
     */
    protected boolean searching;

    /**
     * Set when a task is queued and cleared in its callback, so clicks made while a load is
     * pending are ignored.
     */
    private boolean loading = false;

    private enum Level {
        CLASS, SUBCLASS, ITEMS
    }

    /**
     * Changed only in onClassesLoaded and onItemsLoaded, so a search leaves it naming the list
     * that was shown before the search began.
     */
    private Level level = Level.CLASS;

    /**
     * Parsed task results; a list position indexes straight into these, so each must match the
     * adapter currently attached.
     */
    private List<MkbNode> classes = new ArrayList<>();
    private List<MkbItem> items = new ArrayList<>();

    private ClassAdapter classAdapter;
    private ItemAdapter itemAdapter;

    private void loadClasses() {
        progressBar.setVisibility(View.VISIBLE);
        // selectedClass is sent as the parent name, and onClassesLoaded later reads the same field
        // to choose between CLASS and SUBCLASS.
        Groundy.create(GetMkbClasses.class)
                .arg("PARENT_NAME_PARAM", selectedClass)
                .callback(this)
                .queueUsing(getActivity());
    }

    private void loadItems() {
        progressBar.setVisibility(View.VISIBLE);
        // Sends both selected names; onItemsLoaded then sets the level to ITEMS and titles the
        // action bar with selectedClass.
        Groundy.create(GetMkbItems.class)
                .arg("CLASS_NAME_PARAM", selectedClass)
                .arg("SUB_CLASS_NAME_PARAM", selectedSubclass)
                .callback(this)
                .queueUsing(getActivity());
    }

    @Override
    public void onQueryTextChanged(String query) {
        // Each query change queues a new search; loading blocks clicks until onSearchResult
        // arrives, and searching makes the next click open a detail screen.
        loading = true;
        searching = true;
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        Groundy.create(SearchMkbItems.class)
                .arg("SEARCH_PARAM", query)
                .callback(this)
                .queueUsing(getActivity());
    }

    protected void setupList() {
        classAdapter = new ClassAdapter(getActivity());
        itemAdapter = new ItemAdapter(getActivity());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (loading)
                    return;

                loading = true;
                progressBar.setVisibility(View.VISIBLE);
                // Level items and search results both live in items, so position picks the entry
                // sent as JSON to the detail activity; loading is cleared at once because no task
                // is queued.
                if (level == Level.ITEMS || searching) {
                    loading = false;
                    progressBar.setVisibility(View.GONE);
                    Intent intent = MkbDetailActivity_.builder(getActivity())
                            .get();
                    intent.putExtra("MKB_ITEM_EXTRA", gson.toJson(items.get(position)));
                    startActivity(intent);
                } else {
                    if (level == Level.CLASS && !searching) {
                        // Example: at CLASS, a class with direct items loads them; one with only
                        // children loads those instead, and onClassesLoaded then sets SUBCLASS
                        // because selectedClass is no longer empty.
                        MkbNode node = classes.get(position);
                        selectedClass = node.getName();
                        if (node.getItems().size() > 0) {
                            loadItems();
                        } else if (node.getChildren().size() > 0) {
                            loadClasses();
                        } else {
                            // An empty class starts no task, so nothing else would clear these.
                            loading = false;
                            progressBar.setVisibility(View.GONE);
                        }
                    } else if (level == Level.SUBCLASS && !searching) {
                        MkbNode node = classes.get(position);
                        selectedSubclass = node.getName();
                        // loading stays true until onItemsLoaded clears it.
                        loadItems();
                    }
                }
            }
        });

        // With a class already selected, the first load goes straight to its items; while
        // searching, nothing is loaded here.
        progressBar.setVisibility(View.VISIBLE);
        if (!searching) {
            if (!TextUtils.isEmpty(selectedClass)) {
                loadItems();
            } else {
                loadClasses();
            }
        }
    }

    @TaskCallback(GetMkbClasses.class)
    public void onClassesLoaded(@Param("MKB_RESULT") String result) {
        classes = gson.fromJson(result, new TypeToken<List<MkbNode>>() {
        }.getType());

        // The adapter is attached before it is filled, so even an empty result replaces the list
        // shown before.
        listView.setAdapter(classAdapter);
        classAdapter.clear();
        for (MkbNode mkbNode : classes) {
            classAdapter.add(mkbNode.getName());
        }
        classAdapter.notifyDataSetChanged();

        emptyView.setVisibility(classes.size() > 0 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loading = false;
        // Example: with selectedClass null the root list was loaded, giving CLASS; after a class
        // click it holds that class's name, giving SUBCLASS.
        level = TextUtils.isEmpty(selectedClass) ? Level.CLASS : Level.SUBCLASS;
    }

    @TaskCallback(GetMkbItems.class)
    public void onItemsLoaded(@Param("MKB_ITEMS_RESULT") String result) {
        items = gson.fromJson(result, new TypeToken<List<MkbItem>>() {
        }.getType());

        listView.setAdapter(itemAdapter);
        itemAdapter.clear();
        for (MkbItem item : items) {
            itemAdapter.add(item);
        }
        itemAdapter.notifyDataSetChanged();

        emptyView.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loading = false;
        // selectedClass must be non-null when this runs, since the title line below upper-cases
        // it.
        level = Level.ITEMS;
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(selectedClass.toUpperCase());
    }

    @TaskCallback(SearchMkbItems.class)
    public void onSearchResult(@Param("MKB_ITEMS_RESULT") String result) {
        // Same as onItemsLoaded except that level and title stay as they were, so collapsing the
        // search can rebuild the earlier list.
        items = gson.fromJson(result, new TypeToken<List<MkbItem>>() {
        }.getType());

        listView.setAdapter(itemAdapter);
        itemAdapter.clear();
        for (MkbItem item : items) {
            itemAdapter.add(item);
        }
        itemAdapter.notifyDataSetChanged();

        emptyView.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loading = false;
    }


    @Override
    public void onSearchExpanded() {
        super.onSearchExpanded();
        searching = false;
        // At the root, clearing the selection makes a later collapse reload the root classes. Below
        // it the selection stays, so that collapsing a search reloads the same list.
        if (level == Level.CLASS) {
            selectedClass = null;
            selectedSubclass = null;
        }
    }

    @Override
    public boolean isSearchEnabled() {
        // Below the root this call resets the screen: it clears the selection, reloads the root
        // classes, restores the title and returns true. loading is cleared at once, so clicks stay
        // live while that load runs. At the root it defers to the base class.
        if (level != Level.CLASS) {
            {
                selectedClass = null;
                selectedSubclass = null;
                loadClasses();
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.mkb_10_label).toUpperCase());
                loading = false;
                return true;
            }
        } else
            return super.isSearchEnabled();
    }

    @Override
    public void onSearchCollapsed() {
        super.onSearchCollapsed();
        // searching is cleared first so later clicks walk the levels again instead of opening
        // detail screens.
        searching = false;
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // Rebuilds the list that was on screen before the search, based on the current level.
        if (level == Level.ITEMS) {
            loadItems();
        } else {
            loadClasses();
        }
    }
}

/*
 * Drives a two-level list: load shows the sections when sectionName is empty and the parts of that
 * section otherwise. Fetching is left to subclasses, and results are shown through the protected
 * show methods. A tap on a section sets sectionName and reloads, while a tap on a part sends it as
 * JSON to the screen from detail. sectionName is saved and restored under selectedSection, so
 * recreation returns to the same level.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of two levels: its sections, then the parts of the chosen one, whose tap opens the
 * part's page; search results replace either list while a search is shown.
 */
public abstract class SectionsFragment extends BaseListFragment {
    private ClassAdapter sectionsAdapter;
    private ClassAdapter partsAdapter;
    private SubtitleListAdapter2 searchAdapter;
    private List<String> sections = new ArrayList<>();
    /**
     * Set by both showParts and showSearchResults, so it matches the rows of whichever parts list
     * was shown last.
     */
    private List<? extends Part> parts = new ArrayList<>();
    /**
     * Null or empty means the sections level; any other value is the name of the open section.
     */
    protected String sectionName;

    protected abstract void loadSections();

    protected abstract void loadParts(String sectionName);

    /**
     * The screen that shows a part.
     */
    protected abstract IntentBuilder<?> detail();

    /**
     * The section's title.
     */
    protected abstract int label();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sectionsAdapter = new ClassAdapter(getActivity());
        partsAdapter = new ClassAdapter(getActivity());
        searchAdapter = new SubtitleListAdapter2(getActivity());
        if (savedInstanceState != null) {
            sectionName = savedInstanceState.getString("selectedSection");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("selectedSection", sectionName);
    }

    // The parts of the chosen section, or the sections when none is chosen.
    @Override
    protected void load() {
        showProgress();
        if (TextUtils.isEmpty(sectionName)) {
            loadSections();
        } else {
            loadParts(sectionName);
        }
    }

    @Override
    protected void onItemClick(int position) {
        // The adapter on screen tells the level. With sections ["A", "B"], tapping row 1 sets
        // sectionName to "B", and load then fetches that section's parts.
        if (listView.getAdapter() == sectionsAdapter) {
            sectionName = sections.get(position);
            load();
        } else {
            Intent intent = detail().get();
            // Serves both the parts adapter and the search adapter, since both fill parts in row
            // order.
            intent.putExtra("CONTENT_EXTRA", gson.toJson(parts.get(position)));
            startActivity(intent);
        }
    }

    protected void showSections(List<String> names) {
        sections = names;
        sectionsAdapter.clear();
        sectionsAdapter.addAll(names);
        show(sectionsAdapter);
    }

    /**
     * Shows the parts of a section; the title becomes the section's, unless there are none.
     */
    protected void showParts(List<? extends Part> sectionParts, String title) {
        parts = sectionParts;
        partsAdapter.clear();
        for (Part part : sectionParts) {
            partsAdapter.add(part.getName());
        }
        show(partsAdapter);
        if (!sectionParts.isEmpty()) {
            setTitle(title);
        }
    }

    protected void showSearchResults(List<? extends Part> found) {
        parts = found;
        searchAdapter.clear();
        searchAdapter.addAll(found);
        show(searchAdapter);
    }

    // From the parts, Back returns to the sections.
    @Override
    public boolean isSearchEnabled() {
        // Returning true reports the press as handled, leaving the screen on the reloaded sections
        // with the title reset to the uppercased label.
        if (!TextUtils.isEmpty(sectionName)) {
            sectionName = null;
            load();
            setTitle(getString(label()).toUpperCase());
            return true;
        }
        return super.isSearchEnabled();
    }

    /**
     * The host must be an AppCompatActivity that has a support action bar.
     */
    private void setTitle(String title) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
    }
}

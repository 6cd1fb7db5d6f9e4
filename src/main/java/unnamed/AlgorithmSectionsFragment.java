/*
 * Shows a two-level list of sections and their parts, plus a search over parts, with clicks gated
 * behind an in-app purchase. Data arrives from Groundy background tasks: loadSections, loadParts
 * and onQueryTextChanged queue a task, and the annotated callbacks parse its JSON result, swap the
 * list adapter and hide the progress bar. The currentLevel, sectionName and showingSearchResults
 * fields decide what a click, a search collapse or a call to isSearchEnabled loads. The loading
 * flag drops clicks while a task is pending. A click on a part or on a search hit opens the detail
 * screen with that part serialized as JSON.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.gson.reflect.TypeToken;
import com.telly.groundy.Groundy;

import java.util.ArrayList;
import java.util.List;

import ru.galnovan.med.BaseFragment;
import ru.galnovan.med.MedApplication;
import ru.galnovan.med.R;
import ru.galnovan.med.auth.AccountHelper;
import ru.galnovan.med.groundy.GetAlgorithmVetkinParts;
import ru.galnovan.med.groundy.GetAlgorithmVetkinSections;
import ru.galnovan.med.groundy.SearchAlgorithmVetkinPartsByName;
import ru.galnovan.med.ui.AlgorithmDetailActivity_;

public class AlgorithmSectionsFragment extends BaseFragment {

    private ClassAdapter sectionsAdapter;
    private ClassAdapter partsAdapter;
    private SubtitleListAdapter2 searchAdapter;
    private List<Section> sections = new ArrayList<>();
    private List<Part> parts = new ArrayList<>();
    private List<Part> searchResults = new ArrayList<>();
    /**
     * Which of the two list levels is on screen; only the two load callbacks change it.
     */
    private ListLevel currentLevel = ListLevel.SECTIONS;
    /**
     * Set while a task is pending and cleared by each load callback; clicks are ignored while it
     * is true.
     */
    private boolean loading = false;

    protected ListView listView;
    protected TextView emptyView;
    protected ProgressBar progressBar;
    /**
     * Non-empty while the parts of a section are requested or shown; loadInitialData uses it to
     * pick parts over sections.
     */
    protected String sectionName;
    protected Integer selectedSectionPosition;
    protected boolean showingSearchResults;

    /**
     * Needs listView and progressBar to be set. When search results are showing, nothing is queued
     * here and the progress bar stays visible until another load finishes.
     */
    protected void loadInitialData() {
        listView.setOnItemClickListener((parent, view, position, id)
                -> onItemClick(parent, view, position, id));
        progressBar.setVisibility(View.VISIBLE);
        if (!showingSearchResults) {
            if (!TextUtils.isEmpty(sectionName)) {
                loadParts();
            }
            else {
                loadSections();
            }
        }
    }

    private void loadParts() {
        Groundy groundy = Groundy.create(GetAlgorithmVetkinParts.class);
        // Loads the parts of sectionName, so that field must be set before this is called.
        groundy.arg("SECTION_NAME_PARAM", sectionName);
        groundy.callback(this);
        groundy.queueUsing(getActivity());
    }

    private void loadSections() {
        // Clearing the name makes a later loadInitialData choose sections rather than the last
        // section's parts.
        sectionName = null;
        Groundy groundy = Groundy.create(GetAlgorithmVetkinSections.class);
        groundy.callback(this);
        groundy.queueUsing(getActivity());
    }

    @TaskCallback(GetAlgorithmVetkinParts.class)
    public void onPartsLoaded(@Param("PARTS_RESULT") String result) {
        // The result is a JSON array of parts; the stored list is replaced, not merged.
        parts = JsonHelper.fromJson(result,
                new TypeToken<List<Part>>(){}.getType());
        currentLevel = ListLevel.PARTS;
        showingSearchResults = false;
        listView.setAdapter(partsAdapter);
        partsAdapter.clear();
        for (Part part : parts) {
            partsAdapter.add(part.getName());
        }
        partsAdapter.notifyDataSetChanged();
        emptyView.setVisibility(parts.size() > 0 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loading = false;
        // The action bar title takes the section name of the first part, so an empty result leaves
        // the previous title.
        if (parts.size() > 0) {
            ((AppCompatActivity) getActivity())
                    .getSupportActionBar().setTitle(parts.get(0).getSectionName());
        }
    }

    @TaskCallback(GetAlgorithmVetkinSections.class)
    public void onSectionsLoaded(@Param("SECTIONS_RESULT") String result) {
        sections = JsonHelper.fromJson(result,
                new TypeToken<List<Section>>(){}.getType());
        currentLevel = ListLevel.SECTIONS;
        showingSearchResults = false;
        listView.setAdapter(sectionsAdapter);
        sectionsAdapter.clear();
        for (Section section : sections) {
            sectionsAdapter.add(section.getName());
        }
        sectionsAdapter.notifyDataSetChanged();
        emptyView.setVisibility(sections.size() > 0 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loading = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sectionsAdapter = new ClassAdapter(getActivity());
        partsAdapter = new ClassAdapter(getActivity());
        searchAdapter = new SubtitleListAdapter2(getActivity());
    }

    private void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // With no stored account type for this purchase key, the click is not handled and the user
        // gets a dialog offering to buy.
        if (AccountHelper.getInstance(getContext())
                .getAccountType("vertkin") == null) {
            MaterialDialog.Builder dialogBuilder =
                    new MaterialDialog.Builder(getContext());
            dialogBuilder.title(R.string.algorithms_vertkin_label);
            dialogBuilder.content("Для пользования этим разделом его необходимо купить");
            dialogBuilder.positiveText(R.string.buy_label);
            // Choosing buy closes the dialog and starts a product query, whose reply opens the
            // purchase flow.
            dialogBuilder.onPositive((dialog, action) -> {
                queryVertkinProducts(dialog, action);
            });
            MaterialDialog dialog = dialogBuilder.build();
            dialog.show();
            return;
        }
        // A click while a load is pending is dropped; this check comes after the purchase gate, so
        // the dialog still shows.
        if (loading) return;
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        if (currentLevel == ListLevel.SECTIONS && !showingSearchResults) {
            // position indexes sections directly because the sections adapter was filled in the
            // same order.
            selectedSectionPosition = position;
            sectionName = sections.get(position).getName();
            loadParts();
        } else if (currentLevel == ListLevel.PARTS
                || showingSearchResults) {
            // No task is queued on this path, so the flag and the progress bar are reset at once.
            loading = false;
            progressBar.setVisibility(View.GONE);
            Intent intent = AlgorithmDetailActivity_
                    .createIntentBuilder(getActivity()).get();
            // Takes the part from the list that matches the adapter on screen; for example, a
            // click on row 2 during a search sends searchResults.get(2).
            intent.putExtra("CONTENT_EXTRA", JsonHelper.toJson(!showingSearchResults ?
                    parts.get(position) : searchResults.get(position)));
            getActivity().startActivity(intent);
        }
    }

    @TaskCallback(SearchAlgorithmVetkinPartsByName.class)
    public void onSearchLoaded(@Param("PARTS_RESULT") String result) {
        searchResults = JsonHelper.fromJson(result,
                new TypeToken<List<Part>>(){}.getType());
        // Search results replace the adapter but leave currentLevel unchanged, so collapsing the
        // search returns to that level.
        showSearchResults();
        emptyView.setVisibility(searchResults.size() > 0 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loading = false;
    }

    @Override
    public void onQueryTextChanged(String query) {
        // Each change queues its own search task; the progress bar and the loading flag stay on
        // until a result callback clears them.
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        Groundy groundy = Groundy.create(SearchAlgorithmVetkinPartsByName.class);
        groundy.arg("SEARCH_NAME_PARAM", query);
        groundy.callback(this);
        groundy.queueUsing(getActivity());
    }

    private void showSearchResults() {
        showingSearchResults = true;
        listView.setAdapter(searchAdapter);
        searchAdapter.clear();
        for (Part part : searchResults) {
            searchAdapter.add(part);
        }
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean isSearchEnabled() {
        // Below the section level, this call returns to sections, resets the title to the
        // upper-cased label and reports true instead of asking the base class.
        if (currentLevel != ListLevel.SECTIONS) {
            loadSections();
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.algorithms_vertkin_label).toUpperCase());
            loading = false;
            return true;
        }
        return super.isSearchEnabled();
    }

    @Override
    public void onSearchExpanded() {
        super.onSearchExpanded();
        // The name stays while its parts are shown, so that collapsing a search reloads them.
        if (currentLevel == ListLevel.SECTIONS) {
            sectionName = null;
        }
        // Forgets the selected row, since search results replace the list it pointed into.
        selectedSectionPosition = null;
        showingSearchResults = false;
    }

    @Override
    public void onSearchCollapsed() {
        super.onSearchCollapsed();
        showingSearchResults = false;
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        // Reloads the level that was showing before the search; at the parts level this reuses the
        // sectionName kept by onSearchExpanded.
        if (currentLevel == ListLevel.SECTIONS){
            loadSections();
        } else {
            loadParts();
        }
    }

    private void launchBillingFlow(BillingResult billingResult, List skuDetailsList) {
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        // Uses the first returned product and ignores billingResult, so the query must return at
        // least one entry for this to run.
        builder.setSkuDetails((SkuDetails) skuDetailsList.get(0));
        BillingFlowParams params = builder.build();
        MedApplication.getBillingClient()
                .launchBillingFlow(getActivity(), params);
    }

    private void queryVertkinProducts(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
        List<String> skuList = new ArrayList<>();
        // Queries the single one-time in-app product with this id.
        skuList.add("vertkin");
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuList);
        builder.setType("inapp");
        SkuDetailsParams params = builder.build();
        MedApplication.getBillingClient()
                .querySkuDetailsAsync(params, (billingResult, skuDetailsList)
                        -> launchBillingFlow(billingResult, skuDetailsList));
    }

    /**
     * SECTIONS lists section names; PARTS lists the parts of sectionName.
     */
    private enum ListLevel {
        SECTIONS, PARTS
    }
}

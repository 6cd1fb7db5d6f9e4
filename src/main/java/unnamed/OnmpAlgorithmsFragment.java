/*
 * Browses purchasable algorithm content as a list that first shows sections, then the parts of a
 * clicked section; clicking a part opens a detail screen with that part as JSON. Each load queues
 * a background Groundy task with this fragment as callback, and the matching TaskCallback method
 * parses the JSON result, swaps the list adapter, updates the empty and progress views and clears
 * loading. Search queries queue their own task, and the results replace the list until the search
 * collapses. The fields currentMode, searching and sectionName together decide what a click or a
 * reload does. Clicks first require the "onmp" account type; otherwise a dialog leads into the
 * billing flow.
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
import com.android.billingclient.api.SkuDetails;
import com.google.gson.reflect.TypeToken;
import com.telly.groundy.Groundy;

import java.util.ArrayList;
import java.util.List;

import ru.galnovan.med.BaseFragment;
import ru.galnovan.med.MedApplication;
import ru.galnovan.med.R;
import ru.galnovan.med.auth.AccountHelper;
import ru.galnovan.med.groundy.GetAlgorithmOnmpParts;
import ru.galnovan.med.groundy.GetAlgorithmOnmpSections;
import ru.galnovan.med.groundy.SearchAlgorithmOnmpPartsByName;
import ru.galnovan.med.ui.AlgorithmDetailActivity_;

public class OnmpAlgorithmsFragment extends BaseFragment {

    protected ListView listView;

    protected TextView emptyView;

    protected ProgressBar progressBar;

    protected String sectionName;
    /**
     * True while search results are shown; click handling and loadContent both branch on it.
     */
    protected boolean searching;
    /**
     * Position of the last clicked section; cleared when search expands.
     */
    protected Integer selectedSectionIndex;

    private ClassAdapter sectionsAdapter;
    private ClassAdapter partsAdapter;
    private SubtitleListAdapter2 searchAdapter;

    private List<Section> sections = new ArrayList<>();
    private List<Part> parts = new ArrayList<>();
    private List<Part> searchResults = new ArrayList<>();

    private Mode currentMode = Mode.SECTIONS;
    /**
     * Set while a task is pending; clicks that arrive meanwhile are dropped, so one tap cannot
     * queue a second load.
     */
    private boolean loading = false;

    private void showSearchResults() {
        searching = true;
        listView.setAdapter(searchAdapter);
        // Unlike the other two adapters, which hold names, this one holds whole Part objects.
        searchAdapter.clear();
        for (Part part : searchResults) {
            searchAdapter.add(part);
        }
        searchAdapter.notifyDataSetChanged();
    }

    private void loadParts() {
        Groundy.create(GetAlgorithmOnmpParts.class)
                .arg("SECTION_NAME_PARAM", sectionName)
                .callback(this)
                .queueUsing(getActivity());
    }

    private void loadSections() {
        // With the name cleared, a later loadContent picks sections rather than parts.
        sectionName = null;
        Groundy.create(GetAlgorithmOnmpSections.class)
                .callback(this)
                .queueUsing(getActivity());
    }

    @Override
    public void onQueryTextChanged(String query) {
        // Unlike clicks, searches are not gated on loading, so each query change queues a new
        // task.
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        Groundy.create(SearchAlgorithmOnmpPartsByName.class)
                .arg("SEARCH_NAME_PARAM", query)
                .callback(this)
                .queueUsing(getActivity());
    }

    private void onItemClicked(AdapterView parent, View view, int position, long id) {
        // The section is available only after it has been purchased
        if (AccountHelper.getInstance(getContext()).getAccountType("onmp") == null) {
            // The positive button dismisses the dialog and starts the product query.
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
            builder.title(R.string.algorithms_onmp_label);
            builder.content("Для пользования этим разделом его необходимо купить");
            builder.positiveText(R.string.buy_label);
            builder.onPositive((dialog, action) -> queryProductDetails(dialog, action));
            builder.build().show();
            return;
        }
        // The purchase check comes first, so the dialog still appears during a load.
        if (loading)
            return;

        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        // The position indexes whichever list backs the current adapter: sections here, parts or
        // searchResults in the other branch.
        if (currentMode == Mode.SECTIONS && !searching) {
            selectedSectionIndex = position;
            sectionName = sections.get(position).getName();
            loadParts();
        } else if (currentMode == Mode.PARTS || searching) {
            // Opening a part queues no task, so the flags are reset at once.
            loading = false;
            progressBar.setVisibility(View.GONE);
            Intent intent = AlgorithmDetailActivity_.createIntentBuilder(getActivity()).get();
            intent.putExtra("CONTENT_EXTRA", JsonHelper.toJson((!searching ? parts : searchResults).get(position)));
            getActivity().startActivity(intent);
        }
    }

    protected void loadContent() {
        // Each call replaces the previous listener instead of adding one.
        listView.setOnItemClickListener((parent, view, position, id) -> this.onItemClicked(parent, view, position, id));
        progressBar.setVisibility(View.VISIBLE);
        // While searching, nothing is reloaded and the search results stay in place.
        if (!searching) {
            if (!TextUtils.isEmpty(sectionName)) {
                loadParts();
            } else {
                loadSections();
            }
        }
    }

    @TaskCallback(GetAlgorithmOnmpParts.class)
    public void onPartsLoaded(@Param("PARTS_RESULT") String json) {
        // The anonymous TypeToken subclass keeps the generic List<Part> type for Gson.
        parts = JsonHelper.fromJson(json, new TypeToken<List<Part>>() {
        }.getType());

        currentMode = Mode.PARTS;

        searching = false;

        listView.setAdapter(partsAdapter);

        partsAdapter.clear();

        for (Part part : parts) {
            partsAdapter.add(part.getName());
        }
        partsAdapter.notifyDataSetChanged();

        emptyView.setVisibility(parts.size() > 0 ? View.GONE : View.VISIBLE);

        progressBar.setVisibility(View.GONE);
        loading = false;

        // The title comes from the first part, so it is left unchanged when the section has none.
        if (parts.size() > 0)
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(parts.get(0).getSectionName());
    }

    @TaskCallback(GetAlgorithmOnmpSections.class)
    public void onSectionsLoaded(@Param("SECTIONS_RESULT") String json) {
        sections = JsonHelper.fromJson(json, new TypeToken<List<Section>>() {
        }.getType());

        currentMode = Mode.SECTIONS;

        searching = false;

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

    @TaskCallback(SearchAlgorithmOnmpPartsByName.class)
    public void onSearchLoaded(@Param("PARTS_RESULT") String json) {
        searchResults = JsonHelper.fromJson(json, new TypeToken<List<Part>>() {
        }.getType());
        // This switches to the search adapter and sets searching before the empty view is judged.
        showSearchResults();
        emptyView.setVisibility(searchResults.size() > 0 ? View.GONE : View.VISIBLE);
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

    @Override
    public void onSearchExpanded() {
        super.onSearchExpanded();
        // The name stays while its parts are shown, so that collapsing a search reloads them.
        if (currentMode == Mode.SECTIONS) {
            sectionName = null;
        }
        selectedSectionIndex = null;
        searching = false;
    }

    @Override
    public boolean isSearchEnabled() {
        // Outside sections mode, this returns to the section list, resets the title and returns
        // true without asking the base class.
        if (currentMode != Mode.SECTIONS) {
            loadSections();
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.algorithms_onmp_label).toUpperCase());
            loading = false;
            return true;
        }
        return super.isSearchEnabled();
    }

    @Override
    public void onSearchCollapsed() {
        super.onSearchCollapsed();

        searching = false;

        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        // A collapse reloads the mode that was showing; parts reload by the sectionName kept in
        // onSearchExpanded.
        if (currentMode == Mode.SECTIONS) {
            loadSections();
        } else {
            loadParts();
        }
    }

    private enum Mode {
        SECTIONS, PARTS
    }

    private void launchPurchaseFlow(com.android.billingclient.api.BillingResult billingResult,
                                    List skuDetailsList) {
        // Without product details nothing is launched, and only the first entry is used.
        if (skuDetailsList == null || skuDetailsList.isEmpty()) {
            return;
        }
        com.android.billingclient.api.BillingFlowParams.Builder paramsBuilder = com.android.billingclient.api.BillingFlowParams.newBuilder();
        paramsBuilder.setSkuDetails((SkuDetails) skuDetailsList.get(0));
        com.android.billingclient.api.BillingFlowParams flowParams = paramsBuilder.build();
        MedApplication.getBillingClient().launchBillingFlow(getActivity(), flowParams);

    }

    private void queryProductDetails(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
        List<String> skuList = new ArrayList<>();
        // Queries the single in-app product whose id matches the account type checked on click.
        skuList.add("onmp");
        com.android.billingclient.api.SkuDetailsParams.Builder params = com.android.billingclient.api.SkuDetailsParams.newBuilder();
        params.setSkusList(skuList);
        params.setType("inapp");
        com.android.billingclient.api.SkuDetailsParams queryParams = params.build();
        // The lookup is asynchronous; its result is passed straight to launchPurchaseFlow.
        MedApplication.getBillingClient().querySkuDetailsAsync(queryParams,
                (billingResult, skuDetailsList) -> {
                    launchPurchaseFlow(billingResult, skuDetailsList);
                });
    }

}

/*
 * Shows equipment sections, then the parts of a chosen section, or part search results, all in one
 * ListView whose adapter is swapped. Groundy tasks fetch each list, and their callbacks turn the
 * JSON into lists with gson, refill the matching adapter, set mode and searching, and hide the
 * progress bar. The mode, searching, sectionName and loading fields are shared by the callbacks,
 * the click handler and the search hooks, and they decide which request runs next. Item clicks
 * first check for an "equipment" account type, and without one a dialog offers the in-app purchase
 * through the billing client.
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
import ru.galnovan.med.groundy.GetEquipmentsParts;
import ru.galnovan.med.groundy.GetEquipmentsSections;
import ru.galnovan.med.groundy.SearchEquipmentsPartsByName;
import ru.galnovan.med.ui.AlgorithmDetailActivity_;

public class PreparationsFragment extends BaseFragment {

    protected ListView listView;
    protected ProgressBar progressBar;
    protected TextView emptyView;

    /**
     * Each list is replaced whole by its result callback. Its order matches the adapter it fills,
     * so a click position indexes straight into it.
     */
    private List<Section> sections = new ArrayList<>();
    private List<Part> parts = new ArrayList<>();
    private List<Part> searchResults = new ArrayList<>();

    private ClassAdapter sectionsAdapter;
    private ClassAdapter partsAdapter;
    private SubtitleListAdapter2 searchAdapter;

    /**
     * Starts in SECTIONS. Only onPartsResult and onSectionsResult change it, so a search result
     * leaves it as it was.
     */
    private ViewMode mode = ViewMode.SECTIONS;

    /**
     * Set when a section is clicked and cleared by requestSections. When it is non-empty,
     * setupListeners and onSearchCollapsed reload parts rather than sections.
     */
    protected String sectionName;
    protected Integer selectedPosition;

    protected boolean searching;
    /**
     * True while a section or search request is pending. onItemClick ignores clicks until a result
     * callback clears it.
     */
    private boolean loading = false;

    private enum ViewMode {SECTIONS, PARTS}

    /**
     * Sets searching before any click can land, so later clicks open the detail screen and index
     * searchResults. This adapter gets whole Part objects, while the other two adapters get only
     * names.
     */
    private void showSearchResults() {
        searching = true;
        listView.setAdapter(searchAdapter);
        searchAdapter.clear();
        for (Part part : searchResults) {
            searchAdapter.add(part);
        }
        searchAdapter.notifyDataSetChanged();
    }

    private void requestParts() {
        Groundy.create(GetEquipmentsParts.class)
                .arg("SECTION_NAME_PARAM", sectionName)
                .callback(this)
                .queueUsing(getActivity());
    }

    private void requestSections() {
        sectionName = null;
        Groundy.create(GetEquipmentsSections.class)
                .callback(this)
                .queueUsing(getActivity());
    }

    /**
     * The purchase check runs before the loading guard, so a user without the account type sees
     * the dialog even while a request is pending.
     */
    private void onItemClick(AdapterView parent, View v, int position, long id) {
        String accountType = AccountHelper.getInstance(getContext())
                .getAccountType("equipment");
        if (accountType == null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
            builder.title(R.string.equipment_label);
            builder.content("Для пользования этим разделом его необходимо купить");
            builder.positiveText(R.string.buy_label);
            builder.onPositive((dialog, action) -> {
                queryBillingProducts(dialog, action);
            });
            builder.build().show();
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        // A section click records the section and requests its parts. The progress bar and loading
        // flag stay on until onPartsResult clears them.
        if (mode == ViewMode.SECTIONS && !searching) {
            selectedPosition = position;
            sectionName = sections.get(position).getName();
            requestParts();
        } else if (mode == ViewMode.PARTS || searching) {
            loading = false;
            progressBar.setVisibility(View.GONE);
            Intent intent = AlgorithmDetailActivity_
                    .createIntentBuilder(getActivity()).get();
            intent.putExtra("CONTENT_EXTRA",
                    gson.toJson((searching ? searchResults : parts).get(position)));
            getActivity().startActivity(intent);
        }
    }

    /**
     * Reads index 0 because queryBillingProducts asks for a single SKU. The reply list is expected
     * to hold that product.
     */
    private void launchPurchaseFlow(com.android.billingclient.api.BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        com.android.billingclient.api.BillingFlowParams.Builder builder = com.android.billingclient.api.BillingFlowParams.newBuilder();
        builder.setSkuDetails(skuDetailsList.get(0));
        com.android.billingclient.api.BillingFlowParams flowParams = builder.build();
        MedApplication.getBillingClient().launchBillingFlow(getActivity(), flowParams);
    }

    /**
     * Closes the dialog and then asks the billing client, asynchronously, for the details of the
     * "equipment" in-app product. The reply is handed to launchPurchaseFlow.
     */
    private void queryBillingProducts(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();

        List<String> skuList = new ArrayList<>();
        skuList.add("equipment");
        com.android.billingclient.api.SkuDetailsParams.Builder params = com.android.billingclient.api.SkuDetailsParams.newBuilder();
        params.setSkusList(skuList)
                .setType("inapp");
        MedApplication.getBillingClient().querySkuDetailsAsync(params.build(), (r, s) -> launchPurchaseFlow(r, s));
    }

    /**
     * Each text change queues a new search task. Setting loading here blocks clicks on the stale
     * list until onSearchResult refills it.
     */
    @Override
    public void onQueryTextChanged(String newText) {
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        Groundy.create(SearchEquipmentsPartsByName.class)
                .arg("SEARCH_NAME_PARAM", newText)
                .callback(this)
                .queueUsing(getActivity());
    }

    /**
     * The initial load is skipped while searching. Otherwise a held section name reloads that
     * section's parts, and with none the sections load.
     */
    protected void setupListeners() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            onItemClick(parent, view, position, id);
        });
        progressBar.setVisibility(View.VISIBLE);
        if (!searching) {
            if (!TextUtils.isEmpty(sectionName)) {
                requestParts();
            } else {
                requestSections();
            }
        }
    }

    /**
     * Switches to PARTS and clears searching so clicks open detail for this list. The action bar
     * title comes from the first part's section name, and only when the list is non-empty.
     */
    @TaskCallback(GetEquipmentsParts.class)
    public void onPartsResult(@Param("PARTS_RESULT") String json) {
        parts = gson.fromJson(json, new TypeToken<List<Part>>() {
        }.getType());
        mode = ViewMode.PARTS;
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
        if (parts.size() > 0) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(parts.get(0).getSectionName());
        }
    }

    /**
     * Mirrors onPartsResult for sections, except that the action bar title is left unchanged.
     */
    @TaskCallback(GetEquipmentsSections.class)
    public void onSectionsResult(@Param("SECTIONS_RESULT") String json) {
        sections = gson.fromJson(json, new TypeToken<List<Section>>() {
        }.getType());
        mode = ViewMode.SECTIONS;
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

    /**
     * Mode is kept, so collapsing the search later reloads whichever list was showing before it.
     */
    @TaskCallback(SearchEquipmentsPartsByName.class)
    public void onSearchResult(@Param("PARTS_RESULT") String json) {
        searchResults = gson.fromJson(json, new TypeToken<List<Part>>() {
        }.getType());
        showSearchResults();
        emptyView.setVisibility(searchResults.size() > 0 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loading = false;
    }

    /**
     * The three adapters are created once per fragment instance. The callbacks only clear and
     * refill them.
     */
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
        // Clearing the section name makes the next non-search setup load sections instead of
        // parts. It stays while its parts are shown, so that collapsing a search reloads them.
        if (mode == ViewMode.SECTIONS) {
            sectionName = null;
        }
        selectedPosition = null;
        searching = false;
    }

    /**
     * When parts are showing, this acts as a step back. It requests sections, which also clears
     * sectionName, resets the title to the upper-cased equipment label, and returns true without
     * asking the superclass.
     */
    @Override
    public boolean isSearchEnabled() {
        if (mode != ViewMode.SECTIONS) {
            requestSections();
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.equipment_label).toUpperCase());
            loading = false;
            return true;
        }
        return super.isSearchEnabled();
    }

    /**
     * Reloads the list for the current mode. In PARTS mode this relies on the sectionName that
     * onSearchExpanded kept.
     */
    @Override
    public void onSearchCollapsed() {
        super.onSearchCollapsed();
        searching = false;
        emptyView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        if (mode == ViewMode.SECTIONS) {
            requestSections();
        } else {
            requestParts();
        }
    }

}

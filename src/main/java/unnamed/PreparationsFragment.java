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

/**
 * Shows equipment sections, then the parts of a chosen section, or search results. Opening
 * anything requires the "equipment" account type.
 */
public class PreparationsFragment extends BaseFragment {

    protected ListView listView;
    protected ProgressBar progressBar;
    protected TextView emptyView;

    private List<Section> sections = new ArrayList<>();
    private List<Part> parts = new ArrayList<>();
    private List<Part> searchResults = new ArrayList<>();

    private ClassAdapter sectionsAdapter;
    private ClassAdapter partsAdapter;
    private SubtitleListAdapter2 searchAdapter;

    private ViewMode mode = ViewMode.SECTIONS;

    protected String sectionName;
    protected Integer selectedPosition;

    protected boolean searching;
    private boolean loading = false;

    private enum ViewMode {SECTIONS, PARTS}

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
        Groundy.t(GetEquipmentsParts.class)
                .q("SECTION_NAME_PARAM", sectionName)
                .r(this)
                .x(i());
    }

    private void requestSections() {
        sectionName = null;
        Groundy.t(GetEquipmentsSections.class)
                .r(this)
                .x(i());
    }

    /**
     * Without the "equipment" account type, a click only offers the purchase dialog and loads
     * nothing.
     */
    private void onItemClick(AdapterView parent, View v, int position, long id) {
        String accountType = AccountHelper.getInstance(r())
                .getAccountType("equipment");
        if (accountType == null) {
            AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(r());
            builder.setTitle(R.string.equipment_label);
            builder.setMessage("Для пользования этим разделом его необходимо купить");
            builder.setPositiveText(R.string.buy_label);
            builder.setOnPositive((dialog, action) -> {
                queryBillingProducts(dialog, action);
            });
            builder.build().show();
            return;
        }
        // The loading flag drops clicks while a request is pending. The result handlers clear it.
        if (loading) {
            return;
        }
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        // In sections mode a click only requests that section's parts. The mode becomes PARTS when
        // onPartsResult arrives, not here.
        if (mode == ViewMode.SECTIONS && !searching) {
            selectedPosition = position;
            sectionName = sections.get(position).getName();
            requestParts();
        } else if (mode == ViewMode.PARTS || searching) {
            loading = false;
            progressBar.setVisibility(View.GONE);
            Intent intent = AlgorithmDetailActivity_
                    .createIntentBuilder(i()).a();
            intent.putExtra("CONTENT_EXTRA",
                    gson.r((searching ? searchResults : parts).get(position)));
            i().startActivity(intent);
        }
    }

    /**
     * Called by the SKU query callback. It starts the purchase for the first returned product
     * only.
     */
    private void launchPurchaseFlow(com.android.billingclient.api.e billingResult, List<SkuDetails> skuDetailsList) {
        com.android.billingclient.api.d.a builder = com.android.billingclient.api.d.e();
        // The SKU list must hold at least one entry; get(0) on an empty list throws.
        builder.b(skuDetailsList.get(0));
        com.android.billingclient.api.d flowParams = builder.a();
        MedApplication.getBillingClient().a(i(), flowParams);
    }

    /**
     * Asks the billing client for the single in-app product "equipment". The purchase flow starts
     * from its callback.
     */
    private void queryBillingProducts(AlertDialog dialog, DialogAction action) {
        dialog.dismiss();

        List<String> skuList = new ArrayList<>();
        skuList.add("equipment");
        com.android.billingclient.api.h.a params = com.android.billingclient.api.h.c();
        params.b(skuList)
                .c("inapp");
        MedApplication.getBillingClient().d(params.a(), (r, s) -> launchPurchaseFlow(r, s));
    }

    @Override
    public void onQueryTextChanged(String newText) {
        // Setting loading here blocks list clicks until onSearchResult resets it.
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        Groundy.t(SearchEquipmentsPartsByName.class)
                .q("SEARCH_NAME_PARAM", newText)
                .r(this)
                .x(i());
    }

    protected void setupListeners() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            onItemClick(parent, view, position, id);
        });
        progressBar.setVisibility(View.VISIBLE);
        // No list is requested while searching. A stored section name reloads that section's
        // parts; without one, the sections list is loaded.
        if (!searching) {
            if (!TextUtils.isEmpty(sectionName)) {
                requestParts();
            } else {
                requestSections();
            }
        }
    }

    @OnTaskSuccess(GetEquipmentsParts.class)
    public void onPartsResult(@ExtraKey("PARTS_RESULT") String json) {
        // Replaces the parts list. The list is then switched to PARTS mode, so clicks from now on
        // open parts.
        parts = gson.j(json, new TypeToken<List<Part>>() {
        }.e());
        mode = ViewMode.PARTS;
        listView.setAdapter(partsAdapter);
        partsAdapter.clear();
        for (Part part : parts) {
            partsAdapter.add(part.getName());
        }
        partsAdapter.notifyDataSetChanged();
        emptyView.setVisibility(parts.size() > 0 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loading = false;
        // The title comes from the first part's section name. With no parts the title is left
        // unchanged.
        if (parts.size() > 0) {
            ((AppCompatActivity) i()).B().x(parts.get(0).getSectionName());
        }
    }

    @OnTaskSuccess(GetEquipmentsSections.class)
    public void onSectionsResult(@ExtraKey("SECTIONS_RESULT") String json) {
        sections = gson.j(json, new TypeToken<List<Section>>() {
        }.e());
        mode = ViewMode.SECTIONS;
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

    @OnTaskSuccess(SearchEquipmentsPartsByName.class)
    public void onSearchResult(@ExtraKey("PARTS_RESULT") String json) {
        searchResults = gson.j(json, new TypeToken<List<Part>>() {
        }.e());
        // showSearchResults sets searching, so later clicks index searchResults.
        showSearchResults();
        emptyView.setVisibility(searchResults.size() > 0 ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        loading = false;
    }

    @Override
    public void e0(Bundle savedInstanceState) {
        super.e0(savedInstanceState);
        sectionsAdapter = new ClassAdapter(i());
        partsAdapter = new ClassAdapter(i());
        searchAdapter = new SubtitleListAdapter2(i());
    }

    @Override
    public void onSearchExpanded() {
        super.onSearchExpanded();
        // Clearing the section name makes the next non-search setup load sections instead of
        // parts.
        sectionName = null;
        selectedPosition = null;
        searching = false;
    }

    @Override
    public boolean isSearchEnabled() {
        // Outside sections mode this acts as a back step to sections and reports the event as
        // consumed. Loading is reset here, before the sections result arrives.
        if (mode != ViewMode.SECTIONS) {
            requestSections();
            ((AppCompatActivity) i()).B().x(K(R.string.equipment_label).toUpperCase());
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
        // Collapsing the search reloads whichever list was shown before the search, using the
        // stored section name for parts.
        if (mode == ViewMode.SECTIONS) {
            requestSections();
        } else {
            requestParts();
        }
    }

}

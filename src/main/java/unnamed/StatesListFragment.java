/*
 * Shows a two-level list of state sections and the parts within a chosen section, plus a name
 * search that swaps in its own list. Every load queues a Groundy background task with this
 * fragment as the callback target. The matching @TaskCallback method parses the JSON result, fills
 * one of three adapters, sets the empty and progress views, and clears the loading flag. The
 * fields mode, showingSearch and sectionTitle decide what a click, a search collapse or a back
 * step reloads. Clicks first check that the "states" product has been bought; if not, a dialog
 * leads into the in-app billing flow.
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
import ru.galnovan.med.groundy.GetStatesParts;
import ru.galnovan.med.groundy.GetStatesSections;
import ru.galnovan.med.groundy.SearchStatesPartsByName;
import ru.galnovan.med.ui.StateDetailActivity_;

public class StatesListFragment extends BaseFragment {

  /**
   * Records which list is on screen outside search, so a click either opens a section's parts
   * (SECTIONS) or opens a part's details (PARTS).
   */
  private enum ViewMode {
    SECTIONS, PARTS
  }

  /**
   * A non-empty value means the parts of this section are the list to load or reload; loadSections
   * resets it to null.
   */
  protected String sectionTitle;
  protected Integer selectedPosition;

  protected ListView listView;

  protected TextView emptyView;

  protected ProgressBar progressBar;

  private List<StateSection> sections = new ArrayList<StateSection>();

  private List<StatePart> parts = new ArrayList<StatePart>();

  private List<StatePart> searchResults = new ArrayList<StatePart>();

  private ClassAdapter sectionsAdapter;

  private ClassAdapter partsAdapter;

  private SubtitleListAdapter searchAdapter;

  private ViewMode mode = ViewMode.SECTIONS;

  /**
   * True while a background task is pending; onItemClicked ignores clicks while it is set, and
   * each result callback clears it.
   */
  private boolean loading = false;

  /**
   * True once search results fill the list; in click handling it overrides mode, so a tap opens a
   * search hit even when mode is SECTIONS.
   */
  protected boolean showingSearch;

  @Override
  public void onCreate(Bundle state) {
    super.onCreate(state);

    sectionsAdapter = new ClassAdapter(getActivity());
    partsAdapter = new ClassAdapter(getActivity());
    searchAdapter = new SubtitleListAdapter(getActivity());
  }

  @Override
  public void onQueryTextChanged(String queryText) {
    // Each query queues a fresh search task, and its result arrives in onSearchResult; the current
    // list stays in place until then.
    loading = true;
    progressBar.setVisibility(View.VISIBLE);
    emptyView.setVisibility(View.GONE);
    Groundy groundy = Groundy.create(SearchStatesPartsByName.class);
    groundy.arg("SEARCH_NAME_PARAM", queryText);
    groundy.callback(this);
    groundy.queueUsing(getActivity());
  }

  protected void loadInitialData() {
    // The click listener is attached here, so listView must already be bound before this runs.
    listView.setOnItemClickListener(this::onItemClicked);

    progressBar.setVisibility(View.VISIBLE);
    if (!showingSearch) {
      // A title already present, for example one kept from an earlier section click, reloads that
      // section's parts; a null or empty title loads the section list.
      if (!TextUtils.isEmpty(sectionTitle)) {
        loadParts();
      } else {
        loadSections();
      }
    }
  }

  private void loadParts() {
    Groundy groundy = Groundy.create(GetStatesParts.class);
    groundy.arg("SECTION_TITLE_PARAM", sectionTitle);
    groundy.callback(this);
    groundy.queueUsing(getActivity());
  }

  private void loadSections() {
    sectionTitle = null;
    Groundy groundy = Groundy.create(GetStatesSections.class);
    groundy.callback(this);
    groundy.queueUsing(getActivity());
  }

  /**
   * The purchase check comes before the loading check, so a tap without the purchase shows the
   * dialog even while a load is pending.
   */
  private void onItemClicked(AdapterView adapterView, View view, int position, long id) {
    // The section is paid: without the purchase, offer to buy it instead of opening it.
    if (AccountHelper.getInstance(getContext()).getAccountType("states") == null) {
      MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
      builder.title(R.string.states_label);
      builder.content("\u0414\u043b\u044f \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d\u0438\u044f \u044d\u0442\u0438\u043c \u0440\u0430\u0437\u0434\u0435\u043b\u043e\u043c \u0435\u0433\u043e \u043d\u0435\u043e\u0431\u0445\u043e\u0434\u0438\u043c\u043e \u043a\u0443\u043f\u0438\u0442\u044c");
      builder.positiveText(R.string.buy_label);
      builder.onPositive((dialog, action) -> queryInAppSkus(dialog, action));
      builder.build().show();
      return;
    }

    // Ignoring taps during a pending load keeps a quick double tap from queueing two part loads.
    if (loading) {
      return;
    }

    loading = true;

    progressBar.setVisibility(View.VISIBLE);
    // A section tap stores its title and position and queues the parts load; loading stays true
    // until onPartsResult clears it.
    if (mode == ViewMode.SECTIONS && !showingSearch) {
      selectedPosition = position;
      sectionTitle = sections.get(position).getTitle();
      loadParts();
    } else if (mode == ViewMode.PARTS || showingSearch) {
      loading = false;
      progressBar.setVisibility(View.GONE);
      // The position indexes the list behind the current adapter; each adapter is filled in the
      // same order as its list, so position i maps to element i.
      StatePart selectedPart = showingSearch ? searchResults.get(position) : parts.get(position);
      Intent intent = StateDetailActivity_.builder(getActivity()).get();
      intent.putExtra("CONTENT_EXTRA", JsonHelper.toJson(selectedPart));
      getActivity().startActivity(intent);
    }
  }

  /**
   * Handler for the dialog's buy button: it closes the dialog, then asks the billing client
   * asynchronously for the details of the single in-app product "states".
   */
  private void queryInAppSkus(MaterialDialog dialog, DialogAction action) {
    dialog.dismiss();
    List<String> skuList = new ArrayList<String>();
    skuList.add("states");
    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
    params.setSkusList(skuList);
    params.setType("inapp");
    MedApplication.getBillingClient().querySkuDetailsAsync(params.build(),
      (billingResult, skuDetailsList) -> launchPurchase(billingResult, skuDetailsList));
  }

  /**
   * The billing result code is not inspected; a null or empty list ends quietly, and otherwise the
   * first product's details start the purchase flow.
   */
  private void launchPurchase(BillingResult billingResult, List skuDetailsList) {
    if (skuDetailsList == null || skuDetailsList.isEmpty()) {
      return;
    }
    BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder();
    flowParams.setSkuDetails((SkuDetails) skuDetailsList.get(0));
    MedApplication.getBillingClient().launchBillingFlow(getActivity(), flowParams.build());
  }

  @TaskCallback(GetStatesParts.class)
  public void onPartsResult(@Param("PARTS_RESULT") String partsJson) {
    // The parts list is replaced as a whole and the adapter gets only the names, which keeps
    // adapter position i in step with parts.get(i).
    parts = JsonHelper.fromJson(partsJson,
      new TypeToken<List<StatePart>>() {
      }.getType());
    mode = ViewMode.PARTS;
    showingSearch = false;

    listView.setAdapter(partsAdapter);
    partsAdapter.clear();
    for (StatePart part : parts) {
      partsAdapter.add(part.getName());
    }
    partsAdapter.notifyDataSetChanged();
    emptyView.setVisibility(parts.size() > 0 ? View.GONE : View.VISIBLE);
    progressBar.setVisibility(View.GONE);

    loading = false;

    // The action bar takes the section title from the first part; an empty result leaves the title
    // unchanged.
    if (parts.size() > 0) {
      ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(parts.get(0).getSectionTitle());
    }
  }

  @TaskCallback(GetStatesSections.class)
  public void onSectionsResult(@Param("SECTIONS_RESULT") String sectionsJson) {
    // Same flow as onPartsResult, but it fills the section titles and switches mode back to
    // SECTIONS.
    sections = JsonHelper.fromJson(sectionsJson,
      new TypeToken<List<StateSection>>() {
      }.getType());
    mode = ViewMode.SECTIONS;
    showingSearch = false;

    listView.setAdapter(sectionsAdapter);
    sectionsAdapter.clear();
    for (StateSection section : sections) {
      sectionsAdapter.add(section.getTitle());
    }
    sectionsAdapter.notifyDataSetChanged();
    emptyView.setVisibility(sections.size() > 0 ? View.GONE : View.VISIBLE);
    progressBar.setVisibility(View.GONE);

    loading = false;
  }

  @TaskCallback(SearchStatesPartsByName.class)
  public void onSearchResult(@Param("PARTS_RESULT") String partsJson) {
    // Search results leave mode unchanged, so collapsing the search can restore whichever list was
    // showing before.
    searchResults = JsonHelper.fromJson(partsJson,
      new TypeToken<List<StatePart>>() {
      }.getType());
    showSearchResults();
    emptyView.setVisibility(searchResults.size() > 0 ? View.GONE : View.VISIBLE);
    progressBar.setVisibility(View.GONE);

    loading = false;
  }

  @Override
  public void onSearchExpanded() {
    super.onSearchExpanded();
    // The title stays while its parts are shown, so that collapsing a search reloads them.
    if (mode == ViewMode.SECTIONS) {
      sectionTitle = null;
    }
    // No search results are on screen yet at this point, so the flag is reset until onSearchResult
    // sets it again.
    selectedPosition = null;
    showingSearch = false;
  }

  @Override
  public void onSearchCollapsed() {
    super.onSearchCollapsed();

    showingSearch = false;

    emptyView.setVisibility(View.GONE);
    progressBar.setVisibility(View.GONE);

    // A collapse reloads according to mode: SECTIONS goes through loadSections, which clears the
    // title; PARTS calls loadParts with the title kept by onSearchExpanded.
    if (mode == ViewMode.SECTIONS) {
      loadSections();
    } else {
      loadParts();
    }
  }

  /**
   * Unlike the other two adapters, this one receives whole StatePart objects rather than strings.
   */
  private void showSearchResults() {
    showingSearch = true;
    listView.setAdapter(searchAdapter);
    searchAdapter.clear();
    for (StatePart part : searchResults) {
      searchAdapter.add(part);
    }
    searchAdapter.notifyDataSetChanged();
  }

  @Override
  public boolean isSearchEnabled() {
    // Away from the section list, this call queues a sections reload, resets the action bar title
    // to the uppercase label and returns true. It also clears loading at once, so taps are
    // accepted while the sections are still loading.
    if (mode != ViewMode.SECTIONS) {
      loadSections();
      ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.states_label).toUpperCase());
      loading = false;
      return true;
    }
    return super.isSearchEnabled();
  }
}

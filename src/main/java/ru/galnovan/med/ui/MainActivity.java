/*
 * Hosts the drawer of reference sections and the search box. setupToolbar runs once the views
 * exist: it wires the drawer and opens either the restored section or the first one enabled in the
 * default shared preferences. onNavigationItemSelected swaps the matching fragment into
 * content_frame and sets the toolbar title. Search text typed in the options menu is kept in query
 * and broadcast on EventBus as a SearchQueryEvent or SearchClosedEvent. selectedIndex and query
 * are the state carried across recreation, and onResume hides drawer items whose preference is
 * false.
 */
package ru.galnovan.med.ui;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;

import ru.galnovan.med.BaseActivity;
import ru.galnovan.med.BaseFragment;
import ru.galnovan.med.R;

import unnamed.ComponentFactory;
import unnamed.EventBus;
import unnamed.FragmentFactory;
import unnamed.SearchClosedEvent;
import unnamed.SearchQueryEvent;

public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    protected NavigationView navigationView;

    protected DrawerLayout drawerLayout;

    /**
     * Menu position of the open section, 0 to 11 as assigned in onNavigationItemSelected; -1 means
     * none chosen or restored yet.
     */
    protected int selectedIndex = -1;

    /**
     * Current search text, or null when no search is active; onCreateOptionsMenu puts it back into
     * the search box.
     */
    protected String query;

    private SearchView searchView;

    private ActionBarDrawerToggle drawerToggle;

    private void search(String query) {
        // Nothing is filtered here; the text only goes out as a SearchQueryEvent on the shared
        // EventBus.
        EventBus.getInstance().post(new SearchQueryEvent(query));
    }

    private void clearSearch() {
        // Resets both the stored text and the widget. setQuery with submit false empties the box
        // without firing a submit, and setIconified(true) collapses it. searchView is assigned
        // only in onCreateOptionsMenu, so this needs the menu to have been built.
        query = null;
        this.searchView.clearFocus();
        this.searchView.setQuery("", false);
        this.searchView.setIconified(true);
        EventBus.getInstance().post(new SearchClosedEvent());
    }

    private void onSearchCloseClicked(View view) {
        clearSearch();
    }

    /**
     * Fragment last put in content_frame; it stays null until a section is selected.
     */
    private BaseFragment currentFragment;

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        navigationView.setNavigationItemSelectedListener(this);
        // The toggle ties the toolbar's navigation button to the drawer, and syncState matches its
        // icon to whether the drawer is open.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Without a restored selection, open the first section enabled in the settings
        if (selectedIndex == -1) {
            // getBoolean defaults to true, so a section whose key was never saved counts as
            // enabled. For example, smp false and onmp true gives index 1.
            if (preferences.getBoolean("smp", true)) {
                selectedIndex = 0;
            } else if (preferences.getBoolean("onmp", true)) {
                selectedIndex = 1;
            } else if (preferences.getBoolean("extra", true)) {
                selectedIndex = 2;
            } else if (preferences.getBoolean("mkb", true)) {
                selectedIndex = 3;
            } else if (preferences.getBoolean("favorite", true)) {
                selectedIndex = 4;
            } else if (preferences.getBoolean("instructions", true)) {
                selectedIndex = 5;
            } else if (preferences.getBoolean("cards", true)) {
                selectedIndex = 6;
            } else if (preferences.getBoolean("preparations", true)) {
                selectedIndex = 7;
            } else if (preferences.getBoolean("states", true)) {
                selectedIndex = 8;
            } else if (preferences.getBoolean("vetkin", true)) {
                selectedIndex = 9;
            } else if (preferences.getBoolean("equipments", true)) {
                selectedIndex = 10;
            } else if (preferences.getBoolean("covid", true)) {
                selectedIndex = 11;
            }
        }

        // With every section switched off there is none to open.
        if (selectedIndex == -1) {
            return;
        }
        // Here selectedIndex is used as a position in the menu, so each index set in
        // onNavigationItemSelected has to equal that item's position.
        MenuItem menuItem = navigationView.getMenu().getItem(selectedIndex);
        // Selecting the restored section again keeps the restored search text.
        String restoredQuery = query;
        onNavigationItemSelected(menuItem);
        query = restoredQuery;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // title stays null only for the settings item, which returns before title is used.
        String title = null;
        // Switching sections drops any search text. Settings opens on top and leaves the section's
        // list and search as they are.
        this.query = null;
        if (currentFragment != null && menuItem.getItemId() != R.id.settings) {
            // The outgoing fragment is told before it is replaced; opening settings does not
            // notify it.
            currentFragment.onSearchExpanded();
        }

        // The item is checked again only after the new fragment is committed and the title set.
        menuItem.setChecked(false);

        switch (menuItem.getItemId()) {
            case R.id.algorithms:
                selectedIndex = 0;
                currentFragment = FragmentFactory.from(this).algorithms();
                title = getString(R.string.algorithms_label);
                break;
            case R.id.preparations:
                selectedIndex = 7;
                currentFragment = FragmentFactory.from(this).preparations();
                title = getString(R.string.preparations_label);
                break;
            case R.id.algorithmsExtra:
                selectedIndex = 2;
                currentFragment = FragmentFactory.from(this).algorithmsExtra();
                title = getString(R.string.algorithms_extra_label);
                break;
            case R.id.settings:
                // Settings opens as its own activity and returns early, so selectedIndex,
                // currentFragment and the title stay on the current section.
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.mkb:
                selectedIndex = 3;
                currentFragment = FragmentFactory.from(this).mkb();
                title = getString(R.string.mkb_10_label);
                break;
            case R.id.algorithmsOnmp:
                selectedIndex = 1;
                currentFragment = FragmentFactory.from(this).algorithmsOnmp();
                title = getString(R.string.algorithms_onmp_label);
                break;
            case R.id.cards:
                selectedIndex = 6;
                currentFragment = FragmentFactory.from(this).cards();
                title = getString(R.string.cards_label);
                break;
            case R.id.instructions:
                selectedIndex = 5;
                currentFragment = FragmentFactory.from(this).instructions();
                title = getString(R.string.instructions_label);
                break;
            case R.id.states:
                selectedIndex = 8;
                currentFragment = FragmentFactory.from(this).states();
                title = getString(R.string.states_label);
                break;
            case R.id.equipments:
                selectedIndex = 10;
                currentFragment = FragmentFactory.from(this).equipments();
                title = getString(R.string.equipment_label);
                break;
            case R.id.favorite:
                selectedIndex = 4;
                currentFragment = FragmentFactory.from(this).favorite();
                title = getString(R.string.favorite_label);
                break;
            case R.id.vetkin:
                selectedIndex = 9;
                currentFragment = FragmentFactory.from(this).vetkin();
                title = getString(R.string.algorithms_vertkin_label);
                break;
            case R.id.covid:
                selectedIndex = 11;
                currentFragment = FragmentFactory.from(this).covid();
                // The only title given as a literal rather than a string resource.
                title = "COVID-19";
                break;
        }


        if (currentFragment != null) {
            // replace removes whatever content_frame held, so one section shows at a time. commit
            // only schedules the change, so the fragment is not attached yet when this method
            // returns.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.content_frame, currentFragment);
            ft.commit();
        }

        // The title is shown in upper case, and the drawer closes after every section choice.
        getSupportActionBar().setTitle(title.toUpperCase());
        menuItem.setChecked(true);
        drawerLayout.closeDrawers();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open search box. It is then swallowed while the fragment reports
        // search enabled, and only otherwise goes to the default handling that leaves the
        // activity.
        if (searchView != null && !searchView.isIconified()) {
            clearSearch();
            return;
        }

        if (currentFragment != null && currentFragment.isSearchEnabled()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle is given the new configuration so its drawer indicator stays in step.
        drawerToggle.onConfigurationChanged(newConfig);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataHelper = ComponentFactory.getInstance(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // searchView is created here rather than in setupToolbar, so anything that uses it depends
        // on the menu existing; onBackPressed checks it for null.
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                MainActivity.this.query = query;
                // Typing searches only from three characters on: "ab" is stored without an event,
                // "abc" posts a SearchQueryEvent, and clearing the box posts SearchClosedEvent.
                if (query.length() >= 3) {
                    search(query);
                } else if (query.length() == 0) {
                    EventBus.getInstance().post(new SearchClosedEvent());
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting searches at any length, even below three characters.
                MainActivity.this.query = query;
                search(query);
                // Returning false lets the SearchView also run its own default submit action.
                return false;
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
            // The close button is rebound to clearSearch, so it also resets query and posts
            // SearchClosedEvent.
            closeButton.setOnClickListener(view -> onSearchCloseClicked(view));
        }
        searchView.setIconified(true);
        // A restored query reopens the box with its text. Submit true runs onQueryTextSubmit, so
        // the restored search is posted again.
        if (!TextUtils.isEmpty(query)) {
            searchView.setIconified(false);
            searchView.setQuery(query, true);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home button goes to the drawer toggle, which opens or closes the drawer.
            return drawerToggle.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Runs on every resume, so the drawer reflects the preferences as they stand. The keys and
        // the true default match those setupToolbar uses to pick the first section.
        navigationView.getMenu().findItem(R.id.algorithms).setVisible(preferences.getBoolean("smp", true));
        navigationView.getMenu().findItem(R.id.algorithmsOnmp).setVisible(preferences.getBoolean("onmp", true));
        navigationView.getMenu().findItem(R.id.algorithmsExtra).setVisible(preferences.getBoolean("extra", true));
        navigationView.getMenu().findItem(R.id.mkb).setVisible(preferences.getBoolean("mkb", true));
        navigationView.getMenu().findItem(R.id.instructions).setVisible(preferences.getBoolean("instructions", true));

        navigationView.getMenu().findItem(R.id.cards).setVisible(preferences.getBoolean("cards", true));
        navigationView.getMenu().findItem(R.id.preparations).setVisible(preferences.getBoolean("preparations", true));
        navigationView.getMenu().findItem(R.id.states).setVisible(preferences.getBoolean("states", true));

        navigationView.getMenu().findItem(R.id.favorite).setVisible(preferences.getBoolean("favorite", true));
        navigationView.getMenu().findItem(R.id.vetkin).setVisible(preferences.getBoolean("vetkin", true));
        navigationView.getMenu().findItem(R.id.equipments).setVisible(preferences.getBoolean("equipments", true));
        navigationView.getMenu().findItem(R.id.covid).setVisible(preferences.getBoolean("covid", true));
    }
}

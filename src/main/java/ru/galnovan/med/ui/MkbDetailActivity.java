/*
 * Shows one MkbItem, parsed from JSON, on a detail screen and lets the user add it to or remove it
 * from the favorites held by dataHelper. onCreate parses itemJson into item, so a subclass must
 * set itemJson first, and setupToolbar later fills the title and text views from item. The options
 * menu offers one favorite action at a time, and each selection updates the favorites, saves them
 * and rebuilds the menu.
 */
package ru.galnovan.med.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.ActionClickListener;

import ru.galnovan.med.BaseActivity;
import ru.galnovan.med.R;

import unnamed.MkbItem;

public class MkbDetailActivity extends BaseActivity {
    /**
     * JSON text of the item. It is read only in onCreate, so it must be set before this class's
     * onCreate runs.
     */
    protected String itemJson;

    protected TextView codeStationView;
    protected TextView codeMkbView;
    protected TextView formsView;
    protected TextView noteView;
    protected LinearLayout notePanel;

    private MkbItem item;

    @Override
    protected void setupToolbar() {
        super.setupToolbar();
        getSupportActionBar().setTitle(item.getForms());
        codeStationView.setText(item.getCodeStation());
        codeMkbView.setText(item.getCodeMkb());
        formsView.setText(item.getForms());
        // The note row is hidden when the note is null or empty, so no blank panel shows.
        notePanel.setVisibility(TextUtils.isEmpty(item.getNote()) ? View.GONE : View.VISIBLE);
        noteView.setText(item.getNote());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        item = gson.fromJson(itemJson, MkbItem.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.detail_menu, menu);

        // The two visibilities are opposite, so exactly one of add and remove shows, depending on
        // whether the favorites contain this item.
        menu.findItem(R.id.addToFavorite).setVisible(!dataHelper.getFavorites().contains(item));
        menu.findItem(R.id.removeFromFavorite).setVisible(dataHelper.getFavorites().contains(item));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int menuId = menuItem.getItemId();
        String actionMsg = null;
        switch (menuId) {
            case R.id.addToFavorite:
                dataHelper.getFavorites().add(item);
                actionMsg = getString(R.string.added_to_favorite_message);
                break;
            case R.id.removeFromFavorite:
                dataHelper.getFavorites().remove(item);
                actionMsg = getString(R.string.removed_favorite_message);
                break;
        }
        // Only the two favorite actions set a message. Any other item shows no snackbar but still
        // reaches the save and menu refresh below.
        if (!TextUtils.isEmpty(actionMsg)) {
            Snackbar snackbar = Snackbar.with(this);
            snackbar.text(actionMsg);
            snackbar.actionLabel(android.R.string.ok);
            snackbar.duration(Snackbar.SnackbarDuration.LENGTH_LONG);
            snackbar.actionColor(ContextCompat.getColor(getApplicationContext(), R.color.colorBlue));
            snackbar.actionListener(new ActionClickListener() {
                @Override
                public void onActionClicked(Snackbar clickedSnackbar) {
                    // The OK action just closes the long-duration snackbar early.
                    clickedSnackbar.dismiss();
                }
            });
            snackbar.type(SnackbarType.MULTI_LINE);

            SnackbarManager.show(snackbar, this);
        }
        dataHelper.getFavorites().save();

        // Rebuilds the menu so onCreateOptionsMenu checks the favorites again and swaps the add
        // and remove actions.
        invalidateOptionsMenu();
        return super.onOptionsItemSelected(menuItem);
    }
}

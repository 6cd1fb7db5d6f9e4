/*
 * Base activity that gives subclasses a shared component factory, a Gson instance and a toolbar
 * with an up arrow. It keeps the activity registered with the shared event bus only while it is
 * resumed.
 */
package ru.galnovan.med;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import unnamed.ComponentFactory;
import unnamed.EventBus;

public class BaseActivity extends AppCompatActivity {
    protected Toolbar toolbar;
    protected ComponentFactory dataHelper;
    protected Gson gson = new Gson();

    /**
     * Call only after toolbar has been assigned, because the up-arrow flags are set on the action
     * bar that setSupportActionBar installs from it.
     */
    protected void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataHelper = ComponentFactory.getInstance(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home and is handled as a back press;
            // other items go to the default handling.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here pairs with registering in onResume, so a paused activity is never
        // left registered with the bus.
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getInstance().register(this);
    }
}

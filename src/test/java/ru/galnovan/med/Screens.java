/*
 * Keeps its own stack of ActivityControllers to act as the system back stack. start clears the
 * stack and pushes the launcher. next pauses and stops the top screen, then pushes the activity it
 * asked for. back pops a finished top screen and restarts and resumes the one beneath it. Every
 * action ends with settle, so queued background work and main-looper messages have run before the
 * caller asserts. reset clears static singletons so the next start behaves like a new process.
 */
package ru.galnovan.med;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ru.galnovan.med.auth.AccountHelper;
import ru.galnovan.med.ui.MainActivity_;
import unnamed.AlgorithmRepository;
import unnamed.CardsRepository;
import unnamed.ComponentFactory;
import unnamed.EventBus;
import unnamed.ResourceCatalog;

/**
 * What the tests and the run command do as the host: start screens, wait for the background
 * tasks, read what a screen shows.
 */
public final class Screens {
    /**
     * The top of the stack is the screen on show. The field is static, so it carries over between
     * tests until start clears it.
     */
    private static final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    private Screens() {
    }

    /**
     * Starts the launcher screen.
     */
    public static MainActivity_ start() throws Exception {
        // Clearing drops the controllers from an earlier start without destroying them.
        screens.clear();
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class).setup();
        screens.push(controller);
        settle();
        return controller.get();
    }

    /**
     * Waits until the queued background tasks are done and their results are on screen.
     */
    public static void settle() throws InterruptedException {
        // Each round lets one more hand-off between background work and the main thread finish.
        // Work needing more than four such hops is not waited for.
        for (int round = 0; round < 4; round++) {
            CountDownLatch done = new CountDownLatch(1);
            // SERIAL_EXECUTOR runs tasks in order, so countDown runs only after every task queued
            // before it.
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            // The await result is ignored: after ten seconds the round goes on even if the
            // executor is still busy.
            done.await(10, TimeUnit.SECONDS);
            // Runs everything posted to the main looper, including results delivered by tasks that
            // just finished.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Starts the activity that the given one asked for last, as the system would: the screen below
     * is paused and stopped.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity takes the intent off the queue, so this throws
        // NullPointerException if nothing was asked for since the last call.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // The screen below is paused and stopped but not destroyed, so back can restart it.
        screens.peek().pause().stop();
        // The new activity gets the very intent that was asked for, extras included.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.push(controller);
        settle();
        return controller.get();
    }

    /**
     * Presses Back on the top screen; when that finishes it, the screen below comes back.
     */
    public static Activity back() throws Exception {
        Activity top = screens.peek().get();
        // Back may only close a search or go up a level without finishing the activity; the stack
        // then stays as it is.
        top.onBackPressed();
        settle();
        // The last screen is never popped, so the caller must check whether the launcher itself is
        // finishing.
        if (top.isFinishing() && screens.size() > 1) {
            screens.pop().pause().stop().destroy();
            // restart then resume matches the lifecycle of a screen coming back to the foreground.
            screens.peek().restart().resume();
            settle();
        }
        return screens.peek().get();
    }

    /**
     * Recreates the top screen, as a rotation or another configuration change does.
     */
    public static Activity recreate() throws Exception {
        // Recreation swaps the activity inside the controller, so callers must use the returned
        // activity.
        screens.peek().recreate();
        settle();
        return screens.peek().get();
    }

    public static String title(Activity activity) {
        // String.valueOf turns a null title into "null" instead of throwing.
        return String.valueOf(((AppCompatActivity) activity).getSupportActionBar().getTitle());
    }

    public static ListView list(Activity activity) {
        return activity.findViewById(R.id.listView);
    }

    /**
     * The rows of the section's list as shown: a row's title, and its subtitle after " / ".
     */
    public static List<String> rows(Activity activity) {
        ListView list = list(activity);
        List<String> rows = new ArrayList<>();
        // The adapter check in the loop condition gives an empty list while no adapter is set.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter rather than taken from the ListView's
            // children, so rows off screen are included.
            View row = list.getAdapter().getView(i, null, list);
            TextView subTitle = row.findViewById(R.id.subTitle);
            rows.add(((TextView) row.findViewById(R.id.title)).getText()
                    + (subTitle == null ? "" : " / " + subTitle.getText()));
        }
        return rows;
    }

    /**
     * Whether a view on the screen shows the text.
     */
    public static boolean showsText(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        // Collects every view in the window whose text contains the string.
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return !views.isEmpty();
    }

    public static boolean emptyLabelShown(Activity activity) {
        // Throws NullPointerException if the screen has no emptyLabel view.
        return activity.findViewById(R.id.emptyLabel).getVisibility() == View.VISIBLE;
    }

    public static void tap(Activity activity, int position) throws InterruptedException {
        ListView list = list(activity);
        // getChildAt counts only the rows laid out on screen. The position is also passed as the
        // row id.
        list.performItemClick(list.getChildAt(position), position, position);
        settle();
    }

    /**
     * Picks a drawer item, as a tap on it would.
     */
    public static void menu(MainActivity_ activity, int itemId) throws InterruptedException {
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        // Calls the activity's listener directly, so the drawer need not be open.
        activity.onNavigationItemSelected(navigation.getMenu().findItem(itemId));
        settle();
    }

    /**
     * Opens Settings from the drawer and comes back from it.
     */
    public static void settingsAndBack(MainActivity_ main) throws Exception {
        menu(main, R.id.settings);
        // next starts the Settings screen the menu choice asked for, and back finishes it. main is
        // thus stopped and restarted.
        next(main);
        back();
    }

    public static SearchView searchView(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The search box is the action view of the toolbar's search item, so the toolbar menu must
        // already be inflated.
        return (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
    }

    /**
     * Opens the search box and types the text into it.
     */
    public static void search(Activity activity, String text) throws InterruptedException {
        SearchView searchView = searchView(activity);
        // Expands the box first, as a user opening it would. Passing false to setQuery types the
        // query without submitting it.
        searchView.setIconified(false);
        searchView.setQuery(text, false);
        settle();
    }

    /**
     * Picks an item of the screen's toolbar menu.
     */
    public static void option(Activity activity, int itemId) throws InterruptedException {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Hands the toolbar's menu item to onOptionsItemSelected, as choosing the option would.
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(itemId));
        settle();
    }

    /**
     * The Buy button of the dialog on screen.
     */
    public static TextView dialogButton() {
        // Uses the latest dialog, so it is only right while the buy dialog is the last one shown.
        return ShadowDialog.getLatestDialog().findViewById(R.id.md_buttonDefaultPositive);
    }

    /**
     * The titles of the drawer items on show.
     */
    public static List<String> drawer(Activity activity) {
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            // Hidden items, such as switched-off sections, are skipped.
            if (menu.getItem(i).isVisible()) {
                items.add(String.valueOf(menu.getItem(i).getTitle()));
            }
        }
        return items;
    }

    /**
     * The settings checkboxes as shown: each key with its state.
     */
    public static List<String> settings(Activity activity) {
        ListView list = activity.findViewById(android.R.id.list);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every entry is cast to CheckBoxPreference, so a preference of any other kind would
            // throw here.
            CheckBoxPreference preference = (CheckBoxPreference) list.getAdapter().getItem(i);
            items.add(preference.getKey() + "=" + preference.isChecked());
        }
        return items;
    }

    /**
     * Taps the settings checkbox with the given key.
     */
    public static void preference(Activity activity, String key) throws InterruptedException {
        ListView list = activity.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                // The clicked row view is built fresh from the adapter. Every entry whose key
                // matches is clicked.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        settle();
    }

    /**
     * Makes the store own the products, and lets the app read its purchases again as it does when
     * billing connects at start.
     */
    public static void own(String... skus) {
        // With no arguments the store owns nothing.
        BillingClient.setOwnedProducts(skus);
        MedApplication application = (MedApplication) RuntimeEnvironment.getApplication();
        // Connecting again is what makes the app read its purchases anew.
        MedApplication.getBillingClient().startConnection(application);
    }

    /**
     * Forgets what this run kept in static fields, so that the next test's app starts as a new
     * process would.
     */
    public static void reset() throws Exception {
        // Sets each class's static field named instance to null. A class without that field makes
        // this throw NoSuchFieldException.
        for (Class<?> type : new Class<?>[]{AccountHelper.class, ComponentFactory.class, AlgorithmRepository.class,
                CardsRepository.class, ResourceCatalog.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field subscribers = EventBus.class.getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        ((List<?>) subscribers.get(EventBus.getInstance())).clear();
        // Leaves the store owning nothing for the next test.
        BillingClient.setOwnedProducts();
    }
}

package ru.galnovan.med;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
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
    private Screens() {
    }

    /**
     * Starts the app afresh, as a new process would: no singletons kept from an earlier start.
     */
    public static MainActivity_ start() throws Exception {
        for (Class<?> type : new Class<?>[]{AccountHelper.class, ComponentFactory.class, AlgorithmRepository.class,
                CardsRepository.class, ResourceCatalog.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Field subscribers = EventBus.class.getDeclaredField("subscribers");
        subscribers.setAccessible(true);
        ((List<?>) subscribers.get(EventBus.getInstance())).clear();
        MainActivity_ activity = Robolectric.buildActivity(MainActivity_.class).setup().get();
        settle();
        return activity;
    }

    /**
     * Waits until the queued background tasks are done and their results are on screen.
     */
    public static void settle() throws InterruptedException {
        for (int round = 0; round < 4; round++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            done.await(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Starts the activity that the given one asked for last, as the system would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    public static String title(Activity activity) {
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
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView subTitle = row.findViewById(R.id.subTitle);
            rows.add(((TextView) row.findViewById(R.id.title)).getText()
                    + (subTitle == null ? "" : " / " + subTitle.getText()));
        }
        return rows;
    }

    public static boolean emptyLabelShown(Activity activity) {
        return activity.findViewById(R.id.emptyLabel).getVisibility() == View.VISIBLE;
    }

    public static void tap(Activity activity, int position) throws InterruptedException {
        ListView list = list(activity);
        list.performItemClick(list.getChildAt(position), position, position);
        settle();
    }

    /**
     * Picks a drawer item, as a tap on it would.
     */
    public static void menu(MainActivity_ activity, int itemId) throws InterruptedException {
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        activity.onNavigationItemSelected(navigation.getMenu().findItem(itemId));
        settle();
    }

    public static SearchView searchView(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        return (SearchView) toolbar.getMenu().findItem(R.id.search).getActionView();
    }

    /**
     * Opens the search box and types the text into it.
     */
    public static void search(Activity activity, String text) throws InterruptedException {
        SearchView searchView = searchView(activity);
        searchView.setIconified(false);
        searchView.setQuery(text, false);
        settle();
    }

    public static void own(String... skus) {
        BillingClient.setOwnedProducts(skus);
    }
}

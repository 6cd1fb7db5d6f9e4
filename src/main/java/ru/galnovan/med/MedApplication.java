/*
 * Application startup: it initializes the component factory and the app's account, then connects a
 * billing client that reports to this object. Once setup succeeds, it clears two stored user-data
 * keys and writes the token of each cached in-app purchase under that purchase's SKU. Later
 * purchase updates add tokens the same way. The account has to exist before billing results
 * arrive, because every token is written into its user data.
 */
package ru.galnovan.med;

import androidx.multidex.MultiDexApplication;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

import ru.galnovan.med.auth.AccountHelper;
import unnamed.ComponentFactory;

public class MedApplication extends MultiDexApplication implements BillingClientStateListener, PurchasesUpdatedListener {

    private static BillingClient billingClient;

    @Override
    public void onCreate() {
        super.onCreate();

        // Called first, with the application context, before any activity or task asks for the
        // factory.
        ComponentFactory.getInstance(getApplicationContext());
        // The account must be created before the billing connection starts, because setUserData
        // silently does nothing when no account exists.
        AccountHelper.getInstance(getApplicationContext()).createAccount();

        BillingClient.Builder builder = BillingClient.newBuilder(getApplicationContext());
        builder.setListener(this);
        // Pending purchases must be enabled before build(), as the billing library requires.
        builder.enablePendingPurchases();
        billingClient = builder.build();

        // The result of the connection attempt arrives in onBillingSetupFinished on this object.
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // A failed setup returns before anything is cleared, so the previously stored tokens stay
        // untouched.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }

        // queryPurchases reads the purchases that the billing client holds for the in-app type.
        List<Purchase> purchases = billingClient.queryPurchases("inapp").getPurchasesList();

        // Clear the stored purchases before saving the current ones
        AccountHelper.getInstance(getApplicationContext()).setUserData("onmp", null);
        // A purchase whose SKU equals one of the cleared keys writes that key back in the loop
        // below. If the list is null, both keys stay cleared.
        AccountHelper.getInstance(getApplicationContext()).setUserData("states", null);

        if (purchases == null)
            return;

        for (Purchase purchase : purchases) {
            purchase.getPurchaseToken();
            AccountHelper.getInstance(getApplicationContext()).setUserData(purchase.getSku(), purchase.getPurchaseToken());
        }
    }

    /**
     * Does nothing, so a dropped connection is not retried here.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }

        // Unlike setup, an update never clears anything: each reported purchase overwrites only
        // the key equal to its SKU.
        for (Purchase purchase : purchases) {
            purchase.getPurchaseToken();
            AccountHelper.getInstance(getApplicationContext()).setUserData(purchase.getSku(), purchase.getPurchaseToken());
        }
    }

    /**
     * Returns null until onCreate has built the client.
     */
    public static BillingClient getBillingClient() {
        return billingClient;
    }
}

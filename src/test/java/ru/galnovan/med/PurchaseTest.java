/*
 * Checks the paid sections. With no owned product, tapping a paid section's first row shows a buy
 * dialog, and pressing Buy runs the purchase flow. Only a product the store reports as owned is
 * stored in AccountHelper, and it opens only its own section. tapFirstRow returns a non-null
 * dialog exactly when a buy dialog is showing, which is the sign that the section is still closed.
 */
package ru.galnovan.med;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import ru.galnovan.med.auth.AccountHelper;
import ru.galnovan.med.ui.MainActivity_;

/**
 * The paid sections: the buy dialog, the purchase flow, and the stored purchase.
 */
public class PurchaseTest extends AppTest {
    /**
     * Resets ShadowDialog first so a dialog left from an earlier tap is not taken for this one.
     * Returns null when no dialog opened or the dialog was already dismissed.
     */
    private static Dialog tapFirstRow(MainActivity_ main, int item) throws Exception {
        Screens.menu(main, item);
        ShadowDialog.reset();
        Screens.tap(main, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutThePurchaseATapOffersToBuyAndTheUnpaidFlowKeepsTheSectionClosed() throws Exception {
        MainActivity_ main = Screens.start();
        // Parallel arrays: the dialog for drawer id items[i] must carry the title titles[i].
        int[] items = {R.id.algorithmsOnmp, R.id.states, R.id.vetkin, R.id.equipments};
        String[] titles = {"Алгоритмы ОНМП", "Неотложные состояния", "Алгоритмы Верткина", "Оснащение"};
        for (int i = 0; i < items.length; i++) {
            Dialog dialog = tapFirstRow(main, items[i]);
            assertEquals(titles[i], text(dialog, R.id.md_title));
            assertEquals("Для пользования этим разделом его необходимо купить", text(dialog, R.id.md_content));
            assertEquals("Купить", Screens.dialogButton().getText().toString());
            // No product is owned here, so the flow ends unpaid: the dialog closes, yet the next
            // tap offers to buy again.
            Screens.dialogButton().performClick();
            Screens.settle();
            assertFalse(dialog.isShowing());
            assertTrue(tapFirstRow(main, items[i]) != null);
        }
        // A null account type means no purchase was stored for "onmp".
        assertNull(AccountHelper.getInstance(main).getAccountType("onmp"));
    }

    @Test
    public void aPurchaseReportedByTheFlowIsStoredAndOpensOnlyItsSection() throws Exception {
        MainActivity_ main = Screens.start();
        // Only "states" is owned, so the flow started by Buy reports that one purchase.
        BillingClient.setOwnedProducts("states");
        assertTrue(tapFirstRow(main, R.id.states) != null);
        Screens.dialogButton().performClick();
        Screens.settle();
        assertTrue(AccountHelper.getInstance(RuntimeEnvironment.getApplication()).getAccountType("states") != null);

        // Null here means no dialog appeared, so the section opened and lists its rows; ОНМП,
        // which was not bought, still asks.
        assertNull(tapFirstRow(main, R.id.states));
        assertEquals(Arrays.asList("Кардиогенный шок", "Гиповолемический шок"), Screens.rows(main));
        assertTrue(tapFirstRow(main, R.id.algorithmsOnmp) != null);
    }

    @Test
    public void purchasesAreReadAgainWhenBillingConnects() throws Exception {
        // own calls startConnection again, and that reads the owned products anew. Calling it with
        // no products removes the stored purchase, so the stored state follows the store instead
        // of only growing.
        Screens.own("onmp");
        assertTrue(AccountHelper.getInstance(RuntimeEnvironment.getApplication()).getAccountType("onmp") != null);
        Screens.own();
        assertNull(AccountHelper.getInstance(RuntimeEnvironment.getApplication()).getAccountType("onmp"));
    }
}

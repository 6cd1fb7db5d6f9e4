/*
 * Checks that sections switched off in Settings leave the drawer, and that the next start opens
 * the first section still on. It also checks that switching a section back on restores it. The
 * switches are kept in the default SharedPreferences, which Screens.reset does not clear, so they
 * outlast the restart.
 */
package ru.galnovan.med;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import ru.galnovan.med.ui.MainActivity_;

public class SettingsTest extends AppTest {
    @Test
    public void aSectionSwitchedOffLeavesTheDrawerAndTheStartOpensTheNextOne() throws Exception {
        MainActivity_ main = Screens.start();
        Screens.menu(main, R.id.settings);
        Activity settings = Screens.next(main);
        assertTrue(Screens.settings(settings).contains("smp=true"));
        // Taps checkboxes by key: smp and covid both begin on, and these taps turn them off.
        Screens.preference(settings, "smp");
        Screens.preference(settings, "covid");
        assertTrue(Screens.settings(settings).contains("smp=false"));
        Screens.back();
        assertFalse(Screens.drawer(main).contains("Алгоритмы СМП"));
        assertFalse(Screens.drawer(main).contains("COVID-19"));
        assertTrue(Screens.drawer(main).contains("Алгоритмы ОНМП"));

        Screens.reset();
        // With СМП off, the new start opens ОНМП, the next section in drawer order.
        assertEquals("АЛГОРИТМЫ ОНМП", Screens.title(Screens.start()));

        main = Screens.start();
        Screens.menu(main, R.id.settings);
        Screens.preference(Screens.next(main), "smp");
        Screens.back();
        assertTrue(Screens.drawer(main).contains("Алгоритмы СМП"));
    }

    @Test
    public void everySectionSwitchedOffStartsWithOnlySettings() throws Exception {
        // Sets every section key to off before the app starts; commit writes the values at once.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        for (String key : new String[]{"smp", "onmp", "extra", "mkb", "favorite", "instructions", "cards",
                "preparations", "states", "vetkin", "equipments", "covid"}) {
            editor.putBoolean(key, false);
        }
        editor.commit();
        assertEquals(Arrays.asList("Настройки"), Screens.drawer(Screens.start()));
    }
}

/*
 * Base class for app tests run under Robolectric.
 */
package ru.galnovan.med;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests: each starts the app as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Resets Screens after every test so that the next test starts the app fresh.
     */
    @After
    public void resetApp() throws Exception {
        Screens.reset();
    }
}

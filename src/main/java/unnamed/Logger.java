/*
 * Logs at error level, tagged with the source class's simple name.
 */
package unnamed;

import android.util.Log;

public class Logger {
    public static void log(Class<?> source, String message) {
        Log.e(source.getSimpleName(), message);
    }
}

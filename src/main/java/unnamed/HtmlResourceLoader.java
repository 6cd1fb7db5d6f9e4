/*
 * Reads a raw resource whole as UTF-8: the \A delimiter matches only at the start of input, so
 * next returns everything; an empty resource gives "".
 */
package unnamed;

import android.content.Context;

import java.util.Scanner;

/**
 * Reads an HTML template from res/raw.
 */
public class HtmlResourceLoader {
    public static String load(int rawRes, Context context) {
        try (Scanner scanner = new Scanner(context.getResources().openRawResource(rawRes), "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        }
    }
}

/*
 * Appends a value at a caller-tracked size, growing into a new array when full. Callers must keep
 * the returned array, since it may be a new one, and advance the size themselves.
 */
package unnamed;

import java.lang.reflect.Array;

final class ArrayUtils {

    private ArrayUtils() {}

    public static int[] pushInt(int[] array, int currentSize, int element) {
        if (currentSize + 1 > array.length) {
            int[] t = new int[idealArraySize(currentSize)];
            System.arraycopy(array, 0, t, 0, currentSize);
            array = t;

        }
        array[currentSize] = element;
        return array;

    }

    public static <T> T[] pushElement(T[] array, int currentSize, T element) {

        if (currentSize + 1 > array.length) {

            // Reflection keeps the runtime component type, so the grown array can still be stored
            // where the original was typed.
            T[] t = (T[]) Array.newInstance(array.getClass().getComponentType(), idealArraySize(currentSize));

            System.arraycopy(array, 0, t, 0, currentSize);

            array = t;

        }

        array[currentSize] = element;

        return array;

    }

    public static int idealArraySize(int currentSize) {
        // Example: size 3 gives 8, size 10 gives 20.
        return currentSize <= 4 ? 8 : currentSize * 2;
    }
}

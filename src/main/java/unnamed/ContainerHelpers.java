/*
 * Helper of the unused r0 copy (= androidx.collection.ContainerHelpers, package-private in the library).
 */
package unnamed;

final class ContainerHelpers {
  /**
   * No instances: the class only holds static helpers.
   */
  private ContainerHelpers() {
  }

  /**
   * Null-safe equality: true when both are null or a.equals(b).
   */
  static boolean equal(Object a, Object b) {
    // Identity is checked first, e.g. equal(null, "x") is false without calling equals.
    return a == b || (a != null && a.equals(b));
  }
}

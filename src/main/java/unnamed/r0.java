/*
 * Gives an index-addressed map its entry, key and value views by routing every Set, Collection and
 * Iterator call through the abstract hooks that subclasses implement. The views are created
 * lazily, cached in fields a, b and c, and returned by l, m and n. The iterators walk indices from
 * 0 up to the size read when they were created, and they step their indices back after each
 * removal. The static helpers j, k, o and p implement key-set containment, set equality and bulk
 * removal on the Map returned by c(). The views reject add calls, and the entry view also rejects
 * removal and toArray.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Entry, key and value views over an index-based map. Subclasses supply the storage
 * access; column 0 holds the keys and column 1 the values.
 */
abstract class r0<K, V> {
  /**
   * Cached view instances: each one is null until the first call to its accessor.
   */
  r0<K, V>.b a;
  r0<K, V>.c b;
  r0<K, V>.e c;

  /**
   * Iterates over the entries, acting itself as the current entry.
   */
  final class d implements Iterator, Map.Entry<K, V> {
    /**
     * a is the last index the iterator may reach, b is the index of the current entry (starting at
     * -1), and c tells whether a current entry exists.
     */
    int a;
    int b;
    boolean c;

    /**
     * The bound is taken from the size at creation; for example, with 3 entries a is 2 and b is
     * -1, so hasNext holds until b reaches 2.
     */
    d() {
      b = -1;
      a = r0.this.d() - 1;
      c = false;
    }

    /**
     * The iterator returns itself as the entry, so any Entry kept from an earlier next call reads
     * whatever index b points to later; this is why the accessors refuse to work without a current
     * entry.
     */
    public Map.Entry<K, V> a() {
      if (!hasNext()) {
        throw new NoSuchElementException();
      }
      ++b;
      c = true;
      return this;
    }

    @Override
    public final boolean equals(Object o) {
      // c is false before the first next and after a remove, so every entry accessor throws in
      // those states.
      if (!c) {
        throw new IllegalStateException(
          "This container does not support retaining Map.Entry objects");
      }
      if (!(o instanceof Map.Entry)) {
        return false;
      }
      Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
      return ContainerHelpers.equal(entry.getKey(), r0.this.b(b, 0))
        && ContainerHelpers.equal(entry.getValue(), r0.this.b(b, 1));
    }

    @Override
    public K getKey() {
      if (!c) {
        throw new IllegalStateException(
          "This container does not support retaining Map.Entry objects");
      }
      return (K) r0.this.b(b, 0);
    }

    @Override
    public V getValue() {
      if (!c) {
        throw new IllegalStateException(
          "This container does not support retaining Map.Entry objects");
      }
      return (V) r0.this.b(b, 1);
    }

    public boolean hasNext() {
      return b < a;
    }

    @Override
    public final int hashCode() {
      if (!c) {
        throw new IllegalStateException(
          "This container does not support retaining Map.Entry objects");
      }
      Object key = r0.this.b(b, 0);
      Object value = r0.this.b(b, 1);
      // The key hash XOR the value hash, with null counting as 0, as the Map.Entry contract
      // requires.
      return (key == null ? 0 : key.hashCode()) ^
        (value == null ? 0 : value.hashCode());
    }

    public Object next() {
      return a();
    }

    /**
     * After h(b), decrementing b makes the next call read the same index again and decrementing a
     * keeps the limit in step. For example, removing at b = 1 of 3 entries leaves b = 0 and a = 1,
     * so next reads index 1.
     */
    public void remove() {
      if (!c) {
        throw new IllegalStateException();
      }
      r0.this.h(b);
      --b;
      --a;
      c = false;
    }

    @Override
    public V setValue(V object) {
      if (!c) {
        throw new IllegalStateException(
          "This container does not support retaining Map.Entry objects");
      }
      return r0.this.i(b, object);
    }

    @Override
    public final String toString() {
      return getKey() + "=" + getValue();
    }
  }

  /**
   * An iterator over one column (keys or values).
   */
  final class a<T> implements Iterator<T> {
    /**
     * a is the column read (0 or 1), c is the next index, b is the end bound taken from the size
     * at creation, and d tells whether next has run since the last remove.
     */
    final int a;
    int c;
    boolean d = false;
    int b;

    a(int column) {
      final int size = r0.this.d();
      this.a = column;
      this.b = size;
    }

    @Override
    public boolean hasNext() {
      return c < b;
    }

    @Override
    public T next() {
      if (!hasNext()) {
        throw new NoSuchElementException();
      }
      T res = (T) r0.this.b(c, a);
      c++;
      d = true;
      return res;
    }

    @Override
    public void remove() {
      if (!d) {
        throw new IllegalStateException();
      }
      // c first steps back to the index next just returned, and then h removes it. For example,
      // with size 3 and two next calls c is 2; remove sets c to 1 and b to 2 and removes index 1,
      // so the next call reads index 1 again.
      c--;
      b--;
      d = false;
      r0.this.h(c);
    }
  }

  /**
   * View on the entries of the map.
   */
  final class b implements Set<Map.Entry<K, V>> {

    @Override
    public boolean add(Map.Entry<K, V> object) {
      throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection<? extends Map.Entry<K, V>> collection) {
      // The result compares the entry count before and after, so it reports true only when g
      // changed the number of entries.
      int oldSize = r0.this.d();
      for (Map.Entry<K, V> elem : collection) {
        r0.this.g(elem.getKey(), elem.getValue());
      }
      return oldSize != r0.this.d();
    }

    @Override
    public void clear() {
      r0.this.a();
    }

    @Override
    public boolean contains(Object object) {
      if (!(object instanceof Map.Entry<?, ?>)) {
        return false;
      }
      Map.Entry<?, ?> entry = (Map.Entry<?, ?>) object;
      // The key locates the index; the entry is contained only if the value stored at that index
      // is equal to its value as well.
      int index = r0.this.e(entry.getKey());
      if (index < 0) {
        return false;
      }

      return ContainerHelpers.equal(r0.this.b(index, 1), entry.getValue());
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
      for (Object aCollection : collection) {
        if (!contains(aCollection)) {
          return false;
        }
      }
      return true;
    }

    @Override
    public final boolean equals(Object object) {
      return r0.k(this, object);
    }

    @Override
    public final int hashCode() {
      // The sum of the per-entry hashes, the same value the Set contract expects from the matching
      // entries.
      int result = 0;
      for (int i = r0.this.d() - 1; i >= 0; i--) {
        Object key = r0.this.b(i, 0);
        Object value = r0.this.b(i, 1);
        result += (key == null ? 0 : key.hashCode()) ^
          (value == null ? 0 : value.hashCode());
      }
      return result;
    }

    @Override
    public boolean isEmpty() {
      return r0.this.d() == 0;
    }

    @Override
    public Iterator<Map.Entry<K, V>> iterator() {
      return new d();
    }

    @Override
    public boolean remove(Object object) {
      throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
      throw new UnsupportedOperationException();
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
      throw new UnsupportedOperationException();
    }

    @Override
    public int size() {
      return r0.this.d();
    }

    @Override
    public Object[] toArray() {
      throw new UnsupportedOperationException();
    }

    @Override
    public <T> T[] toArray(T[] array) {
      throw new UnsupportedOperationException();
    }
  }

  /**
   * View on the values of the map.
   */
  final class e implements Collection<V> {

    @Override
    public boolean add(V object) {
      throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection<? extends V> collection) {
      throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
      r0.this.a();
    }

    @Override
    public boolean contains(Object object) {
      return r0.this.f(object) >= 0;
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
      for (Object aCollection : collection) {
        if (!contains(aCollection)) {
          return false;
        }
      }
      return true;
    }

    @Override
    public boolean isEmpty() {
      return r0.this.d() == 0;
    }

    @Override
    public Iterator<V> iterator() {
      return new a<>(1);
    }

    @Override
    public boolean remove(Object object) {
      int index = r0.this.f(object);
      if (index >= 0) {
        r0.this.h(index);
        return true;
      }
      return false;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
      boolean result = false;
      // After a removal, i and cs both drop by one, so the entry moved into slot i is tested too
      // and the bound follows the smaller size. For example, removing index 0 of 3 entries
      // rechecks index 0 against a bound of 2.
      int i = 0, cs;
      for (cs = r0.this.d(); i < cs; i++) {
        if (collection.contains(r0.this.b(i, 1))) {
          r0.this.h(i);
          i--;
          cs--;
          result = true;
        }
      }
      return result;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
      boolean result = false;
      // Same index rewind as removeAll, but entries are removed when their value is absent from
      // the collection.
      int i = 0, cs;
      for (cs = r0.this.d(); i < cs; i++) {
        if (!collection.contains(r0.this.b(i, 1))) {
          r0.this.h(i);
          i--;
          cs--;
          result = true;
        }
      }
      return result;
    }

    @Override
    public int size() {
      return r0.this.d();
    }

    @Override
    public Object[] toArray() {
      return r0.this.q(1);
    }

    @Override
    public <T> T[] toArray(T[] array) {
      return r0.this.r(array, 1);
    }
  }

  /**
   * View on the keys of the map.
   */
  final class c implements Set<K> {

    @Override
    public boolean add(K object) {
      throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection<? extends K> collection) {
      throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
      r0.this.a();
    }

    @Override
    public boolean contains(Object object) {
      return r0.this.e(object) >= 0;
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
      // Each element is checked with containsKey on the map returned by c(); an empty collection
      // yields true.
      return r0.j(r0.this.c(), collection);
    }

    @Override
    public final boolean equals(Object object) {
      return r0.k(this, object);
    }

    @Override
    public final int hashCode() {
      int result = 0;
      // The sum of the key hashes with null counting as 0, matching the Set hash contract.
      for (int i = r0.this.d() - 1; i >= 0; i--) {
        Object key = r0.this.b(i, 0);
        result += key == null ? 0 : key.hashCode();
      }
      return result;
    }

    @Override
    public boolean isEmpty() {
      return r0.this.d() == 0;
    }

    @Override
    public Iterator<K> iterator() {
      return new a<>(0);
    }

    @Override
    public boolean remove(Object object) {
      int index = r0.this.e(object);
      if (index >= 0) {
        r0.this.h(index);
        return true;
      }
      return false;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
      // Removal goes through the Map returned by c(), and the result tells whether its size
      // changed.
      return r0.o(r0.this.c(), collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
      return r0.p(r0.this.c(), collection);
    }

    @Override
    public int size() {
      return r0.this.d();
    }

    @Override
    public Object[] toArray() {
      return r0.this.q(0);
    }

    @Override
    public <T> T[] toArray(T[] array) {
      return r0.this.r(array, 0);
    }
  }

  /**
   * Stops at the first key the map lacks; an empty key collection returns true.
   */
  public static <K, V> boolean j(Map<K, V> map,
                                 Collection<?> keys) {
    for (Object k : keys) {
      if (!map.containsKey(k)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns true if the object is a set of the same size whose members are all
   * contained in the given set.
   */
  public static <T> boolean k(Set<T> set1, Object object) {
    // An identity match returns true at once; a NullPointerException or ClassCastException thrown
    // by containsAll counts as not equal.
    if (set1 == object) {
      return true;
    }
    if (object instanceof Set) {
      Set<?> s = (Set<?>) object;
      try {
        return set1.size() == s.size() && set1.containsAll(s);
      } catch (NullPointerException e) {
        return false;
      } catch (ClassCastException e) {
        return false;
      }
    }
    return false;
  }

  public static <K, V> boolean o(Map<K, V> map,
                                 Collection<?> keys) {
    // Each key is removed from the map in turn, so duplicate or absent keys simply change nothing;
    // the result reports whether the size changed.
    int osize = map.size();
    for (Object k : keys) {
      map.remove(k);
    }
    return osize != map.size();
  }

  public static <K, V> boolean p(Map<K, V> map,
                                 Collection<?> keys) {
    int osize = map.size();
    // Keys are dropped through the key-set iterator's remove, which avoids changing the map while
    // looping over it.
    Iterator<K> it = map.keySet().iterator();
    while (it.hasNext()) {
      if (!keys.contains(it.next())) {
        it.remove();
      }
    }
    return osize != map.size();
  }

  /**
   * l, m and n each build their view on the first call and return the same object afterwards.
   */
  public Set<Map.Entry<K, V>> l() {
    if (a == null) {
      a = new b();
    }
    return a;
  }

  public Set<K> m() {
    if (b == null) {
      b = new c();
    }
    return b;
  }

  public Collection<V> n() {
    if (c == null) {
      c = new e();
    }
    return c;
  }

  /**
   * Return the number of entries in the mappings.
   */
  protected abstract int d();

  /**
   * Return a key (column 0) or value (column 1) from the map.
   */
  protected abstract Object b(int index, int column);

  /**
   * Index of the given key, negative if absent.
   */
  protected abstract int e(Object key);

  /**
   * Index of the given value, negative if absent.
   */
  protected abstract int f(Object value);

  /**
   * Return the underlying mappings as a Map.
   */
  protected abstract Map<K, V> c();

  /**
   * Add a new entry to the mappings.
   */
  protected abstract void g(K key, V value);

  /**
   * Remove an entry from the mappings.
   */
  protected abstract void h(int index);

  /**
   * Change the value of an entry in the mappings
   */
  protected abstract V i(int index, V value);

  /**
   * Remove all entries from the mappings.
   */
  protected abstract void a();

  /**
   * Copies one column of the mappings into a new array.
   *
   * @param column Which set of values to retrieve.
   */
  public Object[] q(int column) {
    // The array length equals the current entry count, so an empty map yields a zero-length array.
    final int N = d();
    Object[] result = new Object[N];
    for (int i = 0; i < N; i++) {
      result[i] = b(i, column);
    }
    return result;
  }

  /**
   * Copies one column of the mappings into the given array, or a new one if it is too small.
   *
   * @param array  The array to store the results in if it is big enough.
   * @param column Which set of values to retrieve.
   */
  public <T> T[] r(T[] array, int column) {
    final int N = d();
    // A too-small array is replaced by a new one of the same component type and exactly N slots,
    // created by reflection.
    if (array.length < N) {
      @SuppressWarnings("unchecked")
      T[] newArray = (T[]) Array
        .newInstance(array.getClass().getComponentType(), N);
      array = newArray;
    }
    for (int i = 0; i < N; i++) {
      @SuppressWarnings("unchecked")
      T entry = (T) b(i, column);
      array[i] = entry;
    }
    // In a larger array, slot N is set to null and later slots are left as they were; for example,
    // with length 5 and N = 3, slots 0 to 2 are filled, slot 3 becomes null and slot 4 is
    // unchanged.
    if (array.length > N) {
      array[N] = null;
    }
    return array;
  }
}

/*
 * Growable list of primitive doubles: values sit unboxed in array, only the first size slots are
 * live, and the Object-based List methods box and unbox at the edges. Mutating methods first call
 * the inherited ensureMutable, which works from the isMutable flag handed to the superclass; EMPTY
 * is built with that flag false. Structural changes bump modCount, and a full array grows to
 * size*3/2+1.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

public final class DoubleArrayList extends AbstractProtobufList
    implements RandomAccess, ProtobufListMarker {

  public static final DoubleArrayList EMPTY = new DoubleArrayList(new double[0], 0, false);

  public double[] array;
  public int size;

  public DoubleArrayList() {
    this(new double[10], 0, true);
  }

  public DoubleArrayList(final double[] other, final int length, final boolean isMutable) {
    super(isMutable);
    array = other;
    size = length;
  }

  @Override
  public final void removeRange(final int fromIndex, final int toIndex) {
    ensureMutable();
    if (toIndex < fromIndex) {
      throw new IndexOutOfBoundsException("toIndex < fromIndex");
    }

    System.arraycopy(array, toIndex, array, fromIndex, size - toIndex);
    size -= (toIndex - fromIndex);
    modCount++;
  }

  @Override
  public final boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof DoubleArrayList)) {
      return super.equals(o);
    }
    final DoubleArrayList other = (DoubleArrayList) o;
    if (size != other.size) {
      return false;
    }

    final double[] arr = other.array;
    for (int i = 0; i < size; i++) {
      // Compares bit patterns rather than using ==, so NaN equals NaN and 0.0 differs from -0.0,
      // as Double.equals does; other list types fall back to the superclass comparison.
      if (Double.doubleToLongBits(array[i]) != Double.doubleToLongBits(arr[i])) {
        return false;
      }
    }

    return true;
  }

  @Override
  public final int hashCode() {
    int result = 1;
    for (int i = 0; i < size; i++) {
      long v = Double.doubleToLongBits(array[i]);
      // Folds each 64-bit pattern to 32 bits the way Double.hashCode does and then combines the
      // results with the List hashCode formula, so the hash matches that of a list of the same
      // boxed Doubles.
      int h = (int) (v ^ (v >>> 32));
      result = (31 * result) + h;
    }
    return result;
  }

  @Override
  public final MessageList mutableCopyWithCapacity(final int capacity) {
    // A capacity below size would cut off live elements, so it is rejected.
    if (capacity < size) {
      throw new IllegalArgumentException();
    }
    return new DoubleArrayList(Arrays.copyOf(array, capacity), size, true);
  }

  @Override
  public final Object get(final int index) {
    ensureIndexInRange(index);
    return array[index];
  }

  @Override
  public final int indexOf(final Object element) {
    if (!(element instanceof Double)) {
      return -1;
    }
    double unboxedElement = (Double) element;
    int numElems = size();
    for (int i = 0; i < numElems; i++) {
      // Uses ==, unlike equals, so NaN is never found and 0.0 matches -0.0.
      if (array[i] == unboxedElement) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public final boolean contains(final Object element) {
    return indexOf(element) != -1;
  }

  @Override
  public final int size() {
    return size;
  }

  @Override
  public final Object set(final int index, final Object element) {
    // The cast runs before the mutability check, so a non-Double throws ClassCastException and
    // null throws NullPointerException even on an immutable list.
    double newValue = (Double) element;
    ensureMutable();
    ensureIndexInRange(index);
    double previousValue = array[index];
    array[index] = newValue;
    return previousValue;
  }

  @Override
  public final boolean add(final Object element) {
    addDouble((Double) element);
    return true;
  }

  public final void addDouble(final double element) {
    ensureMutable();
    if (size == array.length) {
      // Grows by about half: a full array of 10 becomes 16 (10*3/2+1), and an empty array of
      // length 0 becomes 1.
      final int length = ((size * 3) / 2) + 1;
      final double[] newArray = new double[length];

      System.arraycopy(array, 0, newArray, 0, size);
      array = newArray;
    }

    array[size++] = element;
  }

  @Override
  public final void add(final int index, final Object element) {
    double unboxedElement = (Double) element;
    ensureMutable();
    if (index < 0 || index > size) {
      throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(index));
    }

    // With spare room, the tail is shifted right by one in place; otherwise head and tail are
    // copied into a larger array, leaving a gap at index.
    if (size < array.length) {
      System.arraycopy(array, index, array, index + 1, size - index);
    } else {
      final int length = ((size * 3) / 2) + 1;
      final double[] newArray = new double[length];

      System.arraycopy(array, 0, newArray, 0, index);
      System.arraycopy(array, index, newArray, index + 1, size - index);
      array = newArray;
    }

    array[index] = unboxedElement;
    size++;
    modCount++;
  }

  @Override
  public final boolean addAll(final Collection collection) {
    ensureMutable();

    Objects.requireNonNull(collection);
    if (!(collection instanceof DoubleArrayList)) {
      return super.addAll(collection);
    }

    final DoubleArrayList list = (DoubleArrayList) collection;
    // Adding an empty list leaves this list unchanged and reports false.
    if (list.size == 0) {
      return false;
    }

    // Checks that size + list.size fits below Integer.MAX_VALUE before adding, so the new size
    // cannot wrap negative.
    final int overflow = Integer.MAX_VALUE - size;
    if (overflow < list.size) {
      throw new OutOfMemoryError();
    }

    final int newSize = size + list.size;
    if (newSize > array.length) {
      // Here the array grows to exactly the needed size, not by the half-plus-one rule.
      array = Arrays.copyOf(array, newSize);
    }

    System.arraycopy(list.array, 0, array, size, list.size);
    size = newSize;
    modCount++;
    return true;
  }

  public final void ensureIndexInRange(final int index) {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(index));
    }
  }

  public final String makeOutOfBoundsMessage(final int index) {
    return "Index:" + index + ", Size:" + size;
  }

  @Override
  public final Object remove(final int index) {
    ensureMutable();
    ensureIndexInRange(index);
    double value = array[index];
    // Removing the last element needs no copy; its old value stays in the slot, but that slot now
    // lies beyond size.
    if (index < size - 1) {
      System.arraycopy(array, index + 1, array, index, size - index - 1);
    }
    size--;
    modCount++;
    return value;
  }
}

/*
 * Random-access list that can be frozen and yields mutable copies with a given capacity.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface MessageList extends List, RandomAccess {
  void makeImmutable();

  boolean isMutable();

  MessageList mutableCopyWithCapacity(int capacity);
}

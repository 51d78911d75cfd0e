// Stand-in for the Play Billing library's shrunk protobuf-lite message base (play_billing.e):
// only f, which adds an Iterable's elements to a list.
package com.google.android.gms.internal.play_billing;

import java.util.List;

public abstract class e<MessageType, BuilderType> {

    /** Adds every element to the list; a null element throws NullPointerException. */
    public static void f(Iterable iterable, List list) {
        for (Object element : iterable) {
            if (element == null) {
                throw new NullPointerException("null element in " + iterable);
            }
            list.add(element);
        }
    }
}

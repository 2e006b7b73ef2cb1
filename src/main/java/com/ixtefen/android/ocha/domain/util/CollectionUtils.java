package com.ixtefen.android.ocha.domain.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CollectionUtils {

    /**
     * Remove element that does not match the predicate from the given collection in place.
     */
    public static <T> void filterInPlace(Collection<T> collection, Predicate<T> predicate) {
        if (collection == null || predicate == null) {
            return;
        }

        Iterator<T> iterator = collection.iterator();
        while (iterator.hasNext()) {
            T t = iterator.next();
            if (!predicate.test(t)) {
                iterator.remove();
            }
        }
    }

    /**
     * Returns a new list without the elements accepted by the matcher,
     * or null when the collection is null.
     */
    public static <T> List<T> filterOut(Collection<T> collection, Matcher<T> matcher) {
        // A null matcher throws once the collection is non-empty.
        List<T> result = new ArrayList<>();
        if (collection != null) {
            for (T t : collection) {
                if (!matcher.matches(t)) {
                    result.add(t);
                }
            }
            return result;
        }
        return null;
    }

    public interface Predicate<T> {
        boolean test(T t);
    }

    public interface Matcher<T> {
        boolean matches(T t);
    }
}

/*
 * Copies a collection's elements into arrays by walking its iterator instead of trusting size. A
 * collection that grows or shrinks during the copy therefore still gives exactly the elements that
 * were seen. toArray returns a new Object array, or one shared empty array. toArrayInto fills the
 * caller's array when it is big enough, and otherwise builds one with the same component type.
 */
package app.util.collections

import java.util.Arrays
import java.lang.reflect.Array as ReflectArray

/**
 * Returned for every empty result, so all empty results are the same instance.
 */
private val EMPTY_ARRAY = arrayOfNulls<Any>(0)
internal fun toArray(c: Collection<*>): Array<Any?> {
        val size = c.size
        if (size == 0)
            return EMPTY_ARRAY

        val i = c.iterator()
        // size may be stale, so an iterator that is already exhausted gives the empty result even
        // when size was positive.
        if (! i.hasNext())
            return EMPTY_ARRAY
        var r = arrayOfNulls<Any?>(size)
        var len = 0
        while(true) {
            r[len++] = i.next()
            if (len >= r.size) {
                if (! i.hasNext())
                    return r
                // grow by about half; on overflow fall back to the largest allowed size
                val newCap = len * 3 + 1 ushr 1
                // Example: len 10 gives (10*3+1) ushr 1 = 15, so the copy grows to 15 slots.
                if (newCap > len)
                    r = Arrays.copyOf(r, newCap)
                else if (len >= Int.MAX_VALUE - 2)
                    throw OutOfMemoryError()
                else
                    r = Arrays.copyOf(r, Int.MAX_VALUE - 2)
            } else if (! i.hasNext()) {
                // There were fewer elements than size, so the array is trimmed to the count
                // actually read.
                return Arrays.copyOf(r, len)
            }
        }
    }

internal fun <T: Any?> toArrayInto(c: Collection<*>, a: Array<T>): Array<T> {
    val size = c.size
    if (size == 0) {
        // An empty result is marked inside the caller's array by nulling its first slot.
        if (a.isNotEmpty()) a[0] = null as T
    } else {
        val i = c.iterator()
        if (i.hasNext()) {
            // An array created with a's component type keeps the element type the caller asked
            // for.
            var r = if (size <= a.size) a
            else ReflectArray.newInstance(a.javaClass.componentType, size) as Array<T>
            var len = 0
            while(true) {
                r[len++] = i.next() as T
                if (len >= r.size) {
                    if (! i.hasNext())
                        return r
                    // grow by about half; on overflow fall back to the largest allowed size
                    val newCap = len * 3 + 1 ushr 1
                    if (newCap > len)
                        r = Arrays.copyOf(r, newCap)
                    else if (len >= Int.MAX_VALUE - 2)
                        throw OutOfMemoryError()
                    else
                        r = Arrays.copyOf(r, Int.MAX_VALUE - 2)
                } else if (! i.hasNext()) {
                    // len is below a.size here, so the slot after the last element exists and is
                    // nulled to mark the end. An array that was grown or allocated is trimmed
                    // instead.
                    if (r === a) {
                        a[len] = null as T
                        return a
                    }
                    return Arrays.copyOf(r, len)
                }
            }
        } else {
            if (a.isNotEmpty()) a[0] = null as T
        }
    }
    return a
}

/*
 * Tests toArray and toArrayInto, which copy a collection into an array. They run on ordinary
 * collections and on ones built by sized, whose reported size disagrees with the iterator, to show
 * that the iterator alone decides the result.
 */
package app.util.collections

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CollectionToArrayTest {
    /** A collection whose size says otherwise than what its iterator yields. */
    private fun sized(size: Int, vararg elements: Any?) = object : AbstractCollection<Any?>() {
        override val size = size
        override fun iterator() = elements.iterator()
    }

    @Test
    fun toArrayCopiesTheElementsInOrder() {
        assertArrayEquals(arrayOf("a", "b", "c"), toArray(listOf("a", "b", "c")))
    }

    @Test
    fun toArrayOfAnEmptyCollectionIsTheSharedEmptyArray() {
        assertEquals(0, toArray(emptyList<Any>()).size)
        assertSame(toArray(emptyList<Any>()), toArray(HashSet<Any>()))
        assertSame(toArray(emptyList<Any>()), toArray(sized(3)))
    }

    @Test
    fun toArrayHoldsExactlyWhatTheIteratorYields() {
        assertArrayEquals(arrayOf("a", "b"), toArray(sized(4, "a", "b")))
        assertArrayEquals(arrayOf("a", "b", "c", "d", "e"), toArray(sized(2, "a", "b", "c", "d", "e")))
    }

    @Test
    fun toArrayIntoReusesAnArrayThatFitsWithNullAfterTheLastElement() {
        val array = arrayOf<String?>("x", "x", "x", "x")
        assertSame(array, toArrayInto(listOf("a", "b"), array))
        // Two elements fit in four slots, so the given array is returned; slot 2 gets null and
        // slot 3 keeps its x.
        assertArrayEquals(arrayOf("a", "b", null, "x"), array)
    }

    @Test
    fun toArrayIntoMakesANewArrayOfTheSameTypeWhenTooSmall() {
        val array = arrayOf<String?>("x")
        val result = toArrayInto(listOf("a", "b", "c"), array)
        assertEquals(String::class.java, result.javaClass.componentType)
        assertArrayEquals(arrayOf("a", "b", "c"), result)
        assertArrayEquals(arrayOf("x"), array)
        // A claimed size of 3 with one element still gives a one-element array.
        assertArrayEquals(arrayOf("a"), toArrayInto(sized(3, "a"), arrayOfNulls<Any>(0)))
    }

    @Test
    fun toArrayIntoSetsTheFirstSlotToNullForAnEmptyCollection() {
        val array = arrayOf<String?>("x", "x")
        assertSame(array, toArrayInto(emptyList<String>(), array))
        assertArrayEquals(arrayOf(null, "x"), array)
    }
}

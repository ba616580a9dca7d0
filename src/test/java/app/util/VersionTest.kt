/*
 * Checks that Version compares dotted numbers part by part as integers, so 10 beats 9 and a
 * missing trailing part counts as zero.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class VersionTest {
    @Test
    fun versionsCompareByNumberPartNotText() {
        assertTrue(Version("2.10.0") > Version("2.9.5"))
        assertEquals(0, Version("2.2").compareTo(Version("2.2.0")))
        assertTrue(Version("2.2.0") < Version("2.2.1"))
    }
}

package at.melvinix

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The password rule the register form checks before it sends the account. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Test
    fun registerPasswordNeedsUpperLowerDigitAndSevenCharacters() {
        val tried = listOf("Abcdef1", "Abc1", "ABCDEFG1", "abcdefg1", "Abcdefgh", "xY3xxxxxxx")
        val accepted = tried.filter { LoginActivity.PW_PATTERN.matcher(it).matches() }
        assertEquals(listOf("Abcdef1", "xY3xxxxxxx"), accepted)
    }
}

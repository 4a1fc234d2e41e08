/*
 * Verifies that processSession hands its input to the SessionProcessor and returns that
 * processor's result unchanged.
 */
package app.session

import app.model.Session
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertSame
import org.junit.Test

class SessionControllerTest {
    @Test
    fun processSessionReturnsTheProcessorsResult() = runBlocking {
        val input = Session()
        val output = Session()
        // The lambda acts as the SessionProcessor and asserts it received input itself.
        val controller = SessionController { assertSame(input, it); output }
        assertSame(output, controller.processSession(input))
    }
}

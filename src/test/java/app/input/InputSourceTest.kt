/*
 * Checks that InputSource passes each call on to the InputReader it wraps. Events and URIs reach
 * the reader in call order, and pollInput returns what the reader's poll returns.
 */
package app.input

import android.net.Uri
import android.view.InputEvent
import android.view.MotionEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InputSourceTest {
    @Test
    fun callsReachTheReader() = runBlocking {
        val uri = Uri.parse("race://start")
        val event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 2f, 0)
        // got records every argument the reader receives, in the order it arrives.
        val got = mutableListOf<Any>()
        val events = ArrayDeque(listOf(event))
        val source = InputSource(object : InputReader {
            override suspend fun handleEvent(uri: Uri, event: InputEvent) { got.addAll(listOf(uri, event)) }
            override suspend fun handleUri(uri: Uri) { got.add(uri) }
            override suspend fun poll() = events.removeFirstOrNull()
        })
        source.handleInputEvent(uri, event)
        source.handleUri(uri)
        // handleInputEvent adds uri and then event, and handleUri adds uri once more.
        assertEquals(listOf(uri, event, uri), got)
        assertSame(event, source.pollInput())
        // The queue held a single event, so the second poll finds it empty and yields null.
        assertNull(source.pollInput())
    }
}

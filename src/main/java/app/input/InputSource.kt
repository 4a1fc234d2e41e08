package app.input

import android.net.Uri
import android.view.InputEvent

/** Input source over the reader that the app hands in. */
class InputSource(val reader: InputReader)

/** The app's reader of input events and URIs. */
interface InputReader {
    suspend fun handleEvent(uri: Uri, event: InputEvent)

    suspend fun handleUri(uri: Uri)

    suspend fun poll(): InputEvent?
}

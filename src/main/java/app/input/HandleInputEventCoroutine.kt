/*
 * Suspending extension forwarding a URI and input event to this source's reader.
 */
package app.input

import android.net.Uri
import android.view.InputEvent

suspend fun InputSource.handleInputEvent(uri: Uri, event: InputEvent) {
    reader.handleEvent(uri, event)
}

/*
 * Suspending extension passing a URI straight through to this source's reader.
 */
package app.input

import android.net.Uri

suspend fun InputSource.handleUri(uri: Uri) {
    reader.handleUri(uri)
}

/*
 * Suspending extension returning whatever this source's reader yields when polled.
 */
package app.input

suspend fun InputSource.pollInput() = reader.poll()

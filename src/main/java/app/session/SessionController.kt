package app.session

import app.model.Session

/** Session controller over the processor that the app hands in. */
class SessionController(val sessionProcessor: SessionProcessor)

/** The app's processor of sessions. */
fun interface SessionProcessor {
    suspend fun process(input: Session): Session
}

/*
 * Suspending extension handing a Session to the controller's processor and returning its result.
 */
package app.session

import app.model.Session

suspend fun SessionController.processSession(input: Session) = sessionProcessor.process(input)

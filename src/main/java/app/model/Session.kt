package app.model

/** A session handed to and returned by a session processor. */
class Session

package com.jalrarix.colornotes.utilskotlin

/**
 * The list screen keeps a field of this type; no member of it is called anywhere in the app.
 */
class ConnectionDetector

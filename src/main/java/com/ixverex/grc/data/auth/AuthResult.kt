/*
 * Models a sign-in outcome as either a success with a username or a failure message.
 */
package com.ixverex.grc.data.auth

sealed interface AuthResult {
    data class Success(val username: String, val message: String = "Signed in") : AuthResult
    data class Failure(val message: String) : AuthResult
}

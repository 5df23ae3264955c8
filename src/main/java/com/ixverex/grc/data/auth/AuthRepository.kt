/*
 * Signs a user in by POSTing the username and password as JSON over HTTPS and mapping the reply to
 * AuthResult. login runs on the IO dispatcher and rejects empty input or a non-https endpoint
 * before any network call. It turns any thrown exception into a Failure. parseResponse first reads
 * the body as JSON, then falls back to plain-text rules.
 */
package com.ixverex.grc.data.auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.InputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL

/**
 * Signs in by posting the credentials as JSON to an https endpoint.
 */
class AuthRepository {
    suspend fun login(endpoint: String, username: String, password: String): AuthResult =
        withContext(Dispatchers.IO) {
            val user = username.trim()
            // The username is checked after trimming but the password as given, so a password of
            // spaces is still sent.
            if (user.isEmpty() || password.isEmpty()) {
                return@withContext AuthResult.Failure("Enter username and password.")
            }
            val url = endpoint.trim()
            if (!url.startsWith("https://")) {
                return@withContext AuthResult.Failure("Login endpoint must use https://")
            }
            var conn: HttpURLConnection? = null
            try {
                conn = (URL(url).openConnection() as HttpURLConnection).apply {
                    requestMethod = "POST"
                    connectTimeout = 15000
                    readTimeout = 15000
                    doOutput = true
                    setRequestProperty("Content-Type", "application/json; charset=utf-8")
                    setRequestProperty("Accept", "application/json")
                }
                val payload = JSONObject().apply {
                    put("username", user)
                    put("password", password)
                }.toString()
                OutputStreamWriter(conn.outputStream, Charsets.UTF_8).use { it.write(payload) }
                // Reading responseCode sends the request and waits for the status, bounded by the
                // 15-second timeouts.
                val code = conn.responseCode
                // Error responses may carry a body on the error stream; fall back to the input stream.
                val stream: InputStream? =
                    if (code in 200..299) conn.inputStream else conn.errorStream ?: conn.inputStream
                // A missing stream yields an empty body, which is then judged by the plain-text
                // rules.
                val text = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() }
                parseResponse(code, text ?: "", user)
            } catch (e: Exception) {
                AuthResult.Failure("Unable to sign in: ${e.message ?: "network error"}")
            } finally {
                runCatching { conn?.disconnect() }
            }
        }

    private fun parseResponse(code: Int, text: String, fallbackUser: String): AuthResult {
        // Accepts JSON like {"ok":true,"token":"...","username":"..."}; otherwise falls back to plain-text replies.
        val json = runCatching { JSONObject(text) }.getOrNull()
        if (json != null) {
            // Any of ok:true, success:true, or a status of ok or success in any case counts as
            // success.
            val ok = json.optBoolean("ok", false) ||
                json.optBoolean("success", false) ||
                json.optString("status").equals("ok", true) ||
                json.optString("status").equals("success", true)
            val token = json.optString("token").takeIf { it.isNotBlank() }
            val name = json.optString("username", fallbackUser).ifBlank { fallbackUser }
            val message = json.optString("message", json.optString("error", ""))
            // A 2xx reply with a non-blank token also succeeds; for example, 200 with
            // {"token":"t"} signs in without any ok flag.
            if (ok || (code in 200..299 && token != null)) {
                return AuthResult.Success(name, message.ifBlank { "Signed in" })
            }
            // A JSON body with no flag or error on a 2xx reply, such as {"data":1}, falls through
            // to the text rules.
            if (code !in 200..299 || json.has("error") || json.has("ok") || json.has("success") || json.has("status")) {
                return AuthResult.Failure(message.ifBlank { "Invalid username or password." })
            }
        }

        val trimmed = text.trim()
        // Text success needs a 2xx code and a body of ok, success or 1, or the word ok with no
        // "not" or "fail" anywhere; for example, "Login OK" passes and "ok, not found" fails.
        if (code in 200..299 && (
                trimmed.equals("ok", ignoreCase = true) ||
                    trimmed.equals("success", ignoreCase = true) ||
                    trimmed == "1" ||
                    Regex("\\bok\\b", RegexOption.IGNORE_CASE).containsMatchIn(trimmed) && !trimmed.contains("not", true) && !trimmed.contains("fail", true)
                )
        ) {
            return AuthResult.Success(fallbackUser)
        }

        val generic = "Invalid username or password."
        // A short non-blank body becomes the error message, while 160 characters or more falls
        // back to the generic text.
        return AuthResult.Failure(
            if (trimmed.isNotBlank() && trimmed.length < 160) trimmed else generic,
        )
    }
}

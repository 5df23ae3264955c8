package com.ixverex.grc

import androidx.test.core.app.ApplicationProvider
import com.ixverex.grc.data.settings.UserSettings
import java.io.File
import org.junit.rules.ExternalResource

/**
 * Starts stubs/SignInStub.java once per JVM (a system property remembers it across Robolectric's
 * class loaders), makes the JVM trust its certificate, and returns its endpoint.
 */
fun signInEndpoint(): String {
    System.getProperty("grc.stub.endpoint")?.let { return it }
    val stub = listOf(File("../stubs/SignInStub.java"), File("stubs/SignInStub.java")).first { it.exists() }
    val java = File(System.getProperty("java.home"), "bin/java").path
    val process = ProcessBuilder(java, stub.path, "0", File("target/signin-stub").path)
        .redirectError(ProcessBuilder.Redirect.INHERIT).start()
    // The stand-in stops when its standard input closes, at the latest when this JVM exits.
    Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
    val ready = process.inputStream.bufferedReader().readLine() ?: error("sign-in stand-in did not start")
    val (_, endpoint, trustStore) = ready.split(" ")
    System.setProperty("javax.net.ssl.trustStore", trustStore)
    System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
    System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    System.setProperty("grc.stub.endpoint", endpoint)
    return endpoint
}

/** Before the activity starts: the loginEndpoint setting points at the stand-in, then [more] applies. */
fun settingsBeforeStart(more: (UserSettings) -> UserSettings = { it }) = object : ExternalResource() {
    override fun before() {
        val endpoint = signInEndpoint()
        ApplicationProvider.getApplicationContext<GrcApplication>().container.settings
            .update { more(it.copy(loginEndpoint = endpoint)) }
    }
}

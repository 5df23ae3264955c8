package com.ixverex.grc

import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.ixverex.grc.data.settings.UserSettings
import java.io.File
import org.junit.rules.ExternalResource

/**
 * Starts stubs/signin/SignInStub.java once per JVM (a system property remembers it across Robolectric's
 * class loaders), makes the JVM trust its certificate, and returns its endpoint.
 */
fun signInEndpoint(): String {
    System.getProperty("grc.stub.endpoint")?.let { return it }
    val stub = listOf(File("../stubs/signin/SignInStub.java"), File("stubs/signin/SignInStub.java")).first { it.exists() }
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

/**
 * Before the activity starts: the loginEndpoint setting points at the stand-in, then [more] applies.
 * Robolectric makes a new Application for each test, but AndroidViewModelFactory keeps the first one
 * it was given in a static field and would build every later test's view model on that one's
 * container; the field is cleared first.
 */
fun settingsBeforeStart(more: (UserSettings) -> UserSettings = { it }) = object : ExternalResource() {
    override fun before() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
            .apply { isAccessible = true }.set(null, null)
        val endpoint = signInEndpoint()
        ApplicationProvider.getApplicationContext<GrcApplication>().container.settings
            .update { more(it.copy(loginEndpoint = endpoint)) }
    }
}

/**
 * FileProvider keeps each authority's roots in a static map, built from the first test's files
 * folder; Robolectric gives every test a new one, so a test that exports empties the map first.
 */
fun forgetFileProviderRoots() {
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
}

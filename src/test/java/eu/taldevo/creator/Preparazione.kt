package eu.taldevo.creator

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.espresso.IdlingRegistry
import androidx.test.espresso.IdlingResource
import eu.taldevo.creator.data.Chiavi
import eu.taldevo.creator.data.Session
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.runner.Description
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import stubs.GoogleFinto
import stubs.KeystoreFinto
import stubs.SitoFinto

/** Before each test: the stand-ins, an empty stub site, no Google account, Session as a new process finds it. */
fun preparaProva() {
    // Reinstalling replaces only the provider object; keys it generated stay in its static map for
    // the rest of the JVM.
    KeystoreFinto.installa()
    // Empties the stub site's users, posts, shouts and follows, so no one signed in by an earlier
    // test is known to it.
    SitoFinto.avvia()
    GoogleFinto.account = null
    GoogleFinto.annulla = false
    // Session keeps this state in static fields that outlive a test in the same JVM; a renamed
    // field makes getDeclaredField throw NoSuchFieldException.
    Session::class.java.getDeclaredField("preparato").apply { isAccessible = true }.setBoolean(null, false)
    @Suppress("UNCHECKED_CAST")
    (Session::class.java.getDeclaredField("stato").apply { isAccessible = true }.get(null) as MutableStateFlow<Boolean?>).value = null
}

/** Signs [nome] in on the stub site as the app's Home does, and saves the keys: the app is connected. */
fun connetti(ctx: Context, email: String = "ada@example.org", nome: String = "Ada"): Session.Credenziali = runBlocking {
    Session.salva(ctx, BuildConfig.WP_BASE_URL, Chiavi.accediConGoogle(BuildConfig.WP_BASE_URL, GoogleFinto.idToken(GoogleFinto.Account(email, nome))))
    // Throws NullPointerException when the keys just saved cannot be read back.
    Session.leggi(ctx)!!
}

/**
 * The compose rule of the tests and the start, set up as a device runs the app. Its test dispatcher
 * queues the screens' coroutines, and the main thread runs them each time the app is let idle: the
 * rule's own dispatcher would let them go on on whatever thread resumed them, such as
 * Dispatchers.IO, and write Compose state there while the main thread composes. Once the rule is
 * done, the main looper runs what it was handed, Compose's dispatch of the last state writes among
 * it, before Robolectric clears it: a dispatch lost there leaves Compose's main dispatcher waiting
 * for it, and every later test in the JVM never idle.
 */
@OptIn(ExperimentalCoroutinesApi::class, ExperimentalTestApi::class)
fun regolaCompose(): ComposeTestRule {
    val coda = StandardTestDispatcher()
    val regola = createEmptyComposeRule(coda)
    val sulPrincipale = object : IdlingResource {
        override fun getName() = "coroutine in coda"
        // Each idle check first runs the queued coroutines that are due, then reports idle.
        // runCurrent does not advance virtual time, so a coroutine waiting in delay() stays
        // queued.
        override fun isIdleNow() = true.also { coda.scheduler.runCurrent() }
        override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {}
    }
    return object : ComposeTestRule by regola {
        override fun apply(base: Statement, description: Description) = object : Statement() {
            override fun evaluate() {
                IdlingRegistry.getInstance().register(sulPrincipale)
                // IdlingRegistry is process-wide: unregistering in finally keeps a failed test's
                // resource out of later tests.
                try { regola.apply(base, description).evaluate() } finally {
                    IdlingRegistry.getInstance().unregister(sulPrincipale)
                    shadowOf(Looper.getMainLooper()).idle()
                }
            }
        }
    }
}

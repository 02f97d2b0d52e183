package eu.taldevo.creator

import android.content.Context
import eu.taldevo.creator.data.Chiavi
import eu.taldevo.creator.data.Session
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import stubs.GoogleFinto
import stubs.KeystoreFinto
import stubs.SitoFinto

/** Before each test: the stand-ins, an empty stub site, no Google account, Session as a new process finds it. */
fun preparaProva() {
    KeystoreFinto.installa()
    SitoFinto.avvia()
    GoogleFinto.account = null
    GoogleFinto.annulla = false
    Session::class.java.getDeclaredField("preparato").apply { isAccessible = true }.setBoolean(null, false)
    @Suppress("UNCHECKED_CAST")
    (Session::class.java.getDeclaredField("stato").apply { isAccessible = true }.get(null) as MutableStateFlow<Boolean?>).value = null
}

/** Signs [nome] in on the stub site as the app's Home does, and saves the keys: the app is connected. */
fun connetti(ctx: Context, email: String = "ada@example.org", nome: String = "Ada"): Session.Credenziali = runBlocking {
    Session.salva(ctx, BuildConfig.WP_BASE_URL, Chiavi.accediConGoogle(BuildConfig.WP_BASE_URL, GoogleFinto.idToken(GoogleFinto.Account(email, nome))))
    Session.leggi(ctx)!!
}

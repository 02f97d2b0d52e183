package eu.taldevo.creator

import eu.taldevo.creator.data.Session
import kotlinx.coroutines.flow.MutableStateFlow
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

package eu.taldevo.creator

import eu.taldevo.creator.data.Session
import kotlinx.coroutines.flow.MutableStateFlow
import stubs.KeystoreFinto

/** Before each test: the Keystore stand-in, and Session as a new process finds it. */
fun preparaProva() {
    KeystoreFinto.installa()
    Session::class.java.getDeclaredField("preparato").apply { isAccessible = true }.setBoolean(null, false)
    @Suppress("UNCHECKED_CAST")
    (Session::class.java.getDeclaredField("stato").apply { isAccessible = true }.get(null) as MutableStateFlow<Boolean?>).value = null
}

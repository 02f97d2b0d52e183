package eu.taldevo.creator

import eu.taldevo.creator.data.Session
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl
import stubs.KeystoreFinto
import stubs.SitoFinto

/** Before each test: the stand-ins, an empty stub site, no Google account, Session as a new process finds it. */
fun preparaProva() {
    KeystoreFinto.installa()
    SitoFinto.avvia()
    CredentialProviderPlayServicesImpl.account = null
    CredentialProviderPlayServicesImpl.annulla = false
    Session::class.java.getDeclaredField("preparato").apply { isAccessible = true }.setBoolean(null, false)
    @Suppress("UNCHECKED_CAST")
    (Session::class.java.getDeclaredField("stato").apply { isAccessible = true }.get(null) as MutableStateFlow<Boolean?>).value = null
}

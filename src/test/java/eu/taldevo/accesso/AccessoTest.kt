/*
 * Runs Robolectric tests for Accesso's registration, password login, Google login, WordPress code
 * renewal and logout, checked against the keys Forziere stores. SitoFinto holds the users created
 * on the WordPress site and on Somnio, and GoogleFinto issues the Google tokens. Config.configura
 * sets the app keys before each test. Passing an empty key for one service turns that service's
 * calls into refusals, and the tests use this to see how a failure of one service affects the
 * others.
 */
package eu.taldevo.accesso

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import eu.taldevo.creator.preparaProva
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.GoogleFinto
import stubs.SitoFinto

@RunWith(RobolectricTestRunner::class)
class AccessoTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    private val forziere by lazy { Forziere(ctx) }
    private val accesso by lazy { Accesso(forziere) }

    @Before fun prepara() {
        preparaProva()
        // The arguments are the WordPress, SoWay and Somnio keys, then the app name and version,
        // matching the order FamigliaConfigTest reads back.
        Config.configura("wp", "soway", "somnio", "Creator", "0.2.0")
    }

    @Test fun registraSuTuttiIServizi() {
        val esito = accesso.registra("ada@example.org", "Ada", "segreta1", "333")
        assertTrue(esito.messaggio, esito.riuscito)
        // An empty mancanti list means every service accepted the registration.
        assertEquals(emptyList<String>(), esito.mancanti)
        assertTrue(forziere.haSoway() && forziere.haWordpress() && forziere.haSomnio())
        // The Somnio session is stored as a cookie string beginning with its name.
        assertTrue(forziere.somnioCookie!!.startsWith("somnio_session="))
        // WordPress takes the email as verified only from a Google token that the site checks.
        accesso.registra("bea@example.org", "Bea", "segreta1", "333", GoogleFinto.idToken(GoogleFinto.Account("bea@example.org", "Bea")))
        accesso.registra("cleo@example.org", "Cleo", "segreta1", "333", "un-token-qualsiasi")
        // WordPress users are listed in registration order: Ada had no token, Bea had a
        // GoogleFinto token and Cleo had an arbitrary string, so only Bea is marked verified.
        assertEquals(listOf(false, true, false), SitoFinto.utentiWp.map { it.verificata })
    }

    @Test fun ilGestionaleCheRifiutaFermaTutto() {
        accesso.registra("ada@example.org", "Ada", "segreta1", "333")
        accesso.esci()
        // Ada is still registered on the gestionale but removed from the site and from Somnio, so
        // only the gestionale can refuse her this time.
        SitoFinto.utentiWp.clear(); SitoFinto.utentiSomnio.clear()
        val esito = accesso.registra("ada@example.org", "Ada", "segreta1", "333")
        assertEquals(Accesso.Esito(false, "Email gia' registrata sul gestionale."), esito)
        // Nothing was created on the other services and no SoWay token was kept, which shows the
        // gestionale's refusal stops the whole registration.
        assertTrue(SitoFinto.utentiWp.isEmpty() && SitoFinto.utentiSomnio.isEmpty())
        assertNull(forziere.sowayToken)
        // An HTTP failure of the gestionale stops it too, with the server's reason.
        Config.configura("wp", "", "somnio", "Creator", "0.2.0")
        assertEquals(Accesso.Esito(false, "Chiave dell'app mancante."), accesso.registra("bea@example.org", "Bea", "segreta1", "333"))
    }

    @Test fun glAltriServiziMancantiNonFermanoLaRegistrazione() {
        // Ada is created directly on the site and on Somnio (with another password), so those two
        // steps fail during the registration below.
        Rete.postJson(Config.WP_REGISTRAZIONE, JSONObject().put("action", "registra").put("chiave_app", "wp").put("email", "ada@example.org"))
        Rete.postJson(Config.SOMNIO_REGISTRAZIONE, JSONObject().put("email", "ada@example.org").put("password", "altra123").put("chiave_app", "x"))
        val esito = accesso.registra("ada@example.org", "Ada", "segreta1", "333")
        assertTrue(esito.riuscito)
        // mancanti uses the services' display names, in the order shown.
        assertEquals(listOf("Sito Agenzia", "Somnio"), esito.mancanti)
        assertTrue(forziere.haSoway())
    }

    @Test fun accediConPasswordGiustaESbagliata() {
        accesso.registra("ada@example.org", "Ada", "segreta1", "333")
        accesso.esci()
        assertEquals(Accesso.Esito(false, "Email o password non corretti."), accesso.accedi("ada@example.org", "sbagliata"))
        val esito = accesso.accedi("ada@example.org", "segreta1")
        assertTrue(esito.riuscito)
        // The correct password gets in to WordPress and Somnio, while SoWay is still reported as
        // missing.
        assertEquals(listOf("SoWay"), esito.mancanti)
        assertTrue(forziere.haWordpress() && forziere.haSomnio())
        // The site failing (403) and a wrong password: the keys stored above let no one in.
        Config.configura("", "soway", "somnio", "Creator", "0.2.0")
        assertEquals(Accesso.Esito(false, "Accesso non riuscito su nessun servizio."), accesso.accedi("bea@example.org", "sbagliata"))
        // The failed attempt does not overwrite the account stored by Ada's earlier login.
        assertEquals("ada@example.org", forziere.email)
    }

    @Test fun accediConGoogleSoloSeIlGestionaleConosceLUtente() {
        val token = GoogleFinto.idToken(
            GoogleFinto.Account("ada@example.org", "Ada")
        )
        // Before registration the gestionale does not know Ada, and a null result reports that.
        assertNull(accesso.accediConGoogle(token, "ada@example.org", "Ada"))
        accesso.registra("ada@example.org", "Ada", "segreta1", "333")
        val sowayToken = forziere.sowayToken
        // Clearing the local keys means the SoWay token checked below must have come from the
        // Google login again.
        forziere.svuota()
        val esito = accesso.accediConGoogle(token, "ada@example.org", "Ada")
        assertNotNull(esito)
        assertEquals(listOf("Sito Agenzia", "Somnio"), esito!!.mancanti)
        assertEquals(sowayToken, forziere.sowayToken)
    }

    @Test fun rinnovaIlCodiceWpEdEsce() {
        // Renewal reports false when no WordPress account is stored yet.
        assertFalse(accesso.rinnovaCodiceWp())
        accesso.registra("ada@example.org", "Ada", "segreta1", "333")
        val vecchio = forziere.wpCodice
        assertTrue(accesso.rinnovaCodiceWp())
        assertNotEquals(vecchio, forziere.wpCodice)
        // The stored code must equal the one the site now holds for its only user.
        assertEquals(SitoFinto.utentiWp.single().codice, forziere.wpCodice)
        accesso.esci()
        assertFalse(forziere.autenticato())
        assertNull(forziere.email)
    }
}

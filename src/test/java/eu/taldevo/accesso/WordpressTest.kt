/*
 * Tests the Wordpress object against SitoFinto. Each test starts logged in through a Google token,
 * so the site has exactly one user and Forziere holds its keys. chiama renews the code and retries
 * once after a 401, and it also renews ahead when the stored expiry is near. rinnova falls back to
 * rotating the renewal key when the site's code has expired.
 */
package eu.taldevo.accesso

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import eu.taldevo.creator.preparaProva
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.GoogleFinto
import stubs.SitoFinto

@RunWith(RobolectricTestRunner::class)
class WordpressTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()
    private val forziere by lazy { Forziere(ctx) }
    /**
     * The same request body, with action "leggi", is reused by every call to the
     * manage-creator-page route.
     */
    private val leggi = JSONObject().put("action", "leggi")
    /**
     * The getter reads the site again on each use, so it sees codes changed by renewals, and
     * single() fails if there is not exactly one user.
     */
    private val utente get() = SitoFinto.utentiWp.single()

    @Before fun prepara() {
        preparaProva()
        val token = GoogleFinto.idToken(GoogleFinto.Account("ada@example.org", "Ada"))
        assertTrue(Wordpress.accediConGoogle(forziere, token))
    }

    @Test fun accediConGoogleSalvaLeChiavi() {
        assertEquals(listOf(utente.token, utente.codice, utente.chiave), listOf(forziere.wpToken, forziere.wpCodice, forziere.wpChiaveRinnovo))
        assertEquals(utente.id, forziere.wpUserId)
        assertEquals("Ada", forziere.nome)
        forziere.svuota()
        // An invalid token returns false and, after svuota, leaves no token stored.
        assertFalse(Wordpress.accediConGoogle(forziere, "non-un-token"))
        assertNull(forziere.wpToken)
    }

    @Test fun chiamaRinnovaDopoUn401ERiprovaUnaVolta() {
        // A code the site does not know triggers the 401 that starts renewal.
        forziere.wpCodice = "vecchio"
        assertEquals(200, Wordpress.chiama(forziere, "wp-gpt/v1/manage-creator-page", leggi).codice)
        assertEquals(utente.codice, forziere.wpCodice)
        // Without a valid renewal key the 401 comes back as it was.
        forziere.wpCodice = "vecchio"
        forziere.wpChiaveRinnovo = "spenta"
        // With a renewal key the site rejects, the retry is not made and the original 401 is
        // returned.
        assertEquals(401, Wordpress.chiama(forziere, "wp-gpt/v1/manage-creator-page", leggi).codice)
    }

    @Test fun chiamaRinnovaPrimaDellaScadenza() {
        val prima = forziere.wpCodice
        // An expiry 10 minutes away is close enough to renew before the call. The new expiry lies
        // more than 23 hours ahead.
        forziere.wpCodiceScadeA = System.currentTimeMillis() + 10 * 60 * 1000
        assertEquals(200, Wordpress.chiama(forziere, "wp-gpt/v1/manage-creator-page", leggi).codice)
        assertNotEquals(prima, forziere.wpCodice)
        assertTrue(forziere.wpCodiceScadeA > System.currentTimeMillis() + 23 * 60 * 60 * 1000)
    }

    @Test fun rinnovaPassaAllaRotazioneSeLaPrimaAzioneFallisce() {
        val chiave = forziere.wpChiaveRinnovo
        utente.codiceScade = 0 // on the site the code has expired: only a rotation gives a new one
        assertTrue(Wordpress.rinnova(forziere))
        assertEquals(utente.codice, forziere.wpCodice)
        assertEquals(utente.chiave, forziere.wpChiaveRinnovo)
        assertNotEquals(chiave, forziere.wpChiaveRinnovo)
        // An empty renewal key makes rinnova fail.
        forziere.wpChiaveRinnovo = ""
        assertFalse(Wordpress.rinnova(forziere))
    }
}

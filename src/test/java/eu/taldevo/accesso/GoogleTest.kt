/*
 * Checks the three results of Google.entra. It fails with a message when GoogleFinto has no
 * account, succeeds with an Identita holding the account's email, name and token, and is cancelled
 * when GoogleFinto.annulla is set.
 */
package eu.taldevo.accesso

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import eu.taldevo.creator.preparaProva
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.GoogleFinto

@RunWith(RobolectricTestRunner::class)
class GoogleTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()

    @Before fun prepara() = preparaProva()

    @Test fun entraRiuscitoAnnullatoOFallito() = runBlocking {
        val google = Google(ctx)
        val fallito = google.entra(ctx)
        assertTrue(fallito is Google.Esito.Fallito && fallito.messaggio.startsWith("Google non ha trovato credenziali"))
        val account = GoogleFinto.Account("ada@example.org", "Ada")
        // GoogleFinto's settings stay in place between calls, so the cancelling flag is set only
        // after the successful call.
        GoogleFinto.account = account
        val identita = Google.Identita("ada@example.org", "Ada", GoogleFinto.idToken(account))
        assertEquals(Google.Esito.Riuscito(identita), google.entra(ctx))
        GoogleFinto.annulla = true
        assertEquals(Google.Esito.Annullato, google.entra(ctx))
    }
}

/*
 * Checks that Forziere keeps every credential field across separate instances, in a preferences
 * file that does not hold the email in plain text, and that svuota clears everything. It also
 * checks Rete.postJson's reply: the status code, the JSON body, a session cookie, the reason for a
 * refusal, and a code of 0 with a message when the host cannot be reached.
 */
package eu.taldevo.accesso

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import eu.taldevo.creator.preparaProva
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForziereReteTest {
    private val ctx = ApplicationProvider.getApplicationContext<Context>()

    @Before fun prepara() = preparaProva()

    @Test fun ilForziereTieneLeCredenzialiFraIstanze() {
        Forziere(ctx).apply {
            email = "ada@example.org"; nome = "Ada"; wpToken = "T"; wpCodice = "C"; wpCodiceScadeA = 42L; wpUserId = 7
            wpChiaveRinnovo = "R"; sowayUserCode = "U"; sowayToken = "S"; sowaySito = "https://s"
            somnioCookie = "c=1"; somnioUserId = "s1"
        }
        // The file on disk is encrypted: no value is readable in it.
        val file = ctx.getSharedPreferences("www_credenziali", Context.MODE_PRIVATE).all
        // Only the email is looked for among the raw values of the file.
        assertFalse(file.values.any { it == "ada@example.org" })
        val f = Forziere(ctx)
        assertEquals(
            listOf("ada@example.org", "Ada", "T", "C", 42L, 7, "R", "U", "S", "https://s", "c=1", "s1"),
            listOf(f.email, f.nome, f.wpToken, f.wpCodice, f.wpCodiceScadeA, f.wpUserId, f.wpChiaveRinnovo,
                f.sowayUserCode, f.sowayToken, f.sowaySito, f.somnioCookie, f.somnioUserId),
        )
        // Three systems are listed once WordPress, SoWay and Somnio keys are all present, in this
        // order.
        assertEquals(listOf("Working With Web", "SoWay", "Somnio"), f.sistemiCollegati())
        f.svuota()
        assertFalse(Forziere(ctx).autenticato())
        // svuota also resets the update timestamp to 0.
        assertEquals(0L, Forziere(ctx).aggiornatoIl)
    }

    @Test fun retePostJsonDaCodiceCorpoECookie() {
        val corpo = JSONObject().put("name", "Ada").put("email", "ada@example.org").put("password", "segreta1").put("chiave_app", "k")
        val r = Rete.postJson(Config.SOMNIO_REGISTRAZIONE, corpo)
        assertEquals(201, r.codice)
        assertEquals("Ada", r.json().getJSONObject("user").getString("name"))
        assertTrue(r.cookie!!.matches(Regex("somnio_session=\\w+")))
        // Sending the same body again makes Somnio answer 409 with its reason, and no cookie is
        // returned.
        val doppione = Rete.postJson(Config.SOMNIO_REGISTRAZIONE, corpo)
        assertEquals(409 to "Email already registered.", doppione.codice to doppione.motivo())
        assertNull(doppione.cookie)
        val nessuno = Rete.postJson("https://nessuno.example/api", corpo)
        // An unreachable host gives code 0 rather than an exception.
        assertEquals(0, nessuno.codice)
        assertTrue(nessuno.motivo().startsWith("Connessione non riuscita"))
    }
}

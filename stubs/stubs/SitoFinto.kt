/*
 * Keeps all its data in the object's lists and maps and serves it over TLS. avvia loads the key
 * store, points the JVM's default HTTPS socket factory at this certificate, starts the accept loop
 * once and empties the state, and each accepted socket gets its own daemon thread. servi parses a
 * request, and under the object's lock it is routed by host and path to the WordPress, gestionale
 * or app-API handlers. These read and change the shared state and answer with a Risposta, which is
 * written back as JSON with an optional cookie.
 */
package stubs

import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.KeyStore
import java.util.Base64
import java.util.UUID
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import kotlin.concurrent.thread
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for the servers this machine lacks, on 127.0.0.1:443 over TLS, with in-memory state:
 * - the WordPress site (relay.example/webagency, agenzia.example/webagency and /portale): Google
 *   sign-in, the rotation of keys, the external registration, and the creator's routes (page,
 *   posts, shouts, friends), authenticated by token and user code;
 * - the gestionale's registration (gestionale.example, Config.SOWAY_*);
 * - the app API's auth (app-api.example, Config.SOMNIO_*), which sets a session cookie.
 * The hosts file stubs/hosts points those names here; the build makes the key and certificate
 * (target/sito-finto.p12), which [avvia] also makes the only ones the JVM's HTTPS trusts.
 */
object SitoFinto {
    const val GIORNO = 24 * 60 * 60 * 1000L
    private const val PAGINA = 10

    class UtenteWp(val id: Int, val email: String, var nome: String, var password: String?) {
        val nicename = email.substringBefore('@').lowercase().filter { it.isLetterOrDigit() }
        val token = nuovo()
        var codice = nuovo()
        var codiceScade = System.currentTimeMillis() + GIORNO
        var chiave = nuovo()
        val bio = "Creator di $nome"
        var verificata = false
        val righe = mutableListOf<String>()

        fun nuovoCodice() { codice = nuovo(); codiceScade = System.currentTimeMillis() + GIORNO }
        fun creatore() = JSONObject().put("id", id).put("nome", nome).put("nicename", nicename).put("bio", bio)
    }

    class Articolo(val id: Int, val autore: Int, val creato: Long) {
        var titolo = ""; var corpo = ""; var stato = "bozza"
        var video: String? = null; var orientamento: String? = null; var accetto = false
        // Gli articoli con un video esterno stanno nella famiglia 2, gli altri nella 1.
        val famiglia get() = if (video != null) 2 else 1
        fun json() = JSONObject().put("id", id).put("titolo", titolo).put("corpo", corpo).put("stato", stato)
            .put("famiglia", famiglia).put("video", video).put("orientamento", orientamento).put("accetto", accetto)
    }

    class Risposta(val codice: Int, val json: JSONObject, val cookie: String? = null)

    val utentiWp = mutableListOf<UtenteWp>()
    val articoli = mutableListOf<Articolo>()
    val urla = mutableListOf<JSONObject>()
    val segue = mutableSetOf<Pair<Int, Int>>()
    val utentiSoway = mutableMapOf<String, JSONObject>()
    val utentiSomnio = mutableMapOf<String, JSONObject>()
    private var prossimo = 1
    private var server: ServerSocket? = null

    private fun nuovo() = UUID.randomUUID().toString().replace("-", "").take(16)
    private fun errore(codice: Int, testo: String, chiave: String = "message") = Risposta(codice, JSONObject().put(chiave, testo))
    private fun ok(json: JSONObject = JSONObject().put("ok", true)) = Risposta(200, json)

    /** Starts the server once and makes its certificate the one HTTPS trusts; then empties the state. */
    @Synchronized
    fun avvia() {
        val archivio = KeyStore.getInstance("PKCS12").apply {
            File("target/sito-finto.p12").inputStream().use { load(it, "sito-finto".toCharArray()) }
        }
        val fiducia = KeyStore.getInstance("PKCS12").apply {
            load(null)
            setCertificateEntry("sito", archivio.getCertificate("sito"))
        }
        // TLS from whichever provider comes first (Robolectric puts Conscrypt there), trusting this
        // certificate alone.
        val client = SSLContext.getInstance("TLS")
        client.init(null, TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(fiducia) }.trustManagers, null)
        HttpsURLConnection.setDefaultSSLSocketFactory(client.socketFactory)
        if (server == null) {
            val tls = SSLContext.getInstance("TLS")
            val chiavi = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(archivio, "sito-finto".toCharArray()) }
            tls.init(chiavi.keyManagers, null, null)
            val ascolto = tls.serverSocketFactory.createServerSocket(443, 50, InetAddress.getByName("127.0.0.1"))
            server = ascolto
            thread(isDaemon = true, name = "sito-finto") {
                while (true) ascolto.accept().let { s -> thread(isDaemon = true) { servi(s) } }
            }
        }
        svuota()
    }

    @Synchronized
    fun svuota() {
        listOf(utentiWp, articoli, urla, segue).forEach { it.clear() }
        utentiSoway.clear(); utentiSomnio.clear()
    }

    /**
     * One HTTP/1.1 request a connection. Written by hand because the JDK's HttpServer rewrites the
     * case of header names ("Set-cookie"), which the JDK's client then does not find as "Set-Cookie".
     */
    private fun servi(s: Socket) = s.use {
        // Serves a single request and then closes. It reads the body only by Content-Length, so a
        // chunked body is read as empty, unlike an HTTP/1.1 server, which must accept chunked
        // requests and may keep the connection open.
        val r = try {
            val ingresso = DataInputStream(BufferedInputStream(s.getInputStream()))
            val riga = { generateSequence { ingresso.read().takeIf { it >= 0 && it != '\n'.code } }
                .map { it.toChar() }.joinToString("").trimEnd('\r') }
            // The query string is dropped, so only the JSON body carries parameters, whereas the
            // WordPress REST API also reads them from the URL.
            val percorso = riga().split(" ")[1].substringBefore('?')
            val intestazioni = generateSequence { riga().takeIf { it.isNotEmpty() } }
                .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
            val testo = ByteArray(intestazioni["content-length"]?.toInt() ?: 0).also { ingresso.readFully(it) }.toString(Charsets.UTF_8)
            val corpo = if (testo.isBlank()) JSONObject() else JSONObject(testo)
            val host = intestazioni["host"].orEmpty().substringBefore(':')
            synchronized(this) { instrada(host, percorso, intestazioni["authorization"], intestazioni["x-user-code"], corpo) }
        } catch (e: Exception) {
            errore(400, "Richiesta non valida: ${e.message}")
        }
        val byte = r.json.toString().toByteArray(Charsets.UTF_8)
        val testa = "HTTP/1.1 ${r.codice} -\r\nContent-Type: application/json\r\nContent-Length: ${byte.size}\r\n" +
            (r.cookie?.let { "Set-Cookie: $it; Path=/; HttpOnly\r\n" } ?: "") + "Connection: close\r\n\r\n"
        s.getOutputStream().run { write(testa.toByteArray(Charsets.UTF_8) + byte); flush() }
    }

    private fun instrada(host: String, percorso: String, autorizzazione: String?, codice: String?, corpo: JSONObject): Risposta =
        when (host) {
            "relay.example", "agenzia.example" -> wordpress(percorso.substringAfter("/wp-json/", ""), autorizzazione, codice, corpo)
            "gestionale.example" -> if (percorso == "/odoo-gpt/v1/registrazione-esterna") gestionale(corpo.optJSONObject("params") ?: JSONObject())
            else errore(404, "Rotta sconosciuta.", "messaggio")
            "app-api.example" -> somnio(percorso, corpo)
            else -> errore(404, "Host sconosciuto.")
        }

    /** The email and name in an unsigned Google ID token, or null when it is not one. */
    private fun leggiIdToken(token: String): Pair<String, String>? = runCatching {
        // Decodes only the payload and checks no signature, issuer, audience or expiry, all of
        // which a verifier of real Google ID tokens checks. Any well-formed token whose email
        // contains @ is accepted.
        val j = JSONObject(String(Base64.getUrlDecoder().decode(token.split(".")[1])))
        j.getString("email").takeIf { it.contains('@') }?.let { it to j.optString("name", it.substringBefore('@')) }
    }.getOrNull()

    private fun utenteWp(email: String, nome: String, password: String?) =
        UtenteWp(prossimo++, email, nome, password).also { utentiWp += it }

    // ── WordPress ──────────────────────────────────────────────────────────────

    private fun wordpress(rotta: String, autorizzazione: String?, codice: String?, corpo: JSONObject): Risposta {
        when (rotta) {
            "wwwstore/v1/auth/google" -> {
                val (email, nome) = leggiIdToken(corpo.optString("id_token")) ?: return errore(401, "Token Google non valido.", "errore")
                val u = utentiWp.firstOrNull { it.email == email } ?: utenteWp(email, nome, null)
                u.nuovoCodice()
                return ok(
                    JSONObject().put("wp_token", u.token).put("wp_user_code", u.codice).put("wp_user_id", u.id)
                        .put("wp_renewal_key", u.chiave).put("email", u.email).put("display_name", u.nome)
                )
            }
            "wp-gpt/v1/manage-credentials-rotation-refresh-token" -> return rotazione(corpo)
            "wp-gpt/v1/manage-external-registration" -> return registrazioneWp(autorizzazione, corpo)
        }
        val u = utentiWp.firstOrNull { autorizzazione == "Bearer ${it.token}" } ?: return errore(401, "Token non valido.")
        if (codice != u.codice || System.currentTimeMillis() > u.codiceScade) return errore(401, "Codice utente non valido o scaduto.")
        val azione = corpo.optString("action")
        return when (rotta) {
            "wp-gpt/v1/manage-creator-page" -> pagina(u, azione, corpo)
            "wp-gpt/v1/manage-creator-posts" -> post(u, azione, corpo)
            "wp-gpt/v1/manage-shouts" -> gridi(u, azione, corpo)
            "wp-gpt/v1/manage-creator-friends" -> amici(u, azione, corpo)
            else -> errore(404, "Rotta sconosciuta.")
        }
    }

    private fun rotazione(corpo: JSONObject): Risposta {
        val u = utentiWp.firstOrNull { it.id == corpo.optInt("utente") && it.chiave == corpo.optString("chiave") }
            ?: return errore(403, "La chiave di rinnovo non vale piu': rifai l'accesso con Google.")
        return when (corpo.optString("action")) {
            "stato" -> ok(
                JSONObject().put("stato", if (System.currentTimeMillis() > u.codiceScade) "scaduta" else "attiva")
                    .put("scade", u.codiceScade)
            )
            // Riprendere la credenziale vale finche' il codice non e' scaduto; poi serve la rotazione.
            "riprendi-credenziale" -> if (System.currentTimeMillis() > u.codiceScade) {
                errore(409, "Il codice e' scaduto: chiedi la rotazione.")
            } else {
                u.nuovoCodice(); ok(JSONObject().put("valore", u.codice).put("scade", u.codiceScade))
            }
            "chiedi-rotazione" -> {
                u.nuovoCodice(); u.chiave = nuovo()
                ok(JSONObject().put("valore", u.codice).put("chiave_nuova", u.chiave).put("scade", u.codiceScade))
            }
            else -> errore(400, "Azione sconosciuta.")
        }
    }

    private fun registrazioneWp(autorizzazione: String?, corpo: JSONObject): Risposta {
        val email = corpo.optString("email")
        val accesso = { u: UtenteWp -> ok(JSONObject().put("token", u.token).put("codice", u.codice).put("user_id", u.id)) }
        if (corpo.optString("action") == "rinnova") {
            val u = utentiWp.firstOrNull { it.token == autorizzazione } ?: return errore(401, "Token non valido.")
            u.nuovoCodice()
            return ok(JSONObject().put("codice", u.codice))
        }
        if (corpo.optString("chiave_app").isBlank()) return errore(403, "Chiave dell'app mancante.")
        return when (corpo.optString("action")) {
            "registra" -> when {
                !email.contains('@') -> errore(400, "Email non valida.")
                utentiWp.any { it.email == email } -> errore(409, "Email gia' registrata.")
                else -> accesso(utenteWp(email, corpo.optString("nome"), corpo.optString("password")).also {
                    // The email counts as verified only when the Google token sent with it is this email's.
                    it.verificata = corpo.optString("email_verificata") == "1" && leggiIdToken(corpo.optString("id_token"))?.first == email
                })
            }
            "accedi" -> utentiWp.firstOrNull { it.email == email && it.password != null && it.password == corpo.optString("password") }
                ?.also { it.nuovoCodice() }?.let(accesso) ?: errore(401, "Email o password errate.")
            else -> errore(400, "Azione sconosciuta.")
        }
    }

    private fun pagina(u: UtenteWp, azione: String, corpo: JSONObject): Risposta = when (azione) {
        "guida" -> ok(
            JSONObject().put(
                "esempi", JSONArray()
                    .put(JSONObject().put("etichetta", "Titolo").put("riga", "titolo: ${u.nome}"))
                    .put(JSONObject().put("etichetta", "Presentazione").put("riga", "testo: Ciao, sono ${u.nome}."))
                    .put(JSONObject().put("etichetta", "Link").put("riga", "link: https://agenzia.example/${u.nicename}"))
            )
        )
        "leggi" -> ok(JSONObject().put("righe", JSONArray(u.righe)).put("indirizzo", "https://agenzia.example/webagency/creator/${u.nicename}"))
        "profilo" -> ok(u.creatore().put("email", u.email))
        "scrivi" -> {
            val righe = corpo.optJSONArray("righe") ?: JSONArray()
            u.righe.clear(); u.righe += List(righe.length()) { righe.optString(it) }
            ok(JSONObject().put("righe", JSONArray(u.righe)))
        }
        "aggiungi" -> {
            val riga = corpo.optString("riga").trim()
            if (riga.isEmpty()) errore(400, "La riga e' vuota.") else { u.righe += riga; ok(JSONObject().put("righe", JSONArray(u.righe))) }
        }
        "togli" -> {
            val i = corpo.optInt("posizione", -1)
            if (i !in u.righe.indices) errore(400, "Nessuna riga in posizione $i.") else { u.righe.removeAt(i); ok(JSONObject().put("righe", JSONArray(u.righe))) }
        }
        else -> errore(400, "Azione sconosciuta.")
    }

    private fun post(u: UtenteWp, azione: String, corpo: JSONObject): Risposta {
        val miei = articoli.filter { it.autore == u.id }
        val trovato = miei.firstOrNull { it.id == corpo.optInt("id") }
        return when (azione) {
            "guida" -> ok(JSONObject().put("guida", JSONArray().put("Un articolo ha titolo e corpo.").put("Un video esterno chiede l'accettazione.")))
            "elenco" -> {
                val scelti = miei.filter {
                    (!corpo.has("stato") || it.stato == corpo.optString("stato")) &&
                        (!corpo.has("famiglia") || it.famiglia.toString() == corpo.optString("famiglia"))
                }.sortedByDescending { it.id }
                val salta = corpo.optInt("salta").coerceAtLeast(0)
                ok(JSONObject().put("post", JSONArray(scelti.drop(salta).take(PAGINA).map { it.json() })).put("totale", scelti.size))
            }
            "leggi" -> trovato?.let { ok(it.json()) } ?: errore(404, "Articolo non trovato.")
            "crea" -> scriviArticolo(Articolo(prossimo++, u.id, System.currentTimeMillis()), corpo, nuovo = true)
            "modifica" -> trovato?.let { scriviArticolo(it, corpo, nuovo = false) } ?: errore(404, "Articolo non trovato.")
            "elimina" -> trovato?.let { articoli.remove(it); ok() } ?: errore(404, "Articolo non trovato.")
            "andamento" -> {
                val dal = System.currentTimeMillis() - corpo.optInt("giorni", 365) * GIORNO
                val anno = miei.filter { it.creato >= dal }
                ok(
                    JSONObject().put("articoli", anno.size).put("pubblicati", anno.count { it.stato == "pubblicato" })
                        .put("bozze", anno.count { it.stato == "bozza" }).put("con video", anno.count { it.video != null })
                        .put("parole", anno.sumOf { a -> a.corpo.split(Regex("\\s+")).count { it.isNotEmpty() } })
                )
            }
            else -> errore(400, "Azione sconosciuta.")
        }
    }

    /** Only the fields present change; a video needs its acceptance and an orientation. */
    private fun scriviArticolo(a: Articolo, corpo: JSONObject, nuovo: Boolean): Risposta {
        val titolo = if (corpo.has("titolo")) corpo.optString("titolo").trim() else a.titolo
        if (titolo.isEmpty()) return errore(400, "Il titolo e' obbligatorio.")
        val video = if (corpo.has("video")) corpo.optString("video") else a.video
        val stato = if (corpo.has("stato")) corpo.optString("stato") else a.stato
        if (stato !in listOf("bozza", "pubblicato")) return errore(400, "Stato sconosciuto: $stato.")
        if (video != null && !(if (corpo.has("accetto")) corpo.optBoolean("accetto") else a.accetto)) {
            return errore(400, "Per un video esterno serve l'accettazione delle condizioni.")
        }
        a.titolo = titolo; a.video = video; a.stato = stato
        if (corpo.has("corpo")) a.corpo = corpo.optString("corpo")
        if (corpo.has("orientamento")) a.orientamento = corpo.optString("orientamento")
        if (corpo.has("accetto")) a.accetto = corpo.optBoolean("accetto")
        if (nuovo) articoli += a
        return ok(a.json())
    }

    private fun gridi(u: UtenteWp, azione: String, corpo: JSONObject): Risposta = when (azione) {
        "guida" -> ok(JSONObject().put("guida", JSONArray().put("Un'urla arriva a tutti i creator.").put("Al massimo 280 caratteri.")))
        "urla" -> {
            val testo = corpo.optString("testo").trim()
            when {
                testo.isEmpty() -> errore(400, "L'urla e' vuota.")
                testo.length > 280 -> errore(400, "L'urla supera i 280 caratteri.")
                else -> {
                    val grido = JSONObject().put("id", prossimo++).put("testo", testo).put("autore", u.nome).put("autore_id", u.id)
                    urla += grido
                    ok(grido)
                }
            }
        }
        "mie" -> ok(JSONObject().put("urla", JSONArray(urla.filter { it.optInt("autore_id") == u.id }.reversed())))
        "ultime" -> ok(JSONObject().put("urla", JSONArray(urla.reversed().take(20))))
        "elimina" -> {
            val grido = urla.firstOrNull { it.optInt("id") == corpo.optInt("id") }
            when {
                grido == null -> errore(404, "Urla non trovata.")
                grido.optInt("autore_id") != u.id -> errore(403, "Puoi eliminare solo le tue urla.")
                else -> { urla.remove(grido); ok() }
            }
        }
        else -> errore(400, "Azione sconosciuta.")
    }

    private fun amici(u: UtenteWp, azione: String, corpo: JSONObject): Risposta {
        val elenco = { lista: List<UtenteWp> -> ok(JSONObject().put("creatori", JSONArray(lista.map { it.creatore() }))) }
        val chi = corpo.optString("creatore")
        val altro = utentiWp.firstOrNull { it.nicename == chi || it.id.toString() == chi }
        return when (azione) {
            "cerca" -> {
                val testo = corpo.optString("cerca").trim().lowercase()
                elenco(utentiWp.filter { it != u && testo.isNotEmpty() && (testo in it.nome.lowercase() || testo in it.nicename) })
            }
            "seguiti" -> elenco(utentiWp.filter { (u.id to it.id) in segue })
            "seguaci" -> elenco(utentiWp.filter { (it.id to u.id) in segue })
            "segui" -> when {
                altro == null -> errore(404, "Creator non trovato.")
                altro == u -> errore(400, "Non puoi seguire te stesso.")
                else -> { segue += u.id to altro.id; ok() }
            }
            "smetti" -> altro?.let { segue -= u.id to it.id; ok() } ?: errore(404, "Creator non trovato.")
            else -> errore(400, "Azione sconosciuta.")
        }
    }

    // ── Gestionale (SoWay) ─────────────────────────────────────────────────────

    private fun gestionale(p: JSONObject): Risposta {
        if (p.optString("chiave_app").isBlank()) return errore(403, "Chiave dell'app mancante.", "messaggio")
        val risultato = { j: JSONObject -> ok(JSONObject().put("result", j)) }
        return when (p.optString("action")) {
            "registra" -> {
                val email = p.optString("email")
                when {
                    !email.contains('@') || p.optString("password").length < 6 ->
                        risultato(JSONObject().put("errore", "dati").put("messaggio", "Email o password non valide."))
                    email in utentiSoway -> risultato(JSONObject().put("errore", "esiste").put("messaggio", "Email gia' registrata sul gestionale."))
                    else -> {
                        val u = JSONObject().put("user_code", nuovo()).put("api_bearer_token", nuovo())
                            .put("sito", "https://gestionale.example/${p.optString("username")}")
                        utentiSoway[email] = u
                        risultato(u)
                    }
                }
            }
            "accedi_google" -> {
                val (email, _) = leggiIdToken(p.optString("id_token"))
                    ?: return risultato(JSONObject().put("errore", "token").put("messaggio", "Token Google non valido."))
                risultato(utentiSoway[email]?.let { JSONObject(it.toString()).put("esiste", true) } ?: JSONObject().put("esiste", false))
            }
            else -> errore(400, "Azione sconosciuta.", "messaggio")
        }
    }

    // ── App API (Somnio) ───────────────────────────────────────────────────────

    private fun somnio(percorso: String, corpo: JSONObject): Risposta {
        if (corpo.optString("chiave_app").isBlank()) return errore(403, "Missing app key.")
        val email = corpo.optString("email")
        val sessione = { u: JSONObject, codice: Int -> Risposta(codice, JSONObject().put("user", u), "somnio_session=${nuovo()}") }
        return when (percorso) {
            "/api/auth/register-app" -> when {
                email in utentiSomnio -> errore(409, "Email already registered.")
                corpo.optString("password").length < 6 -> errore(422, "Password too short.")
                else -> {
                    val u = JSONObject().put("id", "s${prossimo++}").put("name", corpo.optString("name")).put("email", email)
                    utentiSomnio[email] = JSONObject(u.toString()).put("password", corpo.optString("password"))
                    sessione(u, 201)
                }
            }
            "/api/auth/login-app" -> utentiSomnio[email]?.takeIf { it.optString("password") == corpo.optString("password") }
                ?.let { u -> sessione(JSONObject(u.toString()).apply { remove("password") }, 200) }
                ?: errore(401, "Invalid credentials.")
            else -> errore(404, "Not found.")
        }
    }
}

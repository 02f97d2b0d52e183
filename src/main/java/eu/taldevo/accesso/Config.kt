/*
 * Holds the endpoint URLs of the three backends, each built from its base address, along with the
 * keys and app identity that Accesso sends. The keys start empty and have private setters, so
 * configura is the only way to set them and must run before any registration or sign-in.
 */
package eu.taldevo.accesso

object Config {

    const val WP_BASE = "https://agenzia.example/portale"
    const val WP_REGISTRAZIONE = "$WP_BASE/wp-json/wp-gpt/v1/manage-external-registration"

    const val SOWAY_BASE = "https://gestionale.example"
    const val SOWAY_REGISTRAZIONE = "$SOWAY_BASE/odoo-gpt/v1/registrazione-esterna"
    const val SOWAY_API = "$SOWAY_BASE/odoo-gpt/v1/gatherInformation"

    const val SOMNIO_BASE = "https://app-api.example"
    const val SOMNIO_REGISTRAZIONE = "$SOMNIO_BASE/api/auth/register-app"
    const val SOMNIO_ACCESSO = "$SOMNIO_BASE/api/auth/login-app"

    const val WP_INTESTAZIONE_TOKEN = "Authorization"
    const val WP_INTESTAZIONE_CODICE = "X-User-Code"

    var chiaveWp: String = ""
        private set
    var chiaveSoway: String = ""
        private set
    var chiaveSomnio: String = ""
        private set
    var nomeApp: String = "WwwApp"
        private set
    var versioneApp: String = "0"
        private set
    var googleClientId: String = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"
        private set

    fun configura(
        chiaveWp: String,
        chiaveSoway: String,
        chiaveSomnio: String,
        nomeApp: String,
        versioneApp: String,
        googleClientId: String? = null
    ) {
        this.chiaveWp = chiaveWp
        this.chiaveSoway = chiaveSoway
        this.chiaveSomnio = chiaveSomnio
        this.nomeApp = nomeApp
        this.versioneApp = versioneApp
        // A null or blank client id keeps the current value.
        if (!googleClientId.isNullOrBlank()) {
            this.googleClientId = googleClientId
        }
    }

    /**
     * Keeps only the lowercase ASCII letters and digits of the local part: "Ma.Rio_9@x" gives
     * "mario9". "A@x" gives "a", which is too short, so it becomes "somnioa". Results are cut to
     * 40 characters.
     */
    fun usernameDa(email: String): String {
        var base = email.substringBefore('@').lowercase()
            .filter { it in 'a'..'z' || it in '0'..'9' }
        if (base.length < 2) base = "somnio$base"
        return base.take(40)
    }
}

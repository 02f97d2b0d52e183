/*
 * Serves Android Keystore lookups from one in-process map: Generatore makes AES keys with SunJCE
 * and files them under the spec's alias, and Deposito reads, lists and deletes them there.
 */
package stubs

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Stand-in for the Android Keystore, which Robolectric lacks: a JCA provider named
 * "AndroidKeyStore" with a KeyStore and an AES KeyGenerator, whose keys live in this process's
 * memory. Forziere's encrypted preferences (MasterKey, Tink) need it; tests and the start install it.
 */
class KeystoreFinto : Provider("AndroidKeyStore", "1.0", "Android Keystore stand-in") {
    init {
        put("KeyStore.AndroidKeyStore", Deposito::class.java.name)
        put("KeyGenerator.AES", Generatore::class.java.name)
    }

    companion object {
        private val chiavi: MutableMap<String, SecretKey> = Collections.synchronizedMap(LinkedHashMap())

        /** Installs the provider in place of any earlier copy. */
        fun installa() {
            Security.removeProvider("AndroidKeyStore")
            Security.addProvider(KeystoreFinto())
        }
    }

    class Deposito : KeyStoreSpi() {
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineStore(stream: OutputStream?, password: CharArray?) = throw UnsupportedOperationException()
        override fun engineGetKey(alias: String, password: CharArray?): Key? = chiavi[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = if (alias in chiavi) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            chiavi[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { chiavi.remove(alias) }
        override fun engineAliases() = Collections.enumeration(chiavi.keys.toList())
        override fun engineContainsAlias(alias: String) = alias in chiavi
        override fun engineSize() = chiavi.size
        override fun engineIsKeyEntry(alias: String) = alias in chiavi
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
    }

    /** Makes an AES key of the spec's size and keeps it under the spec's alias. */
    class Generatore : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        private var casuale: SecureRandom? = null

        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException("serve un KeyGenParameterSpec")
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException("serve un KeyGenParameterSpec")
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            spec = params as KeyGenParameterSpec
            casuale = random
        }

        /**
         * Only the spec's alias and size are read, and its purposes, modes and paddings bind
         * nothing. The key is an ordinary SunJCE key, whereas Android Keystore enforces those
         * settings and gives null from getEncoded.
         */
        override fun engineGenerateKey(): SecretKey {
            val s = spec ?: throw IllegalStateException("KeyGenerator non inizializzato")
            val generatore = KeyGenerator.getInstance("AES", Security.getProvider("SunJCE"))
            generatore.init(if (s.keySize > 0) s.keySize else 256, casuale ?: SecureRandom())
            return generatore.generateKey().also { chiavi[s.keystoreAlias] = it }
        }
    }
}


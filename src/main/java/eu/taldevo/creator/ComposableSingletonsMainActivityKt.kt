/*
 * Creates one ComposableLambda wrapper for each of a fixed set of composable bodies and exposes
 * each wrapper both as a static field and through a getter, so callers reuse one instance instead
 * of making a new lambda on each composition. Each field passes an integer key, the tracked flag
 * false and a body class's singleton INSTANCE to composableLambdaInstance. It then casts the
 * result to the function type its call site needs. All fields are set in declaration order the
 * first time any member of the object is touched, and the getters read whatever value each field
 * holds when they are called.
 */
package eu.taldevo.creator

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavBackStackEntry

/**
 * Holds the shared instances of the composable lambdas used in MainActivity, keyed by their group keys.
 */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsMainActivityKt {
   @JvmField
   var temaConCornice: Function2<Composer, Int, Unit> = composableLambdaInstance(1018915455,
      false, TemaConCornice.INSTANCE) as Function2<Composer, Int, Unit>
   /**
    * When the wrapper is invoked, it opens a restart group under its key. Changing the key of
    * cornice, or of any field, therefore changes the group identity the composer sees and drops
    * any state remembered inside the body. Every key in this object is currently different from
    * the others.
    */
   @JvmField
   var cornice: Function2<Composer, Int, Unit> = composableLambdaInstance(1821300806,
      false, Cornice.INSTANCE) as Function2<Composer, Int, Unit>
   /**
    * rottaVetrina has the four-argument shape AnimatedContentScope, NavBackStackEntry, Composer,
    * Int. This is the content signature navigation-compose expects for a destination registered
    * with composable(route). The back-stack entry gives the body that destination's arguments and
    * lifecycle.
    */
   @JvmField
   var rottaVetrina: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-481570689,
      false, RottaVetrina.INSTANCE) as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>
   @JvmField
   var rottaArticoli: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(1857249694,
      false, RottaArticoli.INSTANCE) as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>
   @JvmField
   var rottaUrla: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-98897219,
      false, RottaUrla.INSTANCE) as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>
   @JvmField
   var rottaAmici: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-2055044132,
      false, RottaAmici.INSTANCE) as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>
   @JvmField
   var rottaAndamento: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(283776251,
      false, RottaAndamento.INSTANCE) as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>
   @JvmField
   var rottaChiavi: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-1672370662,
      false, RottaChiavi.INSTANCE) as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>
   /**
    * A Function2 field such as titoloApp can be passed straight to any slot typed as a composable
    * with no arguments and no receiver. The cast only fixes the arity, because the instance
    * returned by composableLambdaInstance implements several FunctionN interfaces at once. That is
    * also why the unchecked-cast warning is suppressed on the object.
    */
   @JvmField
   var titoloApp: Function2<Composer, Int, Unit> = composableLambdaInstance(1650659985,
      false, TitoloApp.INSTANCE) as Function2<Composer, Int, Unit>
   /**
    * etichettaAccediConGoogle and the other Function3 fields take a RowScope receiver, the shape
    * of content slots laid out in a row, such as a button's content. Inside those bodies, Row-only
    * modifiers such as weight are available.
    */
   @JvmField
   var etichettaAccediConGoogle: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1724999488,
      false, EtichettaAccediConGoogle.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
   @JvmField
   var etichettaAggiungiBlocco: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1973283209,
      false, EtichettaAggiungiBlocco.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
   @JvmField
   var etichettaAnnulla: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(994128182,
      false, EtichettaAnnulla.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
   @JvmField
   var titoloNuovoBlocco: Function2<Composer, Int, Unit> = composableLambdaInstance(-740483252,
      false, TitoloNuovoBlocco.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var titoloModificaBlocco: Function2<Composer, Int, Unit> = composableLambdaInstance(1018117571,
      false, TitoloModificaBlocco.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var etichettaTipoTesto: Function2<Composer, Int, Unit> = composableLambdaInstance(1259972839,
      false, EtichettaTipoTesto.INSTANCE) as Function2<Composer, Int, Unit>
   /**
    * The icon fields keep the no-argument shape, so each can fill any slot that takes a composable
    * with no parameters and no receiver.
    */
   @JvmField
   var iconaHome: Function2<Composer, Int, Unit> = composableLambdaInstance(-1040788700,
      false, IconaHome.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var iconaVetrina: Function2<Composer, Int, Unit> = composableLambdaInstance(-2132726181,
      false, IconaVetrina.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var iconaUrla: Function2<Composer, Int, Unit> = composableLambdaInstance(-76866243,
      false, IconaUrla.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var iconaAmici: Function2<Composer, Int, Unit> = composableLambdaInstance(714224832,
      false, IconaAmici.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var iconaChiavi: Function2<Composer, Int, Unit> = composableLambdaInstance(-1291830426,
      false, IconaChiavi.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var testoCaricamento: Function2<Composer, Int, Unit> = composableLambdaInstance(-1262518743,
      false, TestoCaricamento.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var testoNonConnesso: Function2<Composer, Int, Unit> = composableLambdaInstance(394069509,
      false, TestoNonConnesso.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var etichettaTitolo: Function2<Composer, Int, Unit> = composableLambdaInstance(423381192,
      false, EtichettaTitolo.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var etichettaCorpo: Function2<Composer, Int, Unit> = composableLambdaInstance(2079969444,
      false, EtichettaCorpo.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var etichettaUrlVideo: Function2<Composer, Int, Unit> = composableLambdaInstance(2109281127,
      false, EtichettaUrlVideo.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var etichettaConVideo: Function2<Composer, Int, Unit> = composableLambdaInstance(206270371,
      false, EtichettaConVideo.INSTANCE) as Function2<Composer, Int, Unit>
   /**
    * Fields are not grouped by shape: Function3 entries such as etichettaNuovoArticolo sit between
    * Function2 entries. When adding a field, take its type from the slot it will fill, not from
    * the neighbouring declaration.
    */
   @JvmField
   var etichettaNuovoArticolo: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1210365983,
      false, EtichettaNuovoArticolo.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
   @JvmField
   var etichettaVerticale: Function2<Composer, Int, Unit> = composableLambdaInstance(714456716,
      false, EtichettaVerticale.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var etichettaOrizzontale: Function2<Composer, Int, Unit> = composableLambdaInstance(-1270311703,
      false, EtichettaOrizzontale.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var etichettaAccetto: Function2<Composer, Int, Unit> = composableLambdaInstance(-1095446869,
      false, EtichettaAccetto.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var etichettaTutti: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(741600399,
      false, EtichettaTutti.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
   @JvmField
   var etichettaPubblica: Function2<Composer, Int, Unit> = composableLambdaInstance(1281044465,
      false, EtichettaPubblica.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var titoloModificaArticolo: Function2<Composer, Int, Unit> = composableLambdaInstance(-1280874874,
      false, TitoloModificaArticolo.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var etichettaUrla: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1233210744,
      false, EtichettaUrla.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
   @JvmField
   var etichettaElimina: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1725594690,
      false, EtichettaElimina.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
   @JvmField
   var etichettaCerca: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(763674343,
      false, EtichettaCerca.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
   @JvmField
   var etichettaLaTuaUrla: Function2<Composer, Int, Unit> = composableLambdaInstance(1067289605,
      false, EtichettaLaTuaUrla.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var etichettaNuovoCodice: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1299152198,
      false, EtichettaNuovoCodice.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
   @JvmField
   var etichettaNome: Function2<Composer, Int, Unit> = composableLambdaInstance(747116252,
      false, EtichettaNome.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var titoloAndamento: Function2<Composer, Int, Unit> = composableLambdaInstance(-259490268,
      false, TitoloAndamento.INSTANCE) as Function2<Composer, Int, Unit>
   /**
    * A new field needs four things: a key not used by any other field here, a tracked flag of
    * false unless callers must be invalidated when the block is replaced, a cast to the arity of
    * its call site, and a matching getter below.
    */
   @JvmField
   var etichettaEsci: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(427146106,
      false, EtichettaEsci.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

   /**
    * One getter per field, under the field's name.
    */
   fun getTemaConCornice(): Function2<Composer, Int, Unit> {
      // Each getter returns the field's value at call time, not a copy taken during
      // initialization. Getter callers and direct readers of the static field therefore always get
      // the same instance.
      return temaConCornice
   }

   /**
    * Each getter keeps its field's declared static type, so a Function3 getter such as this one
    * can only be passed where a RowScope-receiver composable is expected.
    */
   fun getEtichettaAccediConGoogle(): Function3<RowScope, Composer, Int, Unit> {
      return etichettaAccediConGoogle
   }

   fun getEtichettaAggiungiBlocco(): Function3<RowScope, Composer, Int, Unit> {
      return etichettaAggiungiBlocco
   }

   fun getEtichettaAnnulla(): Function3<RowScope, Composer, Int, Unit> {
      return etichettaAnnulla
   }

   fun getTitoloNuovoBlocco(): Function2<Composer, Int, Unit> {
      return titoloNuovoBlocco
   }

   fun getTitoloModificaBlocco(): Function2<Composer, Int, Unit> {
      return titoloModificaBlocco
   }

   fun getEtichettaTipoTesto(): Function2<Composer, Int, Unit> {
      return etichettaTipoTesto
   }

   fun getIconaHome(): Function2<Composer, Int, Unit> {
      return iconaHome
   }

   fun getIconaVetrina(): Function2<Composer, Int, Unit> {
      return iconaVetrina
   }

   fun getIconaUrla(): Function2<Composer, Int, Unit> {
      return iconaUrla
   }

   fun getIconaAmici(): Function2<Composer, Int, Unit> {
      return iconaAmici
   }

   fun getCornice(): Function2<Composer, Int, Unit> {
      return cornice
   }

   fun getIconaChiavi(): Function2<Composer, Int, Unit> {
      return iconaChiavi
   }

   fun getTestoCaricamento(): Function2<Composer, Int, Unit> {
      return testoCaricamento
   }

   fun getTestoNonConnesso(): Function2<Composer, Int, Unit> {
      return testoNonConnesso
   }

   fun getEtichettaTitolo(): Function2<Composer, Int, Unit> {
      return etichettaTitolo
   }

   fun getEtichettaCorpo(): Function2<Composer, Int, Unit> {
      return etichettaCorpo
   }

   fun getEtichettaUrlVideo(): Function2<Composer, Int, Unit> {
      return etichettaUrlVideo
   }

   fun getEtichettaConVideo(): Function2<Composer, Int, Unit> {
      return etichettaConVideo
   }

   fun getEtichettaNuovoArticolo(): Function3<RowScope, Composer, Int, Unit> {
      return etichettaNuovoArticolo
   }

   fun getEtichettaVerticale(): Function2<Composer, Int, Unit> {
      return etichettaVerticale
   }

   fun getEtichettaOrizzontale(): Function2<Composer, Int, Unit> {
      return etichettaOrizzontale
   }

   /**
    * The getters are not in field declaration order. This has no effect, because every field is
    * already set once object initialization finishes and a getter only reads its field.
    */
   fun getRottaVetrina(): Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
      return rottaVetrina
   }

   fun getEtichettaAccetto(): Function2<Composer, Int, Unit> {
      return etichettaAccetto
   }

   fun getEtichettaTutti(): Function3<RowScope, Composer, Int, Unit> {
      return etichettaTutti
   }

   fun getEtichettaPubblica(): Function2<Composer, Int, Unit> {
      return etichettaPubblica
   }

   fun getTitoloModificaArticolo(): Function2<Composer, Int, Unit> {
      return titoloModificaArticolo
   }

   fun getEtichettaUrla(): Function3<RowScope, Composer, Int, Unit> {
      return etichettaUrla
   }

   fun getEtichettaElimina(): Function3<RowScope, Composer, Int, Unit> {
      return etichettaElimina
   }

   fun getEtichettaCerca(): Function3<RowScope, Composer, Int, Unit> {
      return etichettaCerca
   }

   fun getEtichettaLaTuaUrla(): Function2<Composer, Int, Unit> {
      return etichettaLaTuaUrla
   }

   fun getEtichettaNuovoCodice(): Function3<RowScope, Composer, Int, Unit> {
      return etichettaNuovoCodice
   }

   fun getEtichettaNome(): Function2<Composer, Int, Unit> {
      return etichettaNome
   }

   fun getRottaArticoli(): Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
      return rottaArticoli
   }

   fun getTitoloAndamento(): Function2<Composer, Int, Unit> {
      return titoloAndamento
   }

   fun getEtichettaEsci(): Function3<RowScope, Composer, Int, Unit> {
      return etichettaEsci
   }

   fun getRottaUrla(): Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
      return rottaUrla
   }

   fun getRottaAmici(): Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
      return rottaAmici
   }

   fun getRottaAndamento(): Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
      return rottaAndamento
   }

   fun getRottaChiavi(): Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
      return rottaChiavi
   }

   /**
    * As with every other member, calling getTitoloApp first is enough to initialize the whole
    * object. Whichever member is touched first pays the cost of building all the wrappers.
    */
   fun getTitoloApp(): Function2<Composer, Int, Unit> {
      return titoloApp
   }
}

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
   var lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(1018915455,
      false, `ComposableSingletons$MainActivityKt$1`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_2: Function2<Composer, Int, Unit> = composableLambdaInstance(1821300806,
      false, `ComposableSingletons$MainActivityKt$12`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_3: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-481570689,
      false, `ComposableSingletons$MainActivityKt$23`.INSTANCE) as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>
   @JvmField
   var lambda_4: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(1857249694,
      false, `ComposableSingletons$MainActivityKt$34`.INSTANCE) as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>
   @JvmField
   var lambda_5: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-98897219,
      false, `ComposableSingletons$MainActivityKt$37`.INSTANCE) as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>
   @JvmField
   var lambda_6: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-2055044132,
      false, `ComposableSingletons$MainActivityKt$38`.INSTANCE) as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>
   @JvmField
   var lambda_7: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(283776251,
      false, `ComposableSingletons$MainActivityKt$39`.INSTANCE) as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>
   @JvmField
   var lambda_8: Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> = composableLambdaInstance(-1672370662,
      false, `ComposableSingletons$MainActivityKt$40`.INSTANCE) as Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit>
   @JvmField
   var lambda_9: Function2<Composer, Int, Unit> = composableLambdaInstance(1650659985,
      false, `ComposableSingletons$MainActivityKt$41`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_10: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1724999488,
      false, `ComposableSingletons$MainActivityKt$2`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
   @JvmField
   var lambda_11: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1973283209,
      false, `ComposableSingletons$MainActivityKt$3`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
   @JvmField
   var lambda_12: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(994128182,
      false, `ComposableSingletons$MainActivityKt$4`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
   @JvmField
   var lambda_13: Function2<Composer, Int, Unit> = composableLambdaInstance(-740483252,
      false, `ComposableSingletons$MainActivityKt$5`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_14: Function2<Composer, Int, Unit> = composableLambdaInstance(1018117571,
      false, `ComposableSingletons$MainActivityKt$6`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_15: Function2<Composer, Int, Unit> = composableLambdaInstance(1259972839,
      false, `ComposableSingletons$MainActivityKt$7`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_16: Function2<Composer, Int, Unit> = composableLambdaInstance(-1040788700,
      false, `ComposableSingletons$MainActivityKt$8`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_17: Function2<Composer, Int, Unit> = composableLambdaInstance(-2132726181,
      false, `ComposableSingletons$MainActivityKt$9`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_18: Function2<Composer, Int, Unit> = composableLambdaInstance(-76866243,
      false, `ComposableSingletons$MainActivityKt$10`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_19: Function2<Composer, Int, Unit> = composableLambdaInstance(714224832,
      false, `ComposableSingletons$MainActivityKt$11`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_20: Function2<Composer, Int, Unit> = composableLambdaInstance(-1291830426,
      false, `ComposableSingletons$MainActivityKt$13`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_21: Function2<Composer, Int, Unit> = composableLambdaInstance(-1262518743,
      false, `ComposableSingletons$MainActivityKt$14`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_22: Function2<Composer, Int, Unit> = composableLambdaInstance(394069509,
      false, `ComposableSingletons$MainActivityKt$15`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_23: Function2<Composer, Int, Unit> = composableLambdaInstance(423381192,
      false, `ComposableSingletons$MainActivityKt$16`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_24: Function2<Composer, Int, Unit> = composableLambdaInstance(2079969444,
      false, `ComposableSingletons$MainActivityKt$17`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_25: Function2<Composer, Int, Unit> = composableLambdaInstance(2109281127,
      false, `ComposableSingletons$MainActivityKt$18`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_26: Function2<Composer, Int, Unit> = composableLambdaInstance(206270371,
      false, `ComposableSingletons$MainActivityKt$19`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_27: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1210365983,
      false, `ComposableSingletons$MainActivityKt$20`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
   @JvmField
   var lambda_28: Function2<Composer, Int, Unit> = composableLambdaInstance(714456716,
      false, `ComposableSingletons$MainActivityKt$21`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_29: Function2<Composer, Int, Unit> = composableLambdaInstance(-1270311703,
      false, `ComposableSingletons$MainActivityKt$22`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_30: Function2<Composer, Int, Unit> = composableLambdaInstance(-1095446869,
      false, `ComposableSingletons$MainActivityKt$24`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_31: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(741600399,
      false, `ComposableSingletons$MainActivityKt$25`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
   @JvmField
   var lambda_32: Function2<Composer, Int, Unit> = composableLambdaInstance(1281044465,
      false, `ComposableSingletons$MainActivityKt$26`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_33: Function2<Composer, Int, Unit> = composableLambdaInstance(-1280874874,
      false, `ComposableSingletons$MainActivityKt$27`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_34: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1233210744,
      false, `ComposableSingletons$MainActivityKt$28`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
   @JvmField
   var lambda_35: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-1725594690,
      false, `ComposableSingletons$MainActivityKt$29`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
   @JvmField
   var lambda_36: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(763674343,
      false, `ComposableSingletons$MainActivityKt$30`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
   @JvmField
   var lambda_37: Function2<Composer, Int, Unit> = composableLambdaInstance(1067289605,
      false, `ComposableSingletons$MainActivityKt$31`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_38: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(1299152198,
      false, `ComposableSingletons$MainActivityKt$32`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>
   @JvmField
   var lambda_39: Function2<Composer, Int, Unit> = composableLambdaInstance(747116252,
      false, `ComposableSingletons$MainActivityKt$33`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_40: Function2<Composer, Int, Unit> = composableLambdaInstance(-259490268,
      false, `ComposableSingletons$MainActivityKt$35`.INSTANCE) as Function2<Composer, Int, Unit>
   @JvmField
   var lambda_41: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(427146106,
      false, `ComposableSingletons$MainActivityKt$36`.INSTANCE) as Function3<RowScope, Composer, Int, Unit>

   /**
    * The $app_release suffix is the name Kotlin gives internal members of the app_release module.
    * Code outside that module cannot call these getters by their plain names.
    */
   fun `getLambda_1$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_1
   }

   fun `getLambda_10$app_release`(): Function3<RowScope, Composer, Int, Unit> {
      return lambda_10
   }

   fun `getLambda_11$app_release`(): Function3<RowScope, Composer, Int, Unit> {
      return lambda_11
   }

   fun `getLambda_12$app_release`(): Function3<RowScope, Composer, Int, Unit> {
      return lambda_12
   }

   fun `getLambda_13$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_13
   }

   fun `getLambda_14$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_14
   }

   fun `getLambda_15$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_15
   }

   fun `getLambda_16$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_16
   }

   fun `getLambda_17$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_17
   }

   fun `getLambda_18$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_18
   }

   fun `getLambda_19$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_19
   }

   fun `getLambda_2$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_2
   }

   fun `getLambda_20$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_20
   }

   fun `getLambda_21$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_21
   }

   fun `getLambda_22$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_22
   }

   fun `getLambda_23$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_23
   }

   fun `getLambda_24$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_24
   }

   fun `getLambda_25$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_25
   }

   fun `getLambda_26$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_26
   }

   fun `getLambda_27$app_release`(): Function3<RowScope, Composer, Int, Unit> {
      return lambda_27
   }

   fun `getLambda_28$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_28
   }

   fun `getLambda_29$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_29
   }

   /**
    * These destination getters keep the lambda's full Function4 type. A caller passing one where a
    * different scope or arity is expected fails to compile rather than failing at run time.
    */
   fun `getLambda_3$app_release`(): Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
      return lambda_3
   }

   fun `getLambda_30$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_30
   }

   fun `getLambda_31$app_release`(): Function3<RowScope, Composer, Int, Unit> {
      return lambda_31
   }

   fun `getLambda_32$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_32
   }

   fun `getLambda_33$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_33
   }

   fun `getLambda_34$app_release`(): Function3<RowScope, Composer, Int, Unit> {
      return lambda_34
   }

   fun `getLambda_35$app_release`(): Function3<RowScope, Composer, Int, Unit> {
      return lambda_35
   }

   fun `getLambda_36$app_release`(): Function3<RowScope, Composer, Int, Unit> {
      return lambda_36
   }

   fun `getLambda_37$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_37
   }

   fun `getLambda_38$app_release`(): Function3<RowScope, Composer, Int, Unit> {
      return lambda_38
   }

   fun `getLambda_39$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_39
   }

   fun `getLambda_4$app_release`(): Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
      return lambda_4
   }

   fun `getLambda_40$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_40
   }

   fun `getLambda_41$app_release`(): Function3<RowScope, Composer, Int, Unit> {
      return lambda_41
   }

   fun `getLambda_5$app_release`(): Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
      return lambda_5
   }

   fun `getLambda_6$app_release`(): Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
      return lambda_6
   }

   fun `getLambda_7$app_release`(): Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
      return lambda_7
   }

   fun `getLambda_8$app_release`(): Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
      return lambda_8
   }

   fun `getLambda_9$app_release`(): Function2<Composer, Int, Unit> {
      return lambda_9
   }
}

#!/bin/sh
# Build step run by Maven (generate-sources). Unpacks the AARs copied to target/aar, merges their resources with ours via aapt (v1),
# generates + compiles R classes (app + every AAR package), and writes Robolectric's test_config.
set -eu
T=$PWD/target
rm -rf "$T/aar-x" "$T/r"; mkdir -p "$T/aar-x" "$T/r" "$T/classes" "$T/test-classes/com/android/tools"
RES="" PKGS=""
for aar in "$T"/aar/*.aar; do
  d="$T/aar-x/$(basename "$aar" .aar)"; mkdir -p "$d"; (cd "$d" && jar xf "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$T/classes" && jar xf "$j"); done
  if [ -d "$d/res" ]; then
    RES="$RES -S $d/res"
    PKGS="$PKGS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
rm -rf "$T/classes/META-INF/MANIFEST.MF"
# aapt v1 fixes: <id name=x/> is aapt2-only syntax; framework-res.apk is API 29, so drop android:lStar (API 31)
find "$T/aar-x" -path '*/res/values*/*.xml' | xargs sed -i -e 's|<id name=|<item type="id" name=|' -e '/<attr name="android:lStar"/d'
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/r" -F "$T/resources.ap_" \
  --extra-packages "$(echo $PKGS | tr ' ' '\n' | sort -u | grep -vx eu.taldevo.creator | paste -sd: -)"
# the app's own R is committed (its ids pinned by res/values/public.xml)
rm -f "$T/r/eu/taldevo/creator/R.java"
javac -nowarn -d "$T/classes" $(find "$T/r" -name R.java)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=eu.taldevo.creator
P

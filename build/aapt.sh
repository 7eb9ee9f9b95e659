#!/bin/bash
# Android part of the Maven build: unpacks each AAR on the class path file ($1), puts its classes into
# target/classes, and builds R.java and the binary resources (resources.ap_) with aapt from src/main/res
# and each AAR's res. Writes Robolectric's test_config.properties for the tests. The AARs built on the
# old support library (JETIFY) are first run through jetifier ($2: its class path) by build/Jetify.java.
set -e
cd "$(dirname "$0")/.."
T=target; GEN=$T/generated-sources/r; AARS=$T/aars
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $AARS $GEN $T/classes $T/test-classes/com/android/tools
JETIFY=" core-0.9.6.0 library-1.4.2 "
SARGS=(); PKGS=()
for aar in $(tr ':' '\n' < "$1" | grep '\.aar$'); do
  name=$(basename "$aar" .aar); dir=$AARS/$name
  if [ ! -d "$dir" ]; then
    if [[ "$JETIFY" == *" $name "* ]]; then
      java -cp "$2" build/Jetify.java "$aar" "$AARS/$name-jetified.aar" && aar=$PWD/$AARS/$name-jetified.aar
    fi
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    # aapt v1 reads ids only in their <item type="id"> form
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' {} +
  fi
  if [ ! -f "$T/classes/.aar-$name" ]; then
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd $T/classes && jar xf "$OLDPWD/$j" && rm -f META-INF/MANIFEST.MF)
    done
    touch "$T/classes/.aar-$name"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    SARGS+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# the ads code is a library of its own, with its own R
PKGS+=(com.bradetro.lib_ads)
EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m -J $GEN -M src/main/AndroidManifest.xml -S src/main/res "${SARGS[@]}" "${ASSETS[@]}" \
  --auto-add-overlay --extra-packages "$EXTRA" -I $FRAMEWORK -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=streamplayer.blue.playermusic
P

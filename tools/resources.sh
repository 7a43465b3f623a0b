#!/usr/bin/env bash
# Unpacks each AAR in target/aar: its classes.jar into target/classes (so javac, kotlinc and the
# tests see the library classes), its res/ and manifest beside it; then makes R for the app and
# for each library with Debian's aapt, and the binary resources that Robolectric loads.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
out=target
mkdir -p $out/classes $out/generated-sources/r $out/aar-res
args=() packages=()
for aar in $out/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/aar-res/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'libs/*.jar' 2>/dev/null || true
    # aapt reads <id name="x"/> (an aapt2 form) only as <item type="id" name="x"/>
    find "$dir" -path '*/res/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d $out/classes -x 'META-INF/*' >/dev/null 2>&1
  done
  if [ -d "$dir/res" ]; then
    args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# the tests' AARs (androidx.test) bring classes only
mkdir -p $out/test-classes
for aar in $out/aar-test/*.aar; do
  unzip -p "$aar" classes.jar > $out/test-aar.jar && unzip -q -o $out/test-aar.jar -d $out/test-classes -x 'META-INF/*' >/dev/null 2>&1
done
rm -f $out/test-aar.jar
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${args[@]}" -I "$framework" -J $out/generated-sources/r \
  --extra-packages "$extra" -F $out/resources.ap_

#!/bin/bash
# Opens each unpacked AAR's classes into the class path folders and links the app's resources
# with the AARs' res/ through Debian's aapt: R.java for the app and each library package, and the
# resource package that Robolectric loads (named in com/android/tools/test_config.properties).
set -euo pipefail
target="$1"; framework="$2"; base="$(cd "$target/.." && pwd)"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/aapt"
res_args=(-S "$base/src/main/res"); packages=(); asset_args=(-A "$base/src/main/assets")
for file in "$target"/aar-files/*.aar; do
  name="$(basename "$file" .aar)"; aar="$target/aar/$name/"
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  dest="$target/classes"; [ "$name" = monitor ] && dest="$target/test-classes"
  stamp="$aar/.opened"
  if [ ! -e "$stamp" ]; then
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$aar/classes"
    done
    # AARs built before AndroidX name the support library: point them at AndroidX.
    if [ -d "$aar/classes" ]; then
      python3 "$base/build/jetify.py" "$aar/classes"
      cp -r "$aar/classes/." "$dest/"
    fi
    touch "$stamp"
  fi
  [ "$name" = monitor ] && continue
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res_args+=(-S "$aar/res")
  # AARs' assets (libphonenumber-android's metadata, read through the AssetManager) go in too.
  [ -d "$aar/assets" ] && [ -n "$(ls -A "$aar/assets")" ] && asset_args+=(-A "$aar/assets")
  pkg="$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" "${asset_args[@]}" \
  -J "$target/generated-sources/aapt" --extra-packages "$extra" -F "$target/app-resources.apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app-resources.apk
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=io.pridevia.lionecapital
PROPS

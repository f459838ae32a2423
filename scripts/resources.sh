#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes into
# target/classes, their res/ and manifests into target/aar-res/<name>. Then Debian's aapt writes
# com.pribebex.R and every library's R into target/generated-sources/r and the resource table into
# target/res/resources.ap_, and Robolectric's test_config.properties points at them.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
target=$top/target
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/aar-res" "$target/res" "$gen" "$target/test-classes/com/android/tools"
resdirs=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  out=$target/aar-res/$name
  if [ ! -f "$out/.done" ]; then
    rm -rf "$out"; mkdir -p "$out"
    unzip -qo "$aar" 'res/*' AndroidManifest.xml classes.jar -d "$out" 2>/dev/null || true
    # pdfium-android's own PdfiumCore is native code; the stand-in in stubs/ takes its place.
    if [ -f "$out/classes.jar" ] && [[ $name != pdfium-android-* ]]; then
      unzip -qo "$out/classes.jar" -d "$target/classes"
    fi
    touch "$out/.done"
  fi
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    resdirs+=(-S "$out/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" --extra-packages "$extra" -F "$target/res/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/res/resources.ap_
android_custom_package=com.pribebex
PROPS

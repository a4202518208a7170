#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and links all
# resources with Debian's aapt, which also writes R for the app, each AAR and cn.evmerix.base.region.
# Usage: aars.sh TARGET_DIR FRAMEWORK_RES_APK
set -euo pipefail
T="$1"; FW="$2"
ROOT="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/res"

unpack() { # aar-dir classes-dir
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    n="$(basename "$f" .aar)"; d="$T/aar/$n"
    if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -qq -o "$f" -x 'jni/*' -d "$d" || [ $? -eq 11 ]
      touch "$d/.done"
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qq -o "$j" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]; }
    done
  done
  return 0
}
unpack "$T/aar-files" "$T/classes"
unpack "$T/aar-test-files" "$T/test-classes"

args=(-S "$ROOT/src/main/res")
[ -d "$ROOT/stubs/res" ] && args+=(-S "$ROOT/stubs/res")
pkgs="cn.evmerix.base.region:cn.evmerix.base:cn.evmerix.view:cn.evmerix.data"
for f in "$T/aar-files"/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
  p="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
[ -d "$ROOT/src/main/assets" ] && args+=(-A "$ROOT/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" -I "$FW" "${args[@]}" \
  -J "$T/generated-sources/r" -F "$T/res/resources.ap_" --output-text-symbols "$T/res" \
  --extra-packages "$pkgs"
# The app keeps its own cn/evmerix/xiaoliao/Manifest.java for the permission the manifest declares.
rm -f "$T/generated-sources/r/cn/evmerix/xiaoliao/Manifest.java"

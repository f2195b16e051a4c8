#!/usr/bin/env bash
# Build step (exec-maven-plugin, generate-sources): puts each AAR's classes on the class paths and
# makes R and the resource APK with Debian's aapt. Args: <target dir> <app package>.
set -euo pipefail
target=$1; pkg=$2; base=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$target/classes" "$target/test-classes" "$target/aar-res" "$target/generated-sources/r"
res_args=(); packages=()
for dir in main test; do
  out=$target/classes; [ $dir = test ] && out=$target/test-classes
  for aar in "$target/aars/$dir"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ $dir = test ] && [ -e "$target/aars/main/$name.aar" ] && continue
    x=$target/aar-res/$name; rm -rf "$x"; mkdir -p "$x"
    unzip -q -o "$aar" -d "$x"
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do [ -e "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*' >/dev/null; done
    if [ $dir = main ] && [ -d "$x/res" ]; then
      res_args+=(-S "$x/res")
      p=$(grep -o 'package="[^"]*"' "$x/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      packages+=("$p")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "com.talrolia.common:$extra" -F "$target/resources.ap_"

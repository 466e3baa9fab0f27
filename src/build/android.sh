#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has copied every AAR of the build (all scopes, transitive) into target/aar/.
#  1. each AAR's classes.jar (and libs/*.jar) is unzipped into target/classes, on the compile and test class paths
#  2. Debian's aapt writes R.java for the app and for every AAR package that has resources (non-empty R.txt),
#     and the resource apk that Robolectric loads (binary resources mode)
#  3. gcc builds libnative-lib.so, for the machine it runs on, onto the tests' java.library.path
set -euo pipefail
BASE=$1 TARGET=$2 JDK=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk   # Debian package android-framework-res (API 29)
mkdir -p "$TARGET/classes" "$TARGET/generated-sources/r" "$TARGET/native"
res=() pkgs=()
for aar in "$TARGET"/aar/*.aar; do
  d="${aar%.aar}"
  rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$TARGET/classes"; fi
  done
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$TARGET/generated-sources/r" \
  -F "$TARGET/app-res.apk"
gcc -shared -fPIC -I"$JDK/include" -I"$JDK/include/linux" \
  -o "$TARGET/native/libnative-lib.so" "$BASE/src/main/c/native-lib.c"

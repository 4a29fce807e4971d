#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has copied
# the AAR (and apklib) dependencies to target/aar/main/*.aar (compile scope) and target/aar/test/*.aar (test scope).
#  1. explodes each AAR: classes.jar (+ libs/*.jar) contents go into target/classes (main) or
#     target/test-classes (test), so javac and surefire see them; an apklib's src/ goes to
#     target/generated-sources/apklib (compiled with the app);
#  2. runs Debian's aapt over src/main/res + the AARs' res, generating R.java for the app package and
#     every library package, and the binary resource APK that Robolectric loads.
# Usage: tools/android-prep.sh <project basedir> <build directory>
set -euo pipefail
base=$1
out=$2
fw=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw not found: apt-get install android-framework-res" >&2; exit 1; }

explode() { # <dir with *.aar/*.apklib> <class output dir>
  local dir=$1 classes=$2 lib name x
  mkdir -p "$classes"
  for lib in "$dir"/*.aar "$dir"/*.apklib; do
    [ -e "$lib" ] || continue
    name=$(basename "$lib"); name=${name%.*}
    x=$dir/$name
    rm -rf "$x"; mkdir -p "$x"
    (cd "$x" && jar xf "$lib" classes.jar AndroidManifest.xml R.txt res libs src)
    for j in "$x"/classes.jar "$x"/libs/*.jar; do
      [ -f "$j" ] || continue
      (cd "$classes" && jar xf "$j")
    done
    # an apklib ships Java sources instead of classes: compile them with the app
    if [ -d "$x/src" ]; then mkdir -p "$apklib_src"; cp -r "$x/src/." "$apklib_src/"; fi
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
}
apklib_src=$out/generated-sources/apklib
rm -rf "$apklib_src"
explode "$out/aar/main" "$out/classes"
explode "$out/aar/test" "$out/test-classes"

gen=$out/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$out/android"
res_args=(-S "$base/src/main/res")
pkgs=()
for m in "$out"/aar/main/*/AndroidManifest.xml; do
  [ -f "$m" ] || continue
  d=$(dirname "$m")
  pkg=$(tr '\n' ' ' < "$m" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
done
extra=()
if [ ${#pkgs[@]} -gt 0 ]; then
  extra=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)")
fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$fw" \
  -J "$gen" "${extra[@]}" -F "$out/android/resources.ap_"
# the app keeps its own Manifest.java source; the copy aapt writes for a <permission> must not reach javac
rm -f "$gen/com/valnevan/xiaogong/Manifest.java"

#!/bin/bash
# Compile Android resources with Debian's aapt (v1) against framework-res.apk (API 29).
# usage: android-res.sh <basedir> <builddir>
#   also copies the sources that are in the build, and the library stand-ins of stubs/libs, to
#   <builddir>/generated-sources/app
#   in : <basedir>/src/main/AndroidManifest.xml, <basedir>/src/main/res,
#        <builddir>/aar-files/*.aar (main AARs), <builddir>/aar-test-files/*.aar (test AARs), copied there by
#        maven-dependency-plugin:copy-dependencies
#   out: <builddir>/aar/<name>/ (unpacked AARs); their classes.jar + libs/*.jar unpacked into
#        <builddir>/classes (main) and <builddir>/test-classes (test);
#        <builddir>/generated-sources/r (R.java for app + every library package),
#        <builddir>/resources.ap_ (compiled resources + binary manifest), <builddir>/aapt/R.txt
set -euo pipefail
BASE=$1; BUILD=$2
# The sources in the build: every file under src/main/java except those that build/excluded.txt lists
# (first-commit files not brought into the build yet). Only this copy is on javac's and kotlinc's
# source path, so an excluded file can't be pulled in by a file that references it.
APP=$BUILD/generated-sources/app
rm -rf "$APP"; mkdir -p "$APP"
(cd "$BASE/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' \
  | { grep -vxF -f "$BASE/build/excluded.txt" || true; } | xargs -r cp --parents -t "$APP")
# stand-ins for outside libraries that no registry serves (stubs/libs) are compiled with the app
cp -r "$BASE/stubs/libs/." "$APP/"
x() { # x <zip> <destdir>: extract with unzip, or with the JDK's jar tool
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}
rm -rf "$BUILD/aar" "$BUILD/aar-test"
for kind in aar:classes aar-test:test-classes; do
  dir=${kind%%:*}; cls=${kind##*:}
  for f in "$BUILD/$dir-files"/*.aar; do
    [ -e "$f" ] || continue
    n=$(basename "$f" .aar); x "$(readlink -f "$f")" "$BUILD/$dir/$n"
    for j in "$BUILD/$dir/$n/classes.jar" "$BUILD/$dir/$n"/libs/*.jar; do
      [ -e "$j" ] && x "$(readlink -f "$j")" "$BUILD/$cls"   # keep META-INF/*.kotlin_module (Kotlin top-level fns)
    done
  done
done
# libraries built against the old support libraries (SmartRefreshLayout's kernel) get their
# android.support names pointed at AndroidX, as Gradle's jetifier would do
java "$BASE/build/Jetify.java" "$BUILD/classes" "$BUILD/test-classes"
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }
WORK=$BUILD/aapt; GEN=$BUILD/generated-sources/r
rm -rf "$WORK" "$GEN"; mkdir -p "$WORK/res" "$GEN"
SARGS=(-S "$BASE/src/main/res"); PKGS=()
for d in "$BUILD"/aar/*/; do
  n=$(basename "$d")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  cp -r "$d/res" "$WORK/res/$n"
  # aapt v1 cannot read some things aapt2 accepts:
  #  <id name="x"/>                      -> <item type="id" name="x"/>
  #  <attr format=".." name="android:x"/> (redefining a framework attr's format) -> <attr name="android:x"/>
  #  <dimen name="x">30%</dimen>          (fraction in <dimen>) -> <item type="dimen" ...>
  find "$WORK/res/$n" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen">\2</item>#g' {} +
  #  forward references to ids declared later in the same layout: @id/x -> @+id/x
  find "$WORK/res/$n" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  SARGS+=(-S "$WORK/res/$n")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors --max-res-version 30 \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" "${SARGS[@]}" \
  -J "$GEN" --extra-packages "$EXTRA" --output-text-symbols "$WORK" \
  -F "$BUILD/resources.ap_"

#!/usr/bin/env bash
# Run by the pom (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has
# copied every AAR (transitive ones too) to target/aar/main/*.aar (compile scope) and
# target/aar/test/*.aar (test scope).  It
#   1. extracts each AAR's classes.jar (and libs/*.jar) into target/classes (compile scope) or
#      target/aar-test-classes (test scope),
#   2. runs aapt over src/main/res plus every AAR's res/ to write R.java for the app package and
#      for each AAR's package (same ids) and a resources apk Robolectric reads in binary mode,
#   3. writes the manifest Robolectric reads and com/android/tools/test_config.properties.
# Usage: prepare-android.sh BASEDIR R_PACKAGE APPLICATION_ID
set -euo pipefail
BASEDIR=$(cd "$1" && pwd); RPKG=$2; APPID=$3
T=$BASEDIR/target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install -y android-framework-res" >&2; exit 1; }

# 1. unpack each AAR (maven-dependency-plugin copied them to target/aar/{main,test}/*.aar; its
#    unpack goals know no "aar" archiver) and put its classes on the class path: javac and surefire
#    both see target/classes
# unzip is ~10x faster than one `jar xf` JVM per archive; jar (JDK) is the fallback
if command -v unzip >/dev/null; then unz() { unzip -qo "$1" -d "$2"; }; else unz() { (cd "$2" && jar xf "$1"); }; fi
extract() { # $1 = dir holding *.aar, $2 = destination classes dir
  mkdir -p "$2"
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d=${a%.aar}/
    rm -rf "$d"; mkdir -p "$d"; unz "$a" "$d"
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] || continue
      unz "$j" "$2"
    done
  done
  rm -rf "$2/META-INF/MANIFEST.MF"
}
extract "$T/aar/main" "$T/classes"
# test-scope AARs (androidx.test:monitor, espresso-idling-resource, brought by Robolectric) go to a
# folder of their own that surefire adds (additionalClasspathElements): in target/test-classes
# surefire would scan them for tests
rm -rf "$T/aar-test-classes"
extract "$T/aar/test" "$T/aar-test-classes"

# 2. aapt: app res first (wins), then every AAR with resources as overlay
RES_ARGS=(-S "$BASEDIR/src/main/res")
EXTRA=()
for d in "$T"/aar/main/*/; do
  [ -f "${d}AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ "$p" != "$RPKG" ] && EXTRA+=("$p")
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then RES_ARGS+=(-S "${d}res"); fi
done
ASSET_ARGS=(); [ -d "$BASEDIR/src/main/assets" ] && ASSET_ARGS=(-A "$BASEDIR/src/main/assets")
EXTRA_PKGS=$(printf '%s\n' "${EXTRA[@]}" | sort -u | paste -sd: -)
GEN=$T/generated-sources/aapt; STAGE=$T/aapt-stage; OUT=$T/robolectric
rm -rf "$GEN" "$STAGE"; mkdir -p "$GEN" "$STAGE" "$OUT"
# The manifest aapt and Robolectric read, as the Android Gradle plugin would merge it: package =
# application id, relative class names (".Foo") qualified with the R package, Gradle-style
# ${applicationId} placeholders filled in (aapt insists on the file name AndroidManifest.xml).
# aapt then writes the resource table under the application id (so
# getIdentifier(name, type, getPackageName()) works, as on a device) and R.java into the R package
# (--custom-package).
mkdir -p "$OUT/aapt-manifest"
sed -e "s/\${applicationId}/$APPID/g" \
    -e "s/package=\"$RPKG\"/package=\"$APPID\"/" \
    -e "s/android:name=\"\\./android:name=\"$RPKG./g" \
    "$BASEDIR/src/main/AndroidManifest.xml" > "$OUT/aapt-manifest/AndroidManifest.xml"
cp "$OUT/aapt-manifest/AndroidManifest.xml" "$OUT/AndroidManifest.xml"
AAPT=(aapt package -f -m --auto-add-overlay
  -M "$OUT/aapt-manifest/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}"
  -I "$FRAMEWORK_RES"
  --custom-package "$RPKG"
  --extra-packages "$EXTRA_PKGS"
  -J "$STAGE" -F "$OUT/resources.ap_")
printf '%q ' "${AAPT[@]}" > "$OUT/aapt-command.txt"
"${AAPT[@]}"
# keep only R.java: the app ships its own Manifest.java (aapt writes one when the manifest
# declares <permission>s)
(cd "$STAGE" && find . -name R.java | while read -r f; do mkdir -p "$GEN/$(dirname "$f")"; cp "$f" "$GEN/$f"; done)

# 3. tell Robolectric where the manifest and the resources apk are
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$OUT/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
PROPS
echo "prepare-android: $(ls -d "$T"/aar/main/*/ | wc -l) main AARs, $(ls -d "$T"/aar/test/*/ 2>/dev/null | wc -l) test AARs, extra packages: $EXTRA_PKGS"

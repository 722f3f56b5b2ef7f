#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) right after maven-dependency-plugin has
# copied every AAR dependency to target/aars/<scope>/<artifactId>.aar.
#   $1 = project base dir, $2 = build dir (target), $3 = java.home (its bin/jar unzips)
# 1. explodes each AAR into target/aars/<scope>/<artifactId>/
# 2. unzips each AAR's classes.jar (and libs/*.jar) into target/classes, or into target/test-classes
#    for test-scoped AARs (androidx.test:monitor, espresso-idling-resource: Robolectric needs them)
# 3. runs aapt once: R.java for the app package and for every AAR package (same ids), + target/resources.ap_
# 4. writes Robolectric's com/android/tools/test_config.properties into target/test-classes
set -euo pipefail
BASE=$(cd "$1" && pwd); OUT=$(cd "$2" && pwd); JAR="$3/bin/jar"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$OUT/aars
GEN=$OUT/generated-sources/r
APK=$OUT/resources.ap_
MANIFEST=$BASE/src/main/AndroidManifest.xml
mkdir -p "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

res_args=(); packages=()
shopt -s nullglob
for aar in "$AARS"/*/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && "$JAR" xf "$aar")
  case "$aar" in
    "$AARS"/test/*) classes_out=$OUT/test-classes ;;
    *)              classes_out=$OUT/classes
                    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
                    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)") ;;
  esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    (cd "$classes_out" && "$JAR" xf "$jar" && rm -f META-INF/MANIFEST.MF)
  done
done

# the app's own res/ comes first so it overrides library resources; --auto-add-overlay lets the
# library res/ folders add new resources; --extra-packages emits the same R.java for each library package
aapt_cmd=(aapt package -f -m --auto-add-overlay
  -M "$MANIFEST"
  -I "$FRAMEWORK_RES"
  -S "$BASE/src/main/res" "${res_args[@]}"
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
  -J "$GEN"
  -F "$APK")
echo "${aapt_cmd[*]}" > "$OUT/aapt-command.txt"
"${aapt_cmd[@]}"
# aapt also writes Manifest.java for the custom permission; the tree already holds that class
(cd "$GEN" && for f in $(find . -name Manifest.java); do if [ -f "$BASE/src/main/java/$f" ]; then rm "$f"; fi; done)

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=com.telnonix.android
PROPS

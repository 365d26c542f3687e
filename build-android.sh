#!/usr/bin/env bash
# Run by Maven before compiling: puts the AARs' classes on the class path, makes R for the app and for each
# AAR package with Debian's aapt, packs the resources and assets into target/app.ap_, and tells Robolectric
# where they are (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "build-android.sh: aapt is missing: apt-get install aapt" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "build-android.sh: $FRAMEWORK is missing: apt-get install android-framework-res" >&2; exit 1; }

rm -rf target/aar target/generated-sources/r
mkdir -p target/aar target/classes target/generated-sources/r target/test-classes/com/android/tools
res=() packages=()
for aar in $(tr ':' ' ' < target/aars.txt); do
  dir=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$FRAMEWORK" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J target/generated-sources/r -F target/app.ap_

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/app.ap_
android_custom_package=com.talvilix.usedcars
PROPS

#!/bin/bash
# Build step (Maven's generate-sources): unpacks the AARs that Maven copied to target/aars, puts their
# classes on the class path (target/classes; test-only AARs into target/test-classes), and links the app's
# and the AARs' resources with Debian's aapt into the R classes and the resource package that Robolectric
# reads (com/android/tools/test_config.properties on the test class path).
set -euo pipefail
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/assets"
rm -rf "$T/aar"
mkdir -p "$T/aar"

# Their res/ folders write <id name=.../>, which aapt v1 rejects; the app declares those ids itself.
SKIP_RES=" lifecycle-runtime lifecycle-viewmodel savedstate "
packages=()
res=()
unpack() { # aar, class folder
  local aar=$1 out=$2 name dir pkg
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" -x 'META-INF/*'
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  local base=${name%-*}
  if [ -d "$dir/res" ] && [[ "$SKIP_RES" != *" $base "* ]]; then res+=(-S "$dir/res"); fi
}
for aar in "$T"/aars/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aars-test/*.aar; do
  [ -f "$T/aars/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx com.obrefen.gpsapp | paste -sd: -)
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FRAMEWORK_RES" -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/resources.ap_"
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/resources.ap_
android_custom_package=com.obrefen.gpsapp
EOF

#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): links src/main/res with the resources of every AAR
# in target/aars through Debian's aapt, writing R.java for the app and for each library package,
# the resource apk, and the test_config.properties that tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aars-x"
mkdir -p "$t/aars-x" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=()
pkgs=()
for aar in "$t"/aars/*.aar; do
    d="$t/aars-x/$(basename "$aar" .aar)"
    mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/runandjump-res.apk"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/runandjump-res.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=br.com.rennonix.runandjump
EOF

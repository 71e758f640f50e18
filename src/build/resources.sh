#!/usr/bin/env bash
# Resource step of the Maven build (run from pom.xml in generate-sources):
# puts the classes of each unpacked AAR on the class path, makes R for the app, the widgets
# library and each AAR that has resources with Debian's aapt, and writes the resource apk and the
# test_config.properties that Robolectric reads.
set -euo pipefail
target=$1
basedir=$2
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aars="$target/aar"
gen="$target/generated-sources/r"
config="$target/generated-test-resources/com/android/tools"
mkdir -p "$target/classes" "$target/aar-test-classes" "$gen" "$config"

res_args=(-S "$basedir/src/main/res")
[ -d "$basedir/src/main/assets" ] && res_args+=(-A "$basedir/src/main/assets")
packages=com.quarinor.widgets
for aar in "$aars"/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$aars/$name"
    [ "$dir" -nt "$aar" ] || { rm -rf "$dir"; unzip -qo "$aar" -d "$dir"; }
    into="$target/classes"
    case "$name" in monitor|espresso-idling-resource) into="$target/aar-test-classes" ;; esac
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$into"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages="$packages:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    fi
done

rm -rf "$gen"/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$basedir/src/main/AndroidManifest.xml" \
    "${res_args[@]}" \
    -I "$framework" \
    --extra-packages "$packages" \
    -J "$gen" \
    -F "$target/resources.ap_"

cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$basedir/src/main/AndroidManifest.xml
android_merged_assets=$basedir/src/main/assets
android_custom_package=com.quarinor.smartplug
PROPS

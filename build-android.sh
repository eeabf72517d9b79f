#!/bin/bash
# Called by Maven in generate-sources with the target folder. Maven puts no AAR on a class path, so
# this unpacks the AARs that maven-dependency-plugin copied, links the app's resources with Debian's
# aapt (R.java and a resource apk) and tells Robolectric where they are.
set -e
target=$1
root=$(cd "$target/.." && pwd)
cd "$target"
framework=/usr/share/android-framework-res/framework-res.apk

# Classes of the app's AARs go to target/classes; those of the test-only AARs (Robolectric's
# androidx.test ones) to test-aar-classes, which Surefire adds to the test class path.
unpack() {
    local dir=aar-unpacked/$(basename "$1" .aar)
    mkdir -p "$dir" "$2"
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' -d "$2"; fi
    done
}
for aar in aar/*.aar; do unpack "$aar" classes; done
for aar in aar-test/*.aar; do
    if [ ! -f "aar/$(basename "$aar")" ]; then unpack "$aar" test-aar-classes; fi
done

# The app's res goes first (the first -S wins). Library code reads its own R, so each AAR with a
# non-empty R.txt gets one through --extra-packages.
res=(-S "$root/src/main/res")
packages=
for dir in aar-unpacked/*; do
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages=$packages${packages:+:}$package
    fi
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res[@]}" \
    -I "$framework" --extra-packages "$packages" -J generated-sources/r -F resources.ap_

cat > test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.garteza.realdrum_free
EOF

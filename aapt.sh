#!/usr/bin/env bash
# Run by the pom before compiling. Unpacks the AARs that Maven copied into target/aar (the app's)
# and target/aar-test (the tests' own): their classes go into target/classes or
# target/test-classes. Then aapt makes R for the app and for each library, and the resources APK
# that Robolectric loads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/target"
res=() pkgs=()
unpack() { # unpack <aar> <classes dir>
    dir=aar-x/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir" "$2"
    unzip -qo "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$2"; fi
}
for aar in aar/*.aar; do
    unpack "$aar" classes
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
done
for aar in aar-test/*.aar; do
    if [ ! -e "aar/$(basename "$aar")" ]; then unpack "$aar" test-classes; fi
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_

#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AndroidX AARs that Maven copied to target/aar, puts
# their classes on the class paths and links every resource with Debian's aapt, which writes R for
# the app and the libraries and the resources apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/target"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf aar/x classes test-classes generated-sources/r
mkdir -p aar/x classes test-classes/com/android/tools generated-sources/r
res=()
paquetes=()
for aar in aar/test/*.aar; do
    nombre=$(basename "$aar" .aar)
    dir=aar/x/$nombre
    unzip -q -o "$aar" -d "$dir"
    # Test-only AARs (androidx.test) go to test-classes, the app's to classes.
    destino=classes
    [ -f "aar/app/$nombre.aar" ] || destino=test-classes
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$destino"
    if [ "$destino" = classes ] && [ -d "$dir/res" ]; then
        # aapt v1 reads no short <id name=".."/> in values.
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "$dir/res")
        if [ -s "$dir/R.txt" ]; then
            paquetes+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    fi
done

extra=$(IFS=:; echo "${paquetes[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S ../src/main/res "${res[@]}" --extra-packages "$extra" -J generated-sources/r -F resources.ap_

cat > test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
EOF

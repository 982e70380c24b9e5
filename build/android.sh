#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar (their classes for javac and
# surefire), links src/main/res with each AAR's res through Debian's aapt, writes R.java for this
# project's packages and every linked library, and tells Robolectric where the resources are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar-unpacked" "$target/generated-sources/r" "$target/classes" \
    "$target/aar-test-classes" "$target/test-classes/com/android/tools"

resdirs=()
packages=com.prilevio.gamacustomwebview:com.sydelin.platform
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/aar-unpacked/$name
    unzip -q -o "$aar" -d "$dir"
    # Robolectric's own test monitor goes on the test class path only.
    classes=$target/classes
    [[ $name == monitor-* ]] && classes=$target/aar-test-classes
    [[ -f $dir/classes.jar ]] && unzip -q -o "$dir/classes.jar" -d "$classes"
    # The support library's resources clash with androidx.core's: its classes alone are used.
    [[ $name == support-* || $name == monitor-* ]] && continue
    if [[ -d $dir/res ]]; then
        resdirs+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages=$packages:$pkg
    fi
done

assets=()
[[ -d $base/src/main/assets ]] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I "$framework" \
    -S "$base/src/main/res" "${resdirs[@]}" "${assets[@]}" \
    --extra-packages "$packages" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.prilevio.sdk
PROPS

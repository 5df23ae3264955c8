#!/usr/bin/env bash
# Links the app's resources with Debian's aapt: writes R.java for the app and for every AAR's
# package, the resource APK (with the assets) that Robolectric reads, and the test config that
# points Robolectric at both.
# usage: aapt.sh <src/main> <unpacked AARs> <target>
set -euo pipefail
main=$1; aars=$2; target=$3
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
# aapt does not fill in Gradle's placeholder.
sed 's/\${applicationId}/com.ixverex.grc/g' "$main/AndroidManifest.xml" > "$target/AndroidManifest.xml"
args=(-S "$main/res")
packages=()
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
assets=()
[ -d "$main/assets" ] && assets=(-A "$main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$target/AndroidManifest.xml" "${args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$target/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.ixverex.grc
PROPS

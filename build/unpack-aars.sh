#!/usr/bin/env bash
# Unpacks every AAR that copy-dependencies put in $1/aars: the AAR into $1/unpacked/<name>
# (its res and manifest, for aapt), its classes.jar and libs/*.jar into $1/classes.
set -euo pipefail
target=$1
mkdir -p "$target/classes" "$target/unpacked"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/unpacked/$name"
  [ "$dir/.done" -nt "$aar" ] && continue
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 reads no aapt2 <id name="x"/> shorthand, and the framework-res it links against is
    # API 29's: android:lStar and the resources for API 30 and up name what it lacks.
    rm -rf "$dir"/res/*-v3[0-9] "$dir"/res/*-v3[0-9]-*
    find "$dir/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr name="android:lStar"\s*/>##g' \
      -e 's#android:lStar="[^"]*"##g' {} +
  fi
  touch "$dir/.done"
done

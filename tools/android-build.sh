#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): unpacks the AARs that maven-dependency-plugin
# copied into target/aar, puts each one's classes.jar onto the class path (target/classes), links
# src/main/res with the AARs' res/ through Debian's aapt, and writes an R class for the app and for
# every package that reads one. Robolectric reads the linked resources through test_config.properties.
# Usage: android-build.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar
unpacked=$target/aar-unpacked
gen=$target/generated-sources/r
classes=$target/classes

# The packages of this project whose code reads an R class that aapt makes.
own_packages="rs.corelibrary com.jalrotor.shaded.zebra.rfid.api3 com.zebra.scannercontrol"

stamp=$target/android-build.stamp
if [ -f "$stamp" ] && [ -z "$(find "$root/src/main/res" "$root/src/main/AndroidManifest.xml" "$aars" -newer "$stamp" 2>/dev/null | head -1)" ]; then
  exit 0
fi

rm -rf "$unpacked" "$gen"
mkdir -p "$unpacked" "$gen" "$classes"
res_args=()
packages=""
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages="$packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  fi
done

app_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$root/src/main/AndroidManifest.xml" | head -1)
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" \
  -I "$framework" \
  -J "$gen" \
  -F "$target/resources.ap_"

r_java=$(find "$gen" -name R.java | head -1)
for package in $own_packages $packages; do
  [ "$package" = "$app_package" ] && continue
  out=$gen/${package//.//}
  mkdir -p "$out"
  sed "s/^package .*;/package $package;/" "$r_java" > "$out/R.java.tmp"
  mv "$out/R.java.tmp" "$out/R.java"
done

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=$app_package
EOF
touch "$stamp"

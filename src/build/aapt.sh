#!/usr/bin/env bash
# Run by the build (pom.xml) once Maven has copied the app's AARs to target/aar and the tests' AARs to
# target/aar-test. Their classes go to target/classes and target/test-classes, where javac and
# Robolectric find them. The app's AARs' res/ and manifest packages go to Debian's aapt, which makes every
# R class (target/generated-sources/r) and the resource apk with the assets (target/resources.ap_) that
# Robolectric loads.
set -euo pipefail
rm -rf target/aar-unpacked target/generated-sources/r
mkdir -p target/aar-unpacked target/classes target/test-classes target/generated-sources/r
unpack() { # AAR, folder for its classes; leaves the unpacked AAR in $dir
  dir=target/aar-unpacked/$(basename "$1" .aar)
  unzip -qo "$1" -d "$dir"
  if [[ -f $dir/classes.jar ]]; then unzip -qo "$dir/classes.jar" -d "$2"; fi
}
for aar in target/aar-test/*.aar; do unpack "$aar" target/test-classes; done
res=() packages=()
for aar in target/aar/*.aar; do
  unpack "$aar" target/classes
  if [[ -d $dir/res ]]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package com.melviria.singleplayerhub --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J target/generated-sources/r -F target/resources.ap_

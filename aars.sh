#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin) after maven-dependency-plugin copied the AARs to target/aars.
# Each AAR is unpacked into a folder of its own; its classes go to target/classes, the compile
# and test class path. aapt then links src/main/res with every AAR's res into R, for this app
# and each library that reads its own R, and into the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/target"
mkdir -p aar classes generated-sources/r
res=() packages=()
for aar in aars/*.aar; do
  dir="aar/$(basename "$aar" .aar)"
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d classes; fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J generated-sources/r -F resources.ap_

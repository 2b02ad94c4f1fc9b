#!/usr/bin/env bash
# Brings in what Maven cannot: unpacks the AARs (build/pom.xml) and the npm packages' Android parts,
# merges their classes into one jar for the class path, and has aapt generate R and the resources
# file that Robolectric reads. Everything lands in build/out (ignored by git).
set -euo pipefail
cd "$(dirname "$0")"
out=out
framework=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f "$framework" ]; then
  apt-get update -q && apt-get install -y -q aapt android-framework-res
fi
npm_packages="react-native@0.55.4 react-native-material-kit@0.5.1 react-native-fabric@0.5.2 react-native-image-picker@0.26.10"
if [ ! -f "$out/android-libs.jar" ] || [ ! -f "$out/resources.ap_" ] || [ pom.xml -nt "$out/android-libs.jar" ] || [ ../src/main/res -nt "$out/resources.ap_" ]; then
  rm -rf "$out" && mkdir -p "$out/aar" "$out/npm" "$out/unpacked" "$out/classes" "$out/gen"
  mvn -q -B dependency:copy-dependencies -DincludeTypes=aar -Dmdep.prependGroupId=true -DoutputDirectory="$out/aar"
  (cd "$out/npm" && npm pack -q $npm_packages >/dev/null)
  for t in "$out"/npm/*.tgz; do
    d="$out/npm/$(basename "$t" .tgz)"; mkdir -p "$d" && tar xzf "$t" -C "$d" package/android
  done
  cp "$out"/npm/react-native-0.55.4/package/android/com/facebook/react/react-native/0.55.4/react-native-0.55.4.aar "$out/aar/"
  res=() packages=()
  for a in "$out"/aar/*.aar; do
    d="$out/unpacked/$(basename "$a" .aar)"; mkdir -p "$d" && unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out/classes"; done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  done
  for m in "$out"/npm/react-native-{material-kit,fabric,image-picker}-*/package/android/src/main; do
    [ -d "$m/res" ] && res+=(-S "$m/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m/AndroidManifest.xml" | head -1)")
  done
  packages+=(me.ele.trojan)
  rm -rf "$out/classes/META-INF"
  (cd "$out/classes" && jar cf ../android-libs.jar .)
  rm -rf "$out/classes"
  aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$out/gen" -F "$out/resources.ap_"
fi

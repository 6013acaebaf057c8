#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources):
#  1. unpacks each AAR that dependency:copy-dependencies put in target/aar/{main,test};
#     the main AARs' classes.jar (and libs/*.jar) go into target/classes, where javac and
#     surefire see them;
#  2. runs Debian's aapt over src/main/res, stubs/res and every AAR's res/: it writes
#     com.tingfv.app.yidu.R and each AAR package's R to target/generated-sources/r and
#     packages the resources and assets to target/resources.ap_ for Robolectric.
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)

for kind in main test; do
  for aar in "$target"/aar/$kind/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -qo "$aar" -d "$dir"
    fi
    if [ $kind = main ]; then
      mkdir -p "$target/classes"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] || continue
        # exit code 11: the jar holds nothing but META-INF
        unzip -qo "$jar" -x 'META-INF/*' -d "$target/classes" || [ $? = 11 ]
      done
    fi
  done
done

args=(-S "$base/src/main/res")
packages=()
# stubs/res: resources of the SDK stand-ins; the RongCloud kit's R is io.rong.imkit.R
if [ -d "$base/stubs/res" ]; then args+=(-S "$base/stubs/res"); packages+=(io.rong.imkit); fi
for dir in "$target"/aar/main/*/; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" "${args[@]}" \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

#!/bin/bash
# Run by Maven (generate-sources): unpacks the AARs that copy-dependencies put in target/aars and
# target/test-aars, puts their classes on the class path, rewrites their resources for Debian's
# aapt v1, and makes R and the resource package that Robolectric reads.
set -e
FRAMEWORK_RES=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target
rm -rf $T/aar $T/test-aar
mkdir -p $T/aar $T/test-aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
for f in $T/aars/*.aar; do unzip -qo "$f" -d $T/aar/$(basename "$f" .aar); done
for f in $T/test-aars/*.aar; do unzip -qo "$f" -d $T/test-aar/$(basename "$f" .aar); done
for j in $T/aar/*/classes.jar $T/aar/*/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
for j in $T/test-aar/*/classes.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/test-classes; done
RES=() PKGS=()
for d in $T/aar/*; do
  case $(basename $d) in support-compat-*|recyclerview-v7-*) continue;; esac   # classes only
  [ -d $d/res ] || continue
  find $d/res -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  find $d/res -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  RES+=(-S $d/res)
  PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
  -S src/main/res "${RES[@]}" --extra-packages $(IFS=:; echo "${PKGS[*]}") \
  -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=ru.galnovan.med\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties

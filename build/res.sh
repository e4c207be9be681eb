#!/bin/sh
# Unpacks the AARs that Maven copied into target/aar, links the resources with Debian's aapt and makes R.
set -e
aar=target/aar gen=target/generated-sources/r
mkdir -p $gen target/test-classes/com/android/tools target/classes
for f in $aar/*.aar; do d=${f%.aar}; mkdir -p $d; unzip -q -o $f classes.jar AndroidManifest.xml 'res/*' -d $d 2>/dev/null || true; done
pkgs=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $aar/*/AndroidManifest.xml | sort -u | tr '\n' ':')
for v in $aar/*/res/values/values.xml; do sed -i -E 's#<id name=("[^"]*") */>#<item type="id" name=\1/>#g' $v; done
res=""; for r in $aar/*/res; do [ -d $r ] && res="$res -S $r"; done
assets=""; [ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay -J $gen -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ $assets \
  --extra-packages ${pkgs%:}
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.selfiecameraforgirl.magicmakeupforbeauty21\n' \
  "$PWD/target/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > target/test-classes/com/android/tools/test_config.properties
for j in $aar/*/classes.jar; do [ -f $j ] && unzip -q -o $j -d target/classes; done
true

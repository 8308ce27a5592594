#!/bin/bash
# Runs in generate-sources, in the build directory $1 (target). Input: target/aar-files/*.aar (copied by maven-dependency-plugin).
# Output: AAR classes unpacked into target/classes and their assets merged in target/assets; target/aapt/resources.ap_ (the app's res linked with
# the AARs' res by Debian's aapt); the libraries' R classes in target/generated-sources/aapt; and
# com/android/tools/test_config.properties, which tells Robolectric where the manifest and resources are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd); t=${1:-$base/target}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
rm -rf $t/aars $t/aars-filtered $t/aapt $t/generated-sources/aapt $t/assets
mkdir -p $t/aars $t/aapt $t/generated-sources/aapt $t/classes $t/test-classes/com/android/tools $t/assets
for a in $t/aar-files/*.aar; do
  n=$(basename $a .aar); mkdir -p $t/aars/$n; (cd $t/aars/$n && unzip -q -o $a)
  [ -f $t/aars/$n/classes.jar ] && (cd $t/classes && unzip -q -o $t/aars/$n/classes.jar)
  for j in $t/aars/$n/libs/*.jar; do [ -f "$j" ] && (cd $t/classes && unzip -q -o "$j"); done
  [ -d $t/aars/$n/assets ] && cp -r $t/aars/$n/assets/. $t/assets/
done
# what the framework (API 29) knows: its attrs, and its resources as type/name
aapt dump resources $FW | sed -n 's/.*spec resource 0x[0-9a-f]* android:\([a-z]*\)\/\([A-Za-z0-9_.]*\):.*/\1 \2/p' > $t/aapt/fw.txt
awk '$1=="attr"{print $2}' $t/aapt/fw.txt > $t/aapt/fw-attrs.txt
awk '{print $1"/"$2}' $t/aapt/fw.txt > $t/aapt/fw-res.txt
python3 $base/tools/filter_res.py $t/aars $t/aars-filtered --fw-attrs $t/aapt/fw-attrs.txt --fw-res $t/aapt/fw-res.txt --app-res $base/src/main/res
# the app's res, with a public.xml that pins the ids of the committed R.java
cp -r $base/src/main/res $t/aapt/res
python3 $base/tools/app_r.py public $base/src/main/java/at/melvinix/R.java $t/aapt/res
S=(-S $t/aapt/res)
for d in $t/aars-filtered/*/; do S+=(-S ${d}res); done
aapt package -f -m --auto-add-overlay --no-version-vectors --non-constant-id \
  -M $base/src/main/AndroidManifest.xml -I $FW "${S[@]}" -A $t/assets \
  -J $t/aapt --output-text-symbols $t/aapt -F $t/aapt/resources.ap_
# the app's R is the committed at/melvinix/R.java; each library gets an R class with its own symbols
python3 $base/tools/app_r.py check $base/src/main/java/at/melvinix/R.java $t/aapt/R.txt
python3 $base/tools/lib_r.py $t/aapt/R.txt $t/aars-filtered $t/generated-sources/aapt
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$t/assets
android_resource_apk=$t/aapt/resources.ap_
android_custom_package=at.melvinix
P

#!/usr/bin/env bash
# Build step (run by Maven before compiling): unpacks the AARs that Maven copied to target/aar,
# puts their classes into target/classes, and compiles src/main/res with the AARs' res into one
# resource package with Debian's aapt, making R.java for the app and for each AAR package. It also
# tells Robolectric where the manifest and the resource package are.
set -e
cd "$(dirname "$0")"
gen=target/generated-sources/r
mkdir -p "$gen" target/classes
res=()
pkgs=()
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"
  unzip -qo "$aar" classes.jar 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*' 2>/dev/null || true
  # of DoKit only its classes are used (its res needs libraries the app does not have)
  [ "$dir" = target/aar/dokitx ] && rm -rf "$dir/res"
  if [ -d "$dir/res" ]; then
    # aapt reads ids declared as <item type="id">, not in the newer <id> form
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g' {} +
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
# the AARs that only the tests use (Robolectric's androidx.test) go to the test classes
mkdir -p target/test-classes
for aar in target/aar-test/*.aar; do
  unzip -p "$aar" classes.jar > "${aar%.aar}.jar"
  unzip -qo "${aar%.aar}.jar" -d target/test-classes -x 'META-INF/*' 2>/dev/null || true
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$gen" -F target/resources.ap_
mkdir -p target/test-config/com/android/tools
cat > target/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.ralnera.englishthinking
PROPS

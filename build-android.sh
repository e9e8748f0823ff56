#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the Android libraries that it copied to target/libs (their
# classes go to target/classes, the ViewPagerIndicator sources are compiled with the app), links the
# resources with aapt and tells Robolectric where the linked resources are.
set -euo pipefail
cd "$(dirname "$0")/target"
for lib in libs/*; do
    dir=unpacked/$(basename "${lib%.*}")
    mkdir -p "$dir" classes && (cd "$dir" && jar xf "../../$lib")
    if [ -f "$dir/classes.jar" ]; then (cd classes && jar xf "../$dir/classes.jar"); fi
done
# Against android-all, this private method clashes with a hidden protected one of LinearLayout.
sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' \
    unpacked/library/src/com/viewpagerindicator/IcsLinearLayout.java
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res \
    -S unpacked/appcompat-v7/res -S unpacked/cardview-v7/res -S unpacked/library/res -A ../src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r \
    --extra-packages android.support.v7.appcompat:android.support.v7.cardview:com.viewpagerindicator \
    -F resources.ap_
main=$(cd ../src/main && pwd)
cat > test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_merged_manifest=$main/AndroidManifest.xml
android_merged_assets=$main/assets
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.example.hau.assitivetouch
PROPERTIES

#!/usr/bin/env bash
# Run by Maven: unpacks the AARs' classes and links the app's resources with theirs through
# Debian's aapt into R.java and target/resources.apk, which Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
res=(-S src/main/res)
for scope in compile test; do
    classes=target/classes
    if [ $scope = test ]; then classes=target/test-classes; fi
    for aar in target/aar/$scope/*.aar; do
        dir=${aar%.aar}
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d $classes -x 'META-INF/*'; fi
        done
        if [ $scope = compile ] && [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    done
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay "${res[@]}" \
    --extra-packages android.support.v7.appcompat:android.support.v4:android.support.v7.cardview \
    -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.apk

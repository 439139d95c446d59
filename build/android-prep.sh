#!/usr/bin/env bash
# Prepares the Android build for Maven: unpacks the AARs that Maven copied to target/aars, links the sources
# that the build compiles into target/src (src/main/java less build/excluded.txt, plus stubs/), and runs
# Debian's aapt for R.java and the resources that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
libs=target/unpacked-libs; mkdir -p "$libs" target/generated-sources/r
res_args=(); pkgs=()
for aar in target/aars/*.aar; do
  name=$(basename "$aar" .aar)                 # group.artifact-version
  ga=${name%-*}; version=${name##*-}
  artifact=${ga##*.}; group=${ga%.*}
  short=$(echo "$group" | tr '.' '\n' | cut -c1 | tr -d '\n')
  dir="$libs/${short}_${artifact}_${version}"
  if [ ! -f "$dir/.done" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" 'classes.jar' 'res/*' 'assets/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    [ -f "$dir/classes.jar" ] || (cd "$dir" && python3 -c "import zipfile;zipfile.ZipFile('classes.jar','w').writestr('META-INF/MANIFEST.MF','Manifest-Version: 1.0\n')")
    # aapt 1 knows ids declared as items only, refuses a format on a framework attribute, and wants a
    # layout's forward reference to an id as @+id
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[a-z|]*" name="android:#<attr name="android:#g' {} +
      find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# apklibs (Android library projects served as source, ViewPagerIndicator): their res joins the resources,
# their Java sources are compiled with the app's (support-library imports pointed at androidx; android.util.FloatMath,
# gone from the SDK, is Math; a private method that the SDK's LinearLayout now has as protected is protected)
for apklib in target/aars/*.apklib; do
  [ -e "$apklib" ] || continue
  name=$(basename "$apklib" .apklib); dir="$libs/apklib_${name}"
  if [ ! -f "$dir/.done" ]; then
    mkdir -p "$dir"; unzip -qo "$apklib" 'src/*' 'res/*' 'AndroidManifest.xml' -d "$dir"
    find "$dir/src" -name '*.java' -exec sed -i -E -e 's/android\.support\.v4\.view\.(ViewPager|PagerAdapter)/androidx.viewpager.widget.\1/g' \
      -e 's/android\.support\.v4\.view\./androidx.core.view./g' -e '/import android\.util\.FloatMath;/d' -e 's/FloatMath\./Math./g' -e 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' {} +
    touch "$dir/.done"
  fi
  res_args+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

# the sources: every file of src/main/java that build/excluded.txt doesn't name (a line ending in / names a folder)
rm -rf target/src; mkdir -p target/src
python3 - <<'PY'
import os
ex=[l.strip() for l in open('build/excluded.txt') if l.strip() and not l.startswith('#')]
files=set(l for l in ex if not l.endswith('/')); dirs=tuple(l for l in ex if l.endswith('/'))
for base in ('src/main/java','stubs'):
    for d,_,fs in os.walk(base):
        for f in fs:
            p=os.path.join(d,f)
            if p in files or p.startswith(dirs) or not f.endswith(('.java','.kt')): continue
            t=os.path.join('target/src',os.path.relpath(p,base))
            os.makedirs(os.path.dirname(t),exist_ok=True)
            os.symlink(os.path.abspath(p),t)
PY
for src in "$libs"/apklib_*/src; do
  [ -d "$src" ] || continue
  (cd "$src" && find . -name '*.java' | while read -r f; do mkdir -p "$OLDPWD/target/src/$(dirname "$f")"; ln -s "$PWD/$f" "$OLDPWD/target/src/$f"; done)
done

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J target/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  ${extra:+--extra-packages "$extra"} -F target/resources.ap_
# BuildConfig, as the Android build generates it (a release build)
cat > target/generated-sources/r/com/zenvovio/android/damobile/BuildConfig.java <<JAVA
package com.zenvovio.android.damobile;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenvovio.android.damobile";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "$(sed -n 's#.*<version>\(.*\)</version>.*#\1#p' pom.xml | head -1)";
}
JAVA
# Robolectric reads the compiled resources from here
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.zenvovio.android.damobile
PROPS

#!/bin/bash
# Runs at generate-sources (from maven-antrun-plugin), after dependency:list wrote target/aars.txt.
#  1. unpacks every AAR once: classes.jar + libs/*.jar -> target/classes (test-scope AARs -> target/test-classes)
#  2. tools/ResMerge.java merges src/main/res + every AAR's res/ into target/merged-res, which aapt (v1,
#     Debian) compiles against API 29 framework-res.apk into target/resources.ap_ + the app's R.java;
#     each library package gets a stub R whose nested classes extend the app's
#  3. writes com/android/tools/test_config.properties, which Robolectric reads to find the apk + manifest
#  4. links the sources in the build (src/main/java and stubs/java, less the pom's excluded.sources, given as $1)
#     and the generated R classes into target/src, the one source root kotlinc and javac compile
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
EXCLUDED=${1:-}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res_dirs=(src/main/res)
[ -d stubs/res ] && res_dirs+=(stubs/res)
pkgs=()
# lines look like:   androidx.core:core:aar:1.5.0:compile:~/.m2/.../core-1.5.0.aar  (in pom order)
while IFS=: read -r g a type v scope file; do
  dir=$T/aar/$g.$a
  if [ "$(cat "$dir/.stamp" 2>/dev/null)" != "$file" ]; then   # after a version change, prefer mvn clean
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$file" -d "$dir"
    dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $dest -x 'META-INF/MANIFEST.MF'; done
    echo "$file" > "$dir/.stamp"
  fi
  [ "$scope" = test ] && continue
  [ -d "$dir/res" ] && res_dirs+=("$dir/res")
  # a library needs its own R class when it has symbols (its R.txt lists its and its deps' resources)
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done < <(sed -n 's/^ *\([^ ]*:aar:[^ ]*\).*/\1/p' $T/aars.txt |
         # resource priority = this order (first wins): legacy support libs yield to androidx/material
         awk '{ print (/^(com\.android\.support|android\.arch)/ ? 1 : 0) "\t" $0 }' | sort -s -t$'\t' -k1,1 | cut -f2)

# aapt only when an input changed (the AAR list, or a file under src/main/res, or the manifest)
APK=$T/resources.ap_
sig=$( { cat $T/aars.txt; find src/main/res $( [ -d stubs/res ] && echo stubs/res) src/main/AndroidManifest.xml tools -type f -printf '%p %T@\n' | sort; } | md5sum)
if [ ! -f $APK ] || [ "$sig" != "$(cat $T/aapt.sig 2>/dev/null)" ]; then
  rm -rf $T/generated-sources/r $T/merged-res; mkdir -p $T/generated-sources/r
  java tools/ResMerge.java $T/merged-res "${res_dirs[@]}"
  set -x
  aapt package -f -m --no-version-vectors \
    -M src/main/AndroidManifest.xml -S $T/merged-res -I "$FRAMEWORK" \
    -J $T/generated-sources/r -F $APK.tmp
  { set +x; } 2>/dev/null
  # Library bytecode reads its own R (getstatic androidx/appcompat/R$attr.x). Instead of one full copy of
  # R per library (aapt --extra-packages: ~2 MB of source each), each library R$type extends the app's
  # R$type: the JVM resolves a static field through superclasses, so the ids are the app's, with no copies.
  APP_R=$T/generated-sources/r/${APP_PKG//.//}/R.java
  sed -i 's/public static final class /public static class /' $APP_R
  types=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' $APP_R)
  for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
    [ "$p" = "$APP_PKG" ] && continue
    mkdir -p $T/generated-sources/r/${p//.//}
    { echo "package $p;"; echo "public final class R {"
      for t in $types; do echo "  public static final class $t extends $APP_PKG.R.$t {}"; done
      echo "}"; } > $T/generated-sources/r/${p//.//}/R.java
  done
  mv $APK.tmp $APK
  echo "$sig" > $T/aapt.sig
fi

rm -rf $T/src; mkdir -p $T/src; set -f
while IFS= read -r f; do
  rel=${f#*/java/}
  for pat in $EXCLUDED; do [[ $rel == $pat ]] && continue 2; done
  mkdir -p "$T/src/$(dirname "$rel")"; ln -s "$PWD/$f" "$T/src/$rel"
done < <(find src/main/java $( [ -d stubs/java ] && echo stubs/java) -type f \( -name '*.java' -o -name '*.kt' \))
set +f; cp -rn $T/generated-sources/r/. $T/src/   # -n: a class the project has (its Manifest) stays its own

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$APK
android_custom_package=$APP_PKG
PROPS

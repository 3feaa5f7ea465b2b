#!/bin/bash
# usage: android-res.sh BASEDIR BUILDDIR APP_PACKAGE "APP SOURCE PACKAGES THAT READ R" -- run by exec-maven-plugin (generate-sources)
# after dependency:list wrote BUILDDIR/aar.list (every AAR, transitive ones too, in pom order).
#  1. unzips each AAR; its classes.jar (+ libs/*.jar) goes into target/classes, i.e. on every class path
#  2. patches AAR res written for aapt2 so that Debian's aapt (v1, API 29 framework) accepts it
#  3. aapt: target/resources.ap_ (for Robolectric) and R.java for the app; R for each library package
set -eu
BASE=$1 OUT=$2 PKG=$3 OWN=${4:-}
AAR=$OUT/aar GEN=$OUT/generated-sources/r
if [ -f "$OUT/resources.ap_" ] && cmp -s "$OUT/aar.list" "$AAR/built.list" && [ -z "$(find "$0" \
     "$BASE/pom.xml" "$BASE/src/main/AndroidManifest.xml" "$BASE/src/main/res" "$BASE/src/main/assets" \
     -newer "$OUT/resources.ap_" 2>/dev/null | head -1)" ]; then echo "android resources up to date"; exit 0; fi
rm -rf "$AAR" "$GEN"; mkdir -p "$AAR" "$GEN" "$OUT/classes"
res=() pkgs=()
while IFS=: read -r g a t v scope file; do
  d=$AAR/$a-$v; unzip -qo "$file" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$OUT/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/versions/*' 'module-info.class'
  done
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  grep -rlE '<id |%p?</dimen>|android:lStar"|<attr [^>]*name="android:[^"]*" format=|<attr format="[^"]*" name="android:' \
    "$d/res" | xargs -r sed -i \
    -e 's#<id name=#<item type="id" name=#g' \
    -e 's#<dimen name="\([^"]*\)">\([-0-9.]*%p\?\)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' \
    -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g'
  grep -rl '"@id/' "$d/res" --include=*.xml --exclude-dir='values*' | xargs -r sed -i 's#"@id/#"@+id/#g'
  if grep -qs '<macro ' "$d/res/values/values.xml"; then   # aapt2 macros: inline them
    sed -n 's#^ *<macro name="\([^"]*\)">\([^<]*\)</macro>#s|@macro/\1\\([<"]\\)|\2\\1|g#p' "$d/res/values/values.xml" > "$d/macros.sed"
    sed -i '/<macro /d' "$d/res/values/values.xml"
    grep -rl '@macro/' "$d/res" | xargs -r sed -i -f "$d/macros.sed"
  fi
done < <(grep ':aar:' "$OUT/aar.list" | sed 's/^ *//')
aapt package -f -m --auto-add-overlay --max-res-version 29 \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${res[@]}" \
  $( [ -d "$BASE/src/main/assets" ] && echo -A "$BASE/src/main/assets" ) \
  -I /usr/share/android-framework-res/framework-res.apk -J "$GEN" -F "$OUT/resources.ap_"
# Library code reads <library package>.R$<type>.<name> at run time (R is not in classes.jar).
# Each library R$<type> extends the app's R$<type>: the JVM finds static fields in superclasses.
R=$GEN/${PKG//.//}/R.java
sed -i 's/public static final class/public static class/' "$R"
types=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$R")
for p in $(printf '%s\n' "${pkgs[@]}" $OWN | sort -u | grep -vx "$PKG"); do
  mkdir -p "$GEN/${p//.//}"
  { echo "package $p; public final class R {"
    for t in $types; do echo "  public static final class $t extends $PKG.R.$t {}"; done; echo "}"; } > "$GEN/${p//.//}/R.java"
done
cp "$OUT/aar.list" "$AAR/built.list"

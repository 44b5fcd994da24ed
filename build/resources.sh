#!/usr/bin/env bash
# Unpacks the AAR libraries Maven resolved, links the app's and their resources with aapt 1, and
# writes R for the app, for com.brirolor.sportmodule (R and R2) and for every library package.
# Run by Maven in generate-sources: bash build/resources.sh <framework-res.apk>
set -euo pipefail
framework=$1
top=$(cd "$(dirname "$0")/.." && pwd)
target=${TARGET:-$top/target}
aars=$target/aars
gen=$target/generated-sources/r
res=$target/res
mkdir -p "$aars" "$gen" "$target/classes" "$target/test-classes"

# aapt 1 does not know some aapt2 syntax of the libraries' values.
fix_res() {
  local dir=$1
  find "$dir" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr [^>]*name="android:[^"]+")\s+format="[^"]*"#\1#g' \
    -e 's#(<attr [^>]*)format="[^"]*"\s+(name="android:[^"]+")#\1\2#g'
  find "$dir" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
}

unpack() { # list-file classes-dir
  local list=$1 classes=$2
  [ -s "$list" ] || return 0
  local mark=$3
  tr ':' '\n' < "$list" | while read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    local name
    name=$(basename "$aar" .aar)
    [ -d "$aars/$name" ] && continue
    mkdir -p "$aars/$name"
    unzip -qo "$aar" -d "$aars/$name"
    for jar in "$aars/$name"/classes.jar "$aars/$name"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -d "$classes" -x 'META-INF/*' || [ $? -eq 11 ]; }
    done
    [ -d "$aars/$name/res" ] && fix_res "$aars/$name/res"
    [ -z "$mark" ] || touch "$aars/$name/.runtime"
  done
}
unpack "$target/aars.txt" "$target/classes" runtime
# Test-only AARs (Robolectric's androidx.test:monitor) go to the test classes.
if [ -s "$target/aars-test.txt" ]; then
  tr ':' '\n' < "$target/aars-test.txt" | grep -vxF -f <(tr ':' '\n' < "$target/aars.txt") > "$target/aars-testonly.txt" || true
  tr '\n' ':' < "$target/aars-testonly.txt" > "$target/aars-testonly.cp"
  unpack "$target/aars-testonly.cp" "$target/test-classes" ""
fi

# The app's resources: aapt 1 has no res/navigation, so navigation graphs link as xml.
rm -rf "$res"; mkdir -p "$res"
cp -r "$top/src/main/res/." "$res/"
if [ -d "$res/navigation" ]; then
  mkdir -p "$res/xml"
  mv "$res/navigation/"*.xml "$res/xml/"
  rmdir "$res/navigation"
fi
{ grep -rl '@navigation/' "$res" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'

args=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && [ -f "$d/.runtime" ] && args+=(-S "$d/res")
done
assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$res" "${args[@]}" "${assets[@]}" -J "$gen" -F "$target/resources.ap_"

# The app R: nested classes open for the library R classes below, and R.navigation = R.xml's graphs.
appr=$gen/com/brirolor/maswear/R.java
sed -i 's/public static final class/public static class/' "$appr"
if [ -d "$top/src/main/res/navigation" ]; then
  nav="    public static class navigation {"
  for f in "$top/src/main/res/navigation/"*.xml; do
    n=$(basename "$f" .xml)
    nav="$nav public static final int $n = xml.$n;"
  done
  sed -i "\$d" "$appr"
  printf '%s }\n}\n' "$nav" >> "$appr"
fi

kinds=$(grep -oE 'public static class [a-z]+' "$appr" | awk '{print $4}')
write_r() { # package class-name
  local pkg=$1 cls=$2 dir
  dir=$gen/$(echo "$pkg" | tr . /)
  mkdir -p "$dir"
  {
    echo "package $pkg;"
    echo "public final class $cls {"
    for k in $kinds; do echo "  public static class $k extends com.brirolor.maswear.R.$k {}"; done
    echo "}"
  } > "$dir/$cls.java"
}
write_r com.brirolor.sportmodule R
write_r com.brirolor.sportmodule R2
for m in "$aars"/*/AndroidManifest.xml; do
  [ -f "$(dirname "$m")/.runtime" ] || continue
  pkg=$(grep -oE 'package="[^"]+"' "$m" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && [ "$pkg" != com.brirolor.maswear ] && [ ! -f "$gen/$(echo "$pkg" | tr . /)/R.java" ] && write_r "$pkg" R
done

# Robolectric finds the app through this file.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.brirolor.maswear
EOF

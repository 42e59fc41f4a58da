#!/usr/bin/env bash
# Prepares what javac, kotlinc and Robolectric need (run by Maven, generate-sources):
#  1. every AAR unzipped into target/aar/<name>/, its classes.jar (+ libs/*.jar) into target/classes
#     (test-scope AARs: target/test-classes)
#  1b. the old libraries' support-library references rewritten to AndroidX (stubs/jetifier)
#  2. aapt: the app's R.java (and the second R packages the code imports) + packaged resources (target/resources.ap_)
#  3. one R.java per library package with the symbols of its R.txt and the app's final ids (as AGP does)
#  4. target/test-classes/com/android/tools/test_config.properties for Robolectric
# Args: <build dir> <main AARs, ':'-separated, in Maven's order> <test-only AARs>
set -euo pipefail
T=$1 MAIN_AARS=$2 TEST_AARS=${3:-}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$T/generated-sources/r
for tool in aapt unzip; do command -v $tool >/dev/null || { echo "$tool missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$T/aar" "$GEN" "$T/r-txt"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$GEN" "$T/r-txt/libs"
res_args=()
unpack() { # <aar> <classes dir>
  local d="$T/aar/$(basename "$1" .aar)" j pkg
  unzip -qo "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
  done
  if [ -d "$d/res" ]; then
    # AAR res is made for aapt2; make it digestible for aapt1:
    #   <id name=x/> -> <item type="id" name=x/>;  no format= on android: attrs in declare-styleable;
    #   forward references to ids (@id/x declared further down) -> @+id/x
    find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/<attr name="\(android:[^"]*\)" format="[^"]*"/<attr name="\1"/g' {} +
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    cat "$d/R.txt" >> "$T/r-txt/libs/$pkg"
  fi
}
IFS=: read -ra aars <<< "$MAIN_AARS"
for a in "${aars[@]}"; do [ -n "$a" ] && unpack "$a" "$T/classes"; done
# old libraries written against the support library get AndroidX names (stubs/jetifier)
java stubs/jetifier/Jetify.java "$T/classes/com/astuetz"
IFS=: read -ra aars <<< "$TEST_AARS"
for a in "${aars[@]}"; do [ -n "$a" ] && unpack "$a" "$T/test-classes"; done

# app res first (it wins), then the libraries in Maven's dependency order; the code also imports
# the app's R under the packages of its own modules
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --extra-packages de.promptus.mssngr.alpenresort_schwarz:ro.dralato.weather \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I "$FRAMEWORK_RES" -J "$GEN" --output-text-symbols "$T/r-txt" -F "$T/resources.ap_"

# library R classes: the library's own symbol list, values from the app's R.txt
for f in "$T"/r-txt/libs/*; do
  pkg=$(basename "$f"); mkdir -p "$GEN/${pkg//.//}"
  sort -u "$f" | awk -v pkg="$pkg" '
    NR == FNR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); if (k in val) v = val[k]
      if (!($2 in body)) types[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " v ";\n" }
    END { print "package " pkg ";\npublic final class R {"
          for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", types[i], body[types[i]]
          print "}" }' "$T/r-txt/R.txt" - > "$GEN/${pkg//.//}/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=de.zenvevan
PROPS

#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after dependency:copy-dependencies has put every
# AAR into target/aars/<groupId>.<artifactId>.aar. It
#  1. unpacks each AAR to target/aar/<groupId>.<artifactId>/ and its classes.jar (and libs/*.jar) into
#     target/classes, so that javac and surefire see the library classes;
#  2. compiles src/main/res plus every AAR's res/ with Debian's aapt (API 29 framework-res) into
#     target/aapt/resources.ap_, the binary resources Robolectric loads (test_config.properties);
#  3. writes the R classes of the AAR packages to target/generated-sources/r. The app's own R.java
#     is committed; aapt's copy (target/aapt/r/<app package>/R.java) is only compared with it.
set -euo pipefail
cd "$(dirname "$0")"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
PUBLIC=src/main/res/values/public.xml
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] \
  || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }
T=$PWD/target
rm -rf "$T/aar" "$T/aapt" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/aapt/r" "$T/aapt/pins/values" "$T/generated-sources/r" "$T/classes"

# 1. unpack (unzip is faster; the JDK's jar is always there)
x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }
for aar in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  mkdir -p "$d"
  x "$aar" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && x "$j" "$T/classes"
  done
done
rm -f "$T/classes/META-INF/MANIFEST.MF"

# AAPT2-only syntax in AAR values that aapt 1 rejects, rewritten in the unpacked copies:
#  <id name="x"/>                        -> <item type="id" name="x"/>
#  format= on an android: attr in a declare-styleable ("Attribute android:X has already been defined")
#  <attr name="android:lStar"/> (API 31, unknown to API 29 framework-res) -> a local attr named
#  android_lStar, so that R.styleable.ColorStateListItem_android_lStar still exists for androidx.core
find "$T/aar" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +

# pictureselector's layouts use @id/x before their @+id/x, which aapt 1 rejects
find "$T/aar" -path '*/res/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +

# aapt 1 aborts ("First type is not attr!") unless type 0x7f01 is attr or empty, and gives each
# type without a <public> entry the lowest free type id. So every library type that the app's
# public.xml leaves out (anim, dimen, ...) is pinned here to a free type id above 0x7f01.
used_ids=$(grep -o 'id="0x7f[0-9a-fA-F][0-9a-fA-F]' "$PUBLIC" | cut -c9-10 | tr A-F a-f | sort -u)
app_types=$(grep -o 'type="[a-z]*"' "$PUBLIC" | cut -d'"' -f2 | sort -u)
{
  echo '<resources>'
  next=2
  for type in $(awk '$2 != "styleable" && $2 != "attr" {print $2}' "$T"/aar/*/R.txt | sort -u); do
    grep -qx "$type" <<<"$app_types" && continue
    while grep -qx "$(printf %02x $next)" <<<"$used_ids"; do next=$((next + 1)); done
    name=$(awk -v t="$type" '$2 == t {print $3; exit}' "$T"/aar/*/R.txt)
    printf '  <public type="%s" name="%s" id="0x7f%02x0000"/>\n' "$type" "$name" "$next"
    next=$((next + 1))
  done
  echo '</resources>'
} > "$T/aapt/pins/values/public.xml"

# 2. aapt: app res first (highest priority), then the pins, then every AAR's res as overlays
res_args=(-S src/main/res -S "$T/aapt/pins")
pkgs=()
for d in "$T"/aar/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  # an AAR whose R.txt is empty has no R class to provide
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)")
done
extra=()
[ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_args[@]}" \
  -I "$FRAMEWORK" -F "$T/aapt/resources.ap_" -J "$T/aapt/r" "${extra[@]}"

# 3. library R classes for javac
for p in "${pkgs[@]}"; do
  mkdir -p "$T/generated-sources/r/${p//.//}"
  cp "$T/aapt/r/${p//.//}/R.java" "$T/generated-sources/r/${p//.//}/R.java"
done

# every int id of every committed R.java (app R in hex, library R classes kept in source in
# decimal) must be the id aapt gave that resource
ids() { awk '/static final class/ {c=$5}
             /static final int [A-Za-z0-9_]+ *= *(0x[0-9a-fA-F]+|[0-9]+) *;/ {
               gsub(/[;=]/, " "); v = $6
               print c "/" $5 "=" (v ~ /^0x/ ? tolower(v) : sprintf("0x%08x", v + 0)) }' "$@" | sort -u; }
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n1)
mapfile -t committed < <(find src/main/java -name R.java)
missing=$(comm -23 <(ids "${committed[@]}") <(ids "$T/aapt/r/${app_pkg//.//}/R.java"))
[ -z "$missing" ] || { echo "committed R ids differ from aapt's table:" >&2; echo "$missing" >&2; exit 1; }

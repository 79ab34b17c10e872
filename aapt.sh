#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) in the project dir, after dependency:copy-dependencies has put every
# AAR in target/aars/<artifactId>.aar. Unpacks them, puts their classes on the class path (target/classes), and
# runs Debian's aapt (v1): R.java for the app and for every AAR package that has resources, the binary resource
# apk target/resources.ap_, and Robolectric's com/android/tools/test_config.properties (binary resources mode).
set -euo pipefail
shopt -s nullglob
EXTRA_PKGS=(com.android.mymvp)   # R of the in-repo base library
FW=/usr/share/android-framework-res/framework-res.apk
T=target GEN=target/generated-sources/r
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FW" ]; then
  echo "aapt.sh: installing Debian packages aapt android-framework-res unzip" >&2
  apt-get update -q >&2 && apt-get install -y -q aapt android-framework-res unzip >&2
fi
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
S=(-S src/main/res) PKGS=("${EXTRA_PKGS[@]}")
for f in "$T"/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d"
    unzip -qqo "$f" classes.jar 'libs/*' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || [ $? -eq 11 ]  # 11: a name is absent
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      case $(basename "$d") in refresh-*) python3 jetify.py "$j";; esac   # SmartRefreshLayout: support lib -> androidx
      unzip -qqo "$j" -d "$T/classes"
    done
    # aapt v1 rejects a framework attr re-declared with a format inside <declare-styleable> (constraintlayout 2.x)
    for x in "$d"/res/values*/*.xml; do sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$x"; done
  fi
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue   # no resources: the library has no R class of its own
  S+=(-S "$d/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
rm -rf "$GEN.new" && mkdir -p "$GEN.new"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" "${S[@]}" "${A[@]}" \
  -J "$GEN.new" --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F "$T/resources.ap_"
if diff -rq "$GEN.new" "$GEN" >/dev/null 2>&1; then rm -rf "$GEN.new"; else rm -rf "$GEN" && mv "$GEN.new" "$GEN"; fi
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP_PKG
EOP

#!/bin/bash
# usage: aapt.sh AAR_DIR R_OUT_DIR RES_APK FRAMEWORK_RES_APK CLASSES_DIR [APP_EXTRA_PACKAGES]
# Unpacks each AAR, puts its classes.jar (+ libs/*.jar) into CLASSES_DIR, then compiles the app's
# res/ plus every AAR's res/ with aapt v1 into RES_APK and R.java for the app and each AAR package.
set -euo pipefail
TOOLS=$(cd "$(dirname "$0")" && pwd)
AAR=$1; ROUT=$2; APK=$3; FW=$4; CLASSES=$5; APP_EXTRA=${6:-}
res=(); pkgs=()
mkdir -p "$CLASSES" "$ROUT"
for f in "$AAR"/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$f")
    # API 31+ qualified resources reference framework resources the API 29 framework-res lacks
    rm -rf "$d"/res/*-v3[1-9]
    # aapt2-only syntax (<id/>, <macro>, fraction dimens, re-typed android: attrs) -> aapt v1
    [ -d "$d/res" ] && perl "$TOOLS/sanitize-res.pl" "$d/res"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && { (cd "$CLASSES" && unzip -qqo "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA') || [ $? = 11 ]; }  # 11: nothing left to extract
    done
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
# newer framework attributes (android:lStar ...) as a second "android" package, see android-ext/
FW_EXT=$(dirname "$APK")/android-ext.apk
aapt package -f -x -M "$TOOLS/android-ext/AndroidManifest.xml" -S "$TOOLS/android-ext/res" -F "$FW_EXT"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
[ -n "$APP_EXTRA" ] && extra="$APP_EXTRA:$extra"
echo "aapt: $(( ${#res[@]} / 2 )) AAR res dirs; extra packages: $extra"
aapt package -f -m --auto-add-overlay 2> >(grep -v "entry count inconsistent\|beyond type entryCount\|larger than entry count\|#01010647" >&2) --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I "$FW" -I "$FW_EXT" -F "$APK" -J "$ROUT" --extra-packages "$extra"

#!/usr/bin/env bash
# Run by Maven (generate-sources) after dependency:build-classpath listed the AARs in
# target/aar-main.txt (the app's) and target/aar-test.txt (all, tests' too). Unpacks each AAR
# under target/aar/, puts its classes into target/classes (app) or target/test-classes (test only),
# mends its values XML for aapt 1, then runs aapt: R classes into target/generated-sources/r,
# compiled resources and assets into target/resources.ap_ (which Robolectric loads).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target R=target/generated-sources/r
mkdir -p "$T/aar" "$T/classes" "$T/test-classes" "$R"
list() { tr ':' '\n' <"$1" | grep -v '^$' || true; }
mapfile -t MAIN < <(list "$T/aar-main.txt")
mapfile -t ALL < <(list "$T/aar-test.txt")
res=() pkgs=()
unpack() { # $1 = AAR file, $2 = folder for its classes
  local d="$T/aar/$(basename "$1" .aar)" j
  rm -rf "$d" && unzip -qo "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2" ; fi
  done
  if [ "$2" != "$T/classes" ] || [ -z "$(ls -A "$d/res" 2>/dev/null)" ]; then return 0; fi
  # aapt 1 refuses <id name="x"/> and a format on an android: attr in a declare-styleable.
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' {} +
  res+=(-S "$d/res")
  pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
}
for a in "${MAIN[@]}"; do unpack "$a" "$T/classes"; done
for a in "${ALL[@]}"; do
  case " ${MAIN[*]} " in *" $a "*) ;; *) unpack "$a" "$T/test-classes" ;; esac
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$R" && mkdir -p "$R"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$R" -F "$T/resources.ap_"
echo "aar.sh: ${#ALL[@]} AARs, R for com.torvetro.memorymatch and $extra"

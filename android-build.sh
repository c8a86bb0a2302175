#!/bin/bash
# Called by Maven (antrun, generate-sources) from the project dir, after the AARs are copied to target/aars.
# 0) unpack each AAR into target/aar/NAME, and its classes.jar + libs/*.jar into target/classes
# 1) aapt: R.java for the app + every AAR package, and target/resources.ap_ (for Robolectric)
# 2) javac the R classes into target/classes  3) gcc the JNI lib into target/jni
set -euo pipefail
T=$PWD/target
JDK=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
# unzip is ~10x faster than one JVM per archive; jar is the fallback
x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else mkdir -p "$2" && (cd "$2" && "$JDK/bin/jar" xf "$1"); fi; }
# target/classes is wiped each run so javac recompiles the app against the fresh (constant, inlined) R ids
rm -rf $T/classes $T/aar $T/r && mkdir -p $T/aar $T/r $T/jni $T/classes
for f in $T/aars/*.aar; do
  d=$T/aar/$(basename "$f" .aar)
  x "$f" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then x "$j" $T/classes; fi
  done
done
res=(); pkgs=()
for d in $T/aar/*; do
  [ -d "$d/res" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  pkgs+=("$pkg")
  # androidx 1.0.0 AARs (pulled in by firebase/play-services) re-declare the support-28 resources with
  # attr formats aapt rejects as incompatible: give aapt only the support-28 copies, but still emit androidx R classes.
  [[ $pkg == androidx.* ]] || res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -J $T/r -F $T/resources.ap_ \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
"$JDK/bin/javac" -nowarn --release 8 -d $T/classes $(find $T/r -name R.java)
gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" -o $T/jni/libMakSekure.so stubs/maksekure/maksekure.c

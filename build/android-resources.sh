#!/usr/bin/env bash
# Build step run by Maven in generate-sources: Maven puts no AAR on a class path, so this unpacks each
# AAR's classes onto the main (or test) class path, links the app's resources with Debian's aapt into
# target/resources.ap_ with R for the app and every library, and writes the files the tests read:
# Robolectric's test_config.properties, the hosts file and the stub server's keystore.
set -euo pipefail
T=target
mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=()
pkgs=()
unpack() {
  for aar in "$1"/*.aar; do
    local d=$T/aar-x/$(basename "$aar" .aar)
    local pkg
    if [ ! -d "$d" ]; then
      mkdir -p "$d"
      unzip -qo "$aar" -d "$d"
    fi
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    case " ${pkgs[*]-} " in *" $pkg "*) continue ;; esac
    pkgs+=("$pkg")
    # The old support library shares its resource names with androidx: it gets its R classes only.
    if [ -d "$d/res" ] && [[ $pkg != android.support* ]]; then res+=(-S "$d/res"); fi
  done
}
unpack $T/aars/main $T/classes
unpack $T/aars/test $T/test-classes
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/resources.ap_
echo "android_resource_apk=$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
echo "127.0.0.1 localhost quiz-service.example quizforum.example gk-news.example www.jagranjosh.com" > $T/hosts
[ -f $T/stub-server.jks ] || keytool -genkeypair -keystore $T/stub-server.jks -storepass changeit -keypass changeit \
  -alias stub -keyalg RSA -validity 3650 -dname CN=www.jagranjosh.com \
  -ext SAN=dns:www.jagranjosh.com,dns:quiz-service.example,dns:quizforum.example >/dev/null 2>&1

#!/bin/sh
# Run by Maven (generate-sources) from the project's root. Unpacks the AARs that Maven fetched into
# target/aar-files, puts their classes on the class path (target/classes), makes R.java for the app and
# for every library with resources and the resource package that Robolectric loads (target/app.ap_) with
# Debian's aapt, and makes the stand-in server's self-signed certificate and the trust store holding it.
set -e
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/stubs
resargs=""
pkgs=""
for a in $T/aar-files/*.aar; do
    d=$T/aar/$(basename "$a" .aar)
    rm -rf "$d"
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d $T/classes
    done
    if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
        resargs="$resargs -S $d/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
# AARs that only the tests use (androidx.test:monitor, which Robolectric brings)
mkdir -p $T/test-classes
for a in $T/test-aar-files/*.aar; do
    [ -f "$a" ] || continue
    d=$T/aar/$(basename "$a" .aar)
    rm -rf "$d"
    unzip -qo "$a" -d "$d"
    unzip -qo "$d/classes.jar" -d $T/test-classes
done
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $resargs \
    -A src/main/assets --auto-add-overlay --extra-packages "${pkgs#:}" \
    -I /usr/share/android-framework-res/framework-res.apk -F $T/app.ap_

if [ ! -f $T/stubs/truststore.p12 ]; then
    san=$(awk '!/^#/ && NF > 1 { for (i = 2; i <= NF; i++) printf "%sdns:%s", (n++ ? "," : ""), $i }' stubs/hosts)
    keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.example \
        -ext "SAN=$san" -storetype PKCS12 -keystore $T/stubs/server.p12 -storepass changeit -keypass changeit
    keytool -exportcert -alias stub -keystore $T/stubs/server.p12 -storepass changeit -file $T/stubs/server.cer
    keytool -importcert -noprompt -alias stub -file $T/stubs/server.cer -storetype PKCS12 \
        -keystore $T/stubs/truststore.p12 -storepass changeit
fi

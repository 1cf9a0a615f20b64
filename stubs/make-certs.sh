#!/usr/bin/env bash
# Stand-in set-up, not part of the app: makes the stand-in server's key and certificate (every host
# name of the hospital's API as a SAN), a trust store holding that certificate for the JVM, and a
# hosts file mapping those names to the stand-in's loopback address.
# Usage: make-certs.sh TARGET_DIR ADDRESS
set -e
target=$1
address=${2:-127.0.0.1}
hosts="api.hospital.example s1.hospital.example api.cardservice.example api.clinic.example s1.clinic.example s1.service.example s1.api.example triage.hospital.example images.example s1.queue-service.example s1.zhe2.release.belrebex.net"
mkdir -p "$target"
: > "$target/stub-hosts"
for h in $hosts; do echo "$address $h" >> "$target/stub-hosts"; done
[ -f "$target/stub-trust.jks" ] && exit 0
san=$(for h in $hosts; do printf 'dns:%s,' "$h"; done)ip:$address
rm -f "$target/stub-server.jks" "$target/stub.cer"
keytool -genkeypair -keystore "$target/stub-server.jks" -storepass changeit -keypass changeit -alias stub \
    -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=hospital stand-in" -ext "san=$san" >/dev/null 2>&1
keytool -exportcert -keystore "$target/stub-server.jks" -storepass changeit -alias stub -file "$target/stub.cer" >/dev/null 2>&1
keytool -importcert -noprompt -keystore "$target/stub-trust.jks" -storepass changeit -alias stub -file "$target/stub.cer" >/dev/null 2>&1

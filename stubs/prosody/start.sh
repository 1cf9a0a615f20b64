#!/usr/bin/env bash
# Not part of the app: starts Debian's prosody (apt-get install -y prosody) as the push server of
# package push, with prosody.cfg.lua beside this script: 127.0.0.1:5222, in-band registration.
# Usage: stubs/prosody/start.sh [RUN_DIR]   (default /tmp/prosody-stub; key, data, log and pid go
# there). Stop it with: kill $(cat RUN_DIR/prosody.pid)
set -e
here=$(cd "$(dirname "$0")" && pwd)
dir=${1:-/tmp/prosody-stub}
if [ -f "$dir/prosody.pid" ] && kill -0 "$(cat "$dir/prosody.pid")" 2>/dev/null; then
    echo "prosody runs already (pid $(cat "$dir/prosody.pid"))"
    exit 0
fi
# Debian's package may have started its own prosody (no registration, host localhost) on port 5222.
if (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null && [ "$(id -u)" = 0 ]; then
    service prosody stop >/dev/null 2>&1 || true
fi
mkdir -p "$dir/data"
if [ ! -f "$dir/stub.crt" ]; then
    openssl req -x509 -newkey rsa:2048 -nodes -days 3650 -subj /CN=127.0.0.1 \
        -keyout "$dir/stub.key" -out "$dir/stub.crt" >/dev/null 2>&1
fi
sed "s|@DIR@|$dir|g" "$here/prosody.cfg.lua" > "$dir/prosody.cfg.lua"
# Prosody refuses to run as root: as root, it runs as its own user, who owns the directory.
if [ "$(id -u)" = 0 ]; then
    chown -R prosody:prosody "$dir"
    runuser -u prosody -- prosody -D --config "$dir/prosody.cfg.lua" </dev/null >/dev/null 2>&1
else
    prosody -D --config "$dir/prosody.cfg.lua" </dev/null >/dev/null 2>&1
fi
for i in $(seq 50); do
    if (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; then
        echo "prosody listens on 127.0.0.1:5222"
        exit 0
    fi
    sleep 0.2
done
echo "prosody did not start; see $dir/prosody.log" >&2
exit 1

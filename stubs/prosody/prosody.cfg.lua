-- Not part of the app: the push server of package push, Debian's prosody on this machine
-- (127.0.0.1:5222, the host and port of src/main/res/raw/push.properties). The app's push client
-- registers its account in-band and logs in with non-SASL (jabber:iq:auth) authentication over TLS.
-- start.sh fills in @DIR@ (its run directory: key, certificate, data, log, pid) and starts prosody.

pidfile = "@DIR@/prosody.pid"
data_path = "@DIR@/data"
log = { info = "@DIR@/prosody.log" }
certificates = "@DIR@"

interfaces = { "127.0.0.1" }
c2s_ports = { 5222 }

modules_enabled = {
	"roster"; "saslauth"; "tls"; "disco"; "ping"; "posix";
	"register";    -- in-band registration (XEP-0077)
	"legacyauth";  -- non-SASL login (XEP-0078), which the push client uses
}
modules_disabled = { "s2s" }

allow_registration = true
c2s_require_encryption = true
authentication = "internal_hashed"
storage = "internal"

VirtualHost "127.0.0.1"
	ssl = { key = "@DIR@/stub.key"; certificate = "@DIR@/stub.crt" }

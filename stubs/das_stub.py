#!/usr/bin/env python3
"""Stand-in for the DAS (device access server), the platform's server that commands the screens.
It is not the DAS: it listens on loopback, takes the POSTs that the terminal command API sends to
/device/config (3.0 devices) and /device/configOld (2.3 devices), prints the path, COMMAND,
MODULE_CODE and the size of DATA, and answers {"success":true}.

Usage: python3 stubs/das_stub.py PORT
"""
import base64
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer


class DasHandler(BaseHTTPRequestHandler):

    def do_POST(self):
        if self.path not in ("/device/config", "/device/configOld"):
            self.send_error(404)
            return
        body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))
        data = body.get("DATA", "")
        size = 1 if data == "0" else len(base64.b64decode(data))
        print(f"{self.path} COMMAND={body.get('COMMAND')} MODULE_CODE={body.get('MODULE_CODE')} DATA={size} bytes", flush=True)
        reply = b'{"success":true}'
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(reply)))
        self.end_headers()
        self.wfile.write(reply)

    def log_message(self, format, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8090
    print(f"DAS stand-in listening on 127.0.0.1:{port}", flush=True)
    HTTPServer(("127.0.0.1", port), DasHandler).serve_forever()

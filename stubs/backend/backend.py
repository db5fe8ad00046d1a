#!/usr/bin/env python3
"""Stand-in for the app's backend, which is not available. It serves the ad unit ids held in
ad_ids.json beside this file and keeps device registrations in memory. It listens on
localhost:8080, where the app's base_url points."""
import json
import os
from http.server import BaseHTTPRequestHandler, HTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
registrations = {}


class Handler(BaseHTTPRequestHandler):
    def answer(self, body):
        data = json.dumps(body).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        if self.path != "/ad_ids":
            return self.send_error(404)
        with open(os.path.join(HERE, "ad_ids.json")) as f:
            ids = json.load(f)
        self.answer({"success": True, "data": [{"key": k, "value": v} for k, v in ids.items()]})

    def do_POST(self):
        if self.path != "/register_device":
            return self.send_error(404)
        request = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        player, device = request.get("playerId"), request.get("deviceId")
        if not player or not device:
            return self.answer({"success": False, "message": "playerId and deviceId are required"})
        registrations[device] = player
        print(f"registered device {device} with player id {player}", flush=True)
        self.answer({"success": True, "message": "registered"})


HTTPServer(("localhost", 8080), Handler).serve_forever()

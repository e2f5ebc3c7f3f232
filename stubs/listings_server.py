#!/usr/bin/env python3
"""Stand-in for the app's listings server, which cannot be had here. Answers POST
/admin/getLocations.php and /admin/getCouncil.php with the rows of a JSON data file updated
after the form's LastTime (all when it is empty).
Usage: listings_server.py [data file, default listings.json beside this script]"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

DATA = sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(os.path.abspath(__file__)), "listings.json")
TABLES = {"/admin/getLocations.php": "locations", "/admin/getCouncil.php": "councils"}


class Listings(BaseHTTPRequestHandler):
    def do_POST(self):
        table = TABLES.get(self.path)
        if table is None:
            self.send_error(404)
            return
        form = parse_qs(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode())
        since = form.get("LastTime", [""])[0]
        with open(DATA) as data:
            rows = [{k: v for k, v in row.items() if k != "Updated"}
                    for row in json.load(data)[table] if row["Updated"] > since]
        answer = {"success": 1, "lists": rows} if rows else {"success": 0, "message": "No " + table + " updated since " + since}
        body = json.dumps(answer).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


HTTPServer(("127.0.0.1", 80), Listings).serve_forever()

# Stand-in CA server: a GET with userKey=k1 gives that user as escaped JSON, on any path.
import html, json, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qsl, urlparse

USERS = {"k1": {"userName": "alice", "age": 30}}

class Handler(BaseHTTPRequestHandler):
	def do_GET(self):
		user = USERS.get(dict(parse_qsl(urlparse(self.path).query)).get("userKey"))
		if not user:
			return self.send_error(404)
		body = html.escape(json.dumps(user)).encode()
		self.send_response(200)
		self.send_header("Content-Length", len(body))
		self.end_headers()
		self.wfile.write(body)

HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()

/*
 * Starts a local HTTP server that answers by the key's ending, then expects the lookup to return
 * parsed fields, main to print the page, and a 404 to throw.
 */
package com.meltano.openid.client.util;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import org.junit.Test;

public class UserCaWebservice2Test {

	@Test
	public void looksUpUserAndPrintsPage() throws Exception {
		// Port 0 lets the OS choose a free port, read back below to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/agent/getuser.jsp", exchange -> {
			String query = exchange.getRequestURI().getQuery();
			// Key k1 gets entity-escaped JSON, yet "age" must come back as "30"; k0 gets an empty
			// body and an empty result.
			byte[] body = (query.endsWith("k1") ? "{&quot;age&quot;:30}" : "").getBytes();
			exchange.sendResponseHeaders(query.endsWith("k9") ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			assertEquals("30", UserCaWebservice2.caWebserive(url, "k1").get("age"));
			assertTrue(UserCaWebservice2.caWebserive(url, "k0").isEmpty());
			System.setOut(new PrintStream(printed));
			url += "/agent/getuser.jsp?userKey=";
			UserCaWebservice2.main(new String[] { url + "k1" });
			assertTrue(printed.toString().contains("age"));
			UserCaWebservice2.main(new String[] { url + "k9" });
			// fail throws an AssertionError, which the Exception catch does not swallow.
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage().endsWith("k9"));
		} finally {
			System.setOut(out);
			server.stop(0);
		}
	}
}

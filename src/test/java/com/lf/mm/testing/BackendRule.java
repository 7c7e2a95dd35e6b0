package com.lf.mm.testing;

import org.junit.rules.ExternalResource;

import stub.backend.BackendServer;

/**
 * Starts the backend stand-in (stubs/stub/backend) on a free 127.0.0.1 port for each test and
 * points the JVM's HTTP proxy setting at it, so the app's URLs stay as written.
 * Use: {@code @Rule public BackendRule backend = new BackendRule();} and {@code backend.server()}.
 */
public class BackendRule extends ExternalResource {

	private BackendServer server;
	private String oldHost, oldPort;

	public BackendServer server() {
		return server;
	}

	@Override
	protected void before() throws Throwable {
		server = new BackendServer().start(0);
		oldHost = System.getProperty("http.proxyHost");
		oldPort = System.getProperty("http.proxyPort");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	@Override
	protected void after() {
		restore("http.proxyHost", oldHost);
		restore("http.proxyPort", oldPort);
		server.stop();
	}

	private static void restore(String key, String value) {
		if (value == null) System.clearProperty(key);
		else System.setProperty(key, value);
	}
}

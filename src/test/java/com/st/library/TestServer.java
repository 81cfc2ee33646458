package com.st.library;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

/**
 * Test rule: a local HTTP server that serves the configuration files a test puts in it, pointed at
 * with the analytics.server.url setting, and a temporary user.home with no local settings.
 */
public class TestServer extends ExternalResource {

  /** The files served, by name. */
  public final Map<String, String> files = new HashMap<>();

  /** The temporary user home. */
  public final TemporaryFolder home = new TemporaryFolder();

  /** The running server. */
  private HttpServer server;

  /**
   * Gives a configuration file with the server option set.
   *
   * @param enabled the server option
   * @return the file's XML
   */
  public static String holder(boolean enabled) {
    return "<ConfigurationHolder><serverEnabled>" + enabled
        + "</serverEnabled></ConfigurationHolder>";
  }

  /* (non-Javadoc)
   * Starts the server on a free loopback port and sets analytics.server.url and user.home.
   */
  @Override
  protected void before() throws Throwable {
    home.create();
    // Pointing user.home at an empty temporary folder ensures that no real local settings file
    // overrides the test server.
    System.setProperty("user.home", home.getRoot().getPath());
    // Port 0 lets the system pick a free port; binding to loopback keeps the server local.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      // The leading "/" is stripped, so "/1.AnalyticsServer.xml" looks up the key
      // "1.AnalyticsServer.xml".
      final String body = files.get(exchange.getRequestURI().getPath().substring(1));
      final byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
      // A length of -1 sends a 404 with no body; a 200 declares the exact byte count.
      exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(bytes);
      }
    });
    server.start();
    // The URL is set only after start, once the port is known. Its trailing "/" matches the "/"
    // stripped from request paths.
    System.setProperty("analytics.server.url",
        "http://127.0.0.1:" + server.getAddress().getPort() + "/");
  }

  /* (non-Javadoc)
   * Stops the server and deletes the temporary user home.
   */
  @Override
  protected void after() {
    // A delay of 0 stops the server at once, without waiting for open exchanges.
    server.stop(0);
    home.delete();
  }
}

package com.st.library.dynamicproxy;

import static com.st.library.TestServer.holder;
import static org.junit.Assert.assertEquals;

import com.st.library.TestServer;
import com.st.library.analyticscore.AnalyticsService;
import com.st.library.analyticscore.AnalyticsState;
import com.st.library.analyticscore.ToolID;

import java.lang.reflect.Proxy;

import org.junit.Rule;
import org.junit.Test;

/**
 * Tests of the Analytics service behind the proxy, against a local server.
 */
public class AnalyticsInvocationHandlerTest {

  /** The local configuration server and user home. */
  @Rule
  public TestServer server = new TestServer();

  /**
   * Gets the service as a caller does.
   *
   * @return the proxied service
   */
  private static AnalyticsService newService() {
    return (AnalyticsService) Proxy.newProxyInstance(AnalyticsService.class.getClassLoader(),
        new Class<?>[] {AnalyticsService.class}, new AnalyticsInvocationHandler());
  }

  /**
   * Calls run only once initialized, and other calls only when server and user both enable them.
   */
  @Test
  public void gatesCallsOnInitializationServerAndUser() {
    server.files.put("1.OTHER_TOOL.AnalyticsServer.xml", holder(true));
    final AnalyticsService service = newService();
    // Calling enable before initialize is ignored, so the state stays DISABLED.
    service.enable();
    assertEquals(AnalyticsState.DISABLED, service.getActivationState());
    service.initialize(ToolID.OTHER_TOOL, "2.0", "");
    // Initializing does not enable anything.
    assertEquals(AnalyticsState.DISABLED, service.getActivationState());
    // While calls are gated, getToolVersion answers "test" instead of the tool's version.
    assertEquals("test", service.getToolVersion());
    service.enable();
    // The real version is returned only when the server file and the user both enable Analytics.
    assertEquals("2.0", service.getToolVersion());
    service.disable();
    assertEquals("test", service.getToolVersion());

    server.files.put("1.OTHER_TOOL.AnalyticsServer.xml", holder(false));
    // The server file is read again on each call. The user's enable is still recorded, but calls
    // stay gated.
    service.enable();
    assertEquals(AnalyticsState.ENABLED, service.getActivationState());
    assertEquals("test", service.getToolVersion());

    final AnalyticsService hosted = newService();
    // A non-empty host version makes the tool hosted.
    hosted.initialize(ToolID.OTHER_TOOL, "2.0", "9.9");
    hosted.enable();
    assertEquals("test", hosted.getToolVersion());
    server.files.put("1.STM32CUBEIDE.9.9.AnalyticsServer.xml", holder(true));
    // Once the host tool's version file enables Analytics, the hosted tool's calls run, even
    // though its own tool file says false.
    assertEquals("2.0", hosted.getToolVersion());
  }
}

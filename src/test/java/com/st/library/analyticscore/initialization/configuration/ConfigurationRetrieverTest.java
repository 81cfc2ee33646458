package com.st.library.analyticscore.initialization.configuration;

import static com.st.library.TestServer.holder;
import static org.junit.Assert.assertEquals;

import com.st.library.TestServer;
import com.st.library.analyticscore.AnalyticsState;
import com.st.library.analyticscore.ToolID;
import com.st.library.requestcontroller.LocalSettings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;

/**
 * Tests of the server configuration lookup, against a local server.
 */
public class ConfigurationRetrieverTest {

  /** The local configuration server and user home. */
  @Rule
  public TestServer server = new TestServer();

  /**
   * Reads the server option for a tool version.
   *
   * @param toolVersion the tool version
   * @return the server option chosen
   */
  private Boolean serverOption(String toolVersion) {
    // Uses the same leading arguments as LocalSettings, so the same file names are requested.
    return new ConfigurationRetriever(false, 1, ToolID.OTHER_TOOL, toolVersion)
        .getHolderFromServer().isServerEnabled();
  }

  /**
   * The most specific file wins; a missing, unparsable or foreign one falls back to the next name;
   * none at all turns the server option off.
   */
  @Test
  public void choosesMostSpecificReadableFile() {
    server.files.put("1.OTHER_TOOL.2.0.AnalyticsServer.xml", holder(true));
    // Truncated XML cannot be parsed, so version 3.0 falls back to the tool file, which is false.
    server.files.put("1.OTHER_TOOL.3.0.AnalyticsServer.xml", "<ConfigurationHolder><serv");
    server.files.put("1.OTHER_TOOL.AnalyticsServer.xml", holder(false));
    server.files.put("1.AnalyticsServer.xml", holder(true));
    // The version-specific file exists and wins over the tool and general files.
    assertEquals(true, serverOption("2.0"));
    assertEquals(false, serverOption("3.0"));
    server.files.put("1.OTHER_TOOL.5.0.AnalyticsServer.xml",
        "<ConfigurationHolder><x/></ConfigurationHolder>");
    // A file whose root is not ConfigurationHolder is treated the same way.
    server.files.put("1.OTHER_TOOL.6.0.AnalyticsServer.xml", "<string>x</string>");
    assertEquals(false, serverOption("5.0"));
    assertEquals(false, serverOption("6.0"));
    // There is no file for 4.0, so the tool file (false) decides.
    assertEquals(false, serverOption("4.0"));
    server.files.remove("1.OTHER_TOOL.AnalyticsServer.xml");
    // Once the tool file is gone, the general file (true) applies.
    assertEquals(true, serverOption("4.0"));
    server.files.clear();
    // With no file at all the answer is false, not null.
    assertEquals(false, serverOption("2.0"));
  }

  /**
   * LocalSettings answers from the server, and a local file overrides it.
   *
   * @throws Exception on a file failure
   */
  @Test
  public void localFileOverridesServer() throws Exception {
    server.files.put("1.OTHER_TOOL.AnalyticsServer.xml", holder(true));
    final LocalSettings settings = new LocalSettings();
    // No local file exists yet in the temporary home, so the server file decides.
    assertEquals(AnalyticsState.ENABLED, settings.getServerEnableState(ToolID.OTHER_TOOL, "2.0"));
    final File local = new File(server.home.newFolder(".analytics"), "AnalyticsServer.xml");
    Files.write(local.toPath(), holder(false).getBytes(StandardCharsets.UTF_8));
    assertEquals(AnalyticsState.DISABLED, settings.getServerEnableState(ToolID.OTHER_TOOL, "2.0"));
  }
}

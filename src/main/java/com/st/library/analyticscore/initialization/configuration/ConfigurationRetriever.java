package com.st.library.analyticscore.initialization.configuration;

import com.st.library.analyticscore.AnalyticsContext;
import com.st.library.analyticscore.ToolID;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.io.xml.DomDriver;


import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Service class that is responsible of parsing the Server configuration file
 */
public class ConfigurationRetriever {

  /** Logger for the service class. */
  private static final Logger logger = LogManager.getLogger("ConfigurationRetriever");

  /** The root url of the server. */
  private String urlServer;

  // Constants representing root url of the server
  /** The Constant DEVELOPMENT_SERVER_URL. */
  private static final String DEVELOPMENT_SERVER_URL = "http://development.example/analytics/";

  /** The Constant PRODUCTION_SERVER_URL. */
  private static final String PRODUCTION_SERVER_URL = "http://production.example/packs/cubeanalytics/";

  /** The server configuration file name. */
  private static final String SERVER_CONFIG_FILE_NAME = "AnalyticsServer.xml";

  // Instance variables to choose from the file version
  /** The instance of XStream class that serialize and deserialize config file. */
  private final XStream xstream;

  /** The instance variable stored for Analytics version. */
  private int analyticsVersion;

  /** The instance variable stored for Tool Id. */
  private ToolID toolID;

  /** The instance variable stored for tool version. */
  private String toolVersion;

  /**
   * Instantiates a new configuration retriever.
   * 
   * @param isProduction the instance variable to identify which server (that is, production or development)
   * @param analyticsVersion the instance variable stored for Analytics version.
   * @param toolID the instance variable stored for Tool Id.
   * @param toolVersion the instance variable stored for tool version.
   */
  public ConfigurationRetriever(boolean isProduction, int analyticsVersion, ToolID toolID, String toolVersion) {

    if (isProduction) {
      this.urlServer = PRODUCTION_SERVER_URL;
    } else {
      this.urlServer = DEVELOPMENT_SERVER_URL;
    }
    this.urlServer = System.getProperty("analytics.server.url", this.urlServer);
    this.analyticsVersion = analyticsVersion;
    this.toolID = toolID;
    this.toolVersion = toolVersion;

    this.xstream = new XStream(new DomDriver());

    // Security defaults first, then the wildcard opens only this library's packages, so fromXML
    // refuses classes from anywhere else in a fetched or local file.
    XStream.setupDefaultSecurity(xstream);
    xstream.allowTypesByWildcard(new String[] {"com.st.library.**"});
    // Maps the root element name ConfigurationHolder to this class, so the XML files can use the
    // short tag instead of the fully qualified class name.
    xstream.alias("ConfigurationHolder", ConfigurationHolder.class);
  }

  /**
   * Gets the full header string in the format of <analyticsVersion.toolID.toolVersion>.
   * 
   * @return the full header
   */
  private String getFullHeader() {
    // Most specific header; e.g. version 2, tool X, tool version 1.4 gives "2.X.1.4", so the file
    // requested is "2.X.1.4.AnalyticsServer.xml".
    return analyticsVersion + "." + toolID.name() + "." + toolVersion;
  }

  /**
   * Gets the tool header that consists of a string in the form <analyticsVersion.toolID>.
   * 
   * @return the tool header
   */
  private String getToolHeader() {
    return analyticsVersion + "." + toolID.name();
  }

  /**
   * Gets the version header string in the format of <analyticsVersion>.
   * 
   * @return the version header
   */
  private String getVersionHeader() {
    return String.valueOf(analyticsVersion);
  }

  /**
   * Gets the {@link ConfigurationHolder} instance with the maximum importance.
   * 
   * Core the method - it tries to retrieve a string data from the server and and then serialize it
   * to an instance of {@link ConfigurationHolder}. Strings differ by their precision, so we will
   * try to serialize first to a string with a greater importance. If the data is loaded without any
   * error, the {@link ConfigurationHolder} will be returned. If it is not the case, then it will
   * try to retrieve the file in a next string. If no file will be found in all strings, then the
   * new instance of {@link ConfigurationHolder} with disabled server option will be returned.
   * 
   * @return the {@link ConfigurationHolder} instance passed from the server. If any error occured
   *         then the instance with disabled server option will be returned.
   */
  private ConfigurationHolder getMaxImportanceHolder() {
    // Candidate names are tried from most to least specific: full header, then version plus tool,
    // then version alone.
    final String fullFileName = getFullHeader() + "." + SERVER_CONFIG_FILE_NAME;
    final String toolFileName = getToolHeader() + "." + SERVER_CONFIG_FILE_NAME;
    final String versionName = getVersionHeader() + "." + SERVER_CONFIG_FILE_NAME;

    final List<String> names = Arrays.asList(fullFileName, toolFileName, versionName);
    logger.trace("Possible choices: " + names);
    ConfigurationHolder holder = null;
    for (String name : names) {
      try {
        // A null result counts as a miss, and the loop moves on to the next, less specific name.
        holder = getHolderFromServer(name);
        if (holder == null) {
          continue;
        }
        logger.trace("The one chosen: " + name);

      } catch (XStreamException | ClassCastException e) {
        // A missing, unparsable or foreign file on one name is expected, so it is logged at debug
        // level and the next name is tried.
        logger.debug("File name: " + name + ", (normal) Exception in ConfigurationParser " + e);
        holder = null;
        continue;
      } catch (MalformedURLException e) {
        logger.debug("MalformedURLException in ConfigurationParser " + e);
        holder = null;
        continue;
      } catch (IOException e) {
        logger.debug("IOException on connection: " + e);
        holder = null;
        continue;
      }
      // Reached only when a holder was read without error; stops at the first match, so a more
      // specific file always wins.
      break;
    }
    /* Exception handling if connection to the server wasn't possible */
    if (holder == null) {
      // With no usable file under any name, a fresh holder with the server option off is returned,
      // so callers never get null.
      holder = new ConfigurationHolder();
      holder.setServerEnabled(false);
    }
    return holder;
  }

  /**
   * Extract the {@link ConfigurationHolder} based on the file name.
   * 
   * This method is responsible for reading the string data and serializing them into instance of
   * {@link ConfigurationHolder} instance.
   *
   * @param fullFileName the file name
   * @return the instance of {@link ConfigurationHolder} class
   * @throws IOException the IO exception
   */
  private ConfigurationHolder getHolderFromServer(String fullFileName) throws IOException {

    // The name is appended directly to the root URL, so both server roots must end with a slash.
    final URL url = new URL(urlServer + fullFileName);

    logger.trace("***URL used: " + url);

    final URLConnection urlConn = url.openConnection();
    urlConn.setDoInput(true);
    urlConn.setDoOutput(false);
    // Caching is off so each lookup reads the current file from the server.
    urlConn.setUseCaches(false);
    int connectionTimeout = AnalyticsContext.getConnectTimeout();
    // Timeouts come from AnalyticsContext so an unreachable server cannot block the caller
    // indefinitely; a timeout surfaces as an IOException and counts as a miss.
    urlConn.setConnectTimeout(connectionTimeout);
    int readingTimeout = AnalyticsContext.getReadTimeout();
    urlConn.setReadTimeout(readingTimeout);
    logger.trace("***timeout values: " + connectionTimeout + " " + readingTimeout);
    logger.trace("***Getting contents");
    final ConfigurationHolder holder;
    try (InputStream iStream = urlConn.getInputStream()) {
      // Parsed with the restricted XStream set up in the constructor; a body that is not a
      // ConfigurationHolder fails with a ClassCastException, which the caller counts as a miss.
      holder = (ConfigurationHolder) xstream.fromXML(iStream);
    }
    logger.trace("***Found a config file in server:\n\t" + holder);
    return holder;
  }

  /**
   * Public method that gives an access to get the configuration file and deserialize it into
   * {@link ConfigurationHolder} instance
   * 
   * @return the {@link ConfigurationHolder} instance passed from the server. If any error occured
   *         then the instance with disabled server option will be returned.
   */
  public ConfigurationHolder getHolderFromServer() {
    return getMaxImportanceHolder();
  }
  
  /**
   * Gets the holder from file.
   *
   * @param source the source
   * @return the holder from file
   */
  public ConfigurationHolder getHolderFromFile(File source) {
    // reading locally saved settings from the .xml file
    if (!source.exists()) {
      // A missing local file yields an empty holder rather than null, so the server settings stay
      // in effect.
      logger.trace("No local settings found: keep server ones");
      return new ConfigurationHolder();
    } else {
      logger.trace("Local settings found: override server ones");
      // A local file that exists but cannot be parsed throws from XStream here; it is not caught.
      return (ConfigurationHolder) xstream.fromXML(source);
    }
  }
}

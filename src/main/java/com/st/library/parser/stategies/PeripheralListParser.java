package com.st.library.parser.stategies;

import java.io.File;
import java.util.Properties;

/**
 * A parser class that lists the peripherals (IPs), by the same loop as the third-party list.
 */
public class PeripheralListParser extends ThirdPartyListParser {

  /**
   * The constructor does not initialize anything; the file is not needed.
   *
   * @param iocProperties the Cube ioc parameters
   * @param iocFile the Cube ioc file
   */
  PeripheralListParser(Properties iocProperties, File iocFile) {
    // The file argument is ignored; all parsing is inherited from ThirdPartyListParser.
    super(iocProperties);
  }
}

package com.st.library.parser.stategies;

import java.io.File;
import java.util.Properties;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Parsing strategy factory to assign a parser based on the type of the parsed variable
 */
public class ParsingStrategyFactory {
  /** The logger. */
  private static final Logger logger = LogManager.getLogger("ParsingStrategyFactory");
  
  /** The whole Cube parameters. */
  private final Properties iocProperties;
  
  /** The whole Cube parameters as a file. */
  private final File iocFile;

  /**
   * Instantiates a new parsing strategy factory.
   *
   * @param iocProperties the ioc properties as {@link Properties} class
   * @param iocFile the ioc properties as {@link File} instance
   */
  public ParsingStrategyFactory(Properties iocProperties, File iocFile) {
    this.iocProperties = iocProperties;
    this.iocFile = iocFile;
  }

  /**
   * Gets the strategy.
   * This method will return the {@link ParsingStrategy} instance of the variable to parse 
   * based on the variable parse algorithm.
   *
   * @param algorithmType the algorithm type
   * @return the strategy
   */
  public ParsingStrategy getStrategy(String algorithmType) {
    // The case labels are the exact strings from the parsing configuration, including spaces and
    // capitals. A null algorithmType throws a NullPointerException at the switch.
    switch (algorithmType) {
      case "getProperty":
        return new PropertyParser(iocProperties);
      case "pccNumberStep":
        return new PccNumberStepParser(iocProperties);
      case "loopIP":
        // Only some strategies also take the ioc file; the rest work from the properties alone.
        return new PeripheralListParser(iocProperties, iocFile);
      case "regex":
        return new RegexParser(iocProperties, iocFile);
      case "halOrLl":
        return new HalOrLLParser(iocProperties);
      case "project name":
        return new ProjectNameParser(iocProperties, iocFile);
      case "tool version":
        return new ToolVersionParser(iocProperties);
      case "loopThirdParty":
        return new ThirdPartyListParser(iocProperties);
      case "board":
        return new BoardParser(iocProperties);
      case "ProjectFolderStructure":
        return new ProjectFolderStructureParser(iocProperties);
      case "ProjectUnderRoot":
        return new ProjectUnderRootParser(iocProperties);
      default:
        logger.error("No matching parsing strategy found");
        // An unknown type yields null, so callers must check the result before using it.
        return null;
    }
  }

}

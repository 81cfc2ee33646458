package com.st.library.parser.stategies;

import com.st.library.rawvaluescontainer.DataHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * A parser class that searches the lines of the Cube ioc file with a regular expression.
 */
public class RegexParser extends AbstractParser {

  /** Logger class instance. */
  private static final Logger logger = LogManager.getLogger("RegexParser");

  /** The Cube ioc file. */
  private final File iocFile;

  /**
   * Instantiates a new regex parser.
   *
   * @param iocProperties the Cube ioc parameters
   * @param iocFile the Cube ioc file
   */
  RegexParser(Properties iocProperties, File iocFile) {
    super(iocProperties);
    this.iocFile = iocFile;
  }

  /**
   * Parse method that adds the first group of the expression for each line in which it is found.
   *
   * @param analyticsValueType the analytics value type
   * @param arguments the arguments (0: regular expression with one group)
   * @return the data holder, with what was found before any reading error
   */
  @Override
  public DataHolder parse(String analyticsValueType, List<String> arguments) {
    final DataHolder dataHolder = new DataHolder();
    // The pattern is compiled on each call. An invalid pattern throws PatternSyntaxException,
    // which is not caught. A pattern with no group makes group(1) throw.
    final Pattern pattern = Pattern.compile(arguments.get(0));
    // Reads the raw lines of the file, not the loaded Properties, so keys and values are matched
    // exactly as written. FileReader uses the platform's default charset.
    try (BufferedReader reader = new BufferedReader(new FileReader(iocFile))) {
      String line;
      while ((line = reader.readLine()) != null) {
        final Matcher matcher = pattern.matcher(line);
        // find accepts a match anywhere in the line unless the pattern is anchored. Only the first
        // match per line is kept.
        if (matcher.find()) {
          // If group 1 is optional and did not take part in the match, null is added to the set.
          dataHolder.add(analyticsValueType, matcher.group(1));
        }
      }
    } catch (IOException e) {
      logger.error("Cannot read the ioc file " + iocFile + ": " + e);
    }
    return dataHolder;
  }
}

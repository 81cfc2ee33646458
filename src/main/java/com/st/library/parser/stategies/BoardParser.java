package com.st.library.parser.stategies;

import com.st.library.rawvaluescontainer.DataHolder;

import java.util.List;
import java.util.Properties;

/**
 * A parser class that reads the board name.
 */
public class BoardParser extends AbstractParser {

  /** The board name of a project made on no known board. */
  private static final String CUSTOM_BOARD = "custom";

  /**
   * The constructor does not initialize anything.
   *
   * @param iocProperties the Cube ioc parameters
   */
  BoardParser(Properties iocProperties) {
    super(iocProperties);
  }

  /**
   * Parse method that adds the board name, "custom" when absent or empty.
   *
   * @param analyticsValueType the analytics value type
   * @param arguments the arguments (0: parameter name of the board)
   * @return the data holder
   */
  @Override
  public DataHolder parse(String analyticsValueType, List<String> arguments) {
    final DataHolder dataHolder = new DataHolder();
    // Only the first argument is read; an empty list throws IndexOutOfBoundsException.
    final String board = getProperty(arguments.get(0));
    // Always adds exactly one value, so the type is never missing from the holder; an absent or
    // empty board becomes "custom".
    dataHolder.add(analyticsValueType,
        (board == null || board.isEmpty()) ? (CUSTOM_BOARD) : (board));
    return dataHolder;
  }
}

package com.st.library.parser.stategies;

import com.st.library.rawvaluescontainer.DataHolder;

import java.util.List;

/**
 * A strategy that parses the Cube parameters into the values of one Analytics value type.
 */
public interface ParsingStrategy {

  /**
   * Parses the values of an Analytics value type.
   *
   * @param analyticsValueType the analytics value type
   * @param arguments the arguments of the algorithm, mostly parameter names
   * @return the data holder with the values found
   */
  DataHolder parse(String analyticsValueType, List<String> arguments);
}

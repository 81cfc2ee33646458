package com.st.library.parser.stategies;

import com.st.library.rawvaluescontainer.DataHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * A parser class that contains a dedicated algorithm in parsing the third-party list.
 */
public class ThirdPartyListParser extends AbstractParser {

  /** Logger class instance. */
  private static final Logger logger = LogManager.getLogger("ThirdPartyListParser");

  /**
   * The constructor does not initialize anything.
   * 
   * @param iocProperties the Cube ioc parameters
   */
  ThirdPartyListParser(Properties iocProperties) {
    super(iocProperties);
  }

  /**
   * Parse methods that loops through all third party set and add those list to the output set in
   * string format
   *
   * @param analyticsValueType the analytics value type (ThirdPartyList)
   * @param arguments the arguments (0: range field (for example, for PHL3Sim NbAddonFWPack), 1:
   *        third party variable name in the property table)
   * @return the data holder
   */
  @Override
  public DataHolder parse(String analyticsValueType, List<String> arguments) {
    final DataHolder dataHolder = new DataHolder();
    // Requires at least two arguments: index 0 is the count key and index 1 is the key prefix.
    // Fewer throw IndexOutOfBoundsException.
    final Set<String> thirdPartySet = loopThirdPartyAlgorithm(arguments.get(0),
        arguments.get(1));
    // An empty set adds nothing, so the value type is simply absent from the holder.
    if (!thirdPartySet.isEmpty()) {
      dataHolder.addAll(analyticsValueType, thirdPartySet);
    }
    return dataHolder;
  }

  /**
   * Loops third party algorithm that collects all third party list that are separated from one
   * another.
   *
   * @param range the range (for example, for PHLNbAddon would be 3 for third party list)
   * @param thirdPartyKey the third party key such as "PHL.ThirdPartyName."
   * @return the set of third party across all vendor
   */
  Set<String> loopThirdPartyAlgorithm(String range, String thirdPartyKey) {
    final Set<String> thirdPartySet = new HashSet<>();

    final String nbString = getProperty(range);
    // A missing count key means zero entries. A non-numeric value throws NumberFormatException.
    int n = nbString == null ? 0 : Integer.parseInt(nbString);

    // for loop that finds all third party sets per vendors
    for (int i = 0; i < n; i++) {
      // The key is the prefix plus the index; e.g. prefix "PHL.ThirdPartyName." with a count of 3
      // reads keys ending 0, 1 and 2.
      final String thirdParty = getProperty(thirdPartyKey + i);
      // skip missing and empty values
      if (thirdParty != null && !thirdParty.isEmpty()) {
        thirdPartySet.add(thirdParty);
      }
    }
    return thirdPartySet;
  }
}

package com.st.library.rawvaluescontainer;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Container of each Analytics value type with its set of values.
 */
public class DataHolder extends HashMap<String, Set<String>> {

  /** Serial version of the class. */
  private static final long serialVersionUID = 1L;

  /**
   * Adds one value under an Analytics value type.
   *
   * @param analyticsValueType the analytics value type
   * @param value the value to add
   */
  public void add(String analyticsValueType, String value) {
    // The set is created on first use, so a type appears only once something is added to it.
    // HashSet drops repeats and keeps no order.
    computeIfAbsent(analyticsValueType, key -> new HashSet<>()).add(value);
  }

  /**
   * Adds all values under an Analytics value type.
   *
   * @param analyticsValueType the analytics value type
   * @param values the values to add
   */
  public void addAll(String analyticsValueType, Collection<String> values) {
    // Even an empty collection creates an empty set for the type.
    computeIfAbsent(analyticsValueType, key -> new HashSet<>()).addAll(values);
  }
}

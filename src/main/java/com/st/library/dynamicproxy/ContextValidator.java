package com.st.library.dynamicproxy;

import com.st.library.analyticscore.AnalyticsContext;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Validator that checks the fields of an {@link AnalyticsContext} before a service runs on it.
 */
public class ContextValidator {

  /** The logger. */
  private static final Logger logger = LogManager.getLogger("ContextValidator");

  /**
   * Checks the instance fields of the context.
   *
   * @param context the context to check
   * @return true when an instance field of the context is null, false when none is
   * @throws IllegalAccessException when a field cannot be read
   */
  public boolean isAnyFieldNull(AnalyticsContext context) throws IllegalAccessException {
    // Only fields declared in AnalyticsContext itself are checked, not inherited ones or those of
    // subclasses.
    for (Field field : AnalyticsContext.class.getDeclaredFields()) {
      // Static constants are not per-context state, so they are skipped.
      if (Modifier.isStatic(field.getModifiers())) {
        continue;
      }
      // The fields are private; without this, get throws IllegalAccessException.
      field.setAccessible(true);
      if (field.get(context) == null) {
        logger.trace("***Null field: " + field.getName());
        // Stops at the first null field, so only that one is logged.
        return true;
      }
    }
    return false;
  }
}

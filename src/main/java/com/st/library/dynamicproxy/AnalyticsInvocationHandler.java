package com.st.library.dynamicproxy;

import com.st.library.analyticscore.AnalyticsContext;
import com.st.library.analyticscore.AnalyticsState;
import com.st.library.analyticscore.ToolID;
import com.st.library.layout.DataFormat;
import com.st.library.rawvaluescontainer.UserProfile;
import com.st.library.requestcontroller.LocalSettings;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * Implementation of {@link InvocationHandler} API that allows to use different logic when executing
 * underlying methods
 */
public class AnalyticsInvocationHandler implements InvocationHandler {
  /** The logger. */
  private static final Logger logger = LogManager.getLogger("AnalyticsInvocationHandler");

  /** Name of the initialize service. */
  private static final String INITIALIZE_METHOD                 = "initialize";
  /** Name of the enable service. */
  private static final String ENABLE_METHOD                     = "enable";
  /** Name of the disable service. */
  private static final String DISABLE_METHOD                    = "disable";
  /** Name of the analytics updater check service. */
  private static final String CHECK_ANALYTICS_UPDATE_METHOD     = "checkAnalyticsUpdater";
  /** Name of the activation state getter service. */
  private static final String GET_ANALYTICS_ACTIVATION_STATE_METHOD = "getActivationState";

  /** The real instance of {@link AnalyticsContext} class. */
  private final AnalyticsContext context = new AnalyticsContext(DataFormat.TEST_SERVER_ADOBE);

  /** The local settings. */
  private LocalSettings localSettings = new LocalSettings();

  /** The initialization done flag. */
  private boolean initializationDone = false;

  /**
   * Creates an instance of {@link InvocationHandler} implementation.
   */
  public AnalyticsInvocationHandler() {}

  /* (non-Javadoc)
   * 
   * This is an implementation of the {@link InvocationHandler} API. The method tries to invoke in
   * {@link AnalyticsService} class is run here. Before that, it does some checks such as checking
   * the initialization of the class, all fields inside the class are not null and that the rights
   * to send Analytics data are given based on the server and user settings.
   */
  @Override
  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    Object returnObj = null;
    logger.trace("***Called service: " + method.getName());
    if (INITIALIZE_METHOD.equals(method.getName())) {
      try {
        // initialize always runs, whatever the server or user state, and the flag is set only
        // after it returns normally.
        returnObj = method.invoke(context, args);
        initializationDone = true;
      } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
        // Rethrows the cause so the proxy caller sees the exception thrown by the context method,
        // not the reflection wrapper.
        throw e.getCause();
      }
    } else {
      // Calls made before initialize are only logged here; whether they run is decided by the
      // field check and the permission check below.
      if (!initializationDone)
        logger
            .debug("***initialize service must be called before any other API service! ");
      // Check for the initialization of the context and enabled local settings 
      boolean allowAction = !new ContextValidator().isAnyFieldNull(context);
      if (!allowAction) {
        logger.debug("***Issue when invoking: " + method.getName());
      }

      // && binds tighter than ||, so this reads allowAction && ((server && user) ||
      // alwaysAllowed). The enable and disable services therefore still run when the server or
      // user turned analytics off.
      if (allowAction && (isServerEnabled() && isUserEnabled() || isMethodAlwaysAllowed(method))) {
        try {
          returnObj = method.invoke(context, args);
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
          throw e.getCause();
        }
      } else {
        printDebugTrace(allowAction);
      }
    }
    // fall back to a default value of the method's return type
    if (returnObj == null) {
      // Rejected calls and calls returning null get a type-matched default, so callers of the
      // proxy never get null for a boolean return (which would throw on unboxing).
      returnObj = getObjectOfType(method);
    }
    return returnObj;
  }

  /**
   * Prints the debug trace statements in case when Analytics methods can't allow requests from
   * user's side.
   *
   * @param allowAction false when context class fields are null (either initialization was not
   *        done by the user or something went wrong in the initialization step)
   */
  private void printDebugTrace(boolean allowAction) {
    final StringBuilder builder = new StringBuilder();
    builder.append("DON'T ALLOW ANALYTICS ACTION => ");
    builder.append("(" + context.getToolID() + "): ");
    if (!allowAction) {
      builder.append("Analytics contains null fields (no initialization or something went wrong)");
    } else if (!isUserEnabled()) {
      builder.append("The user has deactivated Analytics");
    } else if (!isServerEnabled()) {
      builder.append("Analytics can't access the server or it is deactivated from the server");
    }
    logger.debug(builder.toString());
  }

  /**
   * Checks if the product ID of the Analytics tool is enabled in the server configuration.
   *
   * @return true, if is server enabled
   */
  private boolean isServerEnabled() {
    // A hosted context takes the server state for the host tool and host version, not for its own
    // tool ID.
    if (context.isHosted()) {
      return AnalyticsState.ENABLED
          .equals(localSettings.getServerEnableState(ToolID.STM32CUBEIDE, context.getHostVersion()));
    } else {
      return AnalyticsState.ENABLED
          .equals(localSettings.getServerEnableState(context.getToolID(), context.getToolVersion()));
    }
  }

  /**
   * Checks if {@link AnalyticsState} field is enabled in {@link AnalyticsContext} class.
   *
   * @return true, if is user enabled
   */
  private boolean isUserEnabled() {
    return AnalyticsState.ENABLED.equals(context.getActivationState());
  }

  /**
   * Checks if method belongs to a hidden API of analytics component
   * 
   * @param method the method that current moment is executed
   * @return true, if is a method belongs to core API of Analytics and needs to be always allowed.
   * @see AnalyticsInvocationHandler#isServerEnabled()
   * @see AnalyticsInvocationHandler#isUserEnabled()
   */
  private boolean isMethodAlwaysAllowed(Method method) {
    return ENABLE_METHOD.equals(method.getName()) || DISABLE_METHOD.equals(method.getName())
        || CHECK_ANALYTICS_UPDATE_METHOD.equals(method.getName())
        || GET_ANALYTICS_ACTIVATION_STATE_METHOD.equals(method.getName());
  }

  /**
   * Get the dummy object in case when some methods returns null or when a method shouldn't be
   * executed in case of some permission issues (will see it via Debug logs)
   * 
   * @param method the method that current moment is executed
   * @return the object
   */
  private Object getObjectOfType(Method method) {
    final String methodType = method.getReturnType().getName();
    Object returnObj = null;
    final String toolIdClassName = ToolID.class.getCanonicalName();
    final String userProfileClassName = UserProfile.class.getCanonicalName();
    final String analyticsStateClassName = AnalyticsState.class.getCanonicalName();
    final String voidName = "void";
    final String booleanName = "boolean";
    final String stringName = String.class.getCanonicalName();

    // Return types are matched by name. Primitives report "boolean" and "void", and getName equals
    // the canonical name for these top-level types.
    if (methodType.equals(toolIdClassName)) {
      returnObj = ToolID.OTHER_TOOL;
    } else if (methodType.equals(userProfileClassName)) {
      returnObj = new UserProfile();
    } else if (methodType.equals(analyticsStateClassName)) {
      returnObj = AnalyticsState.DISABLED;
    } else if (methodType.equals(booleanName)) {
      returnObj = Boolean.FALSE;
    } else if (methodType.equals(stringName)) {
      returnObj = "test";
    } else if (!methodType.equals(voidName)) {
      returnObj = new Object();
    }
    logger.trace(method.getName() + " " + methodType + " " + returnObj);
    return returnObj;
  }
}

package com.st.library.rawvaluescontainer;

/**
 * Profile of the user of the tool; it holds no values yet.
 */
public class UserProfile {
}

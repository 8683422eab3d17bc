/*
 * Declares an empty public class in the kanjitrain package.
 */
package de.talrevan.kanjitrain;

/**
 * With no members, only the implicit public no-argument constructor exists.
 */
public class Java5Java6Manager {
}

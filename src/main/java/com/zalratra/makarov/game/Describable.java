/*
 * Declares a single describe method that takes a libGDX StringBuilder, not the java.lang one.
 */
package com.zalratra.makarov.game;

import com.badlogic.gdx.utils.StringBuilder;

public interface Describable {
    void describe(StringBuilder s);
}

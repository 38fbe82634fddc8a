/*
 * Declares a single dump method that takes a libGDX StringBuilder, matching Describable's shape.
 */
package com.zalratra.makarov.game;

import com.badlogic.gdx.utils.StringBuilder;

public interface Dumpable {
    void dump(StringBuilder s);
}

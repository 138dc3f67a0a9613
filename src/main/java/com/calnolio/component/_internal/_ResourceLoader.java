/*
 * Loads component resources under the com.calnolio.component name, reading streams through this
 * class's getResourceAsStream.
 */
package com.calnolio.component._internal;

import com.calnolio.base.io.resource.ResourceLoader;

public final class _ResourceLoader extends ResourceLoader {
    public _ResourceLoader() {
        super("com.calnolio.component", _ResourceLoader.class::getResourceAsStream);
    }
}

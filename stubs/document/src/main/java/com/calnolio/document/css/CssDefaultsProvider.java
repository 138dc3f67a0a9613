// Stand-in for com.calnolio.document.css: a service that adds its rules to the default stylesheet.
package com.calnolio.document.css;

import org.jetbrains.annotations.NotNull;

public interface CssDefaultsProvider {

	void apply(@NotNull CssBuilder cssBuilder);
}

// Stand-in for com.calnolio.base: the declared type of a serialized field (name, nullability, type arguments).
package com.calnolio.base.scotty.underthehood;

import org.jetbrains.annotations.NotNull;

public record Type(@NotNull String name, boolean nullable, @NotNull Type... arguments) {
}

/*
 * Validates combo box values, returning OK or a failure that builds its message component lazily;
 * validators chain with and, and Reason says whether a new or the current value is checked.
 */
package com.calnolio.component.control.combobox;

import com.calnolio.base.sugar.Checks;
import com.calnolio.document.element.component.Component;

import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ComboBoxValidator<E> {

  static <E> ComboBoxValidator<E> none() {
    return (e, r) -> Result.OK;
  }

  @NotNull
  Result validate(@NotNull E value, @NotNull Reason reason);

  @NotNull
  default ComboBoxValidator<E> and(ComboBoxValidator<E> other) {
    return (v, r) -> {
      Result result = validate(v, r);
      // Short-circuits: the second validator runs only if the first passes, otherwise the first
      // failure is returned.
      return result.isOk() ? other.validate(v, r) : result;
    };
  }

  enum Reason {
    NEW_VALUE,
    CURRENT_VALUE
  }

  final class Result {

    public static Result failed(@NotNull Supplier<@NotNull Component> failureSupplier){
      return new Result(failureSupplier);
    }

    /**
     * Shared OK instance with no supplier, which is what makes isFailed false.
     */
    public static final Result OK = new Result(null);

    @Nullable
    private final Supplier<@NotNull Component> failureSupplier;

    private Result(@Nullable Supplier<@NotNull Component> failureSupplier) {
      this.failureSupplier = failureSupplier;
    }

    public boolean isFailed() {
      return failureSupplier != null;
    }

    public boolean isOk() {
      return !isFailed();
    }

    @NotNull
    Component failureComponent() {
      // Callable only on failed results; on OK the state check throws before the supplier is
      // touched.
      Checks.checkState(isFailed());
      return failureSupplier.get();
    }
  }
}

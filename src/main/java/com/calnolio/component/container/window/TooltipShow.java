/*
 * Runs one tooltip for an owner component. The constructor builds the tooltip window from
 * TooltipRootPane, registers as a listener on the owner's state set, and starts a Movie. The Movie
 * waits the delay, shows the tooltip, waits the duration and then calls stop. Leaving hover-within
 * or focus-within ends it early through accept. Every path ends in finish, which stops the
 * sequence, hides the tooltip, unsubscribes and runs onHide once.
 */
package com.calnolio.component.container.window;

import com.calnolio.base.collection.set.RSet;
import com.calnolio.base.collection.set.SetChangeEvent;
import com.calnolio.base.string.Qid;
import com.calnolio.document.cinema.movie.Movie;
import com.calnolio.document.cinema.movie.Show;
import com.calnolio.document.css.SystemStates;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Popup;
import com.calnolio.document.element.window.Tooltip;

import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

public final class TooltipShow implements Consumer<SetChangeEvent<Qid>> {

    public static final int NO_DELAY = 0;
    public static final int DEFAULT_DELAY_IN_MS = 750;
    public static final int DEFAULT_DURATION_IN_MS = 3000;

    private final Tooltip tooltip;
    private final RSet<Qid> states;
    private final Runnable onHide;
    private final Show showSequence;
    /**
     * Set by finish so that teardown and onHide run only on the first stop, whether it comes from
     * the timer, a state change or a caller.
     */
    private boolean finished;

    public static TooltipShow of(@NotNull Component owner, @NotNull Component content, @NotNull Runnable onHide) {
        // Uses a 750 ms delay and a 3000 ms duration, shown above the owner.
        return new TooltipShow(owner, content, DEFAULT_DELAY_IN_MS, DEFAULT_DURATION_IN_MS, onHide, Popup.ShowPolicy.ABOVE_OWNER);
    }

    public static TooltipShow of(@NotNull Component owner, @NotNull Component content, int delayInMillis, int durationInMillis, @NotNull Runnable onHide) {
        return new TooltipShow(owner, content, delayInMillis, durationInMillis, onHide, Popup.ShowPolicy.ABOVE_OWNER);
    }

    public static TooltipShow of(@NotNull Component owner, @NotNull Component content, int delayInMillis, int durationInMillis, @NotNull Runnable onHide, @NotNull Popup.ShowPolicy showPolicy) {
        return new TooltipShow(owner, content, delayInMillis, durationInMillis, onHide, showPolicy);
    }

    private TooltipShow(@NotNull Component owner, @NotNull Component content, int delayInMillis, int durationInMillis, @NotNull Runnable onHide, @NotNull Popup.ShowPolicy showPolicy) {
        this.states = owner.states;
        this.onHide = onHide;
        this.tooltip = TooltipRootPane.of(owner, content).window;
        states.onSetChanged(this);
        this.showSequence = Movie.of()
                .pause(delayInMillis)
                .action(() -> tooltip.show(showPolicy))
                .pause(durationInMillis)
                .action(this::stop)
                .show();
    }

    @Override
    public void accept(SetChangeEvent<Qid> event) {
        // Old elements naming either state end the show; events touching only other states are
        // ignored.
        if (event.oldElements().contains(SystemStates.STATE_HOVER_WITHIN) || event.oldElements().contains(SystemStates.STATE_FOCUS_WITHIN)) {
            stop();
        }
    }

    /**
     * Only allowed while the sequence runs and before finish; the asserts check this when
     * assertions are enabled.
     */
    public void prolongate() {
        assert !finished;
        assert showSequence.isRunning();
        showSequence.restart();
    }

    public void stop() {
        // Hides even if already finished; finish itself does nothing the second time.
        tooltip.hide();
        finish();
    }

    private void finish() {
        if (!finished) {
            showSequence.stop();
            tooltip.hide();
            states.offSetChanged(this);
            finished = true;
            onHide.run();
        }
    }
}

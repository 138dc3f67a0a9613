// Plain stand-in for the renderer: a running movie, advanced by the cinema's pulse clock.
package com.calnolio.document.cinema.movie;

import com.calnolio.base.collection.solo.RInt;
import com.calnolio.base.collection.solo.WInt;
import com.calnolio.document.cinema.Cinema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public final class Show {

	private static final WInt COUNT = WInt.of(0);
	public static final RInt RUNNING_SHOW_COUNT = COUNT;
	private static final List<Show> RUNNING = new ArrayList<>();
	private static final Map<Object, Map<String, Show>> KEYED = new IdentityHashMap<>();

	private final Movie movie;
	private boolean active, entered;
	private int index;
	private long stepStart;

	Show(Movie movie) {
		this.movie = movie;
	}

	public static void pulse(long now) {
		for (Show show : new ArrayList<>(RUNNING))
			if (show.active)
				show.advance(now);
	}

	public boolean isRunning() {
		return active;
	}

	public void stop() {
		if (!active)
			return;
		active = false;
		RUNNING.remove(this);
		COUNT.set(RUNNING.size());
		if (movie.key != null && KEYED.get(movie.owner).get(movie.key) == this) {
			KEYED.get(movie.owner).remove(movie.key);
			if (KEYED.get(movie.owner).isEmpty())
				KEYED.remove(movie.owner);
		}
	}

	public void restart() {
		index = 0;
		entered = false;
		stepStart = Cinema.current().now();
		if (active)
			return;
		if (movie.key != null) {
			Show old = KEYED.computeIfAbsent(movie.owner, o -> new HashMap<>()).put(movie.key, this);
			if (old != null)
				old.stop();
		}
		active = true;
		RUNNING.add(this);
		COUNT.set(RUNNING.size());
	}

	private void advance(long now) {
		long loopStart = -1;
		while (active) {
			if (index == movie.steps.size()) {
				if (!movie.indefinite) {
					stop();
					return;
				}
				if (loopStart == stepStart)
					return;
				loopStart = stepStart;
				index = 0;
				continue;
			}
			Movie.Step step = movie.steps.get(index);
			long t = now - stepStart;
			if (step.scene() != null) {
				if (!entered) {
					entered = true;
					step.scene().motions.forEach(m -> m.start().run());
				}
				double p = movie.interpolation.apply(step.duration() <= 0 ? 1 : Math.min(1, (double) t / step.duration()));
				for (Scene.Motion m : step.scene().motions)
					m.apply().accept(this, p);
			}
			if (t < step.duration())
				return;
			index++;
			stepStart += step.duration();
			entered = false;
			if (step.action() != null)
				step.action().accept(this);
		}
	}
}

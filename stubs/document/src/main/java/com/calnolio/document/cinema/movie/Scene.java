// Plain stand-in for the renderer: one timed segment of a movie with its motions.
package com.calnolio.document.cinema.movie;

import com.calnolio.base.collection.solo.WDouble;
import com.calnolio.base.collection.solo.WInt;

import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleConsumer;
import java.util.function.ObjDoubleConsumer;

public final class Scene {

	record Motion(Runnable start, ObjDoubleConsumer<Show> apply) {
	}

	final int duration;
	final List<Motion> motions = new ArrayList<>();

	private Scene(int duration) {
		this.duration = duration;
	}

	public static Scene of(int durationMillis) {
		return new Scene(durationMillis);
	}

	public Scene motion(WDouble value, double to) {
		double[] from = new double[1];
		return add(() -> from[0] = value.get(), (s, p) -> value.set(Interpolator.interpolate(from[0], to, p)));
	}

	public Scene motion(WInt value, int to) {
		int[] from = new int[1];
		return add(() -> from[0] = value.get(), (s, p) -> value.set(Interpolator.interpolate(from[0], to, p)));
	}

	public Scene motion(DoubleConsumer motion) {
		return add(() -> {}, (s, p) -> motion.accept(p));
	}

	public Scene motion(Runnable motion) {
		return add(() -> {}, (s, p) -> motion.run());
	}

	public Scene motion(ObjDoubleConsumer<Show> motion) {
		return add(() -> {}, motion);
	}

	private Scene add(Runnable start, ObjDoubleConsumer<Show> apply) {
		motions.add(new Motion(start, apply));
		return this;
	}
}

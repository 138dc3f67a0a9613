// Plain stand-in for the renderer: a script of pauses, actions and scenes run on the cinema's pulse clock.
package com.calnolio.document.cinema.movie;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class Movie {

	record Step(int duration, @Nullable Consumer<Show> action, @Nullable Scene scene) {
	}

	final @Nullable Object owner;
	final @Nullable String key;
	final List<Step> steps = new ArrayList<>();
	boolean indefinite;
	Interpolation interpolation = Interpolation.LINEAR;

	private Movie(@Nullable Object owner, @Nullable String key) {
		this.owner = owner;
		this.key = key;
	}

	public static Movie of() {
		return new Movie(null, null);
	}

	public static Movie of(Object owner, String key) {
		return new Movie(owner, key);
	}

	public Movie indefinite() {
		indefinite = true;
		return this;
	}

	public Movie interpolation(Interpolation interpolation) {
		this.interpolation = interpolation;
		return this;
	}

	public Movie scene(Scene scene) {
		steps.add(new Step(scene.duration, null, scene));
		return this;
	}

	public Movie pause(int millis) {
		steps.add(new Step(millis, null, null));
		return this;
	}

	public Movie action(Runnable action) {
		return action(show -> action.run());
	}

	public Movie action(Consumer<Show> action) {
		steps.add(new Step(0, action, null));
		return this;
	}

	public Show show() {
		Show show = new Show(this);
		show.restart();
		return show;
	}
}

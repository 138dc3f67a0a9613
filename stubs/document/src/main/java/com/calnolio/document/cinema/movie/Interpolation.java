// Plain stand-in for the renderer: easing curves of a movie.
package com.calnolio.document.cinema.movie;

public enum Interpolation {
	LINEAR, SMOOTH, SHOOT;

	double apply(double p) {
		return switch (this) {
			case LINEAR -> p;
			case SMOOTH -> p * p * (3 - 2 * p);
			case SHOOT -> 1 - (1 - p) * (1 - p);
		};
	}
}

// Stand-in for com.calnolio.document.event: a component was fired (click or key).
package com.calnolio.document.event;

public final class FireEvent {
	public final Interaction interaction;

	private FireEvent(Interaction interaction) {
		this.interaction = interaction;
	}

	public static FireEvent of(Interaction interaction) {
		return new FireEvent(interaction);
	}
}

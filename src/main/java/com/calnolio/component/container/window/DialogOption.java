/*
 * Holds an immutable dialog choice made of a label, an optional icon URI and a handler for fire
 * events. Instances come only from the four static factories. The ones that take no action install
 * a handler that ignores the event, and the ones without an icon leave iconUri null.
 */
package com.calnolio.component.container.window;

import com.calnolio.base.io.Uri;
import com.calnolio.document.event.FireEvent;

import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

public final class DialogOption {
	public final String text;
	@Nullable
	public final Uri iconUri;
	public final Consumer<FireEvent> consumer;

	public static DialogOption of(String text, Consumer<FireEvent> action, Uri icon) {
		return new DialogOption(text, action, icon);
	}

	public static DialogOption withoutIcon(String text, Consumer<FireEvent> action) {
		return new DialogOption(text, action, null);
	}

	public static DialogOption withoutAction(String text, Uri icon) {
		return new DialogOption(text, event -> {}, icon);
	}

	public static DialogOption withoutIconAndAction(String text) {
		return new DialogOption(text, event -> {}, null);
	}

	private DialogOption(String text, Consumer<FireEvent> action,
		@Nullable Uri icon) {
		this.text = text;
		this.consumer = action;
		this.iconUri = icon;
	}
}

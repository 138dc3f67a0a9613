// Stand-in for com.calnolio.document.layout: runs the layout passes of one projection root, one at a time.
package com.calnolio.document.layout;

import com.calnolio.base.collection.Listeners;
import com.calnolio.document.layout.underthehood.AbstractLayout;

import java.util.LinkedHashSet;
import java.util.Set;

public final class LayoutManager {
	private static final int MAX_PASSES = 100;
	private final Set<AbstractLayout> pending = new LinkedHashSet<>();
	private boolean running;

	private LayoutManager() {
	}

	public static LayoutManager of() {
		return new LayoutManager();
	}

	public void layoutLater(AbstractLayout root) {
		pending.add(root);
		batch(() -> {});
	}

	/** Runs a change that may invalidate several layouts, and lays them out once it is complete. */
	public void batch(Runnable change) {
		if (running) {
			change.run();
			return;
		}
		running = true;
		try {
			change.run();
		} finally {
			running = false;
		}
		Listeners.whenQuiet(this::flush);
	}

	private void flush() {
		if (running)
			return;
		running = true;
		try {
			for (int pass = 0; pass < MAX_PASSES && !pending.isEmpty(); pass++) {
				AbstractLayout next = pending.iterator().next();
				pending.remove(next);
				next.layout();
			}
		} finally {
			pending.clear();
			running = false;
		}
	}
}

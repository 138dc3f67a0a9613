// Plain stand-in for the renderer: the cinema singleton (pulse clock, clipboard, file dialogs, window projections).
package com.calnolio.document.cinema;

import com.calnolio.base.collection.listset.RListSet;
import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.collection.solo.IBoolean;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.RInt;
import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.tree.project.NodeProjection;
import com.calnolio.base.string.Text;
import com.calnolio.document.attribute.FileChooserMode;
import com.calnolio.document.attribute.FileExtensionFilter;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.cinema.clipboard.Clipboard;
import com.calnolio.document.cinema.movie.Show;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.peer.Canvas;
import com.calnolio.document.cinema.projection.peer.OnTheFlyPainter;
import com.calnolio.document.cinema.projection.peer.Peer;
import com.calnolio.document.cinema.projection.peer.Target;
import com.calnolio.document.cinema.projection.peer.sprite.RichTextSprite;
import com.calnolio.document.cinema.projection.peer.sprite.Sprite;
import com.calnolio.document.cinema.projection.peer.sprite.TextSprite;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.window.Frame;
import com.calnolio.document.element.window.PopupMenu;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.element.window.WindowStatistics;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.Layoutable;
import com.calnolio.document.layout.View;
import com.calnolio.document.layout.underthehood.AbstractLayout;
import com.calnolio.file.DirectoryPath;
import com.calnolio.file.FilePath;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Consumer;

/**
 * Lazily created singleton that keeps one FrameProjection per showing window, resynced whenever
 * the showing list changes, and moves time only by hand. advance splits the span into pulses of at
 * most 16 ms. Each pulse runs the movie pulse, then the onPulse and afterPulse queues, and counts
 * pulses in the last clock second. The queues are swapped out before they run, so tasks added
 * during a pulse wait for the next one. The dpi is fixed at 96, and both dialogs ignore their
 * arguments and return the stored answer, which Host sets.
 */
public final class Cinema {

	static final int PULSE_MILLIS = 16;
	private static @Nullable Cinema current;

	private final Clipboard clipboard = new Clipboard();
	private final WObject<CinemaStatistics> statistics = WObject.of(new CinemaStatistics(0));
	private final Map<Window, FrameProjection> projections = new IdentityHashMap<>();
	private final Deque<Long> pulseTimes = new ArrayDeque<>();
	private List<Runnable> onPulse = new ArrayList<>(), afterPulse = new ArrayList<>();
	private long now;
	@Nullable FilePath fileAnswer;
	@Nullable DirectoryPath directoryAnswer;

	private Cinema() {
	}

	public static Cinema current() {
		if (current == null) {
			current = new Cinema();
			Window.showing().onListChanged(e -> current.syncWindows());
			current.syncWindows();
		}
		return current;
	}

	private void syncWindows() {
		for (Window window : List.copyOf(projections.keySet()))
			if (!Window.showing().contains(window) && projections.containsKey(window))
				projections.get(window).destroy();
		for (Window window : Window.showing())
			projectionOf(window);
	}

	FrameProjection projectionOf(Window window) {
		@Nullable FrameProjection projection = projections.get(window);
		return projection != null ? projection : new FrameProjection(window);
	}

	public long now() {
		return now;
	}

	public int dpi() {
		return 96;
	}

	public void runOnPulse(Runnable runnable) {
		onPulse.add(runnable);
	}

	public void scheduleOnPulse(Runnable runnable) {
		afterPulse.add(runnable);
	}

	void advance(int millis) {
		// The do-while runs at least one pulse, so advance(0) still pulses once without moving the
		// clock, while 40 ms gives steps of 16, 16 and 8.
		do {
			int step = Math.min(PULSE_MILLIS, millis);
			millis -= step;
			now += step;
			pulse();
		} while (millis > 0);
	}

	private void pulse() {
		Show.pulse(now);
		List<Runnable> first = onPulse, then = afterPulse;
		onPulse = new ArrayList<>();
		afterPulse = new ArrayList<>();
		first.forEach(Runnable::run);
		then.forEach(Runnable::run);
		pulseTimes.addLast(now);
		while (pulseTimes.getFirst() <= now - 1000)
			pulseTimes.removeFirst();
		statistics.set(new CinemaStatistics(pulseTimes.size()));
	}

	public Clipboard clipboard() {
		return clipboard;
	}

	public RObject<CinemaStatistics> statistics() {
		return statistics;
	}

	public FrameProjection projectFrame(Frame frame) {
		return projectionOf(frame);
	}

	public @Nullable FilePath showFileDialog(Component owner, Text title, FileChooserMode mode, DirectoryPath directory,
		Text proposedFileName, WListSet<FileExtensionFilter> filters, boolean allFilesFilter, int selectedFilterIndex) {
		return fileAnswer;
	}

	public @Nullable DirectoryPath showDirectoryDialog(Component owner, Text title, DirectoryPath directory) {
		return directoryAnswer;
	}

	public static final class FrameProjection implements WindowStatistics {

		private final Window window;
		final Peer peer = Peer.of();
		private final LayoutManager layoutManager = LayoutManager.of();
		private final Consumer<Object> boundsListener = e -> layOut(), contentListener = e -> project();
		private @Nullable ComponentProjection<?, ?> root;

		private FrameProjection(Window window) {
			this.window = window;
			Cinema.current().projections.put(window, this);
			window.bounds.onChanged(boundsListener);
			window.content.onChanged(contentListener);
			project();
			if (window instanceof PopupMenu && root != null)
				root.target().followedByVirtualDescendants().filter(Target::isEffectivelyFocusable).firstAsOptional().ifPresent(Target::requestFocus);
			PxBounds b = window.bounds.get().boundsOnScreen;
			if (b.width <= 0 && b.height <= 0)
				window.pack(false);
		}

		private void project() {
			unproject();
			if (window.content.isPresent()) {
				root = ComponentProjection.projectRoot(window.content.get(), layoutManager, peer);
				layOut();
			}
		}

		private void unproject() {
			if (root != null) {
				root.detach();
				((AbstractLayout) root.layout).destroy();
				root = null;
			}
		}

		private void layOut() {
			if (root == null)
				return;
			PxBounds b = window.bounds.get().boundsOnScreen;
			root.source().view.set(View.of(0, 0, Math.max(0, b.width), Math.max(0, b.height)));
		}

		public void destroy() {
			Cinema.current().projections.remove(window);
			window.bounds.offChanged(boundsListener);
			window.content.offChanged(contentListener);
			unproject();
			window.hide();
		}

		@Override
		public Window window() {
			return window;
		}

		@Override
		public RInt installedProjectionCount() {
			return peer.installedProjectionCount();
		}

		@Override
		public RListSet<Component> hoverPath() {
			return peer.hoverPath();
		}

		@Override
		public RListSet<Component> armedPath() {
			return peer.armedPath();
		}

		@Override
		public RListSet<Component> focusPath() {
			return peer.focusPath();
		}

		@Override
		public RBoolean temporaryLost() {
			return IBoolean.FALSE;
		}

		@Override
		public String targetHierarchyDump() {
			StringBuilder out = new StringBuilder();
			if (peer.root() != null)
				dump(out, peer.root(), 0);
			return out.toString();
		}

		private static void dump(StringBuilder out, Target target, int depth) {
			out.append("  ".repeat(depth)).append(target.component.getClass().getSimpleName()).append(' ')
				.append(target.calcBoundsInPeer()).append(' ');
			TreeSet<String> states = new TreeSet<>();
			target.component.states.forEach(state -> states.add(state.particle()));
			out.append(states);
			if (target.projection instanceof OnTheFlyPainter painter) {
				PxBounds b = target.component.view.get().boundsInParent();
				Canvas canvas = new Canvas();
				painter.paint(PxBounds.of(0, 0, b.width, b.height), PxBounds.of(0, 0, b.width, b.height), canvas);
				if (!canvas.filled.isEmpty())
					out.append(" painted ").append(canvas.filled);
			}
			out.append('\n');
			for (Sprite sprite : target.sprites) {
				out.append("  ".repeat(depth + 1)).append(sprite.getClass().getSimpleName()).append(' ').append(sprite.boundsInParent());
				if (sprite instanceof TextSprite text)
					out.append(" \"").append(text.text().value).append('"');
				if (sprite instanceof RichTextSprite text)
					out.append(" \"").append(text.richText().text).append('"');
				out.append(sprite.isVisible() ? "" : " hidden").append('\n');
			}
			for (NodeProjection<Component, Target> child : target.projection.childProjections())
				dump(out, child.target(), depth + 1);
		}

		@Override
		public String layoutHierarchyDump() {
			StringBuilder out = new StringBuilder();
			if (root != null)
				dump(out, root.layout, 0);
			return out.toString();
		}

		private static void dump(StringBuilder out, Layoutable layoutable, int depth) {
			out.append("  ".repeat(depth)).append(layoutable.debugName()).append(' ').append(layoutable.view().get().boundsInParent())
				.append(layoutable.isLayoutManaged() ? "" : " unmanaged").append('\n');
			if (layoutable instanceof AbstractLayout layout)
				for (Layoutable child : layout.children())
					dump(out, child, depth + 1);
		}
	}
}

// Stand-in for com.calnolio.base: how the scotty writer and reader handle the base module's own beamables.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.collection.list.IDoubleList;
import com.calnolio.base.collection.list.IndexRanges;
import com.calnolio.base.collection.iterate.IntIterator;
import com.calnolio.base.collection.list.ListSelection;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WDouble;
import com.calnolio.base.collection.solo.WInt;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.TreePath;
import com.calnolio.base.collection.tree.TreeSelection;
import com.calnolio.base.collection.tree.WNode;
import com.calnolio.base.crypto.ClearableCharArray;
import com.calnolio.base.crypto.Password;
import com.calnolio.base.scotty.BeamId;
import org.jetbrains.annotations.Nullable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

final class Builtins {
	private Builtins() {
	}

	static boolean write(Object value, ValueWriter w, GenericWriter<?>[] writers) throws IOException {
		DataOutputStream out = w.out;
		if (value instanceof WObject<?> x) w.element(writers, x.get());
		else if (value instanceof WOptional<?> x) {
			out.writeBoolean(x.isPresent());
			if (x.isPresent()) w.element(writers, x.get());
		} else if (value instanceof WBoolean x) out.writeBoolean(x.isTrue());
		else if (value instanceof WInt x) out.writeInt(x.get());
		else if (value instanceof WDouble x) out.writeDouble(x.get());
		else if (value instanceof WList<?> || value instanceof WListSet<?> || value instanceof WSet<?>) {
			for (Object element : (Iterable<?>) value) {
				out.writeBoolean(true);
				w.element(writers, element);
			}
			out.writeBoolean(false);
		} else if (value instanceof ListSelection x) {
			out.writeBoolean(x.isPresent());
			if (x.isPresent()) {
				out.writeInt(x.leadingIndex());
				for (IntIterator i = x.ranges().iterator(); i.hasNext(); ) {
					out.writeBoolean(true);
					out.writeInt(i.next());
				}
				out.writeBoolean(false);
			}
		} else if (value instanceof IDoubleList x) {
			out.writeInt(x.size());
			for (int i = 0; i < x.size(); i++) out.writeDouble(x.get(i));
		} else if (value instanceof RNode<?> x) {
			out.writeBoolean(x.hasParent());
			if (x.hasParent()) {
				RNode<?> root = x.parent();
				while (root.hasParent()) root = root.parent();
				w.writeBeamable(root, writers);
				int[] path = x.treePath().toArray();
				out.writeInt(path.length);
				for (int index : path) out.writeInt(index);
			} else writeSubtree(x, w, writers);
		} else if (value instanceof TreeSelection x) {
			out.writeInt(x.paths.size());
			for (TreePath path : x.paths) {
				int[] indices = path.toArray();
				out.writeInt(indices.length);
				for (int index : indices) out.writeInt(index);
			}
		} else if (value instanceof Password x) {
			try (ClearableCharArray plain = x.toPlainText()) {
				out.writeInt(plain.array().length);
				for (char c : plain.array()) out.writeChar(c);
			}
		} else return false;
		return true;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	static @Nullable Object read(BeamId id, ValueReader r, GenericReader<?>[] readers) throws IOException {
		DataInputStream in = r.in;
		if (id.equals(WObject.BEAM_INFO.beamId())) return WObject.of(r.element(readers));
		if (id.equals(WOptional.BEAM_INFO.beamId())) return in.readBoolean() ? WOptional.of(r.element(readers)) : WOptional.of();
		if (id.equals(WBoolean.BEAM_INFO.beamId())) return WBoolean.of(in.readBoolean());
		if (id.equals(WInt.BEAM_INFO.beamId())) return WInt.of(in.readInt());
		if (id.equals(WDouble.BEAM_INFO.beamId())) return WDouble.of(in.readDouble());
		if (id.equals(WList.BEAM_INFO.beamId()) || id.equals(WListSet.BEAM_INFO.beamId())) {
			WList list = id.equals(WList.BEAM_INFO.beamId()) ? WList.of() : WListSet.of();
			while (in.readBoolean()) list.inject(r.element(readers));
			return list;
		}
		if (id.equals(WSet.BEAM_INFO.beamId())) {
			WSet set = WSet.of();
			while (in.readBoolean()) set.inject(r.element(readers));
			return set;
		}
		if (id.equals(ListSelection.BEAM_INFO.beamId())) {
			if (!in.readBoolean()) return ListSelection.EMPTY;
			int leadingIndex = in.readInt();
			int[] indices = new int[0];
			while (in.readBoolean()) {
				indices = Arrays.copyOf(indices, indices.length + 1);
				indices[indices.length - 1] = in.readInt();
			}
			return ListSelection.of(leadingIndex, IndexRanges.of(indices));
		}
		if (id.equals(TreeSelection.BEAM_INFO.beamId())) {
			TreePath[] paths = new TreePath[in.readInt()];
			for (int i = 0; i < paths.length; i++) {
				int[] indices = new int[in.readInt()];
				for (int j = 0; j < indices.length; j++) indices[j] = in.readInt();
				paths[i] = TreePath.of(indices);
			}
			return TreeSelection.of(paths);
		}
		if (id.equals(Password.BEAM_INFO.beamId())) {
			char[] plain = new char[in.readInt()];
			for (int i = 0; i < plain.length; i++) plain[i] = in.readChar();
			Password password = Password.of(plain);
			Arrays.fill(plain, '\0');
			return password;
		}
		if (id.equals(IDoubleList.BEAM_INFO.beamId())) {
			double[] values = new double[in.readInt()];
			for (int i = 0; i < values.length; i++) values[i] = in.readDouble();
			return IDoubleList.of(values);
		}
		if (id.equals(RNode.BEAM_INFO.beamId())) {
			if (!in.readBoolean()) return readSubtree(r, readers);
			RNode<?> node = r.readBeamable(RNode.class, readers);
			for (int i = in.readInt(); i > 0; i--) node = node.children().get(in.readInt());
			return node;
		}
		return null;
	}

	private static void writeSubtree(RNode<?> node, ValueWriter w, GenericWriter<?>[] writers) throws IOException {
		w.element(writers, node.payload());
		for (RNode<?> child : node.children()) {
			w.out.writeBoolean(true);
			writeSubtree(child, w, writers);
		}
		w.out.writeBoolean(false);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static WNode<?> readSubtree(ValueReader r, GenericReader<?>[] readers) throws IOException {
		WNode node = WNode.of(r.element(readers));
		while (r.in.readBoolean()) node.injectAt(node.children().size(), readSubtree(r, readers));
		return node;
	}
}

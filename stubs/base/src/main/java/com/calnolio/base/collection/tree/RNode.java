// Stand-in for com.calnolio.base: node of an observable tree (payload, parent, children, traversals).
package com.calnolio.base.collection.tree;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.solo.ROptional;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

public interface RNode<T> extends Beamable {
	BeamInfo<RNode> BEAM_INFO = BeamInfo.ofAbstract(RNode.class, 1, 111);

	T payload();

	@NotNull ROptional<RBranch<T>> parentAsSolo();

	@NotNull RList<RNode<T>> children();

	@NotNull RBranch<T> asBranch();

	@Override
	default @NotNull BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	default @NotNull RBranch<T> parent() {
		return parentAsSolo().get();
	}

	default boolean hasParent() {
		return parentAsSolo().isPresent();
	}

	default @Nullable T payloadParent() {
		return hasParent() ? parent().payload() : null;
	}

	default int indexInParent() {
		return hasParent() ? parent().children().indexOf(this) : -1;
	}

	default int level() {
		return hasParent() ? parent().level() + 1 : 1;
	}

	default @NotNull ObjectIterable<T> payloadChildren() {
		return children().map(RNode::payload);
	}

	default @NotNull ObjectIterable<T> payloadFollowedByAncestors() {
		ObjectIterable<RNode<T>> ancestry = () -> {
			List<RNode<T>> nodes = new ArrayList<>();
			for (RNode<T> node = this; node != null; node = node.hasParent() ? node.parent() : null) nodes.add(node);
			return nodes.iterator();
		};
		return ancestry.map(RNode::payload);
	}

	default @NotNull ObjectIterable<RNode<T>> descendants() {
		return children().flatMap(RNode::followedByDescendants);
	}

	default @NotNull ObjectIterable<RNode<T>> followedByDescendants() {
		return descendants().headedBy(this);
	}

	default boolean isDescendantOf(@NotNull RNode<?> ancestor) {
		for (RNode<?> node = this; node.hasParent(); ) {
			node = node.parent();
			if (node.equals(ancestor)) return true;
		}
		return false;
	}

	default @NotNull TreePath treePath() {
		ArrayDeque<Integer> indices = new ArrayDeque<>();
		for (RNode<T> node = this; node.hasParent(); node = node.parent()) indices.push(node.indexInParent());
		return TreePath.of(indices.stream().mapToInt(Integer::intValue).toArray());
	}

	default @NotNull ObjectIterable<RNode<T>> successors(@NotNull RNode<T> root, @NotNull Predicate<? super RNode<T>> filter, boolean cyclic) {
		return walkFrom(root, filter, cyclic, false);
	}

	default @NotNull ObjectIterable<RNode<T>> predecessors(@NotNull RNode<T> root, @NotNull Predicate<? super RNode<T>> filter, boolean cyclic) {
		return walkFrom(root, filter, cyclic, true);
	}

	private ObjectIterable<RNode<T>> walkFrom(RNode<T> root, Predicate<? super RNode<T>> filter, boolean cyclic, boolean backwards) {
		ObjectIterable<RNode<T>> walk = () -> {
			List<RNode<T>> all = new ArrayList<>();
			root.followedByDescendants().forEach(all::add);
			if (backwards) Collections.reverse(all);
			int index = all.indexOf(this);
			List<RNode<T>> nodes = new ArrayList<>(all.subList(index + 1, all.size()));
			if (cyclic) nodes.addAll(all.subList(0, Math.max(index, 0)));
			return nodes.iterator();
		};
		return walk.filter(filter);
	}
}

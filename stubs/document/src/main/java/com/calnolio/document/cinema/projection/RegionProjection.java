// Plain stand-in for the renderer: the projection of a component whose child projections' layouts join its layout.
package com.calnolio.document.cinema.projection;

import com.calnolio.base.collection.tree.RBranch;
import com.calnolio.document.element.Element;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.layout.Layout;

import java.util.function.Function;

public class RegionProjection<L extends Layout, S extends Component> extends ComponentProjection<L, S> {

	protected RegionProjection(RBranch<Element> branch, Function<? super ComponentProjection<L, S>, ? extends L> layoutFactory) {
		super(true, false, branch, layoutFactory);
	}
}

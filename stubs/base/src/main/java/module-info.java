// Stand-in for com.calnolio.base: the module descriptor.
module com.calnolio.base {
	requires transitive annotations;
	exports com.calnolio.base.collection;
	exports com.calnolio.base.collection.iterate;
	exports com.calnolio.base.collection.list;
	exports com.calnolio.base.collection.listset;
	exports com.calnolio.base.collection.map;
	exports com.calnolio.base.collection.set;
	exports com.calnolio.base.collection.solo;
	exports com.calnolio.base.collection.tree;
	exports com.calnolio.base.collection.tree.project;
	exports com.calnolio.base.crypto;
	exports com.calnolio.base.io;
	exports com.calnolio.base.io.resource;
	exports com.calnolio.base.io.sugar;
	exports com.calnolio.base.misc;
	exports com.calnolio.base.numeric;
	exports com.calnolio.base.scotty;
	exports com.calnolio.base.scotty.underthehood;
	exports com.calnolio.base.string;
	exports com.calnolio.base.sugar;
	exports com.calnolio.base.superjava;
	exports com.calnolio.base.time;
	uses com.calnolio.base.scotty.underthehood.ScottysAgent;
	uses com.calnolio.base.io.resource.ResourceLoader;
}

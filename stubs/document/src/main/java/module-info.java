// Stand-in for com.calnolio.document: the module of the document model, engine and cinema stand-ins.
module com.calnolio.document {
	requires transitive com.calnolio.base;
	requires transitive com.calnolio.file;
	requires transitive com.calnolio.document_resource;
	requires transitive annotations;
	exports com.calnolio.document.attribute;
	exports com.calnolio.document.attribute.px;
	exports com.calnolio.document.cinema;
	exports com.calnolio.document.cinema.clipboard;
	exports com.calnolio.document.cinema.movie;
	exports com.calnolio.document.cinema.projection;
	exports com.calnolio.document.cinema.projection.peer;
	exports com.calnolio.document.cinema.projection.peer.sprite;
	exports com.calnolio.document.css;
	exports com.calnolio.document.element;
	exports com.calnolio.document.element.component;
	exports com.calnolio.document.element.component._internal;
	exports com.calnolio.document.element.window;
	exports com.calnolio.document.event;
	exports com.calnolio.document.layout;
	exports com.calnolio.document.layout.underthehood;
	exports com.calnolio.document.locale;
	exports com.calnolio.document.paragraph;
	exports com.calnolio.document.shape;
	uses com.calnolio.document.css.CssDefaultsProvider;
	provides com.calnolio.base.scotty.underthehood.ScottysAgent with com.calnolio.document.attribute._ScottysAgent,
		com.calnolio.document.element.window._ScottysAgent;
}

// Stand-in for com.calnolio.document_resource: module descriptor.
module com.calnolio.document_resource {
	requires transitive com.calnolio.base;
	exports com.calnolio.document_resource;
}

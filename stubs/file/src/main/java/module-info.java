// Stand-in for com.calnolio.file: module descriptor.
module com.calnolio.file {
	requires transitive com.calnolio.base;
	exports com.calnolio.file;
}

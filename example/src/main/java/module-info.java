/**
 * Demo module; it depends only on the component module.
 */
module com.calnolio.example {
	requires com.calnolio.component;
}

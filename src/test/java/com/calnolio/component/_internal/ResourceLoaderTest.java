/*
 * Checks that ResourceLoader.open finds a resource of this module by a path relative to the
 * com.calnolio.component package or by an absolute path. It also checks that open yields no stream
 * for a name that is not present at that place.
 */
package com.calnolio.component._internal;

import com.calnolio.base.io.resource.ResourceLoader;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.io.InputStream;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class ResourceLoaderTest {

	/**
	 * Returns the first four bytes of the resource, or null when open returns no stream. A null
	 * resource is allowed in try-with-resources and is skipped on close, so the null case needs no
	 * separate branch.
	 */
	static byte[] head(String path) throws IOException {
		try (InputStream in = ResourceLoader.open("com.calnolio.component", path)) {
			return in == null ? null : in.readNBytes(4);
		}
	}

	@Test
	void aResourceOfThisModuleIsOpenedThroughTheResourceLoaderService() throws IOException {
		byte[] classFile = {(byte) 0xCA, (byte) 0xFE, (byte) 0xBA, (byte) 0xBE};
		assertArrayEquals(classFile, head("ClassIds.class"));
		assertArrayEquals(classFile, head("/com/calnolio/component/view/TextView.class"));
		// TextView.class lies in the view subpackage, so the bare relative name resolves to
		// nothing and head returns null.
		assertNull(head("TextView.class"));
		assertNull(head("logo_calnolio_16.svg"));
	}
}

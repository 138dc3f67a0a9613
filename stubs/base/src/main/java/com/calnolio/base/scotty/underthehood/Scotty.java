// Stand-in for com.calnolio.base: host-side entry to serialize an object to bytes and read it back.
package com.calnolio.base.scotty.underthehood;

import com.calnolio.base.scotty.Beamable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Scotty {
	private Scotty() {
	}

	public static @NotNull byte[] write(@NotNull Beamable beamable) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ValueWriter(new DataOutputStream(bytes)).writeBeamable(beamable);
		return bytes.toByteArray();
	}

	public static @Nullable Object read(@NotNull byte[] bytes) throws IOException {
		return new ValueReader(new DataInputStream(new ByteArrayInputStream(bytes))).readBeamable(Object.class);
	}
}

/*
 * Loads customSymbols.txt from the app's external files folder whole into memory and decodes it as
 * UTF-8.
 */
package com.lanlalin.coolsymbols;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the user's own symbols from customSymbols.txt in the app's external files folder.
 */
public class SymbolReader {

	Context context;

	public SymbolReader(Context context) {
		this.context = context;
	}

	// A missing file throws FileNotFoundException.
	public String readSymbols() throws IOException {
		File file = new File(context.getExternalFilesDir(null), "customSymbols.txt");
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Bytes are collected first and decoded once at the end. This keeps a multibyte
			// character that is split across two 4096-byte reads intact.
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			// Runs even when a read throws, so the stream is closed and the IOException still
			// reaches the caller.
			in.close();
		}
	}
}

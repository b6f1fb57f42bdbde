/*
 * Application whose onCreate points System.out and System.err at a stream that drops every byte,
 * then puts the previous streams back before returning, so both end as they started.
 */
package jp.talvolix.android.MakotoReader;

import android.app.Application;

import java.io.IOException;

public class OutputRedirectApplication extends Application {

	private final java.io.PrintStream emptyStream = new java.io.PrintStream(new java.io.OutputStream() {
		@Override
		public void write(int oneByte) throws IOException {
		}
	});

	@Override
	public void onCreate() {
		java.io.PrintStream oldOut = System.out;
		java.io.PrintStream oldErr = System.err;
		System.setOut(emptyStream);
		System.setErr(emptyStream);
		resetStreams(oldOut, oldErr);
	}

	private void resetStreams(java.io.PrintStream out, java.io.PrintStream err) {
		System.setOut(out);
		System.setErr(err);
	}
}

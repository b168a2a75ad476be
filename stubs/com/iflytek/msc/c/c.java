// Stand-in for the iFlytek speech SDK: base of a speech session. g() runs the session on its own
// thread: a() is called pass by pass until the state is exit (d() ends it after a successful
// request), a thrown error is kept in h_2, and b() is called last.
package com.iflytek.msc.c;

import android.content.Context;

import com.iflytek.speech.SpeechError;

public abstract class c {
	protected enum a_2 {
		init, start, exit
	}

	protected Context c_2;
	protected volatile a_2 e_2 = a_2.init;
	protected SpeechError h_2;
	/** Set when the session was cancelled; nothing cancels here. */
	protected volatile boolean d;
	private com.iflytek.b.b f;

	public c(Context context) {
		this.c_2 = context;
	}

	protected void a() throws Exception {
	}

	protected void a(a_2 state) {
		this.e_2 = state;
	}

	protected void a(String params) {
		this.f = new com.iflytek.b.b(params);
	}

	protected void a(com.iflytek.b.b params) {
		this.f = params;
	}

	protected com.iflytek.b.b f() {
		return f;
	}

	protected void d() {
		a(a_2.exit);
	}

	protected void b() {
		a(a_2.exit);
	}

	protected void g() {
		e_2 = a_2.init;
		h_2 = null;
		new Thread() {
			@Override
			public void run() {
				try {
					while (e_2 != a_2.exit) {
						c.this.a();
					}
				} catch (SpeechError e) {
					h_2 = e;
				} catch (Exception e) {
					throw new RuntimeException(e);
				} finally {
					c.this.b();
				}
			}
		}.start();
	}
}

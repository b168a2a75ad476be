/*
 * Runs one of four request kinds (login, upload, download or search) on top of c. Each public
 * a(...) overload stores the listener and inputs, selects the kind and calls g(). The overridden
 * a() moves from init to start; in start it runs the request through b, passes non-null result
 * bytes to onData, and calls d(). b() reports onEnd with h_2 unless d is set.
 */
package com.iflytek.msc.f;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.msc.c.c;
import com.iflytek.speech.SpeechError;
import com.iflytek.speech.SpeechListener;

public class a_2 extends c {

	enum a_3 {
		login, upload, download, search
	};

	private String i = "";
	private a_3 j = a_3.upload;
	private byte[] k = null;
	private String l = "";
	private String m = "";
	private String n = "";

	private b o = new b();
	private SpeechListener p = null;

	public a_2(Context context) {
		super(context);
	}

	@Override
	protected void a() throws Exception {
		// From init this pass only switches to start; the request itself runs on a later pass when
		// e_2 is start.
		if (e_2 == c.a_2.init) {
			a(c.a_2.start);

		} else if (e_2 == c.a_2.start) {
			byte[] result = null;

			if (j == a_3.login) {
				b.a(c_2,m,n,f());

			} else if (j == a_3.upload) {
				// Upload with null or empty data, or search with an empty keyword, throws
				// SpeechError(13, 30000) before any request is made.
				if (k == null || k.length <= 0) {
					throw (new SpeechError(13, 30000));
				}
				result = o.a(c_2, l, k, f());
				
			} else if (j == a_3.download) {
				result = o.a(c_2,f());

			} else if (j == a_3.search) {
				if(TextUtils.isEmpty(i)){
					throw (new SpeechError(13, 30000));
				}
				result = o.a(c_2,f(),i);
				
			}
			// Login yields no bytes, so it skips the result check. For other kinds a null result
			// throws SpeechError(5, 30000).
			if(j!=a_3.login){
				if (result == null) {
					throw (new SpeechError(5, 30000));
				}
				if (p != null) {
					p.onData(result);
				}
			}
			d();
		}
		super.a();
	}

	public void a(SpeechListener listener, String sessionId) {
		this.p = listener;
		a(sessionId);
		// The kind and inputs must be set before g(), because a() reads j, i, k and l.
		this.j = a_3.download;
		g();
	}
	
	public void a(SpeechListener listener, String sessionId, String keyword) {
		this.p = listener;
		a(sessionId);
		this.j = a_3.search;
		this.i = keyword;
		g();
	}

	public void a(SpeechListener listener, String username,String password, com.iflytek.b.b properties) {
		this.m = username;
		this.n = password;
		this.p = listener;
		this.j = a_3.login;
		a(properties);
		g();
	}

	public void a(SpeechListener listener, String uploadKey, String mscKey, byte[] data) {
		this.p = listener;
		a(mscKey);
		this.l = uploadKey;
		this.k = data;
		this.j = a_3.upload;
		g();
	}

	@Override
	protected void b() {
		super.b();
		if (p != null && !d) {
			p.onEnd(h_2);
		}
	}

}

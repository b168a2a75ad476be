// Stand-in for the iFlytek speech SDK: the client of the speech service (login, upload, download,
// search). There is no service here, so no request gets an answer (null).
package com.iflytek.msc.f;

import android.content.Context;

public class b {
	public static void a(Context context, String username, String password, com.iflytek.b.b params) {
	}

	public byte[] a(Context context, String uploadKey, byte[] data, com.iflytek.b.b params) {
		return null;
	}

	public byte[] a(Context context, com.iflytek.b.b params) {
		return null;
	}

	public byte[] a(Context context, com.iflytek.b.b params, String keyword) {
		return null;
	}
}

// Stand-in for the nend SDK's NendAdListener (net.nend.android): a plain stand-in, no real ad
// service. a = received, b = failed, c = clicked, d = dismissed (the SDK's obfuscated names).
package net.nend.android;

public interface NendAdListener {
	void a(NendAdView view);

	void b(NendAdView view);

	void c(NendAdView view);

	void d(NendAdView view);
}

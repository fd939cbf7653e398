// Stand-in for the adfurikun SDK's OnAdfurikunIntersAdFinishListener (jp.tjkapp.adfurikunsdk):
// a plain stand-in, no real ad service.
package jp.tjkapp.adfurikunsdk;

public interface OnAdfurikunIntersAdFinishListener {
	void onAdfurikunIntersAdSkip(int index);

	void onAdfurikunIntersAdClose(int index);

	void onAdfurikunIntersAdCustomClose(int index);

	void onAdfurikunIntersAdError(int index, int errorCode);

	void onAdfurikunIntersAdMaxEnd(int index);
}

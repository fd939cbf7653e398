// Stand-in for the adfurikun SDK's MovieRewardData (jp.tjkapp.adfurikunsdk.moviereward): a plain
// stand-in, no real ad service; it names the network that played.
package jp.tjkapp.adfurikunsdk.moviereward;

public class MovieRewardData {
	public String adnetworkName;

	MovieRewardData(String adnetworkName) {
		this.adnetworkName = adnetworkName;
	}
}

package jp.obdeTia;

class AdDialog extends AdEntry {
	final TitleUpperAd owner;
  AdDialog(TitleUpperAd owner,String title,String message,String btnLabel,String cancelLabel, String neutralLabel) {
  	super(title,message,btnLabel,cancelLabel,neutralLabel);
	  this.owner = owner;
  }

	@Override
	public void onSelected(){
		// Marks the icon's store URL key, not the app key, as shown.
		owner.app.appHelper.openUrl( owner.iconView.key );
	}
}

package jp.obdeTia;

class AdDialog extends AdEntry {
	final TitleUpperAd owner;
  AdDialog(TitleUpperAd owner,String title,String message,String btnLabel,String cancelLabel, String neutralLabel) {
  	super(title,message,btnLabel,cancelLabel,neutralLabel);
	  this.owner = owner;
  }

	@Override
	public void onSelected(){
		// Opens the icon's store URL key, not the app key.
		owner.app.appHelper.openUrl( owner.iconView.key );
	}
}

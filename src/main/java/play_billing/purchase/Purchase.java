/*
 * Wraps an IabHelper for the game host. initBilling sets the helper up and loads details for SKUs
 * id00 to id99 into a shared Inventory. Purchases, consumption and restores then run against that
 * helper and inventory. A purchase passes through PlayBillingActivity, which receives this object
 * through a static field and is finished when purchaseListener fires. Purchased and restored items
 * are reported to host.engine.onItemPurchased, with the item number parsed back out of the SKU.
 */
package play_billing.purchase;

import android.content.Intent;
import android.util.Log;

import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.List;

import jp.obdeTia.BaseScene;
import jp.obdeTia.GameController;
import jp.obdeTia.GameState;

import play_billing.util.IabHelper;
import play_billing.util.IabHelper.OnConsumeFinishedListener;
import play_billing.util.IabHelper.OnIabPurchaseFinishedListener;
import play_billing.util.IabHelper.OnIabSetupFinishedListener;
import play_billing.util.IabHelper.QueryInventoryFinishedListener;
import play_billing.util.IabResult;
import play_billing.util.Inventory;
import play_billing.util.SkuDetails;

public class Purchase{
	IabHelper iabHelper;
	Inventory inventory;
	/**
	 * Set by startPurchase, read once by launchPurchaseFlow, then cleared to null.
	 */
	private String pendingSku;
	PlayBillingActivity activity;
	GameController host;
	/**
	 * Stays true until setup reports success; startPurchase and consumeItem do nothing while it is
	 * true.
	 */
	boolean setupIncomplete=true;
	public Purchase( GameController host){
		this.host=host;
	}
	/**
	 * Pads to two digits: item 7 gives "id07" and item 42 gives "id42".
	 */
	final String skuFor( int itemNo){
		if( itemNo<10){
			return "id0"+itemNo;			
		}else{
			return "id"+itemNo;
		}
	}

    // the item number is the two digits after "id"
    private int getItemNo(String sku) {
		Log.d("billing", "getItemNo " + sku);
    	// The SKU needs at least four characters or substring throws; "id07" gives "07", then 7.
    	return BaseScene.parseIntOrZero(sku.substring(2,4));
    }
	
	/**
	 * Stores the queried inventory for the rest of the class; a failed query leaves the field
	 * unchanged.
	 */
	QueryInventoryFinishedListener inventoryListener = new QueryInventoryFinishedListener() {
				
				@Override
				public void onQueryInventoryFinished(IabResult result, Inventory inv) {
					Log.d("billing", "Query inventory finished.");
					
					// Is it a failure?
					if (result.isFailure()) {
						return;
					}

					Log.d("billing", "Query inventory was successful.");
					
					inventory=inv;
					List<SkuDetails> list= inventory.getAllSkuDetails();
					for(int i=0;i<list.size();i++){
						SkuDetails sk=list.get(i);
						Log.d("billing","ID="+ sk.getProductId());
						Log.d("billing","title=" + sk.getTitle());
						Log.d("billing","price=" + sk.getPrice());
						Log.d("billing","desc="+ sk.getDescription());						
					}

				    List<String> ids=inventory.getPurchasedSkus();
				    for(int i=0;i<ids.size();i++){
				    	if(GameState.debugMode){
				    		host.appHelper.showMessageDialog(  "課金済み" ,ids.get(i) + " "+inventory.getSkuDetails(ids.get(i)).getTitle());
				    	}
				    }

				}
	};


	/**
	 * Used by restore: reports every owned SKU with 1 as the second argument, where a new purchase
	 * passes 0. It then shows the completion dialog, even when nothing is owned.
	 */
	QueryInventoryFinishedListener ownedListener = new QueryInventoryFinishedListener() {
					
					@Override
					public void onQueryInventoryFinished(IabResult result, Inventory inv) {
						Log.d("billing", "Query inventory finished.");
						if (result.isFailure()) {
							return;
						}

						Log.d("billing", "Query inventory was successful.");
						List<String> idlist=inv.getPurchasedSkus();
						for(int i=0;i<idlist.size();i++){
	
					    	if(GameState.debugMode){
								host.appHelper.showMessageDialog("リストア", ""+idlist.get(i)+" " + inventory.getSkuDetails(idlist.get(i)).getTitle());
	
					    	}
							host.engine.onItemPurchased(getItemNo(idlist.get(i)), 1); 

						}
						host.appHelper.showMessageDialog(null,"リストアが完了しました");
					}
	};
	
	 // Callback for when a purchase is finished
	private OnIabPurchaseFinishedListener purchaseListener
	 = new OnIabPurchaseFinishedListener() {
		 public void onIabPurchaseFinished(IabResult result, play_billing.util.Purchase purchase) {
			 Log.d("billing", "Purchase finished: " + result + ", purchase: " + purchase);
		
			 // A null purchase is treated as a cancel and only shows a debug dialog.
			 if (purchase == null){
			     if(GameState.debugMode){
			        host.appHelper.showMessageDialog(  "課金キャンセル" ,"");
			     	}
			     }
			 else if (!result.isFailure()) {
				 // Relies on the SKU details loaded at setup, so inventory must already be set; a
				 // SKU not listed there is never granted.
				 if(inventory.getSkuDetails(purchase.getSku())==null){
						 if(GameState.debugMode){
						        host.appHelper.showMessageDialog(  "課金 謎のエラー" ,"");
						     	}	 
				 }else if(purchase.getDeveloperPayload() == null || !purchase.getDeveloperPayload().equals(host.selectedItemId)){
					 if(GameState.debugMode){
					        host.appHelper.showMessageDialog(  "不正" ,purchase.getDeveloperPayload());
					     	}
				}else{
				    if(GameState.debugMode){
						host.appHelper.showMessageDialog(  "課金した "+result.isFailure() ,
								 purchase.getSku()+" "+inventory.getSkuDetails(purchase.getSku()).getTitle());    	
				    }
				    // Records the purchase so consumeItem can find it later.
				    inventory.addPurchase(purchase);
					host.engine.onItemPurchased(getItemNo(purchase.getSku()),  0);
					 Log.d("billing", "Purchase successful. ID="+purchase.getSku());
					    //Tapjoy
						String sku = inventory.getSkuDetails(purchase.getSku()).getJson();
						String pr = purchase.getOriginalJson();
						String cc = purchase.getSignature();
						System.out.println("PurchaseFinished "+sku+"  "+pr+" "+cc);
						Tapjoy.trackPurchase(sku, pr,cc, null);

				}
			}
		 	// Runs after every outcome, including cancel and failure, so the billing activity
		 	// always closes.
		 	if (activity!=null)
				activity.finish();
			activity=null;
		 }
	};
	
	public void initBilling(){
		iabHelper=new IabHelper(host.activity, host.config.billingKey);
		iabHelper.enableDebugLogging(GameState.debugMode);

		iabHelper.startSetup(new OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d("billing", "Setup finished.");
				if (result.isFailure()) {
					return;					
				}
				setupIncomplete=false;

				Log.d("billing", "Setup successful. Querying inventory.");				
				List<String> skuList= new ArrayList<String>();
				// Builds the 100 SKUs id00 to id99 in the same format skuFor produces.
				for(int i=0;i<100;i++){
					if(i<10){
					skuList.add("id0"+i);
				}else{
					skuList.add("id"+i);
				}
				}
				iabHelper.queryInventoryAsync(true, skuList, inventoryListener);
			}
		});

	}

	public void startPurchase(int itemNo){
		if(!setupIncomplete ){

				if(GameState.debugMode){
				 	host.appHelper.showMessageDialog("課金start ",""+itemNo);  
				}	
				// Must be stored before the activity starts, because PlayBillingActivity.onCreate
				// calls launchPurchaseFlow, which reads it.
				pendingSku=skuFor(itemNo);

				 Intent i = new Intent(host.activity, PlayBillingActivity.class);
				 // The activity is started by Intent, so this object reaches it through the static
				 // field.
				 PlayBillingActivity.pendingPurchase = this;
				 host.activity.startActivity(i);
		}
	}

		
	protected void launchPurchaseFlow(PlayBillingActivity pba) {
		System.out.println("BILLING onStartPurchase");
		this.activity =pba;
		
		if (iabHelper!=null){
		    iabHelper.endAsyncOperation();
			// host.selectedItemId goes out as developer payload and is checked again in
			// purchaseListener.
			iabHelper.launchPurchaseFlow(pba, pendingSku, 1001, purchaseListener, host.selectedItemId);
		}
		
		// Cleared even when the helper is null, so each startPurchase launches at most once.
		pendingSku = null;
	}
	protected boolean handleActivityResult(int requestCode, int resultCode,Intent data) {
		System.out.println("BILLING onActivityResult "+iabHelper);
		// After dispose there is no helper, so returning false lets PlayBillingActivity fall back
		// to default handling.
		if (iabHelper!=null) {
			return iabHelper.handleActivityResult(requestCode, resultCode, data);
		}else{
			
			return false;
		}
	}

	public void onResume() {
	}
	
	public void consumeItem(final int itemNo){
		if(!setupIncomplete ){
		// The lookup and consume run on the UI thread; nothing happens when the item has no
		// recorded purchase.
		host.activity.runOnUiThread(new Runnable(){
			@Override
			public void run(){
				if(GameState.debugMode){
				 	host.appHelper.showMessageDialog("consume start ",""+itemNo);  
				}	
				if(iabHelper!=null&&inventory.getPurchase(skuFor(itemNo))!=null){
				iabHelper.consumeAsync(inventory.getPurchase(skuFor(itemNo)), consumeListener);
					}
			}});
		}
	}

	OnConsumeFinishedListener consumeListener=new OnConsumeFinishedListener() {
		public void onConsumeFinished(play_billing.util.Purchase purchase, IabResult result) {
			if(GameState.debugMode){
		        host.appHelper.showMessageDialog(  "課金なし "+result.isFailure() ,   	
					 purchase.getSku()+" "+inventory.getSkuDetails(purchase.getSku()).getTitle());
			}
			// Removing the SKU makes a later consumeItem for it do nothing until it is bought
			// again.
			inventory.removePurchase(purchase.getSku());
			
	        if (result.isFailure()) {
	        }
	            
		}
	};
	
	/**
	 * Returns the store's price text, or null when inventory has not loaded or does not list the
	 * SKU.
	 */
	public String getPrice(int itemNo){
		String p = null;
		if (inventory!=null){ 
			SkuDetails sk = inventory.getSkuDetails(skuFor(itemNo));
			if(sk !=null){
				p=sk.getPrice();
				}
		}
		return p;
	}
	
	public void onPause() {
	}
	public void restore(){
		// Posts the query to the UI thread; the results arrive in ownedListener.
		RestoreRunnable r = new RestoreRunnable();
		r.purchase = this;
		host.activity.runOnUiThread(r);
	}
	public void dispose(){
		if(iabHelper!=null)iabHelper.dispose();
		// With the field null, launchPurchaseFlow and handleActivityResult skip the helper
		// afterwards.
		iabHelper=null;
	}

}

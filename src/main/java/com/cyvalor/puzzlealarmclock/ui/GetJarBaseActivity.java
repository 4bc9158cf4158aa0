package com.cyvalor.puzzlealarmclock.UI;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.getjar.sdk.GetJarContext;
import com.getjar.sdk.GetJarManager;
import com.getjar.sdk.GetJarPage;
import com.getjar.sdk.LicensableProduct;
import com.getjar.sdk.License;
import com.getjar.sdk.Localization;
import com.getjar.sdk.Pricing;
import com.getjar.sdk.Product;
import com.getjar.sdk.RecommendedPrices;
import com.getjar.sdk.listener.RecommendedPricesListener;
import com.getjar.sdk.utilities.Logger;
import com.cyvalor.puzzlealarmclock.R;
import com.cyvalor.puzzlealarmclock.Receivers.RewardsReceiver;

import java.util.ArrayList;

/**
 * GetJar Common Activity.
 */
public abstract class GetJarBaseActivity extends Activity {

	/**
	 * Static, so a purchase reported to one activity instance can still be shown by whichever
	 * instance next gains window focus.
	 */
	protected static Long _cachedAmount;
	protected static String _cachedProductName;

	protected View _purchaseDoneView;
	Logger log = new Logger(this);

	private static final int DIALOG_PLEASE_WAIT = 732;
	/**
	 * Created once per process and then shared by every subclass instance; the first activity to
	 * call getGetJarContext is the one handed to the manager.
	 */
	private static GetJarContext GETJAR_CONTEXT;
	private static RewardsReceiver REWARDS_RECEIVER;
	private static GetJarPage REWARDS_PAGE;

	private static Localization LOCALIZATION = null;

	private static LicensableProduct UPGRADE_PRODUCT = null;

	/**
	 * Single price point, added to each instance's prices list in onCreate and sent with every
	 * recommended-prices request.
	 */
	protected static final Pricing UPGRADE_PRICING = new Pricing(100);



	protected RecommendedPrices recommendedPrices = null;


	protected ArrayList<Pricing> prices = new ArrayList<Pricing>();

  	
  	protected Localization getLocalization() throws InterruptedException {
  		if (LOCALIZATION == null) {
  			LOCALIZATION = new Localization(getGetJarContext());
  		}
  		return LOCALIZATION;
  	}	

  	protected LicensableProduct getUpgradeProduct(int upgradeCost, String itemId) {
  		// Builds a new product on every call and overwrites the static one, so the last cost
  		// passed in wins.
  		UPGRADE_PRODUCT = new LicensableProduct("1", getString(R.string.app_name), getString(R.string.product_desc_app_upgrade), upgradeCost, License.LicenseScope.USER);
  		return UPGRADE_PRODUCT;
  	}

  	
  	/** Lazy load the GetJarPage */
  	protected GetJarPage getGetJarPage() throws InterruptedException {
  		if (REWARDS_PAGE == null) {
  			REWARDS_PAGE = new GetJarPage(getGetJarContext());
  		}
  		return REWARDS_PAGE;
  	}
  	
  	/** Lazy load the GetJarContext */
	protected GetJarContext getGetJarContext() throws InterruptedException {
  		// The rewards receiver is created first if needed, because the context is built around it.
  		if (GETJAR_CONTEXT == null) {
  			GETJAR_CONTEXT = GetJarManager.createContext(
  					"YOUR_GETJAR_APP_KEY",
  					"YOUR_GETJAR_PUBLIC_KEY",
  					this,
  					getRewardsReceiver());
  		}
  		return GETJAR_CONTEXT;
  	}
  	
  	/** Lazy load the RewardsReceiver */
	protected RewardsReceiver getRewardsReceiver() {
  		if (REWARDS_RECEIVER == null) {
  			REWARDS_RECEIVER = new RewardsReceiver(this);
  		}
  		return REWARDS_RECEIVER;
  	} 	 	
	

	@Override
	protected Dialog onCreateDialog(int dialogId) {
		Dialog dialog = null;
		ProgressDialog pDialog = null;
		// Any other id yields null. Back cannot close this dialog; only the Cancel button, which
		// just dismisses it.
		if (dialogId == DIALOG_PLEASE_WAIT) {
			pDialog = new ProgressDialog(this);
			pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pDialog.setMessage(getString(R.string.please_wait));
			pDialog.setIndeterminate(true);
			pDialog.setCancelable(false);
			pDialog.setButton(Dialog.BUTTON_NEGATIVE, "Cancel", new Dialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Log.v("PAC", "----> Hiding please wait dialog");
					dialog.dismiss();
				}
			});
			dialog = pDialog;
		}

		return dialog;
	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			// Re-attach the activity to the reward's receiver
			getRewardsReceiver().setUIInterface(this);
			
			getGetJarContext();

			// If the layout lacks this button, the resulting exception is only logged. The
			// receiver and context steps above have already run.
			Button upgradeBtn = (Button)findViewById(R.id.paypal_activate_getjar);		
			upgradeBtn.setText(getString(R.string.upgrade_btn_text));		  	  	 	  	
		} catch (Exception e) {
			Log.e("PAC", "onResume() failed", e);
		}
	}

	
	/**
	 * Launch a rewards page with a specific product.
	 */
	protected void launchRewardsPage(Product product) throws Exception {
		log.debug("launchRewardsPage() -- START");
		
		if (null == product) {
			throw new IllegalArgumentException("product cannot be null");
		}


		 // The result arrives later through the callback, which dismisses the wait dialog and
		 // opens the page.
		 getLocalization().getRecommendedPricesAsync(prices, new LaunchRewardsPageCallback(product));


		// Block the UI and show "Please wait"
		showDialog(DIALOG_PLEASE_WAIT);

		log.debug("launchRewardsPage() -- DONE");
	}
	
	/**
	 * Executes when this window gains or looses window focus.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
		try {
			log.debug("onWindowFocusChanged() -- hasFocus=" + hasFocus + ", cachedProductName=" + GetJarBaseActivity._cachedProductName + ", cachedAmount=" + GetJarBaseActivity._cachedAmount);
			
			// If this activity has focus and the cache purchase values are valid
			if (hasFocus && GetJarBaseActivity._cachedProductName != null && GetJarBaseActivity._cachedAmount != null) {
				showPurchaseSuccessUIInternal(GetJarBaseActivity._cachedProductName, GetJarBaseActivity._cachedAmount);
				
				// Set the values to null so that successive focus changes won't result in showing the data again
				GetJarBaseActivity._cachedProductName = null;
				GetJarBaseActivity._cachedAmount = null;
				
				log.debug("onWindowFocusChanged() -- hasFocus=" + hasFocus + ", Setting cached values to null..");
			}
		} catch (Exception e) {
			Log.e("PAC", "onWindowFocusChanged() failed", e);
		}
		
	}
	
	/**
	 * Show a dialog or other visual feedback that the completed purchase was successful.
	 * 
	 * @param productName - The name of the product that was purchased.
	 * @param amount - The amount of currency that the product costs.
	 */
	public void showPurchaseSuccessUI(String productName, long amount) {
		// Cached first so that, without focus, onWindowFocusChanged shows it later; the long is
		// boxed into the static Long.
		GetJarBaseActivity._cachedProductName = productName;
		GetJarBaseActivity._cachedAmount = amount;
		
		log.debug("showPurchaseSuccessUI() -- START: setting cached values: productName=" + productName + ", amount=" + amount);
		
		// If this activity has focus, then update the UI with the cached purchase values
		if (this.hasWindowFocus()) {
			showPurchaseSuccessUIInternal(GetJarBaseActivity._cachedProductName, GetJarBaseActivity._cachedAmount);
			
			// After the UI update is complete, cached values should always be set to null 
			GetJarBaseActivity._cachedProductName = null;
			GetJarBaseActivity._cachedAmount = null;
			log.debug("showPurchaseSuccessUI() -- hasFocus=true, setting cached values to null..");
		}
	}
	
	/**
	 * Create and return a dialog confirming the purchase that was made.
	 * 
	 * The _purchaseDoneView should be populated with the product name and the cost before showing.
	 * 
	 * This method should only be called from the UI thread.
	 */
	protected Dialog createPurchaseDoneDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);

		log.debug("createPurchaseDoneDialog() -- DONE: "
				+ "created PROMPT_PURCHASE_DONE dialog..");

		AlertDialog alert = builder.create();

		// Zero spacing lets the view fill the dialog; _purchaseDoneView must be set before this is
		// called.
		alert.setView(_purchaseDoneView, 0, 0, 0, 0);

		return alert;
	}
	
	/**
	 * Show the success UI showing the information about a purchase that was made.
	 * 
	 * This method assumes that it is being called from the UI thread.
	 * 
	 * @param cachedProductName
	 * @param cachedAmount
	 */
	protected abstract void showPurchaseSuccessUIInternal(String cachedProductName, long cachedAmount);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Added before super.onCreate so subclass code after its own super call sees exactly one
		// price.
		prices.add(GetJarBaseActivity.UPGRADE_PRICING);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Callback once we have a response for the recommended prices.
	 */
	private class LaunchRewardsPageCallback implements RecommendedPricesListener {
		
		private final Product _product; 
		
		LaunchRewardsPageCallback(final Product product) {
			_product = product; 
		}
		
		@Override
		public void recommendedPricesEvent(RecommendedPrices recommendedPrices) {
			try {
				Log.v("PAC", String.format("receiveRecommendedPrice() called"));

				// Hops to the UI thread so dismissing the dialog and showing the page happen there
				// whichever thread delivers the event.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							// dismissDialog throws if the dialog was never shown, so a failure is
							// ignored and the page still opens.
							GetJarBaseActivity.this.dismissDialog(DIALOG_PLEASE_WAIT);
						} catch (Exception e) {
							// do nothing
						}
						try {
							// Set the activity for rewards receiver to point to the sub-class which implements the abstract class
							getRewardsReceiver().setUIInterface(GetJarBaseActivity.this);
							GetJarPage gjPage = getGetJarPage();
							gjPage.setProduct(_product);
							gjPage.showPage();
							Log.v("PAC", "Rewards page shown");
						}
						catch (Exception e) {
							Log.e("PAC", "receiveRecommendedPrice() failed", e);
						}
					}
				});
				
			} catch (Exception e) {
				Log.e("PAC", "receiveRecommendedPrice() failed", e);
			}
		}
	}
}

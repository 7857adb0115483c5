/*
 * Hosts the app's main screen: onCreate sets a custom title, adds a launcher shortcut once, starts
 * a promo check and shows the settings fragment, with a bottom radio group switching between it
 * and the download fragment. The promo check answers through the handler, whose msg.arg1 chooses
 * between adding ads and showing a thank-you toast. The ad object exists only after that answer,
 * so each lifecycle callback checks it for null. The "profile" preferences are shared with
 * SettingsFragment, whose onPause writes the "firstStart" flag that onResume here reads to decide
 * whether to open the tips screen.
 */
package com.lanlalin.coolsymbols.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlalin.coolsymbols.Ad;
import com.lanlalin.coolsymbols.R;
import com.lanlalin.coolsymbols.Tips;
import com.lanlalin.coolsymbols.promo.GetPromoData;

import java.util.Random;

public class MainActivity extends FragmentActivity {

	SharedPreferences sp;
	boolean isFirstStart;
	FragmentManager fm;
	SettingsFragment settings;
	DownloadPackageFragment downloadPackage;
	MoreAppFragment moreApp;

	RadioGroup bottomButtonGroup;
	RadioButton settingsButton;
	RadioButton downloadPackageButton;
	RadioButton moreAppButton;
	TextView versionText;

	Boolean noCloseActivity;

	LinearLayout adLayout;
	Ad ad;

	/**
	 * Built as a field, so it is bound to the thread that creates the activity and handleMessage
	 * runs on the UI thread, where views can be touched. GetPromoData, started in onCreate, sends
	 * it the answer.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// An answer that arrives after this activity has gone makes no ad for it.
			if (isFinishing() || isChangingConfigurations()) {
				return;
			}
			//msg.arg1 == 1 show ads, msg.arg1 == 0 ad free bonus
			if (msg.arg1 == 1) {
				// The ad object is created only here, so it stays null until a message with arg1
				// equal to 1 arrives; that is why onPause, onResume and onDestroy check it first.
				LinearLayout adLayout = (LinearLayout)findViewById(R.id.admob);
				ad = new Ad(adLayout, MainActivity.this);
				ad.addBanner();
				if (!isFirstStart) {//not the first start, sometimes show full screen ad
					Random r = new Random();
					// nextInt(15) gives 0 to 14, and only 0, 5 and 10 pass the test below, so an
					// interstitial is added on three values in fifteen, a one-in-five chance.
					int full_screen_ad = r.nextInt(15);
					System.out.println("full_screen_ad");
					if (full_screen_ad % 5 ==0) {
						ad.addInterstitialAd();
					}
				}
			}else if (msg.arg1 == 0) {
				Toast.makeText(MainActivity.this, "You got ad banner free version，"
						+ " thanks to app of the day",
						Toast.LENGTH_LONG)
						.show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, and the custom title layout can
		// only be set after it, so these three calls keep this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//using custom title
		setContentView(R.layout.main_activity);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.main_title);

		// The same "profile" file is read and written by SettingsFragment; addShortcut below needs
		// it, so it must be loaded first.
		sp = getSharedPreferences("profile", MODE_PRIVATE);//get settings 

		addShortcut();

		// The check runs outside onCreate and reports back through handler, so ads appear some
		// time after the screen is shown.
		GetPromoData getPromoData = new GetPromoData(getApplicationContext(),
				handler);//start task to check ad
		getPromoData.start();

		fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		settings = new SettingsFragment();
		downloadPackage = new DownloadPackageFragment();
		moreApp = new MoreAppFragment();
		// The settings fragment is the first tab shown; the two other fragment instances are kept
		// and reused on each tab change.
		transaction.replace(R.id.main_fragment, settings);
		transaction.commit();

		bottomButtonGroup = (RadioGroup) findViewById(R.id.bottom_button_group);
		settingsButton = (RadioButton) findViewById(R.id.settings_fragment_butotn);
		downloadPackageButton = (RadioButton) findViewById(R.id.download_package_fragment_button);
		
		// Checked before the listener is attached, so this does not fire a second replace
		// transaction for the fragment already added above.
		settingsButton.setChecked(true);
		bottomButtonGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// Only the settings and download buttons are handled; any other checked id
						// leaves the current fragment in place.
						if (checkedId ==  settingsButton.getId()) {
							FragmentTransaction transaction = fm
									.beginTransaction();
							transaction
									.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
							transaction.replace(R.id.main_fragment, settings);
							transaction.commit();
						}
						if (checkedId == downloadPackageButton.getId()) {
							FragmentTransaction transaction = fm
									.beginTransaction();
							transaction
									.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
							transaction.replace(R.id.main_fragment,
									downloadPackage);
							transaction.commit();
						}

					}
				});

		versionText = (TextView) findViewById(R.id.version);
		try {
			// If the package lookup fails, the label keeps whatever text the layout gives it.
			versionText.setText("Version:"
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);//set the version
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		if(ad != null){
		ad.pause();
		}
	}

	protected void onDestroy() {
		super.onDestroy();
		if(ad != null){
		ad.destory();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if(ad != null){
		ad.resume();
		}

		// Defaults to true, so on the very first launch no tips are shown; SettingsFragment's
		// onPause stores false, and from the next resume on the tips check runs.
		isFirstStart = sp.getBoolean("firstStart", true);//check is it first start
		
		
		if (!isFirstStart) {

			Boolean isDisplayTips = getSharedPreferences("profile",//check is need display tips
					MODE_PRIVATE).getBoolean("isDisplayTips", false);
			System.out.println("isDisplayTips--->" + isDisplayTips);
			// The tips screen opens on every resume while "isDisplayTips" stays false in the
			// preferences.
			if (!isDisplayTips) {
				System.out.println("popup tips");
				final Intent intentTips = new Intent(this, Tips.class);
				startActivity(intentTips);//start activity of tips
				noCloseActivity = true;
			}

		}

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	//add app shortcut at the first's launch
	private void addShortcut() {
		Intent shortcut = null;
		SharedPreferences.Editor editor;
		// The "shortcut" flag is stored after the broadcast, so the shortcut request is sent only
		// once per install of the preferences.
		boolean hasShortCut = sp.getBoolean("shortcut", false);
		if (!hasShortCut) {
			System.out.println("add_shortcut");
			// A broadcast to the launcher carrying the shortcut's name, icon and the intent it
			// should start.
			shortcut = new Intent(
					"com.android.launcher.action.INSTALL_SHORTCUT");

			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources()
					.getString(R.string.app_name));

			Parcelable icon = Intent.ShortcutIconResource.fromContext(
					MainActivity.this, R.drawable.icon);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

			// The shortcut starts this activity with the MAIN action and LAUNCHER category, so
			// tapping it behaves like the app icon.
			Intent intent = new Intent(MainActivity.this, getClass());
			intent.setAction(Intent.ACTION_MAIN);
			intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
			sendBroadcast(shortcut);

			editor = sp.edit();
			editor.putBoolean("shortcut", true);
			editor.commit();
		}
	}

}

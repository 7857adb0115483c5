/*
 * Shows and applies the app's settings: onCreateView inflates the layout, finds every control,
 * attaches listeners and calls initUi, and onResume calls initUi again so the controls reflect
 * stored values after any other screen returns. initUi reads the "profile" preferences and helper
 * objects, checks the matching controls and, while the service is on, starts the chosen launcher:
 * the notification or FloatButtonService. Each listener writes its change at once, through
 * SharedPreferences, MyNotification, ListStyle or StartInBoot, and when serviceOn is true applies
 * it immediately by showing, clearing or rebuilding the notification or by starting or stopping
 * the service. On first start initUi opens the guide instead, and onPause then stores firstStart
 * as false.
 */
package com.lanlalin.coolsymbols.main;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lanlalin.coolsymbols.Ad;
import com.lanlalin.coolsymbols.FloatButton;
import com.lanlalin.coolsymbols.FloatButtonService;
import com.lanlalin.coolsymbols.Guide;
import com.lanlalin.coolsymbols.ListStyle;
import com.lanlalin.coolsymbols.MyApplication;
import com.lanlalin.coolsymbols.MyNotification;
import com.lanlalin.coolsymbols.R;
import com.lanlalin.coolsymbols.StartInBoot;
import com.lanlalin.coolsymbols.select.Symbols;

public class SettingsFragment extends Fragment {

	Ad ad;

	StartInBoot startInBoot;

	MyNotification myNotification = new MyNotification();
	ListStyle ls = new ListStyle();
	
	
	boolean isFirstStart;

	SharedPreferences sp;

	LinearLayout floatButtonLayout;
	/**
	 * Launch mode as last read: true means the notification launcher, false the float button;
	 * initUi rereads it on each resume.
	 */
	boolean fromNotifictoinState;
	Intent floatButtonIntent;
	
    Intent selectSymbolsIntent;

	FragmentActivity activity;
	
	boolean startInBootState;

	// False once the user turns the service toggle off; the launcher then stays off.
	boolean serviceOn;

	/**
	 * Set after the guide is opened so the second initUi call, from onResume before onPause has
	 * stored firstStart, does not open it again.
	 */
	boolean noCloseActivity;

	ToggleButton serviceButton;
	RadioGroup launchMode;
	LinearLayout setDisplayOnHomeScreen;
	CheckBox setDisplayOnHomeScreenCheckbox;
	RadioButton fromNotificationButton;
	ToggleButton startInBootButton;

	RadioGroup setNotificationStyle;
	RadioButton setNewNotificationStyle;
	RadioButton setOldNotificationStyle;

	RadioButton fromFloatButton;

	RadioGroup selectListStyle;
	RadioButton listStyleBlackButton;
	RadioButton listStyleRedButton;
	RadioButton listStyleGreenButton;
	RadioButton listStyleBlueButton;

	RadioGroup setButtonSize;
	RadioButton setNormalButton;
	RadioButton setBigButton;
	TextView removeAd;
	
	CheckBox setNoDisplayIcon;

	ImageButton facebookButton;
	final String facebookPage = "https://www.facebook.com/examplepage";

	LinearLayout shareLayout;
	LinearLayout notificationStyleLayout;

	LinearLayout guideLayout;
	
	/**
	 * Request code passed with the overlay permission request in launchModeListener, so the result
	 * can be matched to that request.
	 */
	public static int OVERLAY_PERMISSION_REQ_CODE = 1234;

	 /**
	  * Parses the SDK level from Build.VERSION.SDK as a string and returns 0 if it is not a
	  * number.
	  */
	 public int getAndroidSDKVersion() {
	        int version = 0;
	        try {
	            version = Integer.valueOf(android.os.Build.VERSION.SDK);
	        } catch (NumberFormatException e) {

	        }
	        return version;
	    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.settings_fragment, container,
				false);

		activity = getActivity();
		sp = activity.getSharedPreferences("profile", Context.MODE_PRIVATE);
		// No layout is given because this instance is only asked isProVer in initUi.
		ad = new Ad(null, activity);

		 selectSymbolsIntent = new Intent(activity, Symbols.class);
		selectSymbolsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Stored in MyApplication's static field so the same float button object is shared; initUi
		// reads its home screen setting.
		MyApplication.floatButton = new FloatButton(activity);

		
		// One intent object is used for every start and stop of FloatButtonService in this
		// fragment.
		floatButtonIntent = new Intent(activity, FloatButtonService.class);
		startInBoot = new StartInBoot(activity);

		fromNotifictoinState = myNotification.readNotifictionState(activity);

		 serviceButton = (ToggleButton) view.findViewById(R.id.service);

		startInBootButton = (ToggleButton) view
				.findViewById(R.id.start_in_boot);
		launchMode = (RadioGroup) view.findViewById(R.id.launchMode);
		fromNotificationButton = (RadioButton) view
				.findViewById(R.id.from_notification);

		setNotificationStyle = (RadioGroup) view
				.findViewById(R.id.set_notification_style);
		setNewNotificationStyle = (RadioButton) view
				.findViewById(R.id.new_notification);
		setOldNotificationStyle = (RadioButton) view
				.findViewById(R.id.old_notification);

		fromFloatButton = (RadioButton) view.findViewById(R.id.from_float_button);

		setDisplayOnHomeScreen = (LinearLayout) view
				.findViewById(R.id.displayOnHomeScreen);
		setDisplayOnHomeScreenCheckbox = (CheckBox) view.findViewById(R.id.dontDisplayFloatButton);
		 
		selectListStyle = (RadioGroup) view.findViewById(R.id.select_list_style);
		listStyleBlackButton = (RadioButton) view
				.findViewById(R.id.list_style_black);
		listStyleRedButton = (RadioButton) view.findViewById(R.id.list_style_red);
		listStyleGreenButton = (RadioButton) view
				.findViewById(R.id.list_style_green);
		listStyleBlueButton = (RadioButton) view.findViewById(R.id.list_style_blue);

		setButtonSize = (RadioGroup) view.findViewById(R.id.button_size);
		setNormalButton = (RadioButton) view.findViewById(R.id.normal_button);
		setBigButton = (RadioButton) view.findViewById(R.id.big_button);

		shareLayout = (LinearLayout) view.findViewById(R.id.share_layout);
		notificationStyleLayout = (LinearLayout) view
				.findViewById(R.id.notification_style);
		setNoDisplayIcon = (CheckBox) view.findViewById(R.id.no_icon);

		guideLayout = (LinearLayout) view.findViewById(R.id.guide_layout);
		
		removeAd = (TextView)view.findViewById(R.id.remove_ad);
		
		facebookButton = (ImageButton) view.findViewById(R.id.facebook_button);

		
	
		//set on click listener to each list
		serviceButton.setOnClickListener(new serviceButtonListener());
		// Listeners are attached before initUi runs, so the setChecked calls there fire the radio
		// group and checkbox listeners whenever a check actually changes; the toggle buttons use
		// click listeners, which setChecked does not fire.
		startInBootButton.setOnClickListener(new startInBootButtonLisener());
		launchMode.setOnCheckedChangeListener(new launchModeListener());
		setNotificationStyle.setOnCheckedChangeListener(new setNotificationListener());
		setNoDisplayIcon.setOnCheckedChangeListener(new setNoDisplayIconListener());
		selectListStyle.setOnCheckedChangeListener(new selectListStyleListener());
		setButtonSize.setOnCheckedChangeListener(new setButtonSizeListener());
		
		shareLayout.setOnClickListener(new shareLayoutListener());
		
		guideLayout.setOnClickListener(new guideLayoutListener());
		
		removeAd.setOnClickListener(new removeAdListener());
		
		facebookButton.setOnClickListener(new facebookButtonListener());

		initUi();

		System.out.println("fragment-onCreateView");
 
		return view;
	}

	//init ui from the saved settings
	private void initUi() {

		// Both default to true when unset, so a fresh install counts as first start with the
		// service on.
		isFirstStart = sp.getBoolean("firstStart", true);
		serviceOn = sp.getBoolean("serviceOn", true);
		
		if (!isFirstStart) {
			
			// The toggle is on if the float service runs, or if the service is wanted and
			// notification mode is chosen, since that mode has no running service; for example
			// serviceOn true with notification mode shows the toggle on.
			if (isServiceRunning() || (serviceOn && myNotification.readNotifictionState(activity))) {
				serviceButton.setChecked(true);
			} else if (!isServiceRunning()) {
				serviceButton.setChecked(false);
			}

			 //init uis
			 // set start in boot state
			startInBootState = startInBoot.readStartInBootState();
			if (startInBootState) {
				startInBootButton.setChecked(true);
			} else if (!startInBootState) {
				startInBootButton.setChecked(false);
			}

			fromNotifictoinState = myNotification.readNotifictionState(activity);

			// Besides setting the radio button, this also starts the chosen launcher while the
			// service is on, so each resume re-shows the notification or restarts the float service.
			if (fromNotifictoinState) {
				fromNotificationButton.setChecked(true);
				if (serviceOn) {
					myNotification.showNotification(activity);
				}
				
				System.out.println("fromNotifictoinState--->"+ fromNotifictoinState);

			} else if (!fromNotifictoinState) {
				fromFloatButton.setChecked(true);
				if (serviceOn) {
					activity.startService(floatButtonIntent);
				}
				System.out.println("floatButtonCreate");
			}

			// A stored style other than "new" or "old" leaves neither button checked.
			if (myNotification.readNotifictionStyle(activity).equals("new")) {
				setNewNotificationStyle.setChecked(true);
			} else if (myNotification.readNotifictionStyle(activity).equals(
					"old")) {
				setOldNotificationStyle.setChecked(true);
			}

			if (!myNotification.readNoDisplayNotificationIcon(activity)) {
				setNoDisplayIcon.setChecked(false);
			} else if (myNotification.readNoDisplayNotificationIcon(activity)) {
				setNoDisplayIcon.setChecked(true);
			}

			// An unknown color leaves all four list style buttons unchecked.
			String listColor = ls.getListStyle(activity);
			if (listColor.equals("black")) {
				listStyleBlackButton.setChecked(true);
			} else if (listColor.equals("blue")) {
				listStyleBlueButton.setChecked(true);
			} else if (listColor.equals("green")) {
				listStyleGreenButton.setChecked(true);
			} else if (listColor.equals("red")) {
				listStyleRedButton.setChecked(true);
			}

			if (MyApplication.floatButton.readSetting()) {
				setDisplayOnHomeScreenCheckbox.setChecked(true);
			} else if (!MyApplication.floatButton.readSetting()) {
				setDisplayOnHomeScreenCheckbox.setChecked(false);
			}

			// Defaults to "normal" when no size was ever chosen.
			String buttonSize = sp.getString("buttonSize", "normal");
			if (buttonSize.equals("normal")) {
				setNormalButton.setChecked(true);
			} else if (buttonSize.equals("big")) {
				setBigButton.setChecked(true);
			}

			// The remove-ad link is hidden when isProVer reports the pro version.
			if (ad.isProVer()) {
				removeAd.setVisibility(View.GONE);
			}

		} else if (isFirstStart && !noCloseActivity) {
			// Opened once: initUi runs again in onResume before onPause stores firstStart.
			final Intent intentGuide = new Intent(activity, Guide.class);
			startActivity(intentGuide);
			noCloseActivity = true;

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Written on every pause, this ends first-start mode both for initUi and for
		// MainActivity's tips check.
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("firstStart", false);
		editor.commit();

		System.out.println("fragment-onPause");
	}

	@Override
	public void onResume() {
		super.onResume();

		// Rerun on each resume, so after the guide, the overlay permission screen or any other
		// screen the controls and the launcher are brought back in line with stored settings.
		initUi();

		System.out.println("fragment-onResume");
	}

	//check service state
	private boolean isServiceRunning() {

		// Scans every running service and matches FloatButtonService by class name; the string
		// below must follow any rename of that class.
		ActivityManager manager = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo runningService : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.lanlalin.coolsymbols.FloatButtonService"
					.equals(runningService.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	//add buttons listener
	public class facebookButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Opens the page with whatever app handles ACTION_VIEW for the parsed address.
			Uri uri = Uri.parse(facebookPage);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);

		}

	}

	public class removeAdListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Opens the pro version's store listing through the market scheme, which needs an app
			// that handles it.
			Uri uri = Uri.parse("market://details?id=com.lanlalin.coolsymbolspro");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);

		}

	}

	public class guideLayoutListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {

			final Intent intentGuide = new Intent(activity, Guide.class);
			startActivity(intentGuide);

		}

	}

	public class shareLayoutListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Plain text share with subject and body from string resources, offered through a
			// chooser titled with the activity's title.
			final Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT,
					getString(R.string.shareSubject));
			intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareText));
			startActivity(Intent.createChooser(intent, activity.getTitle()));

		}
	}

	public class setButtonSizeListener implements
			RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Stores the chosen size under "buttonSize", the same key initUi reads to restore the
			// buttons.
			SharedPreferences.Editor editor = sp.edit();
			if (checkedId == setNormalButton.getId()) {
				editor.putString("buttonSize", "normal");
			} else if (checkedId == setBigButton.getId()) {
				editor.putString("buttonSize", "big");
			}
			editor.commit();
		}
	}

	public class selectListStyleListener implements
			RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Separate tests, but ids are distinct, so at most one style is written per change.
			if (checkedId == listStyleBlackButton.getId()) {
				ls.settingListStyle(activity, "black");
			}
			if (checkedId == listStyleBlueButton.getId()) {
				ls.settingListStyle(activity, "blue");
			}
			if (checkedId == listStyleGreenButton.getId()) {
				ls.settingListStyle(activity, "green");
			}
			if (checkedId == listStyleRedButton.getId()) {
				ls.settingListStyle(activity, "red");
			}
		}
	}

	public class setNoDisplayIconListener implements
			CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// The checkbox state is stored as is: checked means the notification icon is not
			// displayed.
			if (isChecked) {
				myNotification.writeNoDisplayNotificationIcon(activity, true);
			} else if (!isChecked) {
				myNotification.writeNoDisplayNotificationIcon(activity, false);
			}

			// Clear then show rebuilds the notification so the new icon setting takes effect at
			// once, only when notification mode and the service are on.
			if (serviceOn && myNotification.readNotifictionState(activity)) {
				myNotification.clearNotification(activity);
				myNotification.showNotification(activity);
			}
		}
	}

	public class setNotificationListener implements
			RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// The style is stored first so the rebuilt notification below uses it.
			if (checkedId == setNewNotificationStyle.getId()) {
				myNotification.writeNotifictionStyle(activity, "new");
			} else if (checkedId == setOldNotificationStyle.getId()) {
				myNotification.writeNotifictionStyle(activity, "old");
			}

			if (serviceOn && myNotification.readNotifictionState(activity)) {
				myNotification.clearNotification(activity);
				myNotification.showNotification(activity);
			}
		}
	}

	public class launchModeListener implements
			RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			// Notification mode: the state is saved, the notification shown only when the service
			// is on, and the float service stopped either way so only one launcher is active.
			if (checkedId == fromNotificationButton.getId()) {
				myNotification.writeNotificationState(activity, true);
				if (serviceOn) {
					myNotification.showNotification(activity);
				}
				activity.stopService(floatButtonIntent);
				
				notificationStyleLayout.setVisibility(View.VISIBLE);
			} else if (checkedId == fromFloatButton.getId()) {
				myNotification.writeNotificationState(activity, false);
				
				// From API 23, without overlay permission the system permission screen is opened
				// and the service is not started here; on return onResume runs initUi, which
				// starts it if serviceOn and float mode are stored.
				if (Build.VERSION.SDK_INT > 22 && !Settings.canDrawOverlays(activity)) {
	            	Intent intent=new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
	                activity.startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
	            }else if (serviceOn) {
	            	System.out.println("fromFloatButton");
	        		activity.startService(floatButtonIntent);
				}
      
				// The notification is cleared in both float branches, since the float button
				// replaces it.
				myNotification.clearNotification(activity);				
				notificationStyleLayout.setVisibility(View.GONE);
			}
		}
	}

	public class startInBootButtonLisener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// isChecked already holds the new state when onClick runs, so it is stored directly.
			if (startInBootButton.isChecked()) {
				startInBoot.writeStartInBootState(true);
			} else {
				startInBoot.writeStartInBootState(false);
			}
		}
	}

	public class serviceButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Updated in the field and in preferences, so other listeners and later initUi calls
			// see the new value.
			serviceOn = serviceButton.isChecked();
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("serviceOn", serviceOn);
			editor.commit();
			// Turning on starts the launcher for the stored mode, and turning off removes it: the
			// notification is cleared or the float service stopped.
			if (serviceButton.isChecked()) {
				if (myNotification.readNotifictionState(activity)) {
					myNotification.showNotification(activity);

				} else {
					activity.startService(floatButtonIntent);
				}
			} else {

				if (myNotification.readNotifictionState(activity)) {
					myNotification.clearNotification(activity);

				} else {
					activity.stopService(floatButtonIntent);

				}
			}
		}
	}
}
